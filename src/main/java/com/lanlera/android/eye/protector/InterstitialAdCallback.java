package com.lanlera.android.eye.protector;

import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAdListener;

/**
 * Shows the interstitial 1.5 s after it loads, via a task posted to the UI handler that sends it
 * message 4.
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
		// The handler's own thread runs the task, so no thread is left behind per load.
		activity.handler.postDelayed(new AdShowTask(this), 1500L);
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
