package com.lanlera.android.eye.protector;

import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAdListener;

import java.util.Timer;

/**
 * Shows the interstitial 1.5 s after it loads, via a Timer whose task posts message 4 to the UI
 * handler.
 */
class InterstitialAdCallback implements InterstitialAdListener {
	final UserCenterActivity activity;

	InterstitialAdCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveAd() {
	}

	@Override
	public void onLoadAdComplete() {
		// A new Timer each load; its thread is not cancelled after the task runs.
		Timer timer = new Timer();
		timer.schedule(new AdShowTask(this), 1500L);
	}

	@Override
	public void onFailedToReceiveAd(ErrorCode errorCode) {
	}

	@Override
	public void onAdDismiss() {
	}

	@Override
	public void OnShow() {
	}
}
