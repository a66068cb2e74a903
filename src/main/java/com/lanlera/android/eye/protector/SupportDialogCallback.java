/*
 * Handles the confirm dialog shown when the user tries to switch ads off. Confirming keeps ads and
 * shows a centered thank-you toast. Cancelling records an analytics event, deselects the ad
 * switch, stores ads as disabled and shows a centered toast saying ads were removed.
 */
package com.lanlera.android.eye.protector;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

class SupportDialogCallback implements ConfirmDialog.ConfirmListener {
	final UserCenterActivity activity;

	SupportDialogCallback(UserCenterActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onConfirm(Intent data) {
		Toast toast = Toast.makeText(activity,activity.getString(R.string.thanks_tips),
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onCancel(boolean closeAd) {
		//广告代码统计
		MobclickAgent.onEvent( activity, "关闭广告");
		
		// The switch and the stored setting change together, so UserCenterActivity's ad_onoff
		// check, which needs both, sees ads as off on the next click.
		activity.adSwitch.setSelected(false);
		SettingsStore.setAdEnabled(false);

		Toast toast = Toast.makeText(activity, "已为您去除广告",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

}
