/*
 * Watches the system screen-brightness setting and reports each change to one optional listener.
 * The constructor creates a BrightnessObserver on a Handler for the calling thread's looper and
 * registers it at once, so the creating thread must have a looper. The observer reads the current
 * brightness and calls onBrightnessChanged. Delivery continues until unregisterObserver is called.
 */
package com.lanlera.android.eye.protector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public class BrightnessMonitor {
	private final Uri brightnessUri = Settings.System
			.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

	private ContentObserver observer;
	BrightnessListener listener;
	Context context;

	public BrightnessMonitor(Context context) {
		this.observer = new BrightnessObserver(this, new Handler());
		this.context = context;
		registerObserver(context);
	}

	public void setListener(BrightnessListener listener) {
		this.listener = listener;
	}

	private void registerObserver(Context context) {
		ContentResolver cr = context.getContentResolver();
		// Unregistering first keeps the same observer from being registered twice on this URI.
		cr.unregisterContentObserver(observer);
		cr.registerContentObserver(brightnessUri, false, observer);
	}

	public void unregisterObserver() {
		if (observer != null)
			context.getContentResolver().unregisterContentObserver(observer);
	}

	public interface BrightnessListener {
		public void onBrightnessChanged(int brightness);
	}

	
}
