/*
 * AnimationSet whose constructor lets a subclass add its child animations, via slideIn for HIDE or
 * slideOut for SHOW, before one duration is applied.
 */
package com.lanlera.android.animation;

import android.view.View;
import android.view.animation.AnimationSet;

public abstract class ToggleAnimation extends AnimationSet {

	public enum Direction {
		HIDE, SHOW
	};

	public Direction direction;

	public ToggleAnimation(Direction direction, long duration, View[] views) {
		super(true);
		this.direction = direction;
		// These calls run before any subclass field initializers.
		switch (this.direction) {
		case HIDE:
			slideIn(views);
			break;
		case SHOW:
			slideOut(views);
			break;
		}
		setDuration(duration);
	}

	protected abstract void slideIn(final View[] views);

	protected abstract void slideOut(final View[] views);

}
