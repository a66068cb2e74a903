/*
 * Contract for the automatic and manual modes. ModeFactory injects the icon view, theme manager
 * and mark frame through the setters, and callers then use activate, getTheme, reset and restore.
 */
package com.lanlera.android.eye.protector.mode;

import android.widget.ImageView;

import com.lanlera.android.graph.Theme;
import com.lanlera.android.graph.ThemeManager;
import com.lanlera.android.view.MarkFrameLayout;

public interface ModeController {


    void activate();

    void setIconView(ImageView iconView);

    void setThemeManager(ThemeManager themeManager);

    void setMarkFrame(MarkFrameLayout markFrame);

    int getCurrentBrightness();

    Theme getTheme();

    void reset();

    Theme restore();

}
