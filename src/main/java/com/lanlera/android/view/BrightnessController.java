/*
 * Drives screen brightness along a light curve by animating a position between two points. moveTo
 * picks a direction and duration and starts a ProgressAnimator. Each frame comes back through
 * onUpdate, which clamps the position, passes it to the registered ProgressListeners and sets the
 * brightness through the ScaleMapper. onStart and onEnd bracket the run, flip the animating flag
 * and report the first and last positions. setCurve must be called before moveTo, because every
 * brightness update maps the position through the mapper's curve.
 */
package com.lanlera.android.view;

import android.content.Context;

import com.lanlera.android.animation.CurveInterpolator;
import com.lanlera.android.util.BrightnessUtil;
import com.lanlera.android.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * brightness helper,render brightness as light curve
 *
 */
public class BrightnessController implements ProgressAnimator.AnimatorListener {

	//context
	private final Context context;
	//light curve mapper 
	private ScaleMapper mapper = new ScaleMapper();
	
	//progress producer
	private ProgressAnimator animator;
	
	//real draw listeners list
	private List<ProgressListener> listeners;
	
	//转场动画状态
	private boolean animating = false;
	
	//animation curve
	private CurveInterpolator interpolator;

	private float lastValue;
	private float targetValue;
	
    private OnFinishListener onFinishListener;
	/**
	 * Mode from the last moveTo; 2 forces a fixed 4000 ms run and enables the finish callback in
	 * onEnd.
	 */
	private int mode;
	/**
	 * Latest clamped frame position; a moveTo issued mid-run restarts from here, and
	 * finishTransition snaps it to targetValue.
	 */
	private float currentValue;
	private int maxValue;
	
	public BrightnessController(Context context) {
		this.context = context;
		animator = new ProgressAnimator();
		animator.setListener(this);
		
		listeners = new ArrayList<ProgressListener>(3);
		
		maxValue = ScreenUtil.getScreenWidth();
		interpolator = new CurveInterpolator();
	}
	/**
	 * A call while a run is active ignores fromProgress and continues from the current frame, so
	 * the brightness does not jump back.
	 */
	public void moveTo(int mode,float fromProgress,float toProgress) {
		//record mode for notify
		this.mode = mode;
		if(animating) {
			//重新开始平稳过渡
			resumeAnimation(currentValue,toProgress);
		}else {
			animateTo(fromProgress,toProgress);
		}
	}
	
	/**
	 * Duration scales at 4000 ms per maxValue of travel. With maxValue 1080, 270→810 gives
	 * 540/1080*4000 = 2000 ms as type 1, and 810→270 goes the long way as (1080+270-810)/1080*4000
	 * = 2000 ms as type 2. Equal positions outside mode 2 start nothing, so no listener or
	 * brightness call fires.
	 */
	private void animateTo(float fromProgress,float toProgress) {
		lastValue = fromProgress;
		targetValue = toProgress;
		//启动过渡，倒转或者直接动画
		if(mode == 2) {
			int duration = 4000;
			startAnimation(lastValue, targetValue, 2, duration);
		    return;
		}
		//计算需要滚动的周期数量
		if(lastValue < targetValue) {
			int duration = (int) ((targetValue - lastValue)/maxValue * 4000);
			startAnimation(lastValue, targetValue, 1, duration);
		}else if(lastValue > targetValue) {
			int duration = (int) ((maxValue + targetValue - lastValue)/maxValue * 4000);
			startAnimation(lastValue, targetValue, 2, duration);
		}
	}
	/**
	 * start animation
	 * @param from
	 * @param to
	 * @param type
	 * @param duration
	 */
	private void startAnimation(float from,float to,int type,int duration) {
		interpolator.configure(from, to, type);
        animator.setStartValue(from);
        animator.setEndValue(to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.start();
	}
	
	/**
	 * Stopping first removes the pending frame, so two runs never post at once; the cut-off run
	 * gets no onEnd.
	 */
	private void resumeAnimation(float from,float to) {
		animator.stop();
		animating = false;
		animateTo(from, to);
	}
	/**
	 * @param onFinishListener the onFinishListener to set
	 */
	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public void stopAnimation() {
		animator.stop();
		animating = false;
	}
	
	private void finishTransition() {
		animating = false;
		//归正位置到终点
		currentValue = targetValue;
		dispatchFinish(targetValue,0);
		notifyBrightness((int)targetValue);
	}

	//set the light curve
	public void setCurve(WaveCurve curve) {
		mapper.setCurve(curve);
	}
	
	public void addListener(ProgressListener lis) {
		listeners.add(lis);
	}

	@Override
	public void onStart() {
		animating = true;
		currentValue = lastValue;
		dispatchStart(lastValue,0);
		notifyBrightness((int)lastValue);
	}

	@Override
	public void onUpdate(ProgressAnimator pa) {
		// The frame value is truncated to int, then negatives become 10 and values above maxValue
		// become maxValue - 1 before any listener sees them.
		int value = (int) pa.getValue();
		if(value < 0 ) value = 10;
		if(value > maxValue) value = maxValue - 1;
		currentValue = value;
		dispatchProgress(value,0);
		notifyBrightness(value);
	}

	@Override
	public void onEnd() {
		finishTransition();
		if(mode == 2 && onFinishListener != null) {
			onFinishListener.onFinish();
		}
	}
	
	/**
	 * Indices follow addListener order, so which listener misses onStart depends on registration
	 * order; with fewer than two listeners none is skipped.
	 */
	private void dispatchStart(float pro,float absolute) {
		int size = listeners.size();
		for(int i = 0; i < size ;i++) {
			//skip the second listener
			if(i == 1) {
				continue;
			}
			listeners.get(i).onStart(pro,absolute);
		}
	}

	
	/**
	 * Each frame goes to listeners as onProgress.
	 */
	private void dispatchProgress(int position,int absolute) {
		int size = listeners.size();
		for(int i = 0; i < size ;i++) {
			listeners.get(i).onProgress(position,absolute);
		}
	}
	
	/**
	 * The final position goes to listeners as onStop.
	 */
	private void dispatchFinish(float position,float absolute) {
		int size = listeners.size();
		for(int i = 0; i < size ;i++) {
			listeners.get(i).onStop(position,absolute);
		}
	}
	
	private void notifyBrightness(int currentPosition) {
		if(mapper != null) {
			BrightnessUtil.setBrightness(context,mapper.positionToLight(currentPosition));
		}
	}
	
	public interface OnFinishListener {
		void onFinish();
	}

	
	
}
