/*
 * Keeps a ScreenReceiver registered for screen-on and screen-off broadcasts for as long as the
 * service lives. It shows a long toast when started with the screen_on action. That action comes
 * from the alarm the receiver arms at screen-on, which fires once the protect time passes unless
 * screen-off cancels it first.
 */
package com.lanlera.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import com.lanlera.android.receiver.ScreenReceiver;
import com.lanlera.android.eye.protector.R;

public class ScreenService extends Service {

    private ScreenReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceiver();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Any other start, including one with a null intent, just keeps the service and its
        // receiver running.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.lanlera.android.eye.protector.screen_on".equals(action)) {
                Toast msg = Toast.makeText(this, getString(R.string.continue_an_hour),
                        Toast.LENGTH_LONG);
                msg.show();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registered in code because screen on and off broadcasts are delivered only to receivers
     * registered at runtime.
     */
    private void registerScreenReceiver() {
        screenReceiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
    }
}
