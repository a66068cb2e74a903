package com.lanlera.android.util;

import android.app.Activity;

public class WindowUtils {

    /**
     * Where the activity's window content starts on the screen, as {x, y}.
     */
    public static int[] getPosition(Activity activity) {
        int[] position = new int[2];
        // The values only mean something once the decor view is attached and laid out.
        activity.getWindow().getDecorView().getLocationOnScreen(position);
        return position;
    }
}
