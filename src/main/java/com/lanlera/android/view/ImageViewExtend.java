package com.lanlera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlera.android.animation.ToggleAnimation;

/**
 * A colour entry of the menu. HideOnEndListener hides it after a slide out; a slide in (built with
 * Direction.HIDE, see SlideAnimation) makes it visible again when it is started on it.
 */
public class ImageViewExtend extends ImageView {

    public ImageViewExtend(Context context) {
        super(context);
    }

    public ImageViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a ToggleAnimation with Direction.HIDE makes the entry visible. Every animation is still
     * passed on to the view.
     */
    @Override
    public void startAnimation(Animation animation) {
        // A GONE view never reaches onAnimationStart, so the entry shows as its slide-in starts.
        if (animation instanceof ToggleAnimation
                && ((ToggleAnimation) animation).direction == ToggleAnimation.Direction.HIDE) {
            setVisibility(VISIBLE);
        }
        super.startAnimation(animation);
    }
}
