package com.lanlera.android.view;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.lanlera.android.util.DensityUtil;

/**
 * frame animator, posted repeatedly through a handler
 * @see android.view.animation.Interpolator
 * @see android.os.Handler
 *
 */
public class ProgressAnimator implements Runnable {

	private long startTime;
	private long duration;
	private float startValue;
	private float endValue;
	//value listener
	private AnimatorListener listener;
	//value interpolator
	private Interpolator interpolator;
	//animate handler
	private Handler handler;
	//current value
	private float value;
	//stop sign
	private boolean stopped;
	private boolean looping ;
	
	public ProgressAnimator() {
		handler = DensityUtil.getHandler();
		interpolator = new LinearInterpolator();
	}
	
	/**
	 * onStart runs before the first frame, because the posted run executes later on the handler.
	 */
	public void start() {
		startTime = SystemClock.uptimeMillis();
		//reset the value cursor
		value = startValue;
		stopped = false;
		//frame animation run 
		handler.post(this);
		listener.onStart();
	}
	
	/**
	 * Stopping removes pending frames and does not call onEnd.
	 */
	public void stop() {
		stopped = true;
		handler.removeCallbacks(this);
	}
	
	/**
	 * reset start value
	 * @param val
	 */
	public void setStartValue(float val) {
		startValue = val;
	}
	
	/**
	 * reset the end value.
	 * @param val
	 */
	public void setEndValue(float val) {
		endValue = val;
	}
	
	public float getValue() {
		return value;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		if(this.interpolator == null) {
			this.interpolator = new LinearInterpolator();
		}
	}
	
	public void setListener(AnimatorListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void run() {
		long time = SystemClock.uptimeMillis();
		// On the last frame time has passed the end, so the fraction is held at 1. A duration of 0
		// makes this float division infinite (held at 1) or NaN.
		float fraction = Math.min((float)(time - startTime) / duration, 1f);
		fraction = interpolator.getInterpolation(fraction); 
		//interpolate between startValue and endValue
		value = startValue + fraction * (endValue - startValue);
		listener.onUpdate(this);
		// Frames are reposted until the duration has elapsed. The frame past the end reports onEnd
		// once.
		if(time < (startTime + duration) && !stopped) {
			handler.removeCallbacks(this);
			handler.post(this);
		}else {
			//restart the animation when looping
			if(looping && !stopped) {
				start();
			}else {
				listener.onEnd();
			}
		}
	}
	
	public static interface AnimatorListener {
		void onUpdate(ProgressAnimator pa);
		void onStart();
		void onEnd();
	}

}
