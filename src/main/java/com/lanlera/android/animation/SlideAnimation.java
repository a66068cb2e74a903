/*
 * Slides the ImageViewExtend children of a view group between their laid-out spot and an offset
 * point, staggering their start times. animate picks hideChildren or showChildren, and each of
 * these builds one SlideAnimation per such child. The ToggleAnimation constructor then calls
 * slideIn or slideOut, which adds a TranslateAnimation computed from that child's margins and the
 * density-converted shifts. hideChildren passes SHOW, which runs slideOut toward the offset, and
 * showChildren passes HIDE, which runs slideIn from it.
 */
package com.lanlera.android.animation;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.lanlera.android.eye.protector.AppContext;
import com.lanlera.android.util.DensityUtil;
import com.lanlera.android.view.ImageViewExtend;
import com.lanlera.android.eye.protector.R;

public class SlideAnimation extends ToggleAnimation {

	private static int[] order;
	/**
	 * Both shifts are read once per class load, before the first constructor's slideIn or slideOut
	 * uses them.
	 */
	private static float xShift = DensityUtil.convert(AppContext.getAppContext()
			.getResources().getDimension(R.dimen.xOffset));
	private static int yShift = Build.MODEL.contains("M04") ? DensityUtil.convert(AppContext.getAppContext()
			.getResources().getDimension(R.dimen.mx2yOffset)) : DensityUtil.convert(AppContext.getAppContext()
			.getResources().getDimension(R.dimen.yOffset));

	public SlideAnimation(Direction direction, long duration, View view) {
		super(direction, duration, new View[] { view });
	}

	public static void animate(ViewGroup viewGroup, Direction direction,
			int[] order) {
		SlideAnimation.order = order;
		switch (direction) {
		case HIDE:
			hideChildren(viewGroup);
			break;
		case SHOW:
			showChildren(viewGroup);
			break;
		}
	}

	private static void showChildren(ViewGroup viewGroup) {
		for (int index = 0; index < viewGroup.getChildCount(); index++) {
			if (!(viewGroup.getChildAt(index) instanceof ImageViewExtend)) {
				continue;
			}
			ImageViewExtend view = (ImageViewExtend) viewGroup.getChildAt(index);
			SlideAnimation slideAnimation = new SlideAnimation(
					Direction.HIDE, 100, view);
			// Spreads start times over 150 ms in index order; with five children, integer division
			// gives 0, 37, 75, 112 and 150 ms, and Math.max keeps a lone child from dividing by
			// zero.
			slideAnimation.setStartOffset(index * 150
					/ Math.max(viewGroup.getChildCount() - 1, 1));
			slideAnimation
					.setInterpolator(new OvershootInterpolator(0.0f));
			view.startAnimation(slideAnimation);
		}
	}

	private static void hideChildren(ViewGroup viewGroup) {
		for (int index = 0; index < viewGroup.getChildCount(); index++) {
			if (!(viewGroup.getChildAt(index) instanceof ImageViewExtend)) {
				continue;
			}
			ImageViewExtend view = (ImageViewExtend) viewGroup.getChildAt(index);
			SlideAnimation slideAnimation = new SlideAnimation(
					Direction.SHOW, 100, view);
			// Reverse order over 100 ms: with five children the last starts at 0 ms and the first
			// at 100 ms.
			slideAnimation.setStartOffset((viewGroup.getChildCount() - 1 - index) * 100
					/ Math.max(viewGroup.getChildCount() - 1, 1));
			slideAnimation
					.setInterpolator(new AnticipateOvershootInterpolator(0.0f));
			slideAnimation.setAnimationListener(new HideOnEndListener(view));
			view.startAnimation(slideAnimation);
		}
	}

	@Override
	protected void slideIn(final View[] views) {
		// Only the first view is used, and its layout params must be MarginLayoutParams or the
		// cast throws.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) views[0]
				.getLayoutParams();
		// Example: leftMargin 40 and xShift 10 start the view 30 px left of its laid-out spot.
		float x1 = -params.leftMargin + xShift;
		float x2 = 0;
		float y1 = yShift + params.bottomMargin;
		float y2 = 0;
		addAnimation(new TranslateAnimation(x1, x2, y1, y2));
	}

	@Override
	protected void slideOut(final View[] views) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) views[0]
				.getLayoutParams();
		float x1 = 0;
		// Ends where slideIn starts, so the two directions trace the same path in opposite order.
		float x2 = -params.leftMargin + xShift;
		float y1 = 0;
		float y2 = yShift + params.bottomMargin;
		addAnimation(new TranslateAnimation(x1, x2, y1, y2));
	}
}
