/*
 * Text adapter for a wheel picker over a list of strings. getItemText and getItemsCount read the
 * list, and configureTextView styles each item, using the larger selected text size only for the
 * entry at selectedIndex. Colors and sizes are read from resources once in the constructor. Both
 * colors come from the same resource, so only the size marks the selected item.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel item adapter that enlarges the text of the entry at selectedIndex.
 */
public class TimeWheelAdapter extends AbstractWheelTextAdapter {
	/**
	 * currentIndex is scratch state set in getItem, so configureTextView, which receives only the
	 * TextView, knows which index it is styling.
	 */
	private int selectedIndex, currentIndex;
	
	private int itemHeight, normalColor, selectedColor;
	private float normalTextSize, selectedTextSize;
	private List<? extends CharSequence> items;
	
	public TimeWheelAdapter(Context context, List<? extends CharSequence> items, int selectedIndex) {
		super(context);
		this.selectedIndex = selectedIndex;
		this.itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.wheel_view_item_height);
		this.normalColor = context.getResources().getColor(R.color.bg_day_color);
		this.selectedColor = context.getResources().getColor(R.color.bg_day_color);
		this.normalTextSize = context.getResources().getDimension(R.dimen.wheel_item_text_size);
		this.selectedTextSize = context.getResources().getDimension(R.dimen.wheel_item_text_selected_size);
		this.items = items;
		// Sets the base adapter's size to the normal size; configureTextView then overrides it per
		// item in pixels.
		setTextSize((int) normalTextSize);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) { 
		// The first base call gets or reuses a view. currentIndex is set only after that call, so
		// the second call, given that view, styles it with this item's index.
		View view = super.getItem(index, cachedView, parent);
		this.currentIndex = index;
		view.setMinimumHeight(itemHeight);
		return super.getItem(index, view, parent);
	}
	
	@Override
	protected void configureTextView(TextView textView) {
		super.configureTextView(textView);
		if (currentIndex == selectedIndex) {
			textView.setTextColor(selectedColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
		} else {
			textView.setTextColor(normalColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		}
		// Minimum height is set on the text view as well as on the item view, so each row is at
		// least the item height.
		textView.setMinimumHeight(itemHeight);
		textView.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items.get(index);
	}

	/**
	 * Only changes which index configureTextView enlarges; items already built keep their styling
	 * until they are rebuilt.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
}
