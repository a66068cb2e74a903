/*
 * Shows the brightness as a "lux" label: each start, frame and stop position is mapped through its
 * own ScaleMapper to a light value of at least 10 and written to the TextView.
 */
package com.lanlera.android.view;

import android.widget.TextView;

import com.lanlera.android.util.ScreenUtil;

public class LuxTextPresenter implements ProgressListener {

	private TextView textView;
	private WaveCurve curve;
	private ScaleMapper mapper;
	public LuxTextPresenter(TextView textView) {
		this.textView = textView;
		// Its private curve spans twice the screen width in samples and is built once here, apart
		// from any curve set on the controller.
		curve = new WaveCurve(ScreenUtil.getScreenWidth() * 2);
		curve.buildWave();
		mapper = new ScaleMapper();
		mapper.setCurve(curve);
	}
	
	@Override
	public void onStart(float progress,float absolute) {
		textView.setText(String.valueOf(mapper.positionToLight(progress)) + "lux");
	}

	@Override
	public void onProgress(float progress,float absolute) {
		textView.setText(String.valueOf(mapper.positionToLight(progress)) + "lux");
	}

	@Override
	public void onStop(float progress,float absolute) {
		textView.setText(String.valueOf(mapper.positionToLight(progress)) + "lux");
	}
}
