/*
 * Maps animation progress either unchanged (mode 1) or through two straight segments shaped by the
 * start and end values and the ScreenUtil maximum. configure must run first, because while the
 * mode is still 0 getInterpolation returns 0 for every input.
 */
package com.lanlera.android.animation;

import android.view.animation.Interpolator;

import com.lanlera.android.util.ScreenUtil;

/**
 * Linear or two-segment curve interpolator.
 */
public class CurveInterpolator implements Interpolator {

	private static final int MODE_LINEAR = 1;
	private static final int MODE_CURVE = 2;

	private float startValue;
	private float endValue;
	private float maxValue;
	private int mode;
	private float ease1;
	private float slope;
	private float breakpoint;

	public void configure(float startValue, float endValue, int mode) {
		this.startValue = startValue;
		this.endValue = endValue;
		this.maxValue = ScreenUtil.getMaxValue();
		this.mode = mode;

		if (this.mode == MODE_CURVE) {
			ease1 = this.startValue / (this.startValue - this.endValue);
			slope = (this.maxValue - this.startValue)
					/ (this.endValue - this.startValue);

			// Example: start 10, end 20 and max 30 give ease1 -1, slope 2 and breakpoint 2/4 =
			// 0.5.
			breakpoint = slope / (1 - ease1 + slope);
		}
	}

	@Override
	public float getInterpolation(float input) {
		return mode == MODE_LINEAR ? linear(input) : mode == MODE_CURVE ? curve(input) : 0.0f;
	}

	private float linear(float input) {
		return input;
	}

	private float curve(float input) {
		// Below the breakpoint the output climbs linearly from 0 to slope.
		if (input < breakpoint) {
			return slope * input / breakpoint;
		} else {
			// For any breakpoint other than 1, this segment equals exactly 1 at input 1, whatever
			// ease1 is.
			return ((1 - ease1) * input / (1 - breakpoint))
					+ ((breakpoint - ease1) / (breakpoint - 1));
		}
	}
}
