package com.lanlera.android.view;

import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.util.TimeFormat;

/**
 * ascending/descending the value within the wave.
 * @see {@link WaveCurve}
 */
public class ScaleMapper {

	//center of the wave
	private int center = ScreenUtil.getScreenWidth()/2;
	
	private WaveCurve curve;
	
	/**
	 * light to position
	 * @param light
	 * @return position
	 */
	public float lightToPosition(float light) {
		float amp;
		float sunriseOffset = 0;
		if(TimeFormat.isDaytime()) {
			// By day, brightness grows with wave height; at night the scale is inverted.
			amp = light/255.0f * curve.getAmplitude();
		}else {
		    amp = (255 - light)/255.0f * curve.getAmplitude();
		}
		//get the position on curve
		float inverse = curve.inverseSine(amp);
		int hour = TimeFormat.getHour();
		// Before 12, the inverse position is used as is; from 12 on it is mirrored around the
		// center.
		if(6 <= hour && hour < 12) { //6-12点为晨时
		   //no shift here
		}else if(12 <= hour && hour < 18) { //12-18点为午时
		   //mirror the position around the wave center
		   sunriseOffset = (center - inverse) * 2;
		}else if(18 <= hour && hour < 24) {
		   sunriseOffset = (center - inverse) * 2;
		}
		return inverse + sunriseOffset;
	}
	
	/**
	 * position to light
	 * @param position
	 * @return light
	 */
	public int positionToLight(float position) {
		int light;
		if(TimeFormat.isDaytime()) {
			// By day, a trough at -amplitude gives 255, and the axis gives 0.
			light = (int)(-curve.sine(position) / curve.getAmplitude() * 255); 
		}else {
			light = (int)(255 - (curve.sine(ScreenUtil.getScreenWidth() + position) / curve.getAmplitude() * 255));
		}
		// The result never drops below 10.
		if(light < 10) {
			light = 10;
		}
		return light;
	}
	
	public void setCurve(WaveCurve curve) {
		this.curve = curve;
	}
}
