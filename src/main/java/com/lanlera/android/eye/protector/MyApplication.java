/*
 * Registers the application object with AppContext in attachBaseContext, which runs before
 * onCreate, so other classes can get the application context early.
 */
package com.lanlera.android.eye.protector;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.setAppContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
