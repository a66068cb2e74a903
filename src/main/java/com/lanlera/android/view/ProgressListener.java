package com.lanlera.android.view;

/**
 * receives the positions of the brightness animation.
 *
 */
interface ProgressListener {
	/**
	 * first position when progress start
	 */
	void onStart(float abolute,float interpolated);
	/**
	 * Callers pass the position first and 0 second.
	 */
	void onProgress(float progress,float snapInterpolated);
	void onStop(float progress,float snapInterpolated);
}
