/*
 * Click listener that, for any view it is set on, asks the launch activity to open the main
 * activity.
 */
package com.lanlera.android.eye.protector;

import android.view.View;

class LaunchClickListener implements View.OnClickListener {


    final LaunchActivity activity;

    LaunchClickListener(LaunchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.startMainActivity();
    }
}
