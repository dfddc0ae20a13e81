// Stand-in for the ad SDK, which is not served here: the banner shows a plain bar with the word "Ad"
// once it has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    String adUnitId;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Runnable arrival = () -> {
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.widthDp * density), (int) (adSize.heightDp * density)));
    }

    /**
     * The ad arrives later on the main looper, as the real service answers over the network; with
     * no ad unit id none arrives.
     */
    public void loadAd(AdRequest request) {
        // This stub just skips the load, while the SDK's loadAd throws IllegalStateException if
        // the ad unit id or size is unset.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        mainHandler.post(arrival);
    }

    /**
     * Drops a load that has not arrived yet.
     */
    public void destroy() {
        mainHandler.removeCallbacks(arrival);
    }
}
