/*
 * ContentObserver for BrightnessMonitor: on each change it reads the current screen brightness
 * through BrightnessUtil and passes it to the monitor's listener, if one is set.
 */
package com.lanlera.android.eye.protector;

import android.database.ContentObserver;
import android.os.Handler;

import com.lanlera.android.util.BrightnessUtil;

class BrightnessObserver extends ContentObserver {
	final BrightnessMonitor monitor;

	BrightnessObserver(BrightnessMonitor monitor, Handler handler) {
		super(handler);

		this.monitor = monitor;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// With no listener set, the change is received but dropped.
		if (monitor.listener != null)
			monitor.listener.onBrightnessChanged(BrightnessUtil
					.getScreenBrightness(monitor.context));
	}
}
