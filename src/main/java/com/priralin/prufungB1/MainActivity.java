/*
 * Hosts the quiz screen. onCreate inflates the layout and builds the consent manager, the
 * TestController and the AdManager. The controller and the AdManager look up their views from this
 * activity, and the three reach one another through its fields. The layout button handlers, the
 * back key and the options menu forward to the controller, except the consent item, which goes to
 * the consent manager. Text scaling is pinned to the default before the base context is attached,
 * and quiz state is saved on every pause.
 */
package com.priralin.prufungB1;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    String privacyPolicyUrl = "http://www.exampledev.example/privacy-policy.html";
    String developerName = "exampledev";
    /**
     * Passed to the AdManager, which hides the bottom scroll bar when this is true.
     */
    boolean hideBottomBar = false;
    AdManager adManager;
    ConsentManager consentManager;
    String packageName;
    /**
     * Set in onCreate. The handlers below use it without a null check, so they rely on onCreate
     * having run.
     */
    TestController controller;
    /**
     * Set only in onCreateOptionsMenu. Calling showConsentItem before that throws, and the
     * exception is caught and printed.
     */
    Menu menu;

    public void showConsentItem() {
        try {
            // Reveals whichever item is last in the inflated menu.
            menu.getItem(menu.size() - 1).setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            // Copies the current configuration and fixes fontScale at 1.0, so the device's
            // font-size setting does not enlarge the app's text. The override is applied before
            // super.attachBaseContext, ahead of any resource lookup.
            Configuration newOverride = new Configuration(newBase.getResources().getConfiguration());
            newOverride.fontScale = 1.0f;
            applyOverrideConfiguration(newOverride);
            super.attachBaseContext(newBase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitQuestion(View v) {
        controller.confirmExitTest();
    }

    public void nextHistory(View v) {
        controller.showHistory();
    }

    public void nextQuestion(View v) {
        controller.nextQuestion();
    }

    public void nextScore(View v) {
        controller.showScore();
    }

    @Override
    public void onBackPressed() {
        // During a test, back asks whether to leave the test; otherwise it asks whether to close
        // the app.
        if (controller.inQuiz) {
            controller.confirmExitTest();
        } else {
            controller.confirmExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the controller and AdManager constructors call
        // findViewById.
        setContentView(R.layout.activity_main);

        // The consent request starts here, before adManager exists; ConsentManager's null checks
        // cover that gap.
        consentManager = new ConsentManager(this);
        packageName = getPackageName();
        // Built before the AdManager, which reads activity.controller in showInterstitial.
        controller = new TestController(this);
        adManager = new AdManager(this, hideBottomBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionmenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.rateUs) {
            controller.rateApp(packageName);
        } else if (item.getItemId() == R.id.moreApps) {
            controller.openDeveloperPage(developerName);
        } else if (item.getItemId() == R.id.privacyPolicy) {
            controller.openPrivacyPolicy(privacyPolicyUrl);
        } else if (item.getItemId() == R.id.clearHistory) {
            controller.confirmClearHistory();
        } else if (item.getItemId() == R.id.consent) {
            consentManager.showPrivacyOptionsForm();
        } else if (item.getItemId() == R.id.exit) {
            if (controller.inQuiz) {
                controller.confirmExitTest();
            } else {
                controller.confirmExit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            // Persists best scores, the interstitial counter and the timer switch state whenever
            // the activity leaves the foreground.
            controller.saveHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Layout click handlers take a View so they can be bound from XML onClick attributes.
     */
    public void rateUs(View v) {
        controller.rateApp(packageName);
    }

    public void tryAgain(View v) {
        controller.restartTest();
    }
}
