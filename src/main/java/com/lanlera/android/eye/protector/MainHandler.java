package com.lanlera.android.eye.protector;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1, sent by MainTimerTask once the colour menu has slid out, hides the menu wrapper.
 */
class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. The view change runs on the looper this handler was
        // created on.
        if (msg.what == 1) {
            activity.menusWrapper.setVisibility(View.GONE);
        }
    }
}
