/*
 * Hosts the main eye-protection screen. On create it starts the SDKs, resets daily usage stats
 * when their stored date is not today, builds the navigation, colour menu, clock and overlay
 * views, and picks an auto or manual mode controller from the enabled setting. The controller's
 * theme, the MarkFrameLayout overlay and an EyeProtectorController together show the protector. A
 * BrightnessMonitor and a SettingsStore observer report changes back through listener objects that
 * hold this activity. A time broadcast receiver keeps the clock and theme current until onDestroy
 * unregisters it and releases the overlay.
 */
package com.lanlera.android.eye.protector;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lanlera.android.animation.SlideAnimation;
import com.lanlera.android.animation.ToggleAnimation;
import com.lanlera.android.eye.protector.mode.ModeController;
import com.lanlera.android.eye.protector.mode.ModeFactory;
import com.lanlera.android.graph.Theme;
import com.lanlera.android.model.Item;
import com.lanlera.android.model.Record;
import com.lanlera.android.onekeyshare.ShareBuilder;
import com.lanlera.android.service.BrightnessService;
import com.lanlera.android.service.ScreenService;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.ActivityUtil;
import com.lanlera.android.util.DeviceUtils;
import com.lanlera.android.util.NotificationUtils;
import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.util.WindowUtils;
import com.lanlera.android.view.MarkFrameLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observer;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The handler is bound to this activity; toggleMenu posts a MainTimerTask to it when hiding
     * the menu.
     */
    Handler handler = new MainHandler(this);
    RotateAnimation rotateAnimation;
    ImageView colorSetButton;
    ImageView autoToggleButton;
    MarkFrameLayout markLayout;
    private Context context;
    private ImageView userCenterButton;
    private View navigatePanel;
    private ImageView backImage;
    private ImageView shareButton;
    private View calendarView;
    private TextView timeText;
    private TextView dateText;
    private TextView healthText;
    private Theme theme;
    private ModeController modeController;
    private ModeFactory modeFactory;
    private EyeProtectorController protectorController;
    private BrightnessMonitor brightnessMonitor;
    private TimeChangeReceiver timeReceiver;
    private boolean menuExpanded;
    ViewGroup menusWrapper;
    /**
     * The listener and observer are built with this activity. The observer is registered with
     * SettingsStore in initViews and removed in onDestroy.
     */
    private BrightnessMonitor.BrightnessListener brightnessListener = new BrightnessSeekListener(MainActivity.this);
    private Observer settingsObserver = new ModeChangeObserver(MainActivity.this);

    /**
     * Static, so code outside this class can reach the most recently created MainActivity.
     */
    public static Activity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        // A protect time of zero is treated as unset and replaced by a fixed default; any nonzero
        // stored value is kept.
        if (SettingsStore.getProtectTime() == 0) {
            SettingsStore.setProtectTime(1800000);
        }
        context = this;
        // 自动更新
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.setUpdateAutoPopup(true);

        currentActivity = MainActivity.this;

        MobclickAgent.updateOnlineConfig(this);

        setTranslucentStatus();

        FeedbackAgent fb = new FeedbackAgent(this);
        fb.sync();

        setContentView(R.layout.main);
        // Daily stats are reset before initViews, so the health text computed there uses today's
        // figures.
        resetDailyStatsIfNeeded();
        initNavigation();
        initMenus();
        initRotateAnimation();
        initClock();
        initViews();
    }

    private void setTranslucentStatus() {
        // The translucent status and navigation flags exist from API level 19, so older devices
        // keep opaque system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_image);
        userCenterButton = (ImageView) findViewById(R.id.user_center);
        markLayout = (MarkFrameLayout) findViewById(R.id.mark_layout);
        markLayout.setListener(this);
        healthText = (TextView) findViewById(R.id.health_text);
        updateHealthText();

        // modeController and theme must be set before EyeProtectorController is built, because it
        // receives both.
        modeFactory = new ModeFactory(this, backImage, userCenterButton, markLayout);
        modeController = createMode(modeFactory);
        theme = modeController.getTheme();
        applyBackground(theme);

        brightnessMonitor = new BrightnessMonitor(this);
        brightnessMonitor.setListener(brightnessListener);
        protectorController = new EyeProtectorController(this, markLayout, modeController, theme);

        checkVersionCode();
        if (SettingsStore.isEnabled()) {
            showProtector();
        }

        // A launching intent whose boolean extra "toggle" is true flips the mode at once; a
        // missing extra reads as false.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("toggle")) {
            switchMode();
        }

        // ScreenService is started on every create; starting a service that is already running
        // only delivers another start command to it.
        startService(new Intent(MainActivity.this, ScreenService.class));
        registerTimeReceiver();

        SettingsStore.addObserver(settingsObserver);
    }

    private void updateHealthText() {
        healthText.setText(computeHealthPercent() + "");
    }

    /**
     * Today's usage is the stored duration plus the time since the last screen-on mark, formatted
     * and split into hours and minutes. Each hour costs 12 points and each minute 0.2, and the
     * result is truncated to an int: 2:30 gives 100 - 24 - 6 = 70, 2:31 gives 69.8, which becomes
     * 69. From 8:20 upward the result clamps to 0. A stored timestamp of zero means no usage and
     * gives 100.
     */
    private int computeHealthPercent() {
        int healthPercent;
        if (SettingsStore.loadUsageDuration().getTimestamp() != 0) {
            String usageDuration = TimeFormat.format(SettingsStore.loadUsageDuration().getTimestamp() + System.currentTimeMillis() - SettingsStore.getScreenOnTime());
            // format must return at least "h:m" fields; the parse throws on any other
            // shape.
            String[] fields = usageDuration.split(":");
            int hour = Integer.parseInt(fields[0]);
            int minute = Integer.parseInt(fields[1]);
            healthPercent = (int) (100 - hour * 12 - minute * 0.2);
            if (healthPercent <= 0) {
                healthPercent = 0;
            }
        } else {
            healthPercent = 100;
        }
        return healthPercent;
    }

    /**
     * Both counters are keyed by a formatted date kept in their name. When that name is not
     * today's date, the launch count restarts at 1 and the duration record is restarted, and each
     * is saved with today's date.
     */
    private void resetDailyStatsIfNeeded() {
        Item usageTimes = SettingsStore.loadUsageTimes();
        if (!usageTimes.getName().equals(TimeFormat.formatDate(System.currentTimeMillis()))) {
            usageTimes.setCount(1);
            usageTimes.setName(TimeFormat.formatDate(System.currentTimeMillis()));
            SettingsStore.saveUsageTimes(usageTimes);
        }

        Record usageDuration = SettingsStore.loadUsageDuration();
        if (!usageDuration.getName().equals(TimeFormat.formatDate(System.currentTimeMillis()))) {
            // Screen-on time is set just before being read back, so the difference is about 0 and
            // the day starts from zero.
            SettingsStore.setScreenOnTime(System.currentTimeMillis());
            usageDuration.setTimestamp(System.currentTimeMillis() - SettingsStore.getScreenOnTime());
            usageDuration.setName(TimeFormat.formatDate(System.currentTimeMillis()));
            SettingsStore.saveUsageDuration(usageDuration);
        }
    }

    private void initClock() {
        calendarView = findViewById(R.id.calendar);
        timeText = (TextView) findViewById(R.id.time);
        dateText = (TextView) findViewById(R.id.date);
        updateTime();
        boolean manual = !SettingsStore.isEnabled();
        // The calendar shows only in manual mode, that is while protection is disabled; switchMode
        // later flips it opposite to the navigation panel.
        setCalendarVisible(manual);
    }

    private void setCalendarVisible(boolean visible) {
        if (visible) {
            calendarView.setVisibility(View.VISIBLE);
        } else {
            calendarView.setVisibility(View.GONE);
        }
    }

    public void updateTime() {
        Date currentTime = new Date();
        // SimpleDateFormat uses the default locale. "HH:mm" is 24-hour, for example 09:05. The
        // date pattern gives month and day with Chinese characters and the full weekday name.
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        String hoursString = hours.format(currentTime);
        timeText.setText(hoursString);

        SimpleDateFormat day = new SimpleDateFormat("M月d日,EEEE");
        String date = day.format(currentTime);
        dateText.setText(date);
    }

    /**
     * Enabled maps to auto mode and disabled to manual; switchMode uses the reverse mapping
     * because it runs before the flag flips.
     */
    public ModeController createMode(ModeFactory modeFactory) {
        ModeController controller;
        if (SettingsStore.isEnabled()) {
            controller = modeFactory.createAutoMode();
        } else {
            controller = modeFactory.createManualMode();
        }
        return controller;
    }

    private void checkVersionCode() {
        int oldVersionCode = SettingsStore.getVersionCode();
        int newVersionCode = DeviceUtils.getVersionCode();
        // A stored code of 0 marks a first install, so the launch notification is shown once. Both
        // branches store the current code, so later starts take the upgrade path.
        if (oldVersionCode == 0) {
            showNotification();
            SettingsStore.setVersionCode(newVersionCode);
        } else {
            upgradeVersion(oldVersionCode, newVersionCode);
            SettingsStore.setVersionCode(newVersionCode);
        }
    }

    private void showProtector() {
        markLayout.setVisibility(View.VISIBLE);
        // With the start-loading setting on, the protector controller syncs brightness. Otherwise
        // the mode is activated and the overlay gets the current brightness as its third level,
        // with the first two at 0.
        if (SettingsStore.isStartLoading()) {
            protectorController.syncBrightness();
        } else {
            modeController.activate();
            int brightness = modeController.getCurrentBrightness();
            theme.getPathAt(brightness);
            markLayout.applyLevels(0, 0, brightness);
        }
    }

    private void showNotification() {
        showLaunchNotification();
    }

    private void upgradeVersion(int oldVersionCode, int newVersionCode) {

    }

    private void showLaunchNotification() {
        // The notification uses the app name as title and the logo as icon, and tapping it opens
        // LaunchActivity. It relies on the application context that MyApplication registers.
        NotificationUtils.showNotification(AppContext.getAppContext().getString(R.string.app_name), R.drawable.logo,
                new Intent(AppContext.getAppContext(), LaunchActivity.class));
    }

    private void initMenus() {
        menusWrapper = (ViewGroup) findViewById(R.id.menus_wrapper);
        // Each child of the menu wrapper gets its own ColorFilterClickListener bound to this
        // activity, so a child added to the layout is wired up with no change here.
        for (int i = 0; i < menusWrapper.getChildCount(); i++) {
            menusWrapper.getChildAt(i).setOnClickListener(new ColorFilterClickListener(this));
        }
    }

    final void toggleMenu() {
        int[] pos = WindowUtils.getPosition(MainActivity.this);
        if (!menuExpanded) {
            // The wrapper is made visible before the show slide so the animation can be seen. On
            // hide, visibility is not changed in this method.
            menusWrapper.setVisibility(View.VISIBLE);
            SlideAnimation.animate(menusWrapper, ToggleAnimation.Direction.SHOW, pos);
        } else {
            SlideAnimation.animate(menusWrapper, ToggleAnimation.Direction.HIDE, pos);
            // Hiding posts a task to run after 100 ms, so the slide-out has time to play before the
            // task runs.
            handler.postDelayed(new MainTimerTask(MainActivity.this), 100);
        }
        colorSetButton.startAnimation(rotateAnimation);
        // The flag flips after either branch, so consecutive calls alternate between show and
        // hide, and the colour button spins on each call.
        menuExpanded = !menuExpanded;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The colour button and health text are refreshed on every resume, so values changed while
        // this activity was in the background appear on return.
        initColorSet();
        updateHealthText();
    }

    private void applyBackground(Theme theme) {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_day);
        // The back image is sized from bg_day's aspect ratio at full screen width, whatever the
        // theme. For example, a 720x1280 drawable on a 1080 px screen gives 1080x1920. The theme's
        // applyBackground runs after that.
        float h = ((float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        int width = ScreenUtil.getScreenWidth();
        int height = (int) (h * ScreenUtil.getScreenWidth());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        params.width = width;
        params.height = height;
        theme.applyBackground();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.desk_top:
                finish();
                break;
            case R.id.user_center:
                MobclickAgent.onEvent(this, "SwitchEvent");
                ActivityUtil.startActivity(this, UserCenterActivity.class, null);
                break;
            case R.id.color_set:
                toggleMenu();
                break;
            case R.id.auto_toggle:
                // The spin plays only when not already in automatic brightness mode; otherwise a
                // toast says so. Either way, automatic mode is requested through ServiceLauncher.
                if (!SettingsStore.isBrightnessMode()) {
                    autoToggleButton.startAnimation(rotateAnimation);
                } else {
                    Toast.makeText(this, "当前已是自动调节亮度~", Toast.LENGTH_LONG).show();
                }
                ServiceLauncher.applyMode("mode_automatic");
                break;
            case R.id.share:
                share();
                break;
        }
    }

    private void initRotateAnimation() {
        // One full turn in 200 ms around the view's own centre (pivot 0.5, 0.5). The same
        // animation is shared by the colour-set and auto-toggle buttons.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
    }

    private void initNavigation() {
        navigatePanel = findViewById(R.id.navigate_panel);
        initColorSet();
        initShare();
        initToggle();
        setNavigateVisible(SettingsStore.isEnabled());
    }

    private void setNavigateVisible(boolean visible) {
        if (visible) {
            navigatePanel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the panel's space in the layout, unlike GONE, which the calendar
            // uses.
            navigatePanel.setVisibility(View.INVISIBLE);
        }
    }

    private void initToggle() {
        autoToggleButton = (ImageView) findViewById(R.id.auto_toggle);
        boolean auto = SettingsStore.isBrightnessMode();
        setAutoToggleSelected(auto);
        autoToggleButton.setOnClickListener(this);
    }

    final void setAutoToggleSelected(boolean selected) {
        autoToggleButton.setSelected(selected);
    }

    private void initShare() {
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
    }

    private void initColorSet() {
        colorSetButton = (ImageView) findViewById(R.id.color_set);
        // Colour types 0 to 3 each pick an icon; any other value keeps the image already shown.
        switch (SettingsStore.getColorType()) {
            case 0:
                colorSetButton.setImageDrawable(getResources().getDrawable(R.drawable.color_non));
                break;
            case 1:
                colorSetButton.setImageDrawable(getResources().getDrawable(R.drawable.color_1));
                break;
            case 2:
                colorSetButton.setImageDrawable(getResources().getDrawable(R.drawable.color_2));
                break;
            case 3:
                colorSetButton.setImageDrawable(getResources().getDrawable(R.drawable.color_3));
                break;
        }
        colorSetButton.setOnClickListener(this);
    }

    final void setColorSetSelected(boolean selected) {
        colorSetButton.setSelected(selected);
    }

    private void share() {
        showShareDialog(false, null);
    }

    public void switchMode() {
        // The new controller is chosen from the flag before it flips: enabled creates manual,
        // disabled creates auto. The theme is applied and the controller reset before the inverted
        // flag is saved.
        if (SettingsStore.isEnabled()) {
            modeController = modeFactory.createManualMode();
        } else {
            modeController = modeFactory.createAutoMode();
        }
        theme = modeController.getTheme();
        theme.applyTheme();
        modeController.reset();

        boolean enable = !SettingsStore.isEnabled();
        SettingsStore.setEnabled(enable);

        setNavigateVisible(enable);
        // The navigation panel and the calendar always take opposite visibility.
        setCalendarVisible(!enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Protection is stopped, the overlay released, and the monitor and receiver unregistered,
        // so none of them calls back into a destroyed activity.
        protectorController.stopProtection();
        markLayout.release();
        brightnessMonitor.unregisterObserver();
        unregisterTimeReceiver();

        // The brightness service starts on the first destroy that happens while protection is
        // enabled, and the flag is then cleared so later exits skip it. If protection is off, the
        // flag stays set and a later exit can still start the service.
        if (SettingsStore.isFirstFinish()) {
            if (SettingsStore.isEnabled()) {
                startBrightnessService();
                SettingsStore.setFirstFinish(false);
            }
        }

        if (settingsObserver != null) {
            SettingsStore.removeObserver(settingsObserver);
        }
    }

    private void startBrightnessService() {
        Intent intent = new Intent(MainActivity.this, BrightnessService.class);
        intent.setAction("com.lanlera.android.eye.protector.notification");
        startService(intent);
    }

    /**
     * silent and platform are passed through to ShareBuilder. share always passes non-silent and
     * no platform, which leaves the choice of platform to the dialog.
     */
    private void showShareDialog(boolean silent, String platform) {
        ShareBuilder sb = new ShareBuilder();
        sb.setNotification(R.drawable.logo, getString(R.string.app_name));
        sb.setTitle(getString(R.string.evenote_title));
        sb.setTitleUrl(getResources().getString(R.string.website));
        sb.setText(getString(R.string.share_content));
        sb.setUrl(getResources().getString(R.string.website));
        sb.setSite(getString(R.string.app_name));
        sb.setSiteUrl(getResources().getString(R.string.website));
        sb.setSilent(silent);
        sb.setCallback(new ShareContentListener(MainActivity.this));
        if (platform != null) {
            // 指定单个分享平台
            sb.setPlatform(platform);
        }
        sb.show(this);
    }

    /**
     * 注册接收系统时间修改广播
     */
    private void registerTimeReceiver() {
        timeReceiver = new TimeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // TIME_TICK arrives once a minute and can only be received by a receiver registered in
        // code; TIME_CHANGED covers manual clock changes.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    /**
     * 注销广播接收器
     */
    private void unregisterTimeReceiver() {
        unregisterReceiver(timeReceiver);
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity's updateTime,
     * modeController and theme.
     */
    class TimeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!isTimeAction(action)) {
                return;
            }
            // Each accepted broadcast refreshes the clock text. The theme is replaced from
            // modeController.restore() only when restore returns non-null.
            updateTime();
            if (modeController.restore() != null) {
                theme = modeController.restore();
            }
        }

        private boolean isTimeAction(String action) {
            boolean isTime = Intent.ACTION_TIME_TICK.equals(action);
            boolean isTimeChanged = Intent.ACTION_TIME_CHANGED.equals(action);
            return isTime || isTimeChanged;
        }
    }
}
