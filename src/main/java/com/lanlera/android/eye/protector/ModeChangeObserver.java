/*
 * Mirrors settings notifications in the main activity. An "auto" event copies its flag to the auto
 * toggle, but only once that button exists. A "filter" event selects the colour button only for
 * values 1 or 2, and other keys are ignored.
 */
package com.lanlera.android.eye.protector;

import java.util.Observable;
import java.util.Observer;

class ModeChangeObserver implements Observer {

    final MainActivity activity;

    ModeChangeObserver(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void update(Observable observable, Object data) {

        SettingsEvent evt = (SettingsEvent) data;
        if ("auto".equals(evt.getKey())) {

            if (activity.autoToggleButton != null) {

                activity.setAutoToggleSelected(evt.isFlag());
            }


        } else if ("filter".equals(evt.getKey())) {

            activity.setColorSetSelected(evt.getValue() == 1 || evt.getValue() == 2);

        }

    }
}
