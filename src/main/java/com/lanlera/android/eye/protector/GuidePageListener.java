/*
 * Updates the guide screen's arrow buttons on each page change. The right arrow is hidden on page
 * 2 and the left arrow on page 0. Landing on page 0 also replays the text animation on the user
 * tips view. The other two callbacks do nothing.
 */
package com.lanlera.android.eye.protector;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class GuidePageListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		View rightArrow = activity.findViewById(R.id.arrow_r);
		View leftArrow = activity
				.findViewById(R.id.arrow_l);
		if (position == 2) {
			rightArrow.setVisibility(View.GONE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
		}
		if (position == 0) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.text_anim);
			activity.findViewById(R.id.user_tips).startAnimation(anim);
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
