package com.lanlera.android.eye.protector;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts to the handler instead of touching views.
 */
class AdShowTask extends TimerTask {
	final InterstitialAdCallback listener;

	AdShowTask(InterstitialAdCallback callback) {
		this.listener = callback;
	}

	@Override
	public void run() {
		listener.activity.handler.sendEmptyMessage(4);
	}
}
