/*
 * Stand-in for an outside SDK's start call at launch (not rebuilt): it starts nothing.
 */
package com.lanlera.to.bg;

import android.content.Context;

public class SdkInitializer {

    public static void initialize(Context context) {
    }
}
