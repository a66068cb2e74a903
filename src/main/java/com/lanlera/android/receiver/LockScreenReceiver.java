package com.lanlera.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlera.android.eye.protector.ServiceLauncher;

/**
 * On unlock, starts the brightness service's start action again, as ScreenReceiver does on screen
 * on.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_USER_PRESENT arrives after the keyguard is dismissed. A null intent or any other
        // action does nothing.
        if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            ServiceLauncher.startBrightnessService(context);
        }
    }
}
