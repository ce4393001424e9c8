/*
 * Runs a MyWallpaperService engine against a BitmapSurface and advances animation by idling the
 * paused main looper for set times. It compares drawn pixels with pixels decoded from the frame
 * drawables. LiveWallpaper.frameIndex is static, so setUp zeroes it before each test, and settings
 * are written to the "myPrefs" preferences the service reads.
 */
package com.lorrora.foreverlovelwp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {

    /**
     * Index i of frameIndex is drawn from FRAMES[i], so index 1 is l2.
     */
    private static final int[] FRAMES = {R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4,
            R.drawable.l5, R.drawable.l6, R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10};

    private MyWallpaperService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        LiveWallpaper.frameIndex = 0;
        service = Robolectric.setupService(MyWallpaperService.class);
        prefs = service.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int colorOf(int frame) {
        return BitmapFactory.decodeResource(service.getResources(), FRAMES[frame]).getPixel(0, 0);
    }

    @Test
    public void framesCycleFromL2WhileVisibleAndStopWhenHidden() throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapSurface surface = BitmapSurface.attachTo(engine, 30, 50);
        engine.onVisibilityChanged(true);
        // Becoming visible already shows index 1 (l2), and each 2 ms idle, the default delay,
        // steps one frame. The count wraps after index 9: at frame = 10 it expects index 0, which
        // is l1.
        for (int frame = 1; frame <= 10; frame++) {
            assertEquals(frame % 10, LiveWallpaper.frameIndex);
            assertEquals(colorOf(frame % 10), surface.bitmap.getPixel(0, 0));
            // Checking opposite corners shows the frame fills the whole 30x50 bitmap.
            assertEquals(colorOf(frame % 10), surface.bitmap.getPixel(29, 49));
            idleFor(2);
        }

        engine.onVisibilityChanged(false);
        int hiddenAt = LiveWallpaper.frameIndex;
        idleFor(100);
        // While the engine is hidden, 100 ms of looper time draws no frame.
        assertEquals(hiddenAt, LiveWallpaper.frameIndex);

        engine.onVisibilityChanged(true);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        idleFor(100);
        // Becoming visible draws exactly one more frame; after the surface is destroyed, the loop
        // posts nothing further.
        assertEquals((hiddenAt + 1) % 10, LiveWallpaper.frameIndex);

        engine.onVisibilityChanged(true);
        engine.onDestroy();
        idleFor(100);
        // onDestroy likewise stops it after the single step from becoming visible.
        assertEquals((hiddenAt + 2) % 10, LiveWallpaper.frameIndex);
    }

    @Test
    public void settingsAreReadAtStartAndOnChange() throws Exception {
        // speed is stored as a String and read when the engine is created: "50" gives frameDelay
        // 50.
        prefs.edit().putString("speed", "50").putBoolean("touch", false).commit();
        WallpaperService.Engine engine = service.onCreateEngine();
        assertEquals(50, service.frameDelay);
        assertEquals(false, service.touchEnabled);

        BitmapSurface.attachTo(engine, 30, 50);
        engine.onVisibilityChanged(true);
        idleFor(49);
        // With a 50 ms delay, index 1 holds through 49 ms and steps to 2 at exactly 50.
        assertEquals(1, LiveWallpaper.frameIndex);
        idleFor(1);
        assertEquals(2, LiveWallpaper.frameIndex);

        prefs.edit().remove("speed").remove("touch").commit();
        // Right after commit, with no new engine, both settings are back at their defaults (2 and
        // true), so the service reacts to preference changes.
        assertEquals(2, service.frameDelay);
        assertEquals(true, service.touchEnabled);
    }

    @Test
    public void touchResetsCountOnlyWhenEnabled() {
        WallpaperService.Engine engine = service.onCreateEngine();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        service.touchCount = 5;
        engine.onTouchEvent(touch);
        // Touch is on by default, so a touch resets touchCount from 5 to 0.
        assertEquals(0, service.touchCount);

        prefs.edit().putBoolean("touch", false).commit();
        service.touchCount = 5;
        engine.onTouchEvent(touch);
        // Once touch is set to false, the same touch leaves the count at 5.
        assertEquals(5, service.touchCount);
    }
}
