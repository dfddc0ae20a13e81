// Stand-in for the ad SDK, which is not served here: e() tells that a full-screen ad is shown, b()
// that it is dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void e() {
    }

    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
