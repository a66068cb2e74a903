/*
 * PagerAdapter over a fixed list of prebuilt page views. Each page view serves as its own key:
 * instantiateItem adds the view at that position to the ViewPager and returns it, and
 * isViewFromObject compares by identity.
 */
package com.lanlera.android.eye.protector;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;
	
	public GuidePagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		 ((ViewPager)container).addView(pages.get(position));
		return pages.get(position);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		  // Removes the view by list position rather than through object; both are the same view,
		  // because the key is the view itself.
		  container.removeView(pages.get(position));

	}
}
