/*
 * Sets its ImageViewExtend target to GONE once an animation ends and ignores start and repeat
 * events; SlideAnimation's hideChildren attaches one per child so each child stays hidden after
 * sliding away.
 */
package com.lanlera.android.animation;

import android.view.View;
import android.view.animation.Animation;

import com.lanlera.android.view.ImageViewExtend;

final class HideOnEndListener implements Animation.AnimationListener {

	final ImageViewExtend target;

	HideOnEndListener(ImageViewExtend target) {
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
