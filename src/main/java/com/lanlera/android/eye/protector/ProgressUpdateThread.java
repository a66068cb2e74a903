/*
 * Background loop that, every 30 ms, sends handler message 1 while the activity's health progress
 * is at most its health score, and message 2 while rank progress is at most its rank score. It
 * only reads these fields, and it stops once both progresses have reached their scores.
 */
package com.lanlera.android.eye.protector;

import android.os.Message;

class ProgressUpdateThread extends Thread {
	final UserCenterActivity activity;

	ProgressUpdateThread(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();

		while (true) {

			try {
				// An interrupt is only logged, and the loop keeps running.
				sleep(30);// 休眠
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message msgHealth = Message.obtain();
			msgHealth.what = 1;

			if (activity.currentHealthProgress <= activity.healthScore) {
				activity.handler.sendMessage(msgHealth);

			}

			Message msgRank = new Message();
			msgRank.what = 2;
			if (activity.currentRankProgress <= activity.rankScore) {
				activity.handler.sendMessage(msgRank);
			}

			// At equality both messages are still sent once before the loop breaks; with both
			// scores and progresses at 0, it sends one of each and ends.
			if (activity.currentHealthProgress >= activity.healthScore
					&& activity.currentRankProgress >= activity.rankScore) {
				break;
			}
		}
	}
}
