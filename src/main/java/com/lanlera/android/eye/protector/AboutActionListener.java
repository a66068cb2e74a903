/*
 * Forwards each click on its view to the held AboutActivity's openWebsite method.
 */
package com.lanlera.android.eye.protector;

import android.view.View;

class AboutActionListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutActionListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebsite();
	}
}
