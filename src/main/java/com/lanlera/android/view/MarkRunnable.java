/*
 * When run, passes the MarkTimerTask's message to the layout's handleTimerMessage.
 */
package com.lanlera.android.view;

class MarkRunnable implements Runnable {

    final MarkTimerTask task;

    MarkRunnable(MarkTimerTask task){
        this.task = task;
    }

    @Override
    public void run() {

        task.layout.handleTimerMessage(task.message);

    }


}
