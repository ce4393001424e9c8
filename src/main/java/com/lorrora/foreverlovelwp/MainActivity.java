/*
 * Launcher screen that shows ads and sends the user to the system live-wallpaper picker with this
 * app's wallpaper service preselected. onCreate inflates the layout, hides the ad bar, asks
 * AdManager and the StartApp SDK to show ads, and builds a banner. The banner's AdLoadedListener
 * posts message 121 to adHandler, whose callback then reveals the bar. Close simply finishes the
 * activity, and onDestroy releases the banner view that setupBannerAd created.
 */
package com.lorrora.foreverlovelwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity
{
    Button goToWallButton;
    Button closeButton;
    AdView bannerAdView;
    FrameLayout adContainer;
    private Handler adHandler;
    AdManager adManager = AdManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The SDK is initialised here, before StartAppAd.showAd is called further down.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        this.goToWallButton = findViewById(R.id.btnGoToWall);
        this.closeButton = findViewById(R.id.btnClose);
        adContainer = this.findViewById(R.id.adBar);
        // The bar stays hidden until the banner reports a load, so if loading fails no empty bar
        // is shown.
        adContainer.setVisibility(View.GONE);
        adManager.showAd(this.getApplicationContext());
        setupBannerAd(adContainer);
        StartAppAd.showAd(this.getApplicationContext());

        this.goToWallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // This extra makes the picker open directly on MyWallpaperService instead of the
                // full wallpaper list.
                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(getApplicationContext(), MyWallpaperService.class));
                startActivity(i);
                // Another ad is requested after the picker is launched, so the user sees one on
                // the way out as well.
                adManager.showAd(getApplicationContext());
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // bannerAdView is assigned in setupBannerAd during onCreate, so it is set by the time this
        // runs.
        bannerAdView.destroy();
        super.onDestroy();
    }

    /**
     * Builds the banner inside parentView and wires its load event, through adHandler, to making
     * adContainer visible.
     */
    private void setupBannerAd(FrameLayout parentView){

        // Shows the ad bar once the banner reports that it has loaded
        adHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 121 is the code sent by AdLoadedListener.onAdLoaded; any other code is ignored.
                switch (msg.what) {
                    case 121:
                        adContainer.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        bannerAdView = new AdView(this);

        bannerAdView.setAdUnitId(getResources().getString(R.string.banner));
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        // The Handler was created on the UI thread in onCreate, so the visibility change runs on
        // that thread.
        bannerAdView.setAdListener(new AdLoadedListener(this,adHandler));

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);

        parentView.addView(bannerAdView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

    }
}
