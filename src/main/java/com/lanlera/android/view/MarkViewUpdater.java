package com.lanlera.android.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlera.android.graph.Theme;

//updates the margins of the mark view along the curve
class MarkViewUpdater implements ProgressListener {

	private MarkView markView;
	private ViewGroup parent;
	private Theme theme;
	public MarkViewUpdater(MarkView markView,ViewGroup parent) {
		this.markView = markView;
		this.parent = parent;
	}
	
	@Override
	public void onStart(float pro,float abs) {
		//nothing to do;
	}

	@Override
	public void onStop(float abs, float relative) {
		// Unlike onProgress, this does not check the theme, so setTheme must be called first.
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) markView.getLayoutParams();
		p.leftMargin = theme.getLeftMargin(abs);
		p.topMargin = theme.getTopMargin(abs);
		p.rightMargin = theme.getRightMargin(abs);
        // Changed margins take effect only after a layout pass.
        parent.requestLayout();

	}

	@Override
	public void onProgress(float abs, float relative) {
		if(theme != null) {
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) markView.getLayoutParams();
			p.leftMargin = theme.getLeftMargin(abs);
			p.topMargin = theme.getTopMargin(abs);
			p.rightMargin = theme.getRightMargin(abs);
			parent.requestLayout();
		}
	}
	
	public void setTheme(Theme theme) {
		this.theme = theme;
	}
}
