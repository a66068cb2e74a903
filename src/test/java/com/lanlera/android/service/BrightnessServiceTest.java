/*
 * Exercises BrightnessService under Robolectric. Each test builds the service with an action
 * intent such as start, stop, loading or notification and hands it straight to onStartCommand. The
 * filter is the TYPE_SYSTEM_OVERLAY ImageView found among the window manager's views; tests read
 * its RGB colour and its image alpha, which should be the time-of-day brightness capped at 122.
 * Robolectric only records service starts, so starts that the service or MainActivity asks for are
 * pulled from the recorded list and delivered by hand.
 */
package com.lanlera.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlera.android.Clock;
import com.lanlera.android.eye.protector.BrightnessCalculator;
import com.lanlera.android.eye.protector.MainActivity;
import com.lanlera.android.eye.protector.R;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.BrightnessUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BrightnessServiceTest {

    /**
     * Every action intent is this prefix plus a suffix such as start, stop or
     * start.timing.filter.alarm.
     */
    private static final String PREFIX = "com.lanlera.android.eye.protector.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final ShadowSensorManager sensorShadow = shadowOf(sensors);
    private ServiceController<BrightnessService> service;

    @After
    public void destroy() {
        // Runs onDestroy on the last service a test built, if any, so the service's own teardown
        // ends every test that started one.
        if (service != null) {
            service.get().onDestroy();
        }
    }

    private BrightnessService start(String action) {
        // Only create() goes through the controller; the action then goes in through send, and the
        // same service instance is returned.
        service = Robolectric.buildService(BrightnessService.class, new Intent(PREFIX + action)).create();
        send(action);
        return service.get();
    }

    /**
     * Delivers the action as startService does; ServiceController.startCommand would idle the
     * main looper, which a running fade never leaves.
     */
    private void send(Intent intent) {
        service.get().onStartCommand(intent, 0, 1);
    }

    private void send(String action) {
        send(new Intent(PREFIX + action));
    }

    private ImageView filter() {
        WindowManager windows = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        // Scans every view the shadow window manager holds and returns the first of overlay type;
        // null means no filter window is attached, which the tests take as the filter being gone.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
                return (ImageView) view;
            }
        }
        return null;
    }

    /**
     * The overlay's colour without the alpha that the filter level sets.
     */
    private int filterColor() {
        // Masking with 0xFFFFFF keeps only the RGB bits, so 0x80123456 compares as 0x123456
        // against colour().
        return ((ColorDrawable) filter().getDrawable()).getColor() & 0xFFFFFF;
    }

    private int colour(int resource) {
        return app.getResources().getColor(resource) & 0xFFFFFF;
    }

    private static int expectedAlpha() {
        // The alpha the filter should have now: the calculator's value for the current time,
        // capped at 122, so a value of 130 would give 122.
        return Math.min(122, BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
    }

    private boolean startedService(String action) {
        return started(action) != null;
    }

    private Intent started(String action) {
        // Drains recorded starts until one has PREFIX + action and returns it; starts before it
        // are consumed, and with no match the whole list is emptied and null returned.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if ((PREFIX + action).equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    /**
     * The main screen with protection on starts the service; colour 1 is picked from its menu,
     * and the end of the fade sets the daily alarm.
     */
    private MainActivity pickColour1() {
        SettingsStore.setStartLoading(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        start("start");
        main.findViewById(R.id.color_set).performClick();
        main.findViewById(R.id.color_1).performClick();
        Clock.run(1200);
        // The service only asked for this start; delivering it by hand lets the daily alarm be
        // set, which the peek below confirms without taking it out of the list.
        send(started("start.timing.filter.alarm"));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        return main;
    }

    private void light(float lux) {
        // One TYPE_LIGHT event whose single value is lux, sent to every registered listener; each
        // test that calls this first adds a light sensor to the shadow.
        sensorShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[] {lux}).build());
    }

    @Test
    public void startFadesToTheStoredColourWithAutoBrightnessAndStopUndoesIt() {
        sensorShadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        SettingsStore.setBrightnessMode(true);
        SettingsStore.setColorType(2);

        start("start");
        // With automatic brightness on, starting registers exactly one sensor listener; stop
        // leaves none.
        assertEquals(1, sensorShadow.getListeners().size());
        Clock.run(1200);
        assertEquals(colour(R.color.filter_color2), filterColor());
        assertEquals(expectedAlpha(), filter().getImageAlpha());
        assertTrue(startedService("start.timing.filter.alarm"));

        send("stop");
        Clock.run(1200);
        assertNull(filter());
        assertTrue(sensorShadow.getListeners().isEmpty());
    }

    @Test
    public void settingChangesWhileRunningApplyOrTearDown() {
        sensorShadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        SettingsStore.setColorType(1);
        start("start");
        Clock.run(1200);
        assertTrue(sensorShadow.getListeners().isEmpty());

        // Settings written after start take effect without a new intent: colour 3 recolours the
        // filter, the brightness mode adds and removes the listener, and colour type 0 removes the
        // filter.
        SettingsStore.setColorType(3);
        Clock.run(1200);
        assertEquals(colour(R.color.filter_color3), filterColor());
        SettingsStore.setBrightnessMode(true);
        assertEquals(1, sensorShadow.getListeners().size());
        SettingsStore.setBrightnessMode(false);
        assertTrue(sensorShadow.getListeners().isEmpty());

        SettingsStore.setColorType(0);
        Clock.run(1200);
        assertNull(filter());
    }

    @Test
    public void lightReadingsSetTheBrightnessWhileAutomaticIsOn() {
        sensorShadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        SettingsStore.setBrightnessMode(true);
        // Set to 128 first so each assertion shows that a reading moved it: 0 lux gives 10, 20000
        // lux gives 255 and 100 lux something in between.
        BrightnessUtil.setBrightness(app, 128);
        start("start");

        light(0);
        assertEquals(10, BrightnessUtil.getScreenBrightness(app));
        light(20000);
        assertEquals(255, BrightnessUtil.getScreenBrightness(app));
        light(100);
        int dim = BrightnessUtil.getScreenBrightness(app);
        assertTrue("100 lux gives " + dim, dim > 10 && dim < 255);

        SettingsStore.setBrightnessMode(false);
        // With automatic brightness off, a reading of 0 lux no longer changes the value.
        light(0);
        assertEquals(dim, BrightnessUtil.getScreenBrightness(app));
    }

    @Test
    public void colourThenScreenOffRemovesTheFilterAndItsAlarms() {
        Intent screenService = new Intent(app, ScreenService.class);
        // ScreenService is only created, and that is enough here for the screen-off broadcast to
        // lead to a stop request, which the test then delivers.
        Robolectric.buildService(ScreenService.class, screenService).create();
        pickColour1();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Clock.idle();
        send(started("stop"));
        Clock.run(1200);
        assertNull(filter());
        // Screen off must remove the daily alarm along with the filter, leaving no scheduled alarm
        // at all.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void noColourAfterAColourRemovesTheFilterAndClosesTheMenu() throws Exception {
        MainActivity main = pickColour1();
        Clock.run(300);
        main.findViewById(R.id.color_set).performClick();
        main.findViewById(R.id.color_non).performClick();
        Clock.run(1200);
        assertNull(filter());
        Clock.run(300);
        // The menu is checked only after a further 300 following the filter's removal.
        assertEquals(View.GONE, main.findViewById(R.id.menus_wrapper).getVisibility());
    }

    @Test
    public void loadingRampsTheFilterThenStartsTheService() {
        start("loading");
        // Loading shows the filter at once in the filter_non colour with a rising alpha: after
        // 2000 it is strictly between 0 and 122, and the start request appears only by 4200 in
        // all.
        assertEquals(colour(R.color.filter_non), filterColor());
        Clock.run(2000);
        int halfway = filter().getImageAlpha();
        assertTrue("halfway " + halfway, halfway > 0 && halfway < 122);
        assertFalse(startedService("start"));
        Clock.run(2200);
        assertTrue(startedService("start"));
    }

    @Test
    public void notificationShowsForEightSeconds() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        start("notification");
        // Notification id 108 is still shown at 7000 and gone by 8500, so it is removed between
        // those two points.
        assertEquals(app.getString(R.string.notification_title),
                shadowOf(shadowOf(notifications).getNotification(108)).getContentTitle());
        Clock.run(7000);
        assertNotNull(shadowOf(notifications).getNotification(108));
        Clock.run(1500);
        assertNull(shadowOf(notifications).getNotification(108));
    }

    @Test
    public void timingAlarmAtSixPmSchedulesTheRefreshThatSetsTheAlpha() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        start("start.timing.filter.alarm");
        ShadowAlarmManager.ScheduledAlarm timing = alarms.getNextScheduledAlarm();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(timing.triggerAtTime);
        // The daily timing alarm falls at 18:00, repeats every AlarmManager.INTERVAL_DAY and sets
        // if_start_timing_saver in the settings preferences.
        assertEquals(18, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, timing.interval);
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("if_start_timing_saver", false));

        // Fires the timing alarm by hand; getNextScheduledAlarm already took it out of the list,
        // so the next alarm read is the refresh, which repeats every 900000 ms, that is 15
        // minutes.
        send(shadowOf(timing.operation).getSavedIntent());
        ShadowAlarmManager.ScheduledAlarm refresh = alarms.getNextScheduledAlarm();
        assertEquals(900000L, refresh.interval);

        SettingsStore.setColorType(1);
        send("start");
        Clock.run(1200);
        // The alpha is forced to 1 so the check below can only pass if the refresh set it again.
        filter().setImageAlpha(1);
        send(shadowOf(refresh.operation).getSavedIntent());
        assertEquals(expectedAlpha(), filter().getImageAlpha());
    }

    @Test
    public void packageInstallerInFrontHidesTheFilter() throws Exception {
        ActivityManager.RunningTaskInfo installer = new ActivityManager.RunningTaskInfo();
        installer.topActivity = new ComponentName("com.android.packageinstaller", "Installer");
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setTasks(Collections.singletonList(installer));
        SettingsStore.setColorType(1);
        start("start");
        Thread.sleep(800);
        Clock.run(1200);
        // While the package installer is the top task, starting with a colour set leaves no
        // filter.
        assertNull(filter());

        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "Home");
        shadowOf(activities).setTasks(Arrays.asList(home));
        // Once the launcher is on top and the shadow clock has moved 1100 ms, the filter comes
        // back at the expected alpha.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        Thread.sleep(800);
        Clock.run(16);
        assertNotNull(filter());
        assertEquals(expectedAlpha(), filter().getImageAlpha());
    }

    @Test
    public void unlockingRestartsTheFilter() {
        SettingsStore.setColorType(2);
        start("stop");
        // The service started with stop; unlocking makes it request start, and delivering that by
        // hand brings back colour 2 with a non-zero alpha.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Clock.idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(PREFIX + "start", restart.getAction());
        send(restart);
        Clock.run(1200);
        assertEquals(colour(R.color.filter_color2), filterColor());
        assertNotEquals(0, filter().getImageAlpha());
    }
}
