/*
 * When run, resets the start-loading flag in SettingsStore to false.
 */
package com.lanlera.android.view;

import com.lanlera.android.settings.SettingsStore;

class ShadowRunnable implements Runnable {

    final ShadowTimerTask task;

    ShadowRunnable(ShadowTimerTask task){
        this.task = task;
    }

    @Override
    public void run() {

        SettingsStore.setStartLoading(false);

    }

}
