/*
 * Rises linearly to 1 at 80% progress, then follows a second line that reaches end/start at
 * progress 1.
 */
package com.lanlera.android.animation;

import android.view.animation.Interpolator;

public class RampInterpolator implements Interpolator {

	private float startValue;
	private float endValue;

	public RampInterpolator(float start, float end) {
		startValue = start;
		endValue = end;
	}

	@Override
	public float getInterpolation(float input) {
		if (input <= 0.8f) {
			return (input * 1.25f);
		} else {
			// Example: start 2 and end 3 give 1.0 at input 0.8 and 1.5 at input 1.
			return ((5.0f * (endValue / startValue - 1.0f)) * input) + 5.0f - (4.0f * (endValue / startValue));
		}
	}
}
