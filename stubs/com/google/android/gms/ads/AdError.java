// Stand-in for the ad SDK, which is not served here: an ad that failed to show.
package com.google.android.gms.ads;

public class AdError {
}
