/*
 * Stand-in for the outside analytics service (not rebuilt): events are logged, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "no online config to update");
    }
}
