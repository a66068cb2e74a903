/*
 * Bridges a Timer tick to the layout: run does no work on the layout itself and only posts a
 * MarkRunnable through DensityUtil.post, which later delivers the stored message.
 */
package com.lanlera.android.view;

import com.lanlera.android.util.DensityUtil;

import java.util.TimerTask;

//定时器后台处理线程
class MarkTimerTask extends TimerTask {

    final MarkFrameLayout layout;
    final String message;

    MarkTimerTask(MarkFrameLayout layout, String message){
        this.layout = layout;
        this.message = message;
    }

    @Override
    public void run() {
        DensityUtil.post(new MarkRunnable(this));
    }

}
