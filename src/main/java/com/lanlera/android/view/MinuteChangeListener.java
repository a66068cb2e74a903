/*
 * On each minute change it animates the wheel to the new item, highlights it and records it as
 * endMinute, copying it to startMinute only while the popup's start-time step is active.
 */
package com.lanlera.android.view;

import widget.OnWheelChangedListener;
import widget.WheelView;

class MinuteChangeListener implements OnWheelChangedListener {

    final TimePickPopup owner;

    MinuteChangeListener(TimePickPopup owner){
        this.owner = owner;
    }


    public void onChanged(WheelView wheel, int oldValue, int newValue) {


        wheel.setCurrentItem(newValue, true);
        owner.minuteAdapter.setSelectedIndex(newValue);

        owner.startMinute = !owner.endSelected ? newValue : owner.startMinute;
        owner.endMinute = newValue;

        wheel.invalidateWheel(true);



    }
}
