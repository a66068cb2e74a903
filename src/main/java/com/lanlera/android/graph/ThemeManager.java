/*
 * Builds one WaveCurve two screen widths wide and shares it with the frame layout and with each
 * theme it creates. Each create method makes a new theme, wires the curve and views into it, makes
 * it the frame layout's current theme and places the sun for offset 0. applyTheme is not called
 * here, so the caller has to run it after creating a theme.
 */
package com.lanlera.android.graph;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.view.MarkFrameLayout;
import com.lanlera.android.view.MarkView;
import com.lanlera.android.view.ShadowView;
import com.lanlera.android.view.WaveCurve;

public class ThemeManager {
    private Context context;
    private ImageView backgroundView;
    private MarkFrameLayout frameLayout;
    private WaveCurve sineCurve;

    public ThemeManager(Context context, ImageView backgroundView, MarkFrameLayout frameLayout) {
        this.context = context;
        // Two screen widths give the day theme the first stretch and the night theme, which shifts
        // by one width, the second.
        sineCurve = new WaveCurve(ScreenUtil.getScreenWidth() * 2);
        sineCurve.buildWave();

        this.backgroundView = backgroundView;
        this.frameLayout = frameLayout;
        // The frame layout gets the curve before any theme, so it holds the same instance the
        // themes receive later.
        this.frameLayout.setSineCurve(sineCurve);
    }

    public Theme createDayTheme() {
        DayTheme theme = new DayTheme(context);
        attachTheme(theme);
        return theme;
    }

    public Theme createNightTheme() {
        NightTheme theme = new NightTheme(context);
        attachTheme(theme);
        return theme;
    }

    public Theme createDisabledTheme() {
        DisabledTheme theme = new DisabledTheme(context);
        attachTheme(theme);
        return theme;
    }

    private void attachTheme(Theme theme) {
        // The curve comes first, because placing the marks below reads it through getTopMargin.
        theme.setSineCurve(sineCurve);
        theme.setBackgroundView(backgroundView);
        theme.setFrameLayout(frameLayout);
        // The new theme replaces the frame layout's previous one.
        frameLayout.setTheme(theme);
        bindMarkViews(theme);
    }

    private void bindMarkViews(Theme theme) {
        int count = frameLayout.getChildCount();
        // Every MarkView child gets offset-0 margins and becomes the sun view, so with several the
        // last one found wins.
        for (int i = 0; i < count; i++) {
            View v = frameLayout.getChildAt(i);
            if (v instanceof MarkView) {
                applyMarkMargins(theme, (MarkView) v);
                // The MarkView is cast to ImageView, so MarkView must extend ImageView.
                theme.setSunView((ImageView) v);
            } else if (v instanceof ShadowView) {
                theme.setShadowView((ShadowView) v);
            }
        }
    }

    private void applyMarkMargins(Theme theme, MarkView mark) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mark.getLayoutParams();
        lp.leftMargin = theme.getLeftMargin(0);
        lp.topMargin = theme.getTopMargin(0);
        lp.rightMargin = theme.getRightMargin(0);
        // The margins are changed in place, so a layout pass is requested to apply them.
        frameLayout.requestLayout();
    }
}
