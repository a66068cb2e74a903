package com.lanlera.android.eye.protector;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to the activity's handler instead of
 * touching views.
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
