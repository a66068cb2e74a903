/*
 * Drives the color filter overlay. The public methods set the overlay color and start a
 * ProgressAnimator from the current alpha toward a target, and onUpdate maps each animated 0-1
 * value to an overlay alpha. The mode field records which action started the animation, so onEnd
 * knows what follows: mode 3 hides the overlay, mode 2 sends BrightnessService the timing-filter
 * alarm action, and mode 1 starts the brightness service. Mode starts at -1, and onEnd does
 * nothing for that value.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.content.Intent;
import android.view.animation.LinearInterpolator;

import com.lanlera.android.animation.RampInterpolator;
import com.lanlera.android.service.BrightnessService;
import com.lanlera.android.view.ProgressAnimator;

public class FilterController implements ProgressAnimator.AnimatorListener {
	private FilterOverlay overlay;
	private ProgressAnimator animator;
	private int mode;
	private Context context;
	private RampInterpolator rampInterpolator;

	public FilterController(Context context) {
		this.context = context;
		overlay = new FilterOverlay(context);
		animator = new ProgressAnimator();
		animator.setListener(this);
		mode = -1;
	}

	public void showFilter(int alpha) {
		overlay.show();
		overlay.setAlpha(alpha);
	}
	
	/**
	 * fadeToNone and the three fadeToColor methods differ only in the color resource. Each stops
	 * any running animation and fades over 1 s from the current alpha to the given one, e.g. from
	 * 61 to 122 the value runs 0.239 to 0.478.
	 */
	public void fadeToNone(int alpha) {
		overlay.setOverlayColor(R.color.filter_non);
		overlay.show();
		mode = 2; // fade to color
		animator.stop();
		animator.setInterpolator(new LinearInterpolator());
		// The start value is read from the overlay, so a new fade continues from the alpha now
		// showing instead of jumping.
		animator.setStartValue(overlay.getAlpha() / 255f);
		// Targets above 122 are accepted here, but FilterOverlay.setAlpha clamps each update, so
		// e.g. 200 animates toward 0.784 while the overlay stops at 122.
		animator.setEndValue(alpha / 255f);
		animator.setDuration(1000);
		animator.start();
	}

	public void fadeToColor1(int alpha) {
		overlay.setOverlayColor(R.color.filter_color1);
		overlay.show();
		mode = 2; // fade to color
		animator.stop();
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartValue(overlay.getAlpha() / 255f);
		animator.setEndValue(alpha / 255f);
		animator.setDuration(1000);
		animator.start();
	}
	
	public void fadeToColor2(int alpha) {
		overlay.setOverlayColor(R.color.filter_color2);
		overlay.show();
		mode = 2; // fade to color
		animator.stop();
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartValue(overlay.getAlpha() / 255f);
		animator.setEndValue(alpha / 255f);
		animator.setDuration(1000);
		animator.start();
	}
	
	public void fadeToColor3(int alpha) {
		overlay.setOverlayColor(R.color.filter_color3);
		overlay.show();
		mode = 2; // fade to color
		animator.stop();
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartValue(overlay.getAlpha() / 255f);
		animator.setEndValue(alpha / 255f);
		animator.setDuration(1000);
		animator.start();
	}

	public void setAlphaValue(int alphaValue) {
		overlay.setAlpha(alphaValue);
	}

	public void hideFilter() {
		overlay.hide();
	}

	/**
	 * Does nothing when the overlay is hidden. Otherwise it fades to alpha 0 over 1 s, and onEnd
	 * then hides the overlay because mode is 3.
	 */
	public void fadeOut() {
		if (isShown()) {
			mode = 3;
			animator.stop();
			animator.setInterpolator(new LinearInterpolator());
			animator.setStartValue(overlay.getAlpha() / 255f);
			animator.setEndValue(0);
			animator.setDuration(1000);
			animator.start();
		}
	}
	
	// timer for brightness filter
	public void startTimedFilter() {
		// Ramps from 0 to 0.48 over 4 s. 0.48 × 255 = 122.4, which truncates to 122, the overlay's
		// largest alpha. When the ramp ends, onEnd starts the brightness service.
		mode = 1; // timed
		overlay.show();
		rampInterpolator = new RampInterpolator(0.48f, 0.2f);
		animator.setInterpolator(rampInterpolator);	
		animator.setStartValue(0);
		animator.setEndValue(0.48f);
		animator.setDuration(4000);
		animator.start();
	}
	
	/**
	 * The isShown check means repeated calls do nothing further after the first hide.
	 */
	public void stopAnimation() {
		animator.stop();
		if(overlay.isShown())
			overlay.hide();
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onUpdate(ProgressAnimator animator) {
		// Truncates value × 255 to an int, e.g. 0.3 → 76.5 → 76; FilterOverlay then clamps the
		// result into 0-122.
		int overlayAlpha = (int) (animator.getValue() * 255);
		overlay.setAlpha(overlayAlpha);
	}

	@Override
	public void onEnd() {
		if (mode == 3) {
			overlay.hide();
		} else if (mode == 2) {
			startAlarm();
		} else if (mode == 1) {
			ServiceLauncher.startBrightnessService(context);
		}
	}
	
	public boolean isShown() {
		return overlay.isShown();
	}

	/**
	 * The action string is the only thing that tells this request apart from the start and stop
	 * intents ServiceLauncher sends to the same service.
	 */
	private void startAlarm() {
		Intent intent = new Intent(context, BrightnessService.class);
		intent.setAction("com.lanlera.android.eye.protector.start.timing.filter.alarm");
		context.startService(intent);
	}
}
