/*
 * Chains a view animation into a brightness run: when the Animation ends, it calls moveTo on the
 * layout's brightness controller with the mode and positions captured at construction, so the
 * brightness change starts only after the visual animation has finished.
 */
package com.lanlera.android.view;

import android.view.animation.Animation;

class MarkAnimationListener implements Animation.AnimationListener{

    final MarkFrameLayout layout;
    final int mode;
    final float startValue;
    final float endValue;

    MarkAnimationListener(MarkFrameLayout layout,int mode,float start,float end){
        this.layout = layout;
        this.mode = mode;
        this.startValue = start;
        this.endValue = end;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Mode 2 selects the fixed backward run.
        layout.brightnessController.moveTo(mode, startValue, endValue);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
