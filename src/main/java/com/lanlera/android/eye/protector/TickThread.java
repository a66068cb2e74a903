/*
 * While the activity's running flag is true, sends handler message 3 about once a second. The flag
 * is checked before each sleep, so one more message can follow after running is cleared.
 */
package com.lanlera.android.eye.protector;

class TickThread extends Thread {
	final UserCenterActivity activity;

	TickThread(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		while (activity.running) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(3);
		}
	}
}
