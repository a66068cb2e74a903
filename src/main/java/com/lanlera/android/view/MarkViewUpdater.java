package com.lanlera.android.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlera.android.graph.Theme;

//updates the margins of the mark view along the curve
class MarkViewUpdater implements ProgressListener {

	private MarkView markView;
	private ViewGroup parent;
	private Theme curve;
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
		// Unlike onProgress, this does not check the curve, so setCurve must be called first.
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) markView.getLayoutParams();
		p.leftMargin = curve.getLeftMargin(abs);
		p.topMargin = curve.getTopMargin(abs);
		p.rightMargin = curve.getRightMargin(abs);
        // Changed margins take effect only after a layout pass.
        parent.requestLayout();

	}

	@Override
	public void onProgress(float abs, float relative) {
		if(curve != null) {
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) markView.getLayoutParams();
			p.leftMargin = curve.getLeftMargin(abs);
			p.topMargin = curve.getTopMargin(abs);
			p.rightMargin = curve.getRightMargin(abs);
			parent.requestLayout();
		}
	}
	
	public void setCurve(Theme curve) {
		this.curve = curve;
	}
}
