package com.lanlera.android.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change the params for the chosen platform before they are shared.
 */
public interface ShareContentCallback {
    /**
     * Called once per share, before Platform.share is given these same params.
     */
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
