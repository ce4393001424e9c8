/*
 * attachTo builds the bitmap, puts this surface into the engine's surface holder and sets the
 * engine's private mDrawingAllowed flag by reflection, so canvas locks made through that holder
 * draw into bitmap for tests to read.
 */
package com.lorrora.foreverlovelwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

/** Does the host's part for a wallpaper engine: a surface whose canvas draws into a Bitmap. */
class BitmapSurface extends Surface {

    final Bitmap bitmap;

    private BitmapSurface(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    static BitmapSurface attachTo(WallpaperService.Engine engine, int width, int height) throws Exception {
        BitmapSurface surface = new BitmapSurface(width, height);
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = surface;
        Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        drawingAllowed.setAccessible(true);
        drawingAllowed.setBoolean(engine, true);
        return surface;
    }

    @Override
    public boolean isValid() {
        // Always reports valid, since no native surface backs it.
        return true;
    }

    @Override
    public Canvas lockCanvas(Rect inOutDirty) {
        // Each lock wraps the same bitmap in a new Canvas and ignores the dirty rect, so the whole
        // bitmap is drawable.
        return new Canvas(bitmap);
    }

    /**
     * Nothing to post: drawing already went straight into bitmap.
     */
    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }
}
