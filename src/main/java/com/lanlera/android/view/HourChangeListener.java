/*
 * On each hour change it animates the wheel to the new item, highlights it and stores it in the
 * popup's endHour, and also in startHour while the start-time step is active.
 */
package com.lanlera.android.view;

import widget.OnWheelChangedListener;
import widget.WheelView;

class HourChangeListener implements OnWheelChangedListener {

    final TimePickPopup owner;

    HourChangeListener(TimePickPopup owner){
        this.owner = owner;
    }


    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        wheel.setCurrentItem(newValue, true);

        owner.startHour = !owner.endSelected ? newValue : owner.startHour;
        owner.endHour = newValue;

        owner.hourAdapter.setSelectedIndex(newValue);

        wheel.invalidateWheel(true);

    }

}
