package com.lanlera.android.view;

/**
 * receives the positions of the brightness animation.
 *
 */
interface ProgressListener {
	/**
	 * first position when progress start
	 */
	void onStart(float absolute,float interpolated);
	/**
	 * each position while it runs; callers pass the position first and 0 second.
	 */
	void onProgress(float progress,float snapInterpolated);
	/**
	 * last position when progress stops
	 */
	void onStop(float progress,float snapInterpolated);
}
