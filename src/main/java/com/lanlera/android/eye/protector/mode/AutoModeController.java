/*
 * Picks a day or night theme by time of day and keeps the brightness service running. getTheme
 * records in selectedMode which theme it built: 0 for day, 1 for night. restore compares that with
 * the current period and rebuilds and applies a theme only when they differ. reset redraws the
 * mark frame at the current screen brightness, restores the settings icon, saves the automatic
 * mode and starts the service. The theme manager and mark frame must be set first.
 */
package com.lanlera.android.eye.protector.mode;

import android.content.Context;
import android.widget.ImageView;

import com.lanlera.android.eye.protector.R;
import com.lanlera.android.eye.protector.ServiceLauncher;
import com.lanlera.android.graph.Theme;
import com.lanlera.android.graph.ThemeManager;
import com.lanlera.android.util.BrightnessUtil;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.view.MarkFrameLayout;

public class AutoModeController implements ModeController {

    private Context context;
    private ThemeManager themeManager;
    /**
     * Starts at -1, so a first restore by day or by night matches neither value and builds a
     * theme.
     */
    private int selectedMode = -1;
    private ImageView iconView;
    private MarkFrameLayout markFrame;

    public AutoModeController(Context context) {
        this.context = context;
    }


    @Override
    public void activate() {

        ServiceLauncher.startBrightnessService(context);
    }

    @Override
    public int getCurrentBrightness() {
        return BrightnessUtil.getScreenBrightness(this.context);
    }

    @Override
    public Theme getTheme() {

        Theme theme;

        if (TimeFormat.isDaytime()) {
            selectedMode = 0;
            theme = this.themeManager.createDayTheme();
        } else {
            selectedMode = 1;
            theme = this.themeManager.createNightTheme();
        }

        return theme;
    }

    @Override
    public void reset() {
        int brightness = BrightnessUtil.getScreenBrightness(context);

        this.markFrame.applyLevels(4, brightness, brightness);

        iconView.setImageResource(R.drawable.icon_setting);

        persistAutoMode();
    }


    @Override
    public void setThemeManager(ThemeManager themeManager) {

        this.themeManager = themeManager;
    }

    @Override
    public void setMarkFrame(MarkFrameLayout markFrame) {

        this.markFrame = markFrame;
    }

    private void persistAutoMode() {

        ServiceLauncher.applyMode("mode_automatic");

        activate();
    }


    // Switches the theme only when the time of day no longer matches the last selection.
    @Override
    public Theme restore() {

        Theme theme = null;

        // Both branches apply the new theme and then set the frame levels with 0, 0 and the
        // current screen brightness. If neither check matches, null is returned and nothing
        // changes.
        if (TimeFormat.isDaytime() && this.selectedMode != 0) {

            theme = this.getTheme();

            theme.applyTheme();

            this.markFrame.applyLevels(0, 0, BrightnessUtil.getScreenBrightness(context));

        } else if (TimeFormat.isNighttime() && this.selectedMode != 1) {


            theme = this.getTheme();

            theme.applyTheme();

            this.markFrame.applyLevels(0, 0, BrightnessUtil.getScreenBrightness(context));

        }

        return theme;

    }

    @Override
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
        this.iconView.setImageResource(R.drawable.icon_setting);
    }


}
