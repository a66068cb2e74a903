package com.lanlera.android.view;

import widget.WheelView;

class HourChangeListener implements widget.b {

    final TimePickPopup owner;

    HourChangeListener(TimePickPopup owner){
        this.owner = owner;
    }


    public void a(WheelView wheel, int oldValue, int newValue) {

        wheel.a(newValue, true);

        // The start hour changes only while the start is being picked. The end hour always
        // follows, so the end defaults to the start.
        owner.startHour = !owner.endSelected ? newValue : owner.startHour;
        owner.endHour = newValue;

        owner.hourAdapter.setSelectedIndex(newValue);

        wheel.a(true);

    }

}
