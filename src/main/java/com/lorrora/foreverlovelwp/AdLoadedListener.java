/*
 * Forwards a banner ad's load event to a Handler as a message whose what is 121, and does nothing
 * on every other ad callback.
 */
package com.lorrora.foreverlovelwp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

public class AdLoadedListener extends AdListener {

    private Context context;
    private Handler handler;

    public AdLoadedListener(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        // 121 must match the case in MainActivity's handler callback, which shows the ad bar when
        // it gets this code.
        Message msg = new Message();
        msg.what = 121;
        // Without a handler the load event is dropped.
        if(this.handler != null){
            this.handler.sendMessage(msg);
        }
    }
}
