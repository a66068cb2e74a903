/*
 * Runs after the delay passed to showNotificationFor and hands the cancel of notification 108 to a
 * CancelNotificationTask, which reads this object's manager.
 */
package com.lanlera.android.service;

import android.app.NotificationManager;

import com.lanlera.android.util.DensityUtil;

import java.util.TimerTask;

/**
 * Posted with a delay, and passes the actual cancel to DensityUtil.post.
 */
class NotificationCanceller extends TimerTask {

    final  BrightnessService service;
    final NotificationManager manager;

    NotificationCanceller(BrightnessService service, NotificationManager manager) {
        this.service = service;
        this.manager = manager;
    }

    @Override
    public void run() {
        // Though a TimerTask, it is run by a Handler post rather than a Timer.
        DensityUtil.post(new CancelNotificationTask(this));
    }
}
