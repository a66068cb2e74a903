/*
 * Wraps two drawables in a TransitionDrawable and starts fading between them at once; the
 * two-argument overload uses a 2000 ms fade.
 */
package com.lanlera.android.animation;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeUtil {

	public static TransitionDrawable crossFade(Drawable from, Drawable to) {
		return crossFade(from, to, 2000);
	}

	public static TransitionDrawable crossFade(Drawable from, Drawable to,
			int duration) {
		TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
				from, to });
		// Without cross-fade the first layer stays opaque underneath the second.
		transition.setCrossFadeEnabled(true);
		transition.startTransition(duration);
		return transition;
	}
}
