package com.lanlera.android.eye.protector;

import java.util.TimerTask;

/**
 * Posted to the handler with a delay; it only sends the handler message 4 instead of touching
 * views.
 */
class AdShowTask extends TimerTask {
	final InterstitialAdCallback callback;

	AdShowTask(InterstitialAdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.handler.sendEmptyMessage(4);
	}
}
