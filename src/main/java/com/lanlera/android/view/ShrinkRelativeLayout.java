/*
 * RelativeLayout that remembers the last animation started on it. When that animation is a
 * ToggleAnimation, the layout manages its own visibility: it becomes visible as the animation
 * starts, and on end its visibility is set from the animation's direction.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.lanlera.android.animation.ToggleAnimation;

public class ShrinkRelativeLayout extends RelativeLayout{
	
	private Animation currentAnimation;

	public ShrinkRelativeLayout(Context context) {
		super(context);
	}
	
	public ShrinkRelativeLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
		// Stored for the start and end callbacks; the layout and redraw requests that follow apply
		// the change to this view and, through postInvalidate, to the root view.
		currentAnimation = animation;
		requestLayout();
		invalidate();
		getRootView().postInvalidate();
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Other animation types leave the visibility unchanged.
		if(currentAnimation instanceof ToggleAnimation) {
			int visibility = ((ToggleAnimation) currentAnimation).direction == ToggleAnimation.Direction.SHOW ? View.GONE : View.VISIBLE;
			setVisibility(visibility);
		}
	}
	
	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		if(currentAnimation instanceof ToggleAnimation) {
			setVisibility(View.VISIBLE);
		}
	}
	
	
}
