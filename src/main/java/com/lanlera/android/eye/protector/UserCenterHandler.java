/*
 * Handles user center messages on this handler's looper thread. Codes 1 and 2 set a progress view
 * to the current counter and then raise that counter by one, so each message moves the bar one
 * step. Code 3 refreshes the statistics, and 4 shows the interstitial ad only if one exists. Other
 * codes are ignored.
 */
package com.lanlera.android.eye.protector;

import android.os.Handler;
import android.os.Message;

class UserCenterHandler extends Handler {

    final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1:
                activity.healthIndexView.setProgress(activity.currentHealthProgress++);
                break;
            case 2:
                activity.userRankBar.setProgress(activity.currentRankProgress++);
                break;
            case 3:
                activity.refreshStats();
                break;

            case 4:

                if(activity.interstitialAd != null) {
                    activity.interstitialAd.displayAd();
                }

                break;
        }
    }
}
