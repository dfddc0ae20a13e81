package com.priralin.prufungB1;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Owns the banner and at most one held interstitial. A held interstitial is cleared once it is
 * shown or when showing fails.
 */
public class AdManager {

    InterstitialAd interstitialAd;
    AdView bannerAd;
    MainActivity activity;
    String bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
    String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public AdManager(MainActivity activity, boolean hideBottomBar) {
        this.activity = activity;
        // Runs during the activity's onCreate after setContentView, since the bottom view is
        // looked up here.
        if (hideBottomBar) {
            HorizontalScrollView bottomBar = activity.findViewById(R.id.bottom);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Creates an ad request used for both banner and interstitial ads.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void showBanner() {
        try {
            // Each call replaces the previous banner in layout r with a new AdView, so banners do
            // not stack. Any failure is swallowed so banner problems do not stop the app.
            RelativeLayout layout = activity.findViewById(R.id.r);
            if (bannerAd != null) {
                layout.removeView(bannerAd);
                bannerAd.destroy();
            }
            bannerAd = new AdView(activity);
            bannerAd.setAdUnitId(bannerUnitId);
            bannerAd.setAdSize(getAdSize());

            layout.addView(bannerAd);

            bannerAd.loadAd(buildAdRequest());
        } catch (Exception e) {}
    }

    /**
     * Gets a valid ad size for display a banner ad.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The ad width is in dp. For example, 1080 px at density 2.625 gives 411.43, which is
        // truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // Get the banner ad size for the screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Shows the banner and loads an interstitial ad.
     */
    public void loadAds() {
        showBanner();
        loadInterstitial();
    }

    /**
     * Loads an interstitial ad.
     */
    public void loadInterstitial() {
        try {
            // Only starts a load when no ad is held, so a loaded ad waits until it is shown.
            if (interstitialAd == null) {
                InterstitialAd.load(activity, interstitialUnitId, buildAdRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Left null so the next call retries.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The parameter shadows the field, hence the qualified assignment.
                        AdManager.this.interstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clear the reference so the ad isn't shown a second time.
                                AdManager.this.interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Cleared so the next loadInterstitial call can fetch a
                                // replacement.
                                AdManager.this.interstitialAd = null;
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {}
    }

    /**
     * Displays an interstitial ad.
     */
    public boolean showInterstitial() {
        // Counts every call; the counter is reset only when an ad is actually shown.
        TestController controller = activity.controller;
        if (controller != null) {
            controller.interstitialCounter++;
        }

        // Show the interstitial ad unless it hasn't been loaded or there is no controller yet, in
        // which case skip showing the ad.
        if (controller != null && controller.interstitialCounter >= 0 && interstitialAd != null) {
            controller.interstitialCounter = 0;
            // Saved before show, because the full-screen ad covers the activity and the counter
            // must persist.
            controller.saveHistory();
            interstitialAd.show(activity); // Show interstitial ad here.
            // True tells callers an ad went up, and they then delay their next screen by 100 ms.
            return true;
        }
        return false;
    }
}
