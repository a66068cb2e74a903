/*
 * Full-screen, non-touchable system overlay window holding one ImageView: its image is the filter
 * color and its alpha sets the filter strength. The shown flag tracks whether the view is
 * attached, so show and hide can be called repeatedly without adding or removing the view twice.
 * The alpha field caches the last clamped value for getAlpha.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;

public class FilterOverlay {
	private Context context;
	private boolean shown;
	private int alpha;
	
	private WindowManager.LayoutParams layoutParams;  
	private WindowManager windowManager;
	
	private ImageView overlayView;
	
	public FilterOverlay(Context context) {
		this.context = context;
		shown = false;
		initWindow(context);
	}
	
	private void initWindow(Context context) {
	    layoutParams = new WindowManager.LayoutParams();
	    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    
		// NOT_TOUCHABLE and NOT_FOCUSABLE pass all input to the apps beneath. LAYOUT_IN_SCREEN
		// with MATCH_PARENT makes the window cover the whole screen.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.y = -10;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		  
	    LayoutInflater inflater = LayoutInflater.from(context);  
	    overlayView = (ImageView) inflater.inflate(R.layout.window_layout, null);
	    // Starts fully transparent, so the first show adds an invisible layer until an alpha is
	    // set.
	    setAlpha(0);
	}
	
	public void setOverlayColor(int colorId) {
		overlayView.setImageResource(colorId);
	}
	
	/**
	 * Clamps into 0-122, so -5 becomes 0 and 200 becomes 122; 122 is the strongest filter this
	 * class allows.
	 */
	public void setAlpha(int alpha) {
		if(alpha < 0) alpha = 0;
		else if(alpha > 122) alpha = 122;
		this.alpha = alpha;
		overlayView.setAlpha(alpha);
	}
	
	public void show() {
		if(!shown) {
			windowManager.addView(overlayView, layoutParams);
			shown = true;
		}
	}
	
	public void hide() {
		// There is nothing to remove if the view was never shown. Failures from removeView are
		// swallowed and shown is still cleared, so a later show adds the view afresh.
		if(overlayView == null || !shown) return;
		try {
		    windowManager.removeView(overlayView);
		} catch(Exception e) {
		   
		}
		shown = false;
	}
	
	public int getAlpha() {
		return alpha;
	}
	
	public boolean isShown() {
		return shown;
	}
     
}
