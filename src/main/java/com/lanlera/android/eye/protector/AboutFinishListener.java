/*
 * Closes the held AboutActivity by calling its finish method whenever its view is clicked.
 */
package com.lanlera.android.eye.protector;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
