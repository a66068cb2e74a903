/*
 * Stand-in for the outside social sharing service (not rebuilt): a fixed list of platforms, each
 * handing what it shares to Android's own share sheet.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    // Numbered from 1 in the order of the app's platform strings.
    private static final String[] PLATFORM_NAMES = {
            "SinaWeibo", "TencentWeibo", "QZone", "Wechat", "WechatMoments"};

    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context;
    }

    public static Platform[] getPlatformList() {
        Platform[] platforms = new Platform[PLATFORM_NAMES.length];
        for (int i = 0; i < platforms.length; i++) {
            platforms[i] = new Platform(context, i + 1, PLATFORM_NAMES[i]);
        }
        return platforms;
    }

    /**
     * The platform of that name, or null when the service has none.
     */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
