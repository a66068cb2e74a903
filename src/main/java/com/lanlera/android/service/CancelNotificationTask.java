/*
 * Cancels notification 108, the one BrightnessService shows, through the manager held by its
 * NotificationCanceller.
 */
package com.lanlera.android.service;

class CancelNotificationTask implements Runnable {

    final NotificationCanceller canceller;

    CancelNotificationTask(NotificationCanceller canceller) {
        this.canceller = canceller;
    }

    @Override
    public void run() {
        canceller.manager.cancel(108);
    }
}
