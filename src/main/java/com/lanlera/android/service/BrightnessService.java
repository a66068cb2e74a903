/*
 * Runs as a foreground service that drives a screen filter overlay, turning intents with custom
 * actions into filter fades, automatic brightness changes, alarms and a short-lived notification.
 * Each fade goes through the filter controller with an alpha computed from the current time, and
 * fades are skipped while filterSuspended is set by the package observer. Settings changes arrive
 * through a settings observer that is added on start and removed on stop or destroy. Watching of
 * the foreground package begins with the first colour or open-filter fade and ends at teardown.
 * Alarms the service schedules come back to it as intents handled by the same dispatch.
 */
package com.lanlera.android.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.lanlera.android.eye.protector.AutoBrightnessManager;
import com.lanlera.android.eye.protector.BrightnessCalculator;
import com.lanlera.android.eye.protector.FilterController;
import com.lanlera.android.eye.protector.TipManager;
import com.lanlera.android.monitor.TopAppMonitor;
import com.lanlera.android.receiver.LockScreenReceiver;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.DensityUtil;
import com.lanlera.android.eye.protector.R;

import java.util.Calendar;
import java.util.Observer;

public class BrightnessService extends Service  {

    /**
     * Both observers hold this service and call back into its package-private methods and fields.
     */
    private Observer settingObserver = new SettingObserver(this);
    private Observer packageObserver = new PackageObserver(this);

    private AlarmManager alarmManager;
    private PendingIntent refreshAlarmIntent;
    private PendingIntent timingAlarmIntent;
    private TopAppMonitor topAppMonitor;

    private FilterController filterController;
    private AutoBrightnessManager autoAdjuster;
    private TipManager tipManager;
    private LockScreenReceiver lockScreenReceiver;

    /**
     * True while packageObserver is registered with the top-app monitor; it keeps the monitor from
     * being started twice.
     */
    private boolean packagesObserved;
    /**
     * Last foreground package reported to PackageObserver, which reads and writes this field.
     */
    String currentPackage;
    /**
     * Set by PackageObserver while the package installer is in front. The open and applyColor
     * methods do nothing while it is true, and stopFilterAndAlarms clears it.
     */
    boolean filterSuspended;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Promotes the service on every start command before the default handling, which then
        // calls onStart and so handleAction.
        startForeground(1, new Notification());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        handleAction(intent);
    }

    /**
     * Dispatches on the action string; a null intent or an unknown action does nothing.
     */
    private void handleAction(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.lanlera.android.eye.protector.filter.timing.alarm".equals(action)) {
                onTimingAlarm();
            } else if ("com.lanlera.android.eye.protector.filter.refresh.alarm".equals(action)) {
                onRefreshAlarm();
            } else if ("com.lanlera.android.eye.protector.show_tips".equals(action)) {
                // ignored
            } else if ("com.lanlera.android.eye.protector.start.auto.adjustment".equals(action)) {
                startAutoAdjust();
            } else if ("com.lanlera.android.eye.protector.stop.auto.adjustment".equals(action)) {
                stopAutoAdjust();
            } else if ("com.lanlera.android.eye.protector.loading".equals(action)) {
                startLoading();
            } else if ("com.lanlera.android.eye.protector.loading.stop".equals(action)) {
                stopLoading();
            } else if ("com.lanlera.android.eye.protector.notification".equals(action)) {
                // The notification is removed 8000 ms after it is shown.
                showNotificationFor(8000);
            } else if ("com.lanlera.android.eye.protector.open.filter".equals(action)) {
                openFilter();
            } else if ("com.lanlera.android.eye.protector.start".equals(action)) {
                startFilter();
            } else if ("com.lanlera.android.eye.protector.stop".equals(action)) {
                stopFilter();
            } else if ("com.lanlera.android.eye.protector.start.timing.filter.alarm".equals(action)) {
                scheduleTimingFilter();
            }
        }
    }

    private void stopFilter() {
        if (settingObserver != null) {
            SettingsStore.removeObserver(settingObserver);
        }
        stopAutoAdjust();
        stopFilterAndAlarms();
    }

    private void startFilter() {
        if (settingObserver != null) {
            SettingsStore.addObserver(settingObserver);
        }
        // When the setting is off, the filter fades out but the settings observer stays
        // registered, so a later change can still apply a colour.
        if (SettingsStore.isEnabled()) {
            startAutoAdjust();
            // Color type 0 applies no colour here. 1 to 3 fade to their colour, and any other value
            // is ignored.
            if (SettingsStore.getColorType() != 0) {
                if (SettingsStore.getColorType() == 1) {
                    applyColor1();
                } else if (SettingsStore.getColorType() == 2) {
                    applyColor2();
                } else if (SettingsStore.getColorType() == 3) {
                    applyColor3();
                }
            }
        } else {
            filterController.fadeOut();
        }
    }

    /**
     * Shows notification id 108 and schedules its removal; NotificationCanceller's task cancels
     * that same id through the same manager.
     */
    private void showNotificationFor(int delay) {
        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        showNotification(manager);
        // The main thread's handler runs the canceller after the delay; no thread is made.
        DensityUtil.getHandler().postDelayed(new NotificationCanceller(this, manager), delay);
    }

    private void showNotification(NotificationManager manager) {
        Intent serviceIntent = new Intent(this, BrightnessService.class);
        // Tapping the notification starts this service with no action, which handleAction passes
        // over.
        PendingIntent contentIntent = PendingIntent.getService(this, 0, serviceIntent,0);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_content))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .getNotification();
        manager.notify(108, notification);
    }

    /**
     * Stops automatic brightness whether or not it was running.
     */
    final void stopAutoAdjust() {
        autoAdjuster.stopAuto();
    }

    final void startAutoAdjust() {
        // Starts only when the brightness-mode setting is on and adjustment is not already
        // running, so repeated start actions do not restart it.
        if (SettingsStore.isBrightnessMode() && !autoAdjuster.isEnabled()) {
            autoAdjuster.startAuto();
        }
    }

    /**
     * Each refresh alarm recomputes the filter alpha from the current time through
     * BrightnessCalculator.
     */
    private void onRefreshAlarm() {
        filterController
                .setAlphaValue(BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
    }

    /**
     * The daily timing alarm starts the 15-minute refresh only when the colour type is 0 and the
     * filter is enabled; otherwise it does nothing.
     */
    private void onTimingAlarm() {
        if (SettingsStore.getColorType() == 0) {
            if (SettingsStore.isEnabled()) {
                scheduleRefreshAlarm();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();
    }

    /**
     * initFields runs first, so the package monitor and state exist before any start command. The
     * lock-screen receiver stays registered until onDestroy.
     */
    private void initComponents() {
        initFields();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        filterController = new FilterController(this);
        tipManager = new TipManager(this);
        autoAdjuster = new AutoBrightnessManager(this);
        registerLockScreenReceiver();
    }

    /**
     * Like the applyColor methods, this starts watching the foreground package before fading, and
     * does nothing while the filter is suspended.
     */
    private void openFilter() {
        if (!filterSuspended) {
            subscribePackages();
            filterController
                    .fadeToNone(BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
        }
    }

    /**
     * Each applyColor variant takes the same steps with a different fade target.
     */
    final void applyColor1() {
        if (!filterSuspended) {
            subscribePackages();
            filterController
                    .fadeToColor1(BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
        }
    }

    final void applyColor2() {
        if (!filterSuspended) {
            subscribePackages();
            filterController
                    .fadeToColor2(BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
        }
    }

    final void applyColor3() {
        if (!filterSuspended) {
            subscribePackages();
            filterController
                    .fadeToColor3(BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
        }
    }

    /**
     * Called from FilterResumeTask when the installer leaves the foreground; the observer has
     * already cleared filterSuspended, so this is not gated by it.
     */
    final void showFilter() {
        filterController.showFilter(BrightnessCalculator.calculateBrightness(System.currentTimeMillis()));
    }

    private void cancelAlarms() {
        // Each alarm is cancelled only once its PendingIntent has been made.
        if (refreshAlarmIntent != null) {
            alarmManager.cancel(refreshAlarmIntent);
        }
        if (timingAlarmIntent != null) {
            alarmManager.cancel(timingAlarmIntent);
        }
    }

    /**
     * Shared teardown for stopFilter, onDestroy and a filter value of 0. The suspension flag is
     * cleared first so later applyColor calls are not blocked; then monitoring and both alarms
     * stop, and a visible filter fades out.
     */
    final void stopFilterAndAlarms() {
        filterSuspended = false;
        unsubscribePackages();
        cancelAlarms();
        if (filterController.isShown()) {
            filterController.fadeOut();
        }
    }

    /**
     * Called from FilterSuspendTask while the installer is in front.
     */
    final void hideFilter() {
        filterController.hideFilter();
    }

    private void startLoading() {
        filterController.startTimedFilter();
    }

    private void stopLoading() {
        filterController.stopAnimation();
    }

    /**
     * Undoes onCreate and any start command, including unregistering the lock-screen receiver that
     * onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoAdjust();
        unregisterReceiver(lockScreenReceiver);
        stopFilterAndAlarms();
        SettingsStore.removeObserver(settingObserver);
    }

    private void initFields() {
        // Starts empty, so the first monitor update compares against no previous package.
        currentPackage = "";
        packagesObserved = false;
        topAppMonitor = new TopAppMonitor();
    }

    private void registerLockScreenReceiver() {
        lockScreenReceiver = new LockScreenReceiver();
        IntentFilter userPresentFilter = new IntentFilter();
        userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(lockScreenReceiver, userPresentFilter);
    }

    /**
     * Only the hour is set and the current minutes and seconds are kept, so at 09:42:10 the
     * trigger is 18:42:10 today. A time already past fires at once, and the alarm then repeats
     * daily on wall-clock time without waking the device.
     */
    private void scheduleTimingFilter() {
        Intent intent = new Intent(this, BrightnessService.class);
        intent.setAction("com.lanlera.android.eye.protector.filter.timing.alarm");
        // Request code 0 is shared with the refresh alarm, but the actions differ, so the two
        // PendingIntents stay distinct and are cancelled separately.
        timingAlarmIntent = PendingIntent.getService(this, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 18); // hour 18 of today
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, timingAlarmIntent);
        // Records that the daily timing alarm is now scheduled.
        SettingsStore.setTimingSaverEnabled(true);
    }

    private void scheduleRefreshAlarm() {
        Intent intent = new Intent(this, BrightnessService.class);
        intent.setAction("com.lanlera.android.eye.protector.filter.refresh.alarm");
        refreshAlarmIntent = PendingIntent.getService(this, 0, intent, 0);
        // Fires immediately, then every 15 minutes. ELAPSED_REALTIME does not wake the device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                refreshAlarmIntent);
    }

    /**
     * The flag makes later calls do nothing until unsubscribePackages resets it; the observer is
     * added before monitoring starts.
     */
    private void subscribePackages() {
        if (!packagesObserved) {
            packagesObserved = true;
            topAppMonitor.addObserver(packageObserver);
            topAppMonitor.startMonitoring();
        }
    }

    /**
     * Mirrors subscribePackages and does nothing when not subscribed.
     */
    private void unsubscribePackages() {
        if (packagesObserved) {
            packagesObserved = false;
            topAppMonitor.removeObserver(packageObserver);
            topAppMonitor.stopMonitoring();
        }
    }
}
