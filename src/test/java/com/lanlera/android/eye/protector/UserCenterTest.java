/*
 * Tests the user centre screen, opened the way the main screen's user_center click opens it. Both
 * activity controllers are kept in fields so tests can destroy or check them, and the @After hook
 * can stop the centre's ticking. Usage figures are written to SettingsStore before opening, then
 * read back from the views. Other tests drive the popups, dialogs and toasts each entry produces.
 * They also check the climbing progress rings, updates stopping after destroy, and the two-step
 * time period picker.
 */
package com.lanlera.android.eye.protector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlera.android.Clock;
import com.lanlera.android.model.Item;
import com.lanlera.android.model.Record;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.view.NumberPopSeekBar;
import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import widget.WheelView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private ActivityController<MainActivity> main;
    private ActivityController<UserCenterActivity> center;

    @After
    public void close() {
        // Only a centre that is not destroyed is touched. Clearing running stops its repeating
        // work, so nothing carries over to the next test.
        if (center != null && !center.get().isDestroyed()) {
            center.get().running = false;
        }
    }

    /**
     * Opens the user centre as the main screen's user_center button does.
     */
    private UserCenterActivity open() {
        SettingsStore.setStartLoading(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.user_center).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The centre is built from the exact intent the click started, so it sees the same
        // component and extras.
        center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
        return center.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // The popup window created most recently, as recorded by the shadow application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void figuresComeFromTheStatisticsRingsClimbAndTicksStopOnClose() throws Exception {
        // Stores today's usage: 3 launches, 3600000 ms (one hour) of total duration, and a
        // screen-on time 600000 ms (ten minutes) before now.
        long now = System.currentTimeMillis();
        Item times = new Item();
        times.setName(TimeFormat.formatDate(now));
        times.setCount(3);
        SettingsStore.saveUsageTimes(times);
        Record duration = new Record();
        duration.setName(TimeFormat.formatDate(now));
        duration.setTimestamp(3600000);
        SettingsStore.saveUsageDuration(duration);
        SettingsStore.setScreenOnTime(now - 600000);
        SettingsStore.setAdEnabled(false);

        UserCenterActivity activity = open();
        // Count 3 shows as "3 次". The total 01:10 is the stored hour plus the ten-minute current
        // session, and the single use 00:10 is that session alone.
        assertEquals("3 次", text(activity.getWindow().getDecorView(), R.id.use_frequant));
        assertEquals("01:10", text(activity.getWindow().getDecorView(), R.id.use_times_num));
        assertEquals("00:10", text(activity.getWindow().getDecorView(), R.id.single_use_times_num));
        // For these figures the centre is expected to compute a health score of 86 and a rank
        // score of 26.
        assertEquals(86, activity.healthScore);
        assertEquals(26, activity.rankScore);

        // Waits in 100 ms steps, at most 60 of them (six seconds), until the health ring's
        // progress passes its score; both rings must end above their scores.
        for (int step = 0; step < 60 && activity.currentHealthProgress <= activity.healthScore; step++) {
            Clock.sleep(100);
        }
        assertTrue(activity.currentHealthProgress > activity.healthScore);
        assertTrue(activity.currentRankProgress > activity.rankScore);

        // Saving a count of 5 while the centre runs must reach the text within 1200 ms, so the
        // figures are read again while the screen is open.
        times.setCount(5);
        SettingsStore.saveUsageTimes(times);
        Clock.sleep(1200);
        assertEquals("5 次", text(activity.getWindow().getDecorView(), R.id.use_frequant));

        // After destroy and a further wait, a saved count of 9 must not reach the text, which
        // keeps showing 5.
        center.pause().stop().destroy();
        Clock.sleep(1200);
        times.setCount(9);
        SettingsStore.saveUsageTimes(times);
        Clock.sleep(1200);
        assertEquals("5 次", text(activity.getWindow().getDecorView(), R.id.use_frequant));
    }

    @Test
    public void noticeTimeStoresTheSeekBarMinutes() {
        UserCenterActivity activity = open();
        // The notice time label starts at 30 minutes.
        assertEquals("30分钟", text(activity.getWindow().getDecorView(), R.id.notice_time));
        activity.findViewById(R.id.time_exceed).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());

        ((NumberPopSeekBar) popup.getContentView().findViewById(R.id.mProgress)).setProgress(20);
        popup.getContentView().findViewById(R.id.protect_notice_text).performClick();

        // The seek bar's 20 is in minutes, so 20 × 60000 = 1200000 ms is stored, the label reads
        // 20, and the popup closes.
        assertEquals(1200000, SettingsStore.getProtectTime());
        assertEquals("20分钟", text(activity.getWindow().getDecorView(), R.id.notice_time));
        assertFalse(popup.isShowing());
    }

    private static void touch(View view, int action, float fraction) {
        // Builds one event at the given fraction of the view's width and half its height, with
        // meta state 0, and dispatches it.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                view.getWidth() * fraction, view.getHeight() / 2f, 0));
    }

    private static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<String>();
        // Draws the view onto a canvas backed by a view-sized bitmap. The canvas's drawText
        // override records each string, so the test sees the labels the seek bar paints.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void draggingTheNoticeSeekBarShowsItsMinutes() {
        UserCenterActivity activity = open();
        activity.findViewById(R.id.time_exceed).performClick();
        Clock.idle();
        NumberPopSeekBar seekBar = (NumberPopSeekBar) latestPopup().getContentView().findViewById(R.id.mProgress);
        // Before any touch the bar paints no text.
        assertTrue(drawnTexts(seekBar).isEmpty());

        touch(seekBar, MotionEvent.ACTION_DOWN, 0.5f);
        touch(seekBar, MotionEvent.ACTION_MOVE, 0.75f);
        // Dragging from half to three quarters of the width pushes progress past 60. While the
        // finger is down the bar paints that progress as its first text, and releasing clears it
        // again.
        assertTrue("dragged to " + seekBar.getProgress(), seekBar.getProgress() > 60);
        assertEquals(String.valueOf(seekBar.getProgress()), drawnTexts(seekBar).get(0));
        touch(seekBar, MotionEvent.ACTION_UP, 0.75f);
        assertTrue(drawnTexts(seekBar).isEmpty());
    }

    @Test
    public void adsShowAfterLoadingAndTurningThemOffAsksFirst() throws Exception {
        UserCenterActivity activity = open();
        final InterstitialAdCallback callback = new InterstitialAdCallback(activity);
        final boolean[] shown = new boolean[1];
        // The listener sends load completion to the app's InterstitialAdCallback and records
        // OnShow in shown[0]; within 2000 ms of clock time the ad must have been shown.
        activity.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onReceiveAd() {
            }

            public void onLoadAdComplete() {
                callback.onLoadAdComplete();
            }

            public void onFailedToReceiveAd(ErrorCode errorCode) {
            }

            public void onAdDismiss() {
            }

            public void OnShow() {
                shown[0] = true;
            }
        });
        Clock.run(2000);
        assertTrue("the loaded ad is displayed 1.5 s later", shown[0]);

        // Turning ads off first opens a dialog. Its cancel button is the one that disables ads,
        // deselects adSwitch and shows a toast.
        activity.findViewById(R.id.ad_onoff).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("去意已决", ((TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(SettingsStore.isAdEnabled());
        assertFalse(activity.adSwitch.isSelected());
        assertEquals("已为您去除广告", ShadowToast.getTextOfLatestToast());

        // Turning ads back on takes one click with no dialog.
        activity.findViewById(R.id.ad_onoff).performClick();
        assertTrue(SettingsStore.isAdEnabled());
        assertTrue(activity.adSwitch.isSelected());

        // With ads on, the dialog's confirm button keeps them on and shows the thanks string.
        activity.findViewById(R.id.ad_onoff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(SettingsStore.isAdEnabled());
        assertEquals(activity.getString(R.string.thanks_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timePeriodPicksStartThenEndAndRefusesEqualTimes() {
        UserCenterActivity activity = open();
        activity.findViewById(R.id.time_period).performClick();
        // The first popup offers choices; suitme opens a second popup, the picker with hour and
        // minute wheels.
        latestPopup().getContentView().findViewById(R.id.suitme).performClick();
        PopupWindow picker = latestPopup();
        View content = picker.getContentView();
        assertTrue(picker.isShowing());
        WheelView hours = (WheelView) content.findViewById(R.id.hour);
        WheelView minutes = (WheelView) content.findViewById(R.id.minute);

        // Start time 5:30. The right arrow then moves to the end step: the label changes to
        // endtime and the left arrow appears.
        hours.setCurrentItem(5, true);
        minutes.setCurrentItem(30, true);
        content.findViewById(R.id.period_right_arrow).performClick();
        assertEquals(activity.getString(R.string.endtime), text(content, R.id.period_time));
        assertEquals(View.VISIBLE, content.findViewById(R.id.period_left_arrow).getVisibility());
        // Only the hour changes, so the end is 8:30. The second right arrow saves the range,
        // closes the picker and clears timeRangePopup, with a toast for each time.
        hours.setCurrentItem(8, true);
        content.findViewById(R.id.period_right_arrow).performClick();

        assertFalse(picker.isShowing());
        assertEquals("结束时间：8:30", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("开始时间：5:30"));
        assertNull(activity.timeRangePopup);

        activity.findViewById(R.id.time_period).performClick();
        latestPopup().getContentView().findViewById(R.id.suitme).performClick();
        content = latestPopup().getContentView();
        // Two right-arrow clicks without turning the wheels give equal start and end. The picker
        // refuses with a toast and stays referenced in timeRangePopup.
        content.findViewById(R.id.period_right_arrow).performClick();
        content.findViewById(R.id.period_right_arrow).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("相同，不能设定"));
        assertNotNull(activity.timeRangePopup);
    }

    @Test
    public void protectSwitchRestartsMainAndTheOtherEntriesOpenTheirScreens() {
        UserCenterActivity activity = open();
        // protect_start flips its selected state on each click.
        activity.findViewById(R.id.protect_start).performClick();
        assertTrue(activity.findViewById(R.id.protect_start).isSelected());
        activity.findViewById(R.id.protect_start).performClick();
        assertFalse(activity.findViewById(R.id.protect_start).isSelected());

        activity.findViewById(R.id.use_help).performClick();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.feedback).performClick();
        assertEquals("反馈服务不在此版本中", ShadowToast.getTextOfLatestToast());

        // protect_onoff starts MainActivity with toggle set to true and finishes both the old main
        // screen and the centre; the switch ends unselected.
        activity.findViewById(R.id.protect_onoff).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("toggle", false));
        assertTrue(main.get().isFinishing());
        assertTrue(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.protect_onoff).isSelected());
    }
}
