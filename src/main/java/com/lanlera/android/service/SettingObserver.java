/*
 * Turns settings-change notifications into calls on BrightnessService. The filter key picks
 * teardown or a colour, and the auto key starts or stops automatic brightness. It acts only
 * between the service's startFilter and a later stopFilter or onDestroy.
 */
package com.lanlera.android.service;

import com.lanlera.android.eye.protector.SettingsEvent;

import java.util.Observable;
import java.util.Observer;

class SettingObserver implements Observer {

    final BrightnessService service;

    SettingObserver(BrightnessService service) {
        this.service = service;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification is cast to a SettingsEvent; keys other than filter and auto are
        // ignored.
        SettingsEvent event = (SettingsEvent) data;
        if ("filter".equals(event.getKey())) {
            // 0 tears down the filter and alarms, 1 to 3 apply a colour, and other values are
            // ignored.
            if (event.getValue() == 0) {
                service.stopFilterAndAlarms();
            } else if (event.getValue() == 1) {
                // The colour methods still do nothing while the filter is suspended for the
                // package installer.
                service.applyColor1();
            } else if (event.getValue() == 2) {
                service.applyColor2();
            } else if (event.getValue() == 3) {
                service.applyColor3();
            }
        } else if ("auto".equals(event.getKey())) {
            if (event.isFlag()) {
                service.startAutoAdjust();
            } else {
                service.stopAutoAdjust();
            }
        }
    }
}
