/*
 * Has no assertions. It draws the main screen's decor view into a bitmap at its laid-out size,
 * then lets the wallpaper engine run for 10 ms of looper time. It writes both images through save.
 */
package com.lorrora.foreverlovelwp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the launcher and the wallpaper picker would, and saves
 * target/main-screen.png and target/wallpaper.png. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends Log output, including the stubs' ad lines, to the console.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        save(shot, "target/main-screen.png");

        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        BitmapSurface surface = BitmapSurface.attachTo(engine, 320, 640);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        save(surface.bitmap, "target/wallpaper.png");
        // After 10 ms several frames may have passed, so this index tells which frame the saved
        // image shows.
        System.out.println("Wallpaper frame index: " + LiveWallpaper.frameIndex);
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
