/*
 * Dismiss listener for the time-range popup opened from the period popup. When that popup reports
 * finished, it shows two toasts with the chosen start and end times, each as its first two array
 * values joined by a colon, and clears the activity's timeRangePopup.
 */
package com.lanlera.android.eye.protector;

import android.widget.PopupWindow;
import android.widget.Toast;

// 监听popup的关闭事件
	class PeriodDismissListener implements PopupWindow.OnDismissListener {
		final UserCenterActivity.TimePeriodPopup popup;

		PeriodDismissListener(UserCenterActivity.TimePeriodPopup popup) {
			this.popup = popup;

		}

		@Override
		public void onDismiss() {

			// If the popup closed without finishing, the same instance is kept and reused next
			// time; after it is cleared, TimePeriodPopup builds a new one.
			if (popup.userCenter.timeRangePopup.finished) {

				Toast.makeText(
								AppContext.getAppContext(),
								"开始时间：" + popup.userCenter.timeRangePopup.getStartTime()[0] + ":"
										+ popup.userCenter.timeRangePopup.getStartTime()[1], Toast.LENGTH_SHORT).show();
				Toast.makeText(
								AppContext.getAppContext(),
								"结束时间：" + popup.userCenter.timeRangePopup.getEndTime()[0] + ":"
										+ popup.userCenter.timeRangePopup.getEndTime()[1], Toast.LENGTH_SHORT).show();

				// 状态标记，还原对象
				popup.userCenter.timeRangePopup = null;
			}
		}

	}
