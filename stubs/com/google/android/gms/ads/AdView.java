// Stand-in for Google Mobile Ads' banner AdView (the SDK can't be had here): no network; every
// request is filled with a plain word in place of the ad, and the load is reported on the main thread
// unless destroy() comes first.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.YELLOW);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size is ignored in this stub, unlike the SDK's AdView, which sizes the banner from it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            setText("Ad");
            Log.i("AdView", "banner loaded: " + adUnitId);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
        Log.i("AdView", "banner destroyed: " + adUnitId);
    }
}
