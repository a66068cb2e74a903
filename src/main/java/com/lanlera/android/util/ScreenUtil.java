package com.lanlera.android.util;

import com.lanlera.android.eye.protector.AppContext;

public class ScreenUtil {

    public static int getScreenWidth() {
        // In pixels, for the current orientation, as the display metrics report it.
        return AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The end of the curve: one screen width, as BrightnessController's maxValue.
     */
    public static int getMaxValue() {
        return getScreenWidth();
    }
}
