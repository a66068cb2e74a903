/*
 * Polls the package name of the foreground task once per second on a background HandlerThread and
 * passes it to registered observers through a SettingsNotifier. startMonitoring creates the thread
 * and posts the first PollTask only when no thread exists yet, and each run then reposts itself
 * with a 1000 ms delay. stopMonitoring quits the thread's looper, which ends the polling loop, and
 * clears the thread so that a later start creates a fresh one.
 */
package com.lanlera.android.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanlera.android.eye.protector.AppContext;
import com.lanlera.android.eye.protector.SettingsNotifier;

import java.util.List;
import java.util.Observer;

public class TopAppMonitor {

	private HandlerThread thread;
	private Handler handler;
	private SettingsNotifier observers = new SettingsNotifier();

	public void startMonitoring() {
		if (this.thread == null) {
			this.thread = new HandlerThread("service");
			this.thread.start();
			this.handler = new Handler(this.thread.getLooper());
			this.handler.post(new PollTask());
		}
	}

	public void stopMonitoring() {
		if (this.thread != null) {
			this.thread.quit();
			this.thread = null;
		}
	}

	public void addObserver(Observer observer) {
		this.observers.addObserver(observer);
	}

	public void removeObserver(Observer observer) {
		this.observers.deleteObserver(observer);
	}

	private String getForegroundPackage() {
		String packageName = null;
		Context context = AppContext.getAppContext();

		// This finds the component name of the top most activity and extracts
		// the package name from it.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
				.getRunningTasks(1);

		// An empty or null task list leaves the name null, and observers still receive that null.
		if (taskInfo != null && !taskInfo.isEmpty())
			packageName = taskInfo.get(0).topActivity
					.getPackageName();

		return packageName;
	}

	private class PollTask implements Runnable {
		@Override
		public void run() {
			String packageName = getForegroundPackage();
			// Runs on the monitor thread, so observers are called off the main thread.
			observers.notifyChange(packageName);
			handler.postDelayed(this, 1000L);
		}
	}
}
