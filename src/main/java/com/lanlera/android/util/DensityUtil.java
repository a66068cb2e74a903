package com.lanlera.android.util;

import android.os.Handler;
import android.os.Looper;

import com.lanlera.android.eye.protector.AppContext;

/**
 * Pixel conversions by the screen density, and the main-thread handler.
 */
public class DensityUtil {

    private static Handler handler;

    public static int dpToPx(float dp) {
        float density = AppContext.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Rounds a pixel dimension to whole pixels.
     */
    public static int convert(float px) {
        return (int) (px + 0.5f);
    }

    public static Handler getHandler() {
        // Created on first use. It is bound to the main looper, so it may be created from any
        // thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Runs the task on the main thread.
     */
    public static void post(Runnable task) {
        getHandler().post(task);
    }
}
