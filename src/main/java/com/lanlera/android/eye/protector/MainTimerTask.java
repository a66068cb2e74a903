package com.lanlera.android.eye.protector;

import java.util.TimerTask;

/**
 * Posted to the activity's handler with a delay; it only sends message 1 there, which hides the
 * menu.
 */
class MainTimerTask extends TimerTask {


    final MainActivity activity;

    MainTimerTask(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.handler.sendEmptyMessage(1);

    }
}
