// Stand-in for the ad SDK, which is not served here: an ad that failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
