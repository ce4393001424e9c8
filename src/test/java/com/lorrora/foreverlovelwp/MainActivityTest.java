/*
 * Drives MainActivity under Robolectric with the stubbed ad SDKs and checks their behaviour
 * through the Log lines they write, read back by tag with ShadowLog. The stubs post their ad loads
 * to the main looper, so a load only completes when a test idles that looper; before that, a test
 * sees the state just after the call.
 */
package com.lorrora.foreverlovelwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetSharedAdManager() {
        // AdManager keeps its interstitial in a static instance; without this reset, an ad loaded
        // in one test would still be loaded in the next and change what a click shows.
        AdManager.instance = null;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void mainScreenOpensWithStartAppAdAndHiddenAdBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals("Set wallpaper", activity.goToWallButton.getText().toString());
        assertEquals("Close", activity.closeButton.getText().toString());
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        assertEquals(List.of("initialised: YOUR_STARTAPP_APP_ID"), logs("StartAppSDK"));
        assertEquals(List.of("ad shown"), logs("StartAppAd"));
    }

    @Test
    public void adBarShowsOnceBannerLoads() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // The banner is the container's first child, yet the container stays GONE until idling
        // runs the stub's posted load; only then is it VISIBLE.
        assertSame(activity.bannerAdView, activity.adContainer.getChildAt(0));
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
    }

    @Test
    public void setWallpaperShowsLoadedInterstitialAndLoadsNext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.goToWallButton.performClick();
        // The click runs before any idle, so no load has completed yet and nothing has been
        // logged.
        assertEquals(List.of(), logs("InterstitialAd"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.goToWallButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two loads are pending by the first idle, giving the two "loaded" lines. The second click
        // then finds the ad loaded, shows it, and posts one more load, which the last idle
        // completes.
        assertEquals(List.of("interstitial loaded: interstitial-ad-unit-id",
                "interstitial loaded: interstitial-ad-unit-id",
                "interstitial shown: interstitial-ad-unit-id",
                "interstitial loaded: interstitial-ad-unit-id"), logs("InterstitialAd"));
    }

    @Test
    public void setWallpaperOpensPickerWithThisService() {
        // setup() runs the lifecycle through resume; the started intent is recorded by the shadow
        // rather than launched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.goToWallButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, MyWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void closeFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
