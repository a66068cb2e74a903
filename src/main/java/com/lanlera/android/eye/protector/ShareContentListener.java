/*
 * Adjusts share content for each platform. When the platform id is 4 or 5, it replaces the text
 * with the share_content_wxin string. For other platforms the parameters are left as they are.
 */
package com.lanlera.android.eye.protector;

import cn.sharesdk.framework.Platform;

import com.lanlera.android.onekeyshare.ShareContentCallback;

class ShareContentListener implements ShareContentCallback {

    final MainActivity activity;

    ShareContentListener(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

        int id = platform.getId();
        if (id == 4 || id == 5) {
            String text = activity.getString(R.string.share_content_wxin);
            paramsToShare.setText(text);
        }

    }


}
