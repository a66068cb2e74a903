package com.lanlera.android.view;

import android.graphics.Path;

import com.lanlera.android.graph.SunMetrics;

/**
 * sine wave generator for the drawing, one sample per unit of x.
 * @see Path
 * @see android.graphics.Paint
 * @see android.graphics.Canvas
 *
 */
public class WaveCurve {

	//path to wave
	private Path path;
	//number of samples in one period
    private int sampleCount;
    //generated sine values
    private float[] samples;
    //default amplitude
    private static final float maxAmplitude = SunMetrics.amplitude;
	//current amplitude
	private float amplitude;
	
	//exported samples
	private float[] outSamples;
	//exported path
	private Path outPath;
	
	
    /**
     * sampleCount is both one period and the number of samples. Amplitude starts at the maximum.
     */
    public WaveCurve(int sampleCount){
        //store the sample count
    	this.sampleCount = sampleCount;
    	//default to max amp
    	amplitude = maxAmplitude;
    }

    /**
     * create the wave along the samples
     * sin function over one period
     */
    public void buildWave() {
        //here is to build the wave
        samples = new float[sampleCount * 2];
        path = new Path();
		for(int i = 0 ; i < sampleCount ; i ++) {
			samples[i * 2] = i;
			samples[i * 2 + 1] = sine(i);
			// The path starts at the origin, so the first segment runs from (0,0).
			path.lineTo(samples[i * 2],samples[i * 2 + 1]);
		}
    }
    
    public Path buildPath(float progress) {
    	// buildWave must run first. The count must not exceed sampleCount, and the sign of
    	// progress is dropped.
    	int count = (int) Math.abs(progress);
    	outSamples = new float[count * 2];
		outPath = new Path();
		for(int i = 0 ; i < count ; i ++) {
			outSamples[i * 2] = samples[i * 2];
			outSamples[i * 2 + 1] = samples[i * 2 + 1];
			outPath.lineTo(outSamples[i * 2],outSamples[i * 2 + 1]);
		}
		return outPath;
    }
    
    public float[] getSamples(){
    	return outSamples;
    }
    
    /**
     * height of the wave at the given position
     * @param position position on the x axis
     * @return position height of y
     */
    public float sine(float position) {
        // Negated so peaks point up in screen coordinates. With sampleCount 2160, position 540
        // gives -amplitude.
        return (float) (-(amplitude * Math.sin((Math.PI * 2 / sampleCount) * position)));
    }
    
    public float inverseSine(float height) {
    	// asin limits the result to a quarter period on each side of 0. A height beyond the
    	// amplitude gives NaN.
    	return (float) ((sampleCount / (2 * Math.PI)) * Math.asin( height / amplitude));
    }
    
    public float getAmplitude() {
    	return amplitude;
    }
    
    public Path getPath() {
    	return path;
    }

}
