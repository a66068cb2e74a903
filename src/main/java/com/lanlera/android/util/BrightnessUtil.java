/*
 * Each method goes straight to Settings.System through the context's content resolver, with
 * nothing cached, so a read sees the latest written value.
 */
package com.lanlera.android.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads and writes the system brightness (0 to 255) and its mode (0 manual, 1 automatic).
 */
public class BrightnessUtil {

    public static int getScreenBrightness(Context context) {
        // A missing setting reads as 255, the top of the range.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Context context, int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public static void setBrightnessMode(Context context, int mode) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }
}
