/*
 * Static helpers for BrightnessService and the stored brightness mode. Start and stop both go
 * through startService and differ only in the intent action.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.content.Intent;

import com.lanlera.android.service.BrightnessService;
import com.lanlera.android.settings.SettingsStore;

public class ServiceLauncher {
	/**
	 * Maps "mode_automatic" to true and "mode_manual" to false. Any other string, or null, leaves
	 * the stored mode unchanged, since equals is called on the literal.
	 */
	public static void applyMode(String mode) {
		if ("mode_automatic".equals(mode)) {
			SettingsStore.setBrightnessMode(true);
		} else if ("mode_manual".equals(mode)) {
			SettingsStore.setBrightnessMode(false);
		}
	}

	public static void startBrightnessService(Context context) {
		Intent serviceIntent = new Intent(context, BrightnessService.class);
		serviceIntent.setAction("com.lanlera.android.eye.protector.start");
		context.startService(serviceIntent);
	}

	public static void stopBrightnessService(Context context) {
		Intent serviceIntent = new Intent(context, BrightnessService.class);
		serviceIntent.setAction("com.lanlera.android.eye.protector.stop");
		context.startService(serviceIntent);
	}
}
