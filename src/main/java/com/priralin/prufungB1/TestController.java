/*
 * Runs a multiple-choice quiz across three pages: page1 lists the tests with their best scores,
 * page2 shows one question at a time, and page3 shows the result. Picking a test sets testIndex,
 * resets progress and calls startTest and then showQuestion. Checking a radio button scores and
 * locks the question. MainActivity's handlers call nextQuestion, showScore, showHistory,
 * restartTest and confirmExitTest to move between pages. An optional two-minute countdown runs
 * during a test. Best percentages, the interstitial counter and the timer switch state are stored
 * in shared preferences.
 */
package com.priralin.prufungB1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TestController {

    /**
     * testIndex is 1-based: it is the list position plus one, used as the key into testQuestions,
     * while history is indexed with testIndex - 1. questionIndex is 0-based within the current
     * questions array. score counts the correct picks in this run.
     */
    int testIndex = 0, questionIndex = 0, score = 0;
    /**
     * history holds each test's best percentage as a string, in the same order as testNames, with
     * "-1" for a test never finished. Each question string is made of the text, "#####", the
     * answers joined by "##", "#####", and the 1-based number of the correct answer.
     */
    String[] history, questions, questionParts, answers, testNames;
    /**
     * Kept as text rather than a position, so comparisons still work after shuffleAnswers reorders
     * the buttons.
     */
    String correctAnswer;
    MainActivity activity;
    RadioGroup answersGroup;
    RadioButton answer1, answer2, answer3;
    Button nextButton, finishButton, exitButton;
    ListView testList;
    LinearLayout page1;
    FrameLayout page2;
    LinearLayout page3;
    TextView testNameView, questionView, resultView, percentView, timerView, timerView2;
    Map<Integer, String[]> testQuestions;
    SharedPreferences prefs;
    /**
     * Created in loadHistory; saveHistory needs it, so loadHistory must run before any save. The
     * constructor does this.
     */
    SharedPreferences.Editor prefsEditor;
    GermanGrammarExercises dataSource;
    public boolean inQuiz = false, timerEnabled = true;
    /**
     * listenersEnabled is false only while clearAnswers clears the radio group, so clearing is not
     * taken as an answer. adShown records whether showInterstitial displayed an ad.
     */
    boolean listenersEnabled = true, adShown = false;
    /**
     * Incremented by AdManager.showInterstitial, reset to 0 when an ad is shown, and persisted
     * under "ic".
     */
    public int interstitialCounter = 0;
    /**
     * Read once, when the countdown is built in the constructor; changing it later does not affect
     * that timer.
     */
    int timerMinutes = 2;
    Switch timerSwitch;
    int seconds, minutes;
    String timeText;
    CountDownTimer countDownTimer;

    public TestController(MainActivity activity) {
        this.activity = activity;

        dataSource = new GermanGrammarExercises();
        testNames = dataSource.sectionTitles;
        history = createHistory();
        testQuestions = dataSource.exercisesByChapter;

        // Initialize views
        page1 = activity.findViewById(R.id.page1);
        page2 = activity.findViewById(R.id.page2);
        page3 = activity.findViewById(R.id.page3);

        testNameView = activity.findViewById(R.id.testname);
        questionView = activity.findViewById(R.id.question);
        resultView = activity.findViewById(R.id.result);
        percentView = activity.findViewById(R.id.percent);
        timerView = activity.findViewById(R.id.timerText);
        timerView2 = activity.findViewById(R.id.timerText2);

        testList = activity.findViewById(R.id.testlist);

        nextButton = activity.findViewById(R.id.nextBtn);
        finishButton = activity.findViewById(R.id.finishBtn);
        exitButton = activity.findViewById(R.id.exitBtn);

        answer1 = activity.findViewById(R.id.answer1);
        answer2 = activity.findViewById(R.id.answer2);
        answer3 = activity.findViewById(R.id.answer3);
        answersGroup = activity.findViewById(R.id.answers_rg);

        // Handle test list item clicks
        testList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the first row, position 0, sets testIndex to 1 and shows
                // testNames[0].
                testIndex = position + 1;
                testNameView.setText(testNames[position]);
                questionIndex = 0;
                score = 0;
                startTest();
                showQuestion();
            }
        });

        // Handle answers
        answersGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips the callback raised while clearAnswers is clearing the check.
                if (listenersEnabled) {
                    try {
                        RadioButton rb = group.findViewById(checkedId);
                        // After clearCheck the callback receives no valid id, and findViewById
                        // returns null, so nothing is scored.
                        if (rb != null && rb.isChecked()) {
                            // Green for a correct pick, which adds one to score. Red for a wrong
                            // pick, and the button whose text matches correctAnswer is then
                            // coloured green.
                            if (rb.getText().equals(correctAnswer)) {
                                rb.setTextColor(Color.parseColor("#088A29"));
                                score++;
                            } else {
                                rb.setTextColor(Color.parseColor("#ff0000"));

                                if (answer1.getText().equals(correctAnswer)) {
                                    answer1.setTextColor(Color.parseColor("#088A29"));
                                }
                                if (answer2.getText().equals(correctAnswer)) {
                                    answer2.setTextColor(Color.parseColor("#088A29"));
                                }
                                if (answer3.getText().equals(correctAnswer)) {
                                    answer3.setTextColor(Color.parseColor("#088A29"));
                                }
                            }

                            // Disabling all three buttons locks the question, so score can rise at
                            // most once per question.
                            answer1.setEnabled(false);
                            answer2.setEnabled(false);
                            answer3.setEnabled(false);

                            // On the last question, finish replaces next.
                            if (questionIndex == questions.length - 1) {
                                showFinishButtons(true);
                            } else {
                                nextButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Load history
        loadHistory();
        testList.setAdapter(new TestListAdapter(activity, testNames, history));

        // 2 * 60 * 1000 = 120000 ms in total, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(timerMinutes * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                updateTimer(millisUntilFinished, 1);
                // Second display shows elapsed time. Example: 95000 ms remaining gives 120000 -
                // 95000 = 25000 ms, shown as "( 00:25 )".
                updateTimer((timerMinutes * 60 * 1000) - millisUntilFinished, 2);
            }

            public void onFinish() {
                resetTimer();
                showTimeUpDialog();
            }
        };

        timerSwitch = activity.findViewById(R.id.switch_timer_btn);
        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        timerEnabled = true;
                        timerView.setVisibility(View.VISIBLE);
                        timerView2.setVisibility(View.VISIBLE);
                    } else {
                        timerEnabled = false;
                        timerView.setVisibility(View.GONE);
                        timerView2.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applies the timer state read by loadHistory. The listener shows or hides both timer
        // views when the checked state changes.
        timerSwitch.setChecked(timerEnabled);
    }

    /**
     * true stops the timer and shows only finish. false shows next and exit, and showQuestion
     * and startTest hide next again until an answer is picked.
     */
    void showFinishButtons(boolean isFinished) {
        Button btn;

        if (isFinished) {
            // Finishing stops the countdown, so the time-up dialog cannot appear over the result.
            countDownTimer.cancel();

            nextButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            btn = finishButton;
        } else {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
            btn = exitButton;
        }

        btn.setVisibility(View.VISIBLE);
    }

    public void confirmClearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Clear History");
        builder.setMessage("Are you sure?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Resets every entry to "-1", persists it and rebuilds the list.
                history = createHistory();
                saveHistory();
                refreshList();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void confirmExitTest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Exit Test");
        builder.setMessage("Are you sure?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Blanks, greys and re-enables the answer buttons, clears the check with the
                // listener off, then returns to the list; showTestList also cancels the timer.
                answer1.setText("");
                answer2.setText("");
                answer3.setText("");
                answer1.setTextColor(Color.GRAY);
                answer2.setTextColor(Color.GRAY);
                answer3.setTextColor(Color.GRAY);
                answer1.setEnabled(true);
                answer2.setEnabled(true);
                answer3.setEnabled(true);
                clearAnswers();
                showTestList();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    void updateTimer(long ms, int t) {
        // Example: 95000 ms gives 95 % 60 = 35 seconds and 95000 / 60000 = 1 minute, shown as
        // "01:35". Minutes wrap at 60.
        seconds = (int) (ms / 1000) % 60;
        minutes = (int) ((ms / (1000 * 60)) % 60);
        timeText = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

        if (t == 1) {
            timerView.setText(timeText);
        } else {
            // Any t other than 1 writes the bracketed second view.
            timerView2.setText("( " + timeText + " )");
        }
    }

    void resetTimer() {
        updateTimer(0, 1);
        updateTimer(0, 2);
    }

    public void openDeveloperPage(String developerName) {
        try {
            // Tries the store app's market scheme first. If no activity handles it, startActivity
            // throws, and the web page is opened instead. A second failure is ignored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
        } catch (Exception e) // Activity in case Play Store App is not installed.
        { // Opens in Browser instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName)));
            } catch (Exception e1) {
            }
        }
    }

    public void showHistory() {
        refreshList();

        // If an interstitial was shown, the list appears 100 ms later through a Handler; otherwise
        // it appears at once.
        adShown = false;
        // Calls showInterstitial only when an ad is held, since that call also bumps
        // interstitialCounter.
        if (activity.adManager.interstitialAd != null) {
            adShown = activity.adManager.showInterstitial();
        }
        if (adShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTestList();
                }
            }, 100);
        } else {
            showTestList();
        }
    }

    public void nextQuestion() {
        if (questions != null) {
            // Does nothing on the last question, so questionIndex never passes questions.length -
            // 1.
            if (questionIndex < questions.length - 1) {
                ++questionIndex;
                showQuestion();
            }
        }
    }

    public void showScore() {
        showResult();
    }

    //region methods

    String[] createHistory() {
        // Uses testNames, so it must run after testNames is assigned. Each test starts as "-1".
        String[] history = new String[testNames.length];
        for (int i = 0; i < testNames.length; i++) {
            history[i] = "-1";
        }
        return history;
    }

    public void openPrivacyPolicy(String privacyPolicyUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
        } catch (Exception e) {
        }
    }

    public void rateApp(String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) // Activity in case Play Store App is not installed.
        { // Opens in Browser instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e1) {
            }
        }
    }

    void loadHistory() {
        // Private "MyApp" preferences. Missing keys fall back to the current field values.
        prefs = activity.getApplicationContext().getSharedPreferences("MyApp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String storedHistory = prefs.getString("history", null);
        interstitialCounter = prefs.getInt("ic", interstitialCounter);
        timerEnabled = prefs.getBoolean("switch_timer_state", timerEnabled);

        if (storedHistory != null) {
            history = storedHistory.split(",");

            // A stored history of exactly 8 entries gets a run of "-1" entries appended; any other
            // length is used as stored.
            if (history.length == 8) {
                history = (storedHistory + ",-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1")
                        .split(",");
            }
        }
    }

    void refreshList() {
        // A new adapter is built over the current history array, so updated percentages are shown.
        testList.setAdapter(new TestListAdapter(activity, testNames, history));
    }

    void clearAnswers() {
        // The flag is restored after the try, even if clearing throws.
        listenersEnabled = false;
        try {
            answersGroup.clearCheck();
            answersGroup.jumpDrawablesToCurrentState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listenersEnabled = true;
    }

    void saveHistory() {
        // Entries are joined with commas, matching the split in loadHistory. commit writes
        // synchronously.
        prefsEditor.putString("history", TextUtils.join(",", history));
        prefsEditor.putInt("ic", interstitialCounter);
        prefsEditor.putBoolean("switch_timer_state", timerEnabled);
        prefsEditor.commit();
    }

    void shuffleAnswers() {
        if (answers != null) {
            // Needs at least three answers. With fewer, the buttons keep the empty text set by
            // showQuestion.
            if (answers.length > 2) {
                // Arrays.asList writes through to its array, so the shuffle reorders answers in
                // place; toArray then makes a copy.
                List<String> list = Arrays.asList(answers);
                Collections.shuffle(list);
                answers = list.toArray(new String[list.size()]);

                answer1.setText(answers[0]);
                answer2.setText(answers[1]);
                answer3.setText(answers[2]);

                answer1.setEnabled(true);
                answer2.setEnabled(true);
                answer3.setEnabled(true);

                answersGroup.setTranslationX(0);
                answersGroup.setVisibility(View.VISIBLE);
                answersGroup.bringToFront();
            }
        }
    }

    void showQuestion() {
        showFinishButtons(false);

        // Re-fetched for every question, not only the first.
        questions = testQuestions.get(testIndex);

        // The shuffle writes through to the array stored in testQuestions. Later fetches with
        // questionIndex > 0 therefore see the same order, and each new run reshuffles.
        if (questionIndex == 0) {
            List<String> list = Arrays.asList(questions);
            Collections.shuffle(list);
            questions = list.toArray(new String[list.size()]);
        }

        // Requests an interstitial on the second question; loadInterstitial does nothing while an
        // ad is already held.
        if (questionIndex == 1) {
            activity.adManager.loadInterstitial();
        }

        answer1.setText("");
        answer2.setText("");
        answer3.setText("");
        answer1.setTextColor(Color.GRAY);
        answer2.setTextColor(Color.GRAY);
        answer3.setTextColor(Color.GRAY);

        clearAnswers();
        nextButton.setVisibility(View.GONE);

        if (questions != null && questions.length > 0) {
            // Example: "Q#####der##die##das#####2" splits into ["Q", "der##die##das", "2"]. The
            // answers are [der, die, das], and correctAnswer is answers[1], "die".
            questionParts = questions[questionIndex].split("#####");
            answers = questionParts[1].split("##");
            questionView.setText((questionIndex + 1) + ") " + questionParts[0]);
            correctAnswer = answers[Integer.parseInt(questionParts[2]) - 1];
            shuffleAnswers();
        } else {
            questionView.setText("");
        }
    }

    void showTestList() {
        // Leaving the test stops the countdown and clears inQuiz, which switches the back key to
        // the app-exit dialog.
        countDownTimer.cancel();
        page3.setVisibility(View.GONE);
        page2.setVisibility(View.GONE);
        page1.setVisibility(View.VISIBLE);
        inQuiz = false;
    }

    void startTest() {
        // Both displays start from "00:00". The countdown runs only when the switch is on.
        resetTimer();
        if (timerEnabled) {
            countDownTimer.start();
        }

        page1.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);
        page2.setVisibility(View.VISIBLE);
        inQuiz = true;

        showFinishButtons(false);
        nextButton.setVisibility(View.GONE);
        // Requests an interstitial early, so one may be ready when the result is left.
        activity.adManager.loadInterstitial();
    }

    void showResult() {
        countDownTimer.cancel();
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.VISIBLE);
        inQuiz = false;

        // Example: 3 correct out of 4 gives 0.75 * 100 = 75. Values above 100 are clamped.
        int percent = (int) (((float) score / questions.length) * 100);
        if (percent > 100) {
            percent = 100;
        }
        resultView.setText(score + "/" + questions.length);
        percentView.setText(percent + "%");

        // Only an improvement is stored. Because unplayed tests hold "-1", any finished result,
        // even 0, replaces it.
        if (percent > Integer.parseInt(history[testIndex - 1])) {
            history[testIndex - 1] = percent + "";
            saveHistory();
        }
    }

    public void showTimeUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Time's up");
        // Time running out returns to the list without showing a result.
        builder.setMessage("Time has run out for this test.").setCancelable(false).setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                showTestList();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void restartTest() {
        // Resetting questionIndex to 0 makes showQuestion reshuffle. startTest then runs, delayed
        // by 100 ms if an interstitial was shown.
        questionIndex = 0;
        score = 0;
        showQuestion();

        adShown = false;
        if (activity.adManager.interstitialAd != null) {
            adShown = activity.adManager.showInterstitial();
        }
        if (adShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTest();
                }
            }, 100);
        } else {
            startTest();
        }
    }
//endregion
}
