package com.lanlera.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanlera.android.eye.protector.AppContext;

public class DeviceUtils {

    /**
     * The installed package's versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode() {
        Context context = AppContext.getAppContext();
        try {
            // Flags 0: the basic package info already carries versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
