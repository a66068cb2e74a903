/*
 * Drives the shadow overlay during a brightness transition. On start the overlay becomes visible
 * and fades to 85% opacity, each frame resizes it to the current position, and on stop it takes
 * the final position and fades out before being hidden.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 转场时动画动画展示
 *
 */
class ShadowAnimator implements ProgressListener {
	
	private Context context;
	private ShadowView shadow;
	private FadeOutListener fadeListener = new FadeOutListener();
	public ShadowAnimator(Context context,ShadowView shadow) {
		this.context = context;
		this.shadow = shadow;
	}
	
	@Override
	public void onStart(float progress,float abs) {
		shadow.setVisibility(View.VISIBLE);
		// fillAfter keeps the 0.85 alpha after the 500 ms fade, so the overlay stays dim for the
		// whole run.
		AlphaAnimation aa = new AlphaAnimation(0,0.85f);
		aa.setDuration(500);
		aa.setInterpolator(new AccelerateInterpolator());
		aa.setFillAfter(true);
		shadow.startAnimation(aa);
	}

	@Override
	public void onStop(float abs, float relative) {
		// Applying the final width first makes the fade-out start from the end position rather
		// than the last frame.
		onProgress(abs, relative);
		AlphaAnimation aa = new AlphaAnimation(0.85f,0);
		aa.setDuration(500);
		aa.setInterpolator(new AccelerateInterpolator());
		aa.setFillAfter(true);
		aa.setAnimationListener(fadeListener);
		shadow.startAnimation(aa);
		//disappear at here
	}

	@Override
	public void onProgress(float abs, float relative) {
		shadow.setCurrentWidth(abs);
		shadow.invalidate();
	}

	/**
	 * A single instance serves every fade-out; it sets the overlay to GONE only after the alpha
	 * reaches 0, so the fade stays visible.
	 */
	private class FadeOutListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			//nothing to do;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			shadow.setVisibility(View.GONE);
			shadow.invalidate();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	
}
