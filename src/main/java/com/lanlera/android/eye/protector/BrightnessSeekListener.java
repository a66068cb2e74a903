/*
 * Reacts to brightness changes only while SettingsStore has brightness mode on and isStartLoading
 * false. In that case it writes the value through BrightnessUtil and passes it to the activity's
 * mark layout.
 */
package com.lanlera.android.eye.protector;

import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.BrightnessUtil;

class BrightnessSeekListener implements BrightnessMonitor.BrightnessListener {


    final MainActivity activity;

    BrightnessSeekListener(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onBrightnessChanged(int value) {

        if (SettingsStore.isBrightnessMode() && !SettingsStore.isStartLoading()) {

            BrightnessUtil.setBrightness(activity, value);

            activity.markLayout.applyLevels(1, 0, value);

        }

    }


}
