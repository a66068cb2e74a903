/*
 * Controller for manual brightness. Activating it stops the brightness service, and its theme is
 * always the theme manager's disabled theme. restore returns that theme without applying it. reset
 * clears the mark frame, stops the service through activate and sets the settings icon.
 */
package com.lanlera.android.eye.protector.mode;

import android.content.Context;
import android.widget.ImageView;

import com.lanlera.android.eye.protector.R;
import com.lanlera.android.eye.protector.ServiceLauncher;
import com.lanlera.android.graph.Theme;
import com.lanlera.android.graph.ThemeManager;
import com.lanlera.android.util.BrightnessUtil;
import com.lanlera.android.view.MarkFrameLayout;

public class ManualModeController implements ModeController {
    private Context context;
    /**
     * setThemeManager and setMarkFrame must be called before getTheme, restore or reset, or
     * those calls throw.
     */
    private ThemeManager themeManager;
    private ImageView iconView;
    private MarkFrameLayout markFrame;

    public ManualModeController(Context context) {
        this.context = context;
    }

    @Override
    public void activate() {
        ServiceLauncher.stopBrightnessService(context);
    }

    @Override
    public int getCurrentBrightness() {

        // Nothing is cached; each call asks BrightnessUtil again.
        return  BrightnessUtil.getScreenBrightness(context);
    }

    @Override
    public Theme getTheme() {
        return themeManager.createDisabledTheme();
    }

    @Override
    public void reset() {
        markFrame.reset();
        this.activate();
        iconView.setImageResource(R.drawable.icon_setting);
    }

    @Override
    public Theme restore() {

        // Unlike the automatic mode, which returns null when the period is unchanged, this returns
        // whatever createDisabledTheme gives on every call.
        return getTheme();
    }

    @Override
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
        this.iconView.setImageResource(R.drawable.icon_setting);
    }

    @Override
    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @Override
    public void setMarkFrame(MarkFrameLayout markFrame) {
        this.markFrame = markFrame;
    }


}
