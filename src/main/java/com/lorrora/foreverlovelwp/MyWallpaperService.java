/*
 * Live wallpaper that cycles through ten drawable images, each stretched to fill the screen. Each
 * WallpaperEngine drives a Handler loop: drawFrame paints one image and reposts itself after
 * frameDelay milliseconds while the engine is visible. Visibility changes, surface changes and
 * teardown start or cancel that loop. The frame position lives in the static
 * LiveWallpaper.frameIndex, so every engine in the process shares it. frameDelay and touchEnabled
 * are fields of the service, loaded from the "myPrefs" SharedPreferences and reloaded on each
 * preference change.
 */
package com.lorrora.foreverlovelwp;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MyWallpaperService extends WallpaperService
{

    public boolean running = true;
    public boolean touchEnabled = true;
    /**
     * This is overwritten from the "speed" preference as soon as an engine is constructed.
     */
    public int frameDelay = 2;  //delay between frames in milliseconds
    public int touchCount = 0;
    public int offset = 0;
    public int padding = 20;
    /**
     * Recomputed on every frame from the locked canvas size, and used by drawNextImage as the
     * destination rectangle.
     */
    Rect screenRect;

    @Override
    public Engine onCreateEngine()
    {
        return new WallpaperEngine();
    }

    /**
     * Created in onCreateEngine, one per engine the system requests; it listens for preference
     * changes to pick up new speed and touch settings.
     */
    private class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
    {
        /**
         * Bound to the looper of the thread that constructs the engine, so the draw loop runs on
         * that thread.
         */
        private final Handler handler = new Handler();
        private boolean visible = false;
        private SharedPreferences prefs;
        private Bitmap currentBitmap;
        private final Runnable drawLoop = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        WallpaperEngine()
        {
            prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);
            // Called once with a null key so the current values load before any change arrives.
            onSharedPreferenceChanged(prefs, null);
        }


        private void drawFrame()
        {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try
            {
                // lockCanvas can return null when the surface is not ready; the frame is then
                // skipped, but the loop still reschedules below.
                c = holder.lockCanvas();
                if (c != null)
                {
                    Paint blackPaint = new Paint();
                    blackPaint.setColor(Color.BLACK);
                    // The black fill clears whatever the previous frame left behind.
                    c.drawRect(0,0,c.getWidth(),c.getHeight(),blackPaint);
                    screenRect = new Rect(0,0,c.getWidth(), c.getHeight());
                    drawNextImage(c);
                }
            }
            finally
            {
                // Unlocking in finally posts the canvas even if drawing throws, and is skipped
                // when no canvas was locked.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }
            // Removing first keeps at most one pending callback, because drawFrame is also called
            // directly from the visibility and surface callbacks.
            handler.removeCallbacks(drawLoop);
            if (visible)
            {
                // With the default frameDelay of 2, the next frame is scheduled about 2 ms later.
                handler.postDelayed(drawLoop, frameDelay);
            }
        }


        @Override
        public void onTouchEvent(MotionEvent event)
        {
            if (touchEnabled)
                touchCount = 0;
        }


        public void drawNextImage(Canvas c)
        {
            // The index advances before drawing and wraps 9 to 0, so starting from 0 the first
            // image drawn is l2, and l1 is drawn only after the index wraps back to 0.
            LiveWallpaper.frameIndex = (LiveWallpaper.frameIndex+1) % 10;
            switch (LiveWallpaper.frameIndex)
            {
                case 0:
                    currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l1);
                    // The source is the whole bitmap and the destination the whole screen, so the
                    // image is stretched without keeping its aspect ratio; each frame decodes the
                    // resource again.
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 1:
                    currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l2);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 2:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l3);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 3:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l4);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 4:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l5);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 5:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l6);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 6:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l7);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 7:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l8);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 8:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l9);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                case 9:currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l10);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
                // Reached only if frameIndex was below -1 before the increment, because Java's %
                // keeps the sign, for example -5 becomes -4.
                default:
                    currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l1);
                    c.drawBitmap(currentBitmap, new Rect(0,0,currentBitmap.getWidth(), currentBitmap.getHeight()), screenRect,null);
                    break;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible)
        {
            // This flag decides whether drawFrame reschedules itself, so clearing it stops the
            // loop after the current frame.
            this.visible = visible;
            if (visible)
            {
                drawFrame();
            }
            else
            {
                handler.removeCallbacks(drawLoop);
            }
        }





        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            // Redraws right away so the new size is used, since drawFrame rebuilds screenRect from
            // the canvas.
            drawFrame();
        }


        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder)
        {
            super.onSurfaceDestroyed(holder);
            // Clearing visible and removing callbacks stops the loop from drawing onto a surface
            // that no longer exists.
            this.visible = false;
            handler.removeCallbacks(drawLoop);
        }


        @Override
        public void onDestroy()
        {
            super.onDestroy();
            this.visible = false;
            handler.removeCallbacks(drawLoop);
            // Unregistering stops preference changes from reaching an engine that has been
            // destroyed.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }


        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            // Speed is stored as a string, so a non-numeric value throws NumberFormatException
            // here; since both settings are service fields, the last engine notified sets them for
            // all engines.
            frameDelay = Integer.valueOf(sharedPreferences.getString("speed", "2"));
            touchEnabled = sharedPreferences.getBoolean("touch", true);
        }
    }
}
