/*
 * Turns screen-on and screen-off broadcasts into daily usage statistics, and starts the brightness
 * service at screen-on and stops it at screen-off. At screen-on it saves the on time, counts one
 * more screen-on for the current formatted date and arms a one-shot alarm. At screen-off it adds
 * the time since that saved on time to a per-date duration, then stops the service and cancels the
 * alarm. The duration at screen-off therefore depends on the preceding screen-on having stored its
 * time.
 */
package com.lanlera.android.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanlera.android.eye.protector.ServiceLauncher;
import com.lanlera.android.model.Item;
import com.lanlera.android.model.Record;
import com.lanlera.android.service.ScreenService;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.TimeFormat;

public class ScreenReceiver extends BroadcastReceiver {
    /**
     * The context given at construction; onReceive uses it, not the receiving context, to start
     * and stop the brightness service.
     */
    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    public ScreenReceiver(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ScreenService.class);
        intent.setAction("com.lanlera.android.eye.protector.screen_on");
        // This is the same PendingIntent that screen-off cancels. Both use request code 0 and the
        // same action.
        alarmIntent = PendingIntent.getService(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                ServiceLauncher.startBrightnessService(this.context);
                // Saved before the statistics so the next screen-off can measure the session from
                // this moment.
                SettingsStore.setScreenOnTime(System.currentTimeMillis());

                // The stored item holds one date string and a count. An empty name means nothing
                // is counted yet. A name equal to today's formatted date adds one, so a count of 4
                // becomes 5. Any other name is an earlier date, so the count restarts at 1 under
                // today's date.
                Item item = SettingsStore.loadUsageTimes();
                if (item.getName().isEmpty()) {
                    item.setName(TimeFormat.formatDate(System.currentTimeMillis()));
                    item.setCount(1);
                    SettingsStore.saveUsageTimes(item);
                } else if (item.getName().equals(TimeFormat.formatDate(System.currentTimeMillis()))) {
                    item.setCount(item.getCount() + 1);
                    item.setName(TimeFormat.formatDate(System.currentTimeMillis()));
                    SettingsStore.saveUsageTimes(item);
                } else {
                    item.setName(TimeFormat.formatDate(System.currentTimeMillis()));
                    item.setCount(1);
                    SettingsStore.saveUsageTimes(item);
                }

                // Fires ScreenService with the screen_on action once the protect time, read at each
                // screen-on, has elapsed. ELAPSED_REALTIME does not wake the device.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + SettingsStore.getProtectTime(), alarmIntent);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The record pairs a date string with a total on time in milliseconds. It is
                // started, added to or restarted per formatted date, in the same way as the
                // screen-on count.
                Record record = SettingsStore.loadUsageDuration();
                if (record.getName().isEmpty()) {
                    record.setName(TimeFormat.formatDate(System.currentTimeMillis()));
                    // Duration runs from the screen-on time saved at screen-on. A session that
                    // crosses into a new period is credited entirely to the new one.
                    record.setTimestamp(System.currentTimeMillis() - SettingsStore.getScreenOnTime());
                    SettingsStore.saveUsageDuration(record);
                } else if (record.getName().equals(TimeFormat.formatDate(System.currentTimeMillis()))) {
                    // Example: a total of 600000 ms plus a session begun 120000 ms ago gives
                    // 720000 ms.
                    record.setTimestamp(record.getTimestamp() + (System.currentTimeMillis() - SettingsStore.getScreenOnTime()));
                    record.setName(TimeFormat.formatDate(System.currentTimeMillis()));
                    SettingsStore.saveUsageDuration(record);
                } else {
                    record.setTimestamp(System.currentTimeMillis() - SettingsStore.getScreenOnTime());
                    record.setName(TimeFormat.formatDate(System.currentTimeMillis()));
                    SettingsStore.saveUsageDuration(record);
                }

                // Because the alarm is cancelled here, the screen_on notice appears only if the
                // screen stays on for the whole protect time.
                ServiceLauncher.stopBrightnessService(this.context);
                alarmManager.cancel(alarmIntent);
            }
        }
    }
}
