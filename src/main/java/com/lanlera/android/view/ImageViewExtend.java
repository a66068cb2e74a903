package com.lanlera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanlera.android.animation.ToggleAnimation;

/**
 * A colour entry of the menu. HideOnEndListener hides it after a slide out; a slide in makes it
 * visible again as it starts, as ShrinkRelativeLayout does.
 */
public class ImageViewExtend extends ImageView {

    public ImageViewExtend(Context context) {
        super(context);
    }

    public ImageViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (getAnimation() instanceof ToggleAnimation) {
            setVisibility(VISIBLE);
        }
    }
}
