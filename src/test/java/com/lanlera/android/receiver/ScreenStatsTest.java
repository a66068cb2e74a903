/*
 * Drives ScreenService through screen on and off broadcasts under Robolectric and checks what it
 * records in SettingsStore: the day's use count, the summed screen-on time under today's date, and
 * the start and stop action intents it sends. It also checks the reminder alarm set on screen on,
 * that screen off leaves no alarm, and the toast the reminder gives when replayed. Each test
 * launches MainActivity, which starts the service, and then sends broadcasts through screen(),
 * which idles the main looper so the receiver has run before any assertion.
 */
package com.lanlera.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanlera.android.eye.protector.MainActivity;
import com.lanlera.android.eye.protector.R;
import com.lanlera.android.model.Item;
import com.lanlera.android.model.Record;
import com.lanlera.android.service.ScreenService;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.TimeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenStatsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's alarm service; getNextScheduledAlarm on it takes the returned
     * alarm out of its list, so each call sees the next one.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private ServiceController<ScreenService> startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent screenService = shadowOf(main).getNextStartedService();
        // The activity may start more than one service, so intents are skipped until the one
        // naming ScreenService, which is then built and given startId 1.
        while (!ScreenService.class.getName().equals(screenService.getComponent().getClassName())) {
            screenService = shadowOf(main).getNextStartedService();
        }
        return Robolectric.buildService(ScreenService.class, screenService).create().startCommand(0, 1);
    }

    private Intent nextStartAction() {
        Intent last = null;
        // Drains every recorded service start and keeps only the last, so a check after a
        // broadcast sees the newest action, or null when nothing was started.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            last = started;
        }
        return last;
    }

    private void screen(String action, long sessionMillis) {
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Backdating the stored screen-on time makes the service count a session of
            // sessionMillis without real waiting; 60000 gives a one-minute session.
            SettingsStore.setScreenOnTime(System.currentTimeMillis() - sessionMillis);
        }
        app.sendBroadcast(new Intent(action));
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void screenOnAndOffCountUsesAndTimeAndRemind() {
        ServiceController<ScreenService> service = startApp();
        // A baseline, so the later checks count only the screen-on broadcasts of this test.
        int launched = SettingsStore.loadUsageTimes().getCount();

        screen(Intent.ACTION_SCREEN_ON, 0);
        assertEquals(launched + 1, SettingsStore.loadUsageTimes().getCount());
        assertTrue(System.currentTimeMillis() - SettingsStore.getScreenOnTime() < 5000);
        assertEquals("com.lanlera.android.eye.protector.start", nextStartAction().getAction());
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
        long due = reminder.triggerAtTime - SystemClock.elapsedRealtime();
        // 1800000 ms is 30 minutes; 5 s of slack covers the time the test itself takes.
        assertTrue("due " + due, Math.abs(due - 1800000) < 5000);

        screen(Intent.ACTION_SCREEN_OFF, 60000);
        assertEquals("com.lanlera.android.eye.protector.stop", nextStartAction().getAction());
        // The reminder was already taken out of the shadow's list above, so null means screen off
        // left no alarm behind.
        assertNull(alarms.getNextScheduledAlarm());
        screen(Intent.ACTION_SCREEN_ON, 0);
        screen(Intent.ACTION_SCREEN_OFF, 120000);
        Record duration = SettingsStore.loadUsageDuration();
        assertEquals(launched + 2, SettingsStore.loadUsageTimes().getCount());
        assertEquals(TimeFormat.formatDate(System.currentTimeMillis()), duration.getName());
        // Two sessions of 60000 and 120000 ms sum to 180000 ms under today's date.
        assertTrue("sum " + duration.getTimestamp(), Math.abs(duration.getTimestamp() - 180000) < 2000);

        // Replays the reminder's PendingIntent into the same service as startId 2, as the alarm
        // firing would.
        service.withIntent(shadowOf(reminder.operation).getSavedIntent()).startCommand(0, 2);
        assertEquals(app.getString(R.string.continue_an_hour), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProtectTimeChangedAfterStartTimesTheNextReminder() {
        startApp();
        // Changed after the service started, so it has to be read when the reminder is scheduled;
        // 600000 ms is 10 minutes.
        SettingsStore.setProtectTime(600000);

        screen(Intent.ACTION_SCREEN_ON, 0);
        long due = alarms.getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue("due " + due, Math.abs(due - 600000) < 5000);
    }

    @Test
    public void aNewDayStartsBothFiguresAgain() {
        startApp();
        // Counters left from an older date must restart: seven uses and 9000000 ms become one use
        // and about 60000 ms under today's date.
        Item times = new Item();
        times.setName("2000-01-01");
        times.setCount(7);
        SettingsStore.saveUsageTimes(times);
        Record duration = new Record();
        duration.setName("2000-01-01");
        duration.setTimestamp(9000000);
        SettingsStore.saveUsageDuration(duration);

        screen(Intent.ACTION_SCREEN_ON, 0);
        screen(Intent.ACTION_SCREEN_OFF, 60000);

        assertEquals(1, SettingsStore.loadUsageTimes().getCount());
        assertEquals(TimeFormat.formatDate(System.currentTimeMillis()), SettingsStore.loadUsageTimes().getName());
        assertTrue(Math.abs(SettingsStore.loadUsageDuration().getTimestamp() - 60000) < 2000);
    }
}
