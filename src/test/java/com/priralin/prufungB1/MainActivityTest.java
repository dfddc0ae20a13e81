/*
 * Drives MainActivity end to end under Robolectric's paused main looper. Every action is followed
 * by idle, which moves the fake clock on so that posted work runs before the asserts; that work
 * includes page switches, consent answers, ad loads and timer ticks. The helpers find views by id
 * or by text, click them, and pick right or wrong answers by looking each shown question up in
 * GermanGrammarExercises, the same bank the app reads, so no answers are copied into the tests.
 * Results are read back from the screen and from the "MyApp" preferences. Each test gets a fresh
 * application, so preferences start empty unless a test writes them before start, and a second
 * start within one test sees what the first left.
 */
package com.priralin.prufungB1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * One test for each thing the app does (start, quiz, results, timer, menu, consent and ads),
 * each through MainActivity as Robolectric builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Colours the app gives a right pick and a wrong one, and also the top and bottom bands of the
     * list rows; RulesTest reuses them.
     */
    static final int GREEN = Color.parseColor("#088A29"), RED = Color.parseColor("#ff0000");
    /**
     * Read from a fresh bank rather than written out, so the expected titles always follow the
     * bank the app shows.
     */
    static final String[] TITLES = new GermanGrammarExercises().sectionTitles;

    static void idle(long ms) {
        // Runs every main-looper task that falls due within ms of fake time and moves the clock
        // on; without it, work the app posts would not yet have run when the asserts look.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /**
     * Starts the app and agrees to the consent dialog of a first start, so that the ads load.
     */
    static MainActivity startWithConsent() {
        MainActivity activity = start();
        // Only a first start in a test shows the consent prompt, so this needs empty preferences;
        // if no AlertDialog is showing, latestDialog gives null and the click throws.
        clickButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        idle(1000);
        return activity;
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String dialogTitle() {
        return shadowOf(latestDialog()).getTitle().toString();
    }

    static void clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The short idle lets whatever the button's handler posts run before the caller checks.
        idle(10);
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    /**
     * Clicks the button of page3 that shows the given text.
     */
    static void clickOnPage3(MainActivity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the string, ignoring case, and only
        // page3 is searched; the first match is clicked, and no match throws
        // IndexOutOfBoundsException.
        activity.findViewById(R.id.page3).findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(10);
    }

    static void openTest(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.testlist);
        // getChildAt counts laid-out rows, so it matches the adapter position only while the list
        // shows its top; the position also serves as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(10);
    }

    /**
     * The view's text; percent is looked up on page3, as the list rows hold views of that id too.
     */
    static String text(MainActivity activity, int id) {
        View page = id == R.id.percent ? activity.findViewById(R.id.page3) : activity.getWindow().getDecorView();
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static RadioButton[] answers(MainActivity activity) {
        return new RadioButton[]{activity.findViewById(R.id.answer1), activity.findViewById(R.id.answer2), activity.findViewById(R.id.answer3)};
    }

    /**
     * The answer button that holds the right option for the question shown, found in the
     * question bank itself.
     */
    static RadioButton rightAnswer(MainActivity activity, int chapter) {
        String question = text(activity, R.id.question);
        // Questions are shown as "N) text", and cutting after the first ") " leaves the bare text;
        // for example, "3) Q" gives "Q".
        question = question.substring(question.indexOf(") ") + 2);
        for (String entry : new GermanGrammarExercises().exercisesByChapter.get(chapter)) {
            // Entries read question#####option##option##option#####n, with n counting from 1. For
            // "Q#####a##b##c#####2" the right option is "b", and the button showing "b" is
            // returned.
            String[] parts = entry.split("#####");
            if (parts[0].equals(question)) {
                String right = parts[1].split("##")[Integer.parseInt(parts[2]) - 1];
                for (RadioButton answer : answers(activity)) {
                    if (answer.getText().toString().equals(right)) {
                        return answer;
                    }
                }
            }
        }
        // Reached when the question is in no entry of this chapter, for example one from another
        // chapter, or when no button shows its right option.
        throw new AssertionError("No right answer shown for " + question);
    }

    static RadioButton wrongAnswer(MainActivity activity, int chapter) {
        RadioButton right = rightAnswer(activity, chapter);
        // Takes the first button, unless it is the right one, in which case it takes the second.
        return answers(activity)[0] == right ? answers(activity)[1] : answers(activity)[0];
    }

    /**
     * Answers every question of a chapter, the first `right` of them rightly, and finishes.
     */
    static void finishTest(MainActivity activity, int chapter, int right) {
        // Chapters count from 1 and list positions from 0. The loop assumes ten questions a
        // chapter, which RulesTest checks. Each pick comes before Next, and the tenth pick is
        // followed by Finish, so right = 7 ends at 7/10.
        openTest(activity, chapter - 1);
        for (int i = 0; i < 10; i++) {
            (i < right ? rightAnswer(activity, chapter) : wrongAnswer(activity, chapter)).performClick();
            click(activity, i < 9 ? R.id.nextBtn : R.id.finishBtn);
        }
    }

    static TextView rowPercent(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.testlist);
        // Builds a new row from the adapter instead of reading an on-screen child, so rows that
        // are not laid out can be checked too, always with the adapter's current data.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.percent);
    }

    static SharedPreferences prefs() {
        // The file the app keeps its state in. "history" holds comma-separated best percents, one
        // per chapter in order, with -1 for none.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyApp", Context.MODE_PRIVATE);
    }

    @Test
    public void startListsTheChaptersInOrderWithNoResultAndPinsTheFontScale() {
        // Set before start, so the activity is created under a 1.5 font scale; the last assert
        // shows the app sets it back to 1.0.
        RuntimeEnvironment.setFontScale(1.5f);
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.testlist);
        // Twelve chapters, each row titled from the bank and blank while no result is stored.
        assertEquals(12, list.getAdapter().getCount());
        for (int i = 0; i < 12; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.test)).getText().toString());
            assertEquals("", ((TextView) row.findViewById(R.id.percent)).getText().toString());
        }
        assertTrue(shown(activity, R.id.page1));
        assertFalse(shown(activity, R.id.page2));
        assertFalse(shown(activity, R.id.page3));
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void takingATestScoresColoursAndLocksEachPick() {
        MainActivity activity = start();
        openTest(activity, 0);
        assertTrue(shown(activity, R.id.page2));
        assertEquals(TITLES[0], text(activity, R.id.testname));
        assertTrue(text(activity, R.id.question).startsWith("1) "));
        // Next stays hidden until an answer is picked.
        assertFalse(shown(activity, R.id.nextBtn));

        RadioButton right = rightAnswer(activity, 1);
        right.performClick();
        assertEquals(GREEN, right.getCurrentTextColor());
        // One right pick scores 1, and all three options are disabled at once, so a second pick
        // cannot change the score.
        assertEquals(1, activity.controller.score);
        for (RadioButton answer : answers(activity)) {
            assertFalse(answer.isEnabled());
        }
        assertTrue(shown(activity, R.id.nextBtn));

        click(activity, R.id.nextBtn);
        assertTrue(text(activity, R.id.question).startsWith("2) "));
        right = rightAnswer(activity, 1);
        RadioButton wrong = wrongAnswer(activity, 1);
        // A wrong pick turns red, shows the right option in green and leaves the score at 1.
        wrong.performClick();
        assertEquals(RED, wrong.getCurrentTextColor());
        assertEquals(GREEN, right.getCurrentTextColor());
        assertEquals(1, activity.controller.score);
        assertFalse(right.isEnabled());
        assertTrue(shown(activity, R.id.nextBtn));
    }

    @Test
    public void finishingShowsTheScoreAndStoresABetterPercent() {
        MainActivity activity = start();
        finishTest(activity, 1, 7);
        assertTrue(shown(activity, R.id.page3));
        assertEquals("7/10", text(activity, R.id.result));
        assertEquals("70%", text(activity, R.id.percent));
        // Index 0 of the history is chapter 1, stored without the percent sign.
        assertEquals("70", prefs().getString("history", "").split(",")[0]);

        // A worse result later keeps the stored best.
        clickOnPage3(activity, R.string.back_to_list);
        // The list comes back only after a delay, so the test waits before opening the chapter
        // again.
        idle(200);
        finishTest(activity, 1, 0);
        // The result page shows this run's 0%, while the stored value stays at the best, 70.
        assertEquals("0%", text(activity, R.id.percent));
        assertEquals("70", prefs().getString("history", "").split(",")[0]);
    }

    @Test
    public void backToTheListShowsTheNewBestInItsColour() {
        MainActivity activity = start();
        finishTest(activity, 1, 9);
        clickOnPage3(activity, R.string.back_to_list);
        idle(200);
        assertTrue(shown(activity, R.id.page1));
        assertFalse(shown(activity, R.id.page3));
        assertEquals("90%", rowPercent(activity, 0).getText().toString());
        // 90 falls in the top band (80 and over, per RulesTest), hence green.
        assertEquals(GREEN, rowPercent(activity, 0).getCurrentTextColor());
    }

    @Test
    public void tryingAgainRestartsTheChapter() {
        MainActivity activity = start();
        finishTest(activity, 1, 5);
        clickOnPage3(activity, R.string.try_again);
        idle(200);
        assertTrue(shown(activity, R.id.page2));
        assertEquals(TITLES[0], text(activity, R.id.testname));
        assertTrue(text(activity, R.id.question).startsWith("1) "));
        // A retry starts the same chapter over, with score 0, question 1 and Next hidden;
        // rightAnswer throws unless the question comes from chapter 1.
        assertEquals(0, activity.controller.score);
        assertFalse(shown(activity, R.id.nextBtn));
        rightAnswer(activity, 1);
    }

    @Test
    public void leavingATestAsksAndRecordsNothing() {
        MainActivity activity = start();
        openTest(activity, 0);
        // A point is scored before leaving, to show that even a started test leaves no record.
        rightAnswer(activity, 1).performClick();

        // While a test is open, the exit button, the back key and the menu's exit item all ask
        // with the same "Exit Test" dialog, and declining keeps the test.
        click(activity, R.id.exitBtn);
        assertEquals("Exit Test", dialogTitle());
        clickButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shown(activity, R.id.page2));

        // A full key press needs both events, because the activity acts on the up.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
        assertEquals("Exit Test", dialogTitle());
        clickButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);

        // The same menu item that closes the app from the list asks here about leaving the test.
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.exit));
        assertEquals("Exit Test", dialogTitle());
        clickButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(shown(activity, R.id.page1));
        assertFalse(shown(activity, R.id.page2));
        assertEquals("", rowPercent(activity, 0).getText().toString());
        // Nothing was ever saved in this test, so the key is still absent.
        assertNull(prefs().getString("history", null));
    }

    @Test
    public void closingTheAppAsksFirst() {
        MainActivity activity = start();
        // On the list, the exit item and the back key ask "Exit", and the activity finishes only
        // on the positive button.
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.exit));
        assertEquals("Exit", dialogTitle());
        clickButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals("Exit", dialogTitle());
        clickButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTimerCountsDownCanBeSwitchedOffAndEndsTheTest() {
        MainActivity activity = start();
        // Each frame moves Robolectric's clock on by 15 ms; with no frame delay the ticks fall on
        // whole seconds.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        openTest(activity, 0);
        // Forty-five seconds in, one view shows 01:15 and the other ( 00:45 ), which puts the
        // limit at two minutes; 75 s more reaches it.
        idle(45000);
        assertEquals("01:15", text(activity, R.id.timerText));
        assertEquals("( 00:45 )", text(activity, R.id.timerText2));

        idle(75000);
        // Running out of time brings a dialog; confirming it returns to the list and stores no
        // result.
        assertEquals("Time's up", dialogTitle());
        clickButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(shown(activity, R.id.page1));
        assertNull(prefs().getString("history", null));

        ((Switch) activity.findViewById(R.id.switch_timer_btn)).setChecked(false);
        openTest(activity, 1);
        assertFalse(shown(activity, R.id.timerText));
        assertFalse(shown(activity, R.id.timerText2));
        idle(130000);
        assertTrue(shown(activity, R.id.page2));
    }

    @Test
    public void resultsCounterAndSwitchComeBackAtTheNextStart() {
        // The controller is kept so the activity can be taken through pause, stop and destroy, as
        // when the app is closed.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        MainActivity activity = first.get();
        finishTest(activity, 1, 6);
        clickOnPage3(activity, R.string.back_to_list);
        // Set directly so the test can check that the counter survives a restart.
        activity.controller.interstitialCounter = 3;
        ((Switch) activity.findViewById(R.id.switch_timer_btn)).setChecked(false);
        // With the first activity gone, the second can see these values only through what was
        // stored.
        first.pause().stop().destroy();

        MainActivity next = start();
        // The application and its preferences are shared, so the stored 60, the counter and the
        // switch all come back.
        assertEquals("60%", rowPercent(next, 0).getText().toString());
        assertEquals(3, next.controller.interstitialCounter);
        assertFalse(((Switch) next.findViewById(R.id.switch_timer_btn)).isChecked());
        assertFalse(shown(next, R.id.timerText));
    }

    @Test
    public void anOldEightEntryHistoryIsPadded() {
        // An eight-entry history, shorter than the twelve chapters; commit writes it before the
        // activity reads it.
        prefs().edit().putString("history", "10,20,30,40,50,60,70,80").commit();
        MainActivity activity = start();
        // Position 7 shows the eighth entry, and the positions past the stored entries show blank.
        assertEquals("80%", rowPercent(activity, 7).getText().toString());
        assertEquals("", rowPercent(activity, 11).getText().toString());
        finishTest(activity, 12, 5);
        // Chapter 12's result lands at index 11, which shows the history was padded out to twelve
        // entries.
        assertEquals("50", prefs().getString("history", "").split(",")[11]);
    }

    @Test
    public void clearingTheHistoryAsksThenEmptiesEveryRow() {
        prefs().edit().putString("history", "10,20,30,40,50,60,70,80,90,100,10,20").commit();
        MainActivity activity = start();
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.clearHistory));
        // Declining keeps every row.
        clickButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("10%", rowPercent(activity, 0).getText().toString());

        activity.onOptionsItemSelected(activity.menu.findItem(R.id.clearHistory));
        clickButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        for (int i = 0; i < 12; i++) {
            assertEquals("", rowPercent(activity, i).getText().toString());
        }
        // Clearing writes -1 for all twelve chapters rather than removing the key.
        assertEquals("-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1", prefs().getString("history", null));
    }

    static String nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // it gives null when there is none.
        return intent == null ? null : intent.getData().toString();
    }

    @Test
    public void storeAndPrivacyLinksOpenTheirAddresses() {
        MainActivity activity = start();
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.rateUs));
        // By default Robolectric does not check that an intent resolves, so the store links start
        // as they are.
        assertEquals("market://details?id=com.priralin.prufungB1", nextStarted(activity));
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.moreApps));
        assertEquals("market://search?q=pub:exampledev", nextStarted(activity));
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.privacyPolicy));
        assertEquals("http://www.exampledev.example/privacy-policy.html", nextStarted(activity));

        finishTest(activity, 1, 1);
        // The results page's rate button opens the same store page.
        clickOnPage3(activity, R.string.rate_us);
        assertEquals("market://details?id=com.priralin.prufungB1", nextStarted(activity));
    }

    @Test
    public void withNoStoreAppTheWebPagesOpen() {
        MainActivity activity = start();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // that nothing resolves. Only the two web pages are given a handler, so the market: links
        // fail and the app opens the web pages instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String rate = "https://play.google.com/store/apps/details?id=com.priralin.prufungB1";
        String more = "https://play.google.com/store/apps/developer?id=exampledev";
        for (String web : new String[]{rate, more}) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.rateUs));
        assertEquals(rate, nextStarted(activity));
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.moreApps));
        assertEquals(more, nextStarted(activity));
    }

    static AdView banner(MainActivity activity) {
        ViewGroup r = activity.findViewById(R.id.r);
        // Null until a banner has been added; the first child is cast to AdView, so any other
        // first view would fail the cast.
        return r.getChildCount() > 0 ? (AdView) r.getChildAt(0) : null;
    }

    @Test
    public void consentIsAskedOnceThenAdsLoadAndTheConsentItemShowsTheFormAgain() {
        MainActivity activity = start();
        // The first start shows the consent prompt and no banner until it is answered.
        assertEquals("Consent", dialogTitle());
        assertNull(banner(activity));
        clickButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        idle(1000);
        assertNotNull(banner(activity));
        assertEquals("Ad", banner(activity).getText().toString());
        // Ads load both when the dialog closes and when the form comes back; one banner stays.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.r)).getChildCount());
        // Once consent is settled, the last menu item, the consent item, is visible.
        assertTrue(activity.menu.getItem(activity.menu.size() - 1).isVisible());
        assertEquals(R.id.consent, activity.menu.getItem(activity.menu.size() - 1).getItemId());

        activity.onOptionsItemSelected(activity.menu.findItem(R.id.consent));
        idle(10);
        assertEquals("Consent", dialogTitle());

        // A second start in the same test finds consent stored, so no new dialog is shown, and the
        // banner and the interstitial load within start's idle.
        int dialogs = ShadowDialog.getShownDialogs().size();
        MainActivity second = start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotNull(banner(second));
        assertNotNull(second.adManager.interstitialAd);
    }

    @Test
    public void aFailedConsentStepStillLoadsTheAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Asked for before the consent request has answered, the form fails to load.
        activity.consentManager.loadConsentForm();
        idle(400);
        assertNotNull(banner(activity));
    }

    @Test
    public void theHeldInterstitialShowsOnTheWayBackToTheListAndIsReplacedAfterClosing() {
        // Consent is given, so the interstitial is loaded before any test is taken.
        MainActivity activity = startWithConsent();
        assertNotNull(activity.adManager.interstitialAd);
        finishTest(activity, 1, 3);
        clickOnPage3(activity, R.string.back_to_list);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The stored counter reads 0 just after the ad has shown.
        assertEquals(0, prefs().getInt("ic", -1));
        // The list comes up only after a short delay, behind the ad.
        assertFalse(shown(activity, R.id.page1));
        idle(100);
        assertTrue(shown(activity, R.id.page1));

        // Closing the ad drops the held one, and opening a test loads a new one, whose posted
        // answer runs within openTest's idle.
        ad.dismiss();
        idle(10);
        assertNull(activity.adManager.interstitialAd);
        openTest(activity, 0);
        assertNotNull(activity.adManager.interstitialAd);
    }

    @Test
    public void hideBottomBarHidesTheBar() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set before setup, so onCreate already sees it.
        controller.get().hideBottomBar = true;
        MainActivity activity = controller.setup().get();
        assertFalse(shown(activity, R.id.bottom));
    }
}
