/*
 * Handles taps on the four colour-filter buttons. Each one shows its drawable on the activity's
 * colour button, stores its index 0 to 3 through SettingsStore.setColorType and then calls
 * toggleMenu. A click from any other view id falls through the switch and does nothing.
 */
package com.lanlera.android.eye.protector;

import android.view.View;

import com.lanlera.android.settings.SettingsStore;

class ColorFilterClickListener implements View.OnClickListener {

    final MainActivity activity;

    ColorFilterClickListener(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The stored index follows the button: color_non is 0 and color_n is n. A new button
            // needs its own case, drawable and next index.
            case R.id.color_non:
                activity.colorSetButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.color_non));
                SettingsStore.setColorType(0);
                activity.toggleMenu();
                break;
            case R.id.color_1:
                activity.colorSetButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.color_1));
                SettingsStore.setColorType(1);
                activity.toggleMenu();
                break;
            case R.id.color_2:
                activity.colorSetButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.color_2));
                SettingsStore.setColorType(2);
                activity.toggleMenu();
                break;
            case R.id.color_3:
                activity.colorSetButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.color_3));
                SettingsStore.setColorType(3);
                activity.toggleMenu();
                break;
        }

    }

}
