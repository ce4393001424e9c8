/*
 * Builds the InterstitialAd lazily on the first showAd call, using that call's context, the ad
 * unit ID from R.string.interstitial and a SilentAdListener. Because nothing has loaded by then,
 * that first call never shows an ad.
 */
package com.lorrora.foreverlovelwp;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One shared instance that keeps an interstitial ad: showAd shows the one loaded before, if it has
 * loaded, then loads the next.
 */
public class AdManager {

    static AdManager instance;
    private InterstitialAd interstitialAd;

    public static AdManager getInstance(){
        if(instance == null){
            instance = new AdManager();
        }
        return instance;
    }

    public void showAd(Context context){
        if(interstitialAd == null){
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.interstitial));
            interstitialAd.setAdListener(new SilentAdListener(context));
        }
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        // Requested on every call, whether or not an ad was shown, so the next call has an ad
        // ready if this load completes.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
