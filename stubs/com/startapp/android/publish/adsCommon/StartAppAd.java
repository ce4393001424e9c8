// Stand-in for the StartApp SDK's ads (it can't be had here): no network; showing an ad only logs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "ad shown");
    }
}
