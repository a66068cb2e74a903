package com.lanlera.android.view;

import android.view.animation.Animation;

/**
 * When its animation ends, it starts the brightness transition for its range.
 */
class MarkAnimationListener implements Animation.AnimationListener{

    final MarkFrameLayout layout;
    final int index;
    final float startValue;
    final float endValue;

    MarkAnimationListener(MarkFrameLayout layout,int index,float start,float end){
        this.layout = layout;
        this.index = index;
        this.startValue = start;
        this.endValue = end;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The index is passed to updateSensor as the mode, and 2 selects the fixed backward run.
        layout.brightnessController.updateSensor(index, startValue, endValue);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
