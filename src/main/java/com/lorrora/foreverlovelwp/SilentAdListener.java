/*
 * Ad listener that ignores every ad event: each overridden callback has an empty body, so an ad
 * using it loads and shows without any reaction in the app.
 */
package com.lorrora.foreverlovelwp;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class SilentAdListener extends AdListener {

    private Context context;

    public SilentAdListener(Context context){
        this.context = context;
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
    }
}
