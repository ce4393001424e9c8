/*
 * Holds process-wide static state: the wallpaper's current frame index and a status string.
 */
package com.lorrora.foreverlovelwp;

import android.app.Application;

public class LiveWallpaper extends Application{

    public static int frameIndex = 0;

    public static String statusText = "";
}
