/*
 * On a Timer tick, posts a ShadowRunnable through DensityUtil.post instead of changing settings
 * directly inside run.
 */
package com.lanlera.android.view;

import com.lanlera.android.util.DensityUtil;

import java.util.TimerTask;

class ShadowTimerTask extends TimerTask {

    final MarkFrameLayout layout;

    ShadowTimerTask(MarkFrameLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {
        DensityUtil.post(new ShadowRunnable(this));
    }

}
