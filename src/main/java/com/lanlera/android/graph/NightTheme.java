/*
 * Shows the night look. It mirrors DayTheme but uses night images and draws the second stretch of
 * the shared wave: translateCanvas moves the canvas left by one screen width and down by
 * nightMargin, and getPathAt adds a screen width to delta, so the two shifts cancel horizontally.
 * Sun position comes from the night branch of SunMetrics and light lookup from ScaleMapper, both
 * on the shared curve. Setup order is the same as for DayTheme: ThemeManager.attachTheme must
 * supply the curve and views before applyTheme or the margin methods run. applyTheme cross-fades
 * from the day images when enabled, and from a transparent sun and the disabled background
 * otherwise.
 */
package com.lanlera.android.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lanlera.android.animation.CrossFadeUtil;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.view.MarkFrameLayout;
import com.lanlera.android.view.ScaleMapper;
import com.lanlera.android.view.ShadowView;
import com.lanlera.android.view.WaveCurve;
import com.lanlera.android.eye.protector.R;

class NightTheme implements Theme {
    private ImageView sunView;
    private ImageView backgroundView;
    private WaveCurve sineCurve;
    private MarkFrameLayout frameLayout;
    private SunMetrics metrics;
    private Context context;
    private ScaleMapper scaleMapper;
    private ShadowView shadowView;

    public NightTheme(Context context) {
        this.context = context;
        scaleMapper = new ScaleMapper();
        metrics = new SunMetrics(context);
    }

    @Override
    public void onScrollUp(int offsetTop) {
        // Same mark arguments as the day theme: 0 and the offset twice on scroll up.
        frameLayout.updateMarks(0, offsetTop, offsetTop);
    }

    @Override
    public void onScrollDown(int offsetTop) {
        // Scroll down passes 2 and offsetTop plus one first, e.g. offsetTop 12 gives (2, 13, 12).
        frameLayout.updateMarks(2, offsetTop + 1, offsetTop);
    }

    @Override
    public void applyBackground() {
        // A solid night color sits behind the fading image so the view never shows through.
        backgroundView.setBackgroundColor(context.getResources().getColor(R.color.bg_night_color));
        backgroundView.setImageDrawable(CrossFadeUtil.crossFade(new ColorDrawable(android.graphics.Color.TRANSPARENT),
            context.getResources().getDrawable(R.drawable.bg_night)));
    }


    public void updateSunDrawable() {
        // The night icon is set with no fade when setSunView binds the view.
        sunView.setImageDrawable(context.getResources().getDrawable(R.drawable.night_nor));
    }

    @Override
    public void translateCanvas(Canvas canvas, int offset) {
        // Ignores offset; with a 1080-pixel screen this is translate(-1080, nightMargin), which
        // pulls the second half of the two-screen wave into view.
        canvas.translate(-ScreenUtil.getScreenWidth(), SunMetrics.nightMargin);
    }

    @Override
    public Path getBasePath() {
        return sineCurve.getPath();
    }

    @Override
    public Path getPathAt(float delta) {
        // Adds one screen width to delta, e.g. delta 30 on a 1080 screen builds the path at 1110,
        // matching the left shift in translateCanvas.
        return sineCurve.buildPath(ScreenUtil.getScreenWidth() + delta);
    }

    @Override
    public float[] getSineSamples() {
        return sineCurve.getSamples();
    }

    @Override
    public int getLeftMargin(float offsetLeft) {
        return metrics.getLeftMargin(offsetLeft);
    }

    @Override
    public int getRightMargin(float offsetLeft) {
        return metrics.getRightMargin(offsetLeft);
    }

    @Override
    public int getTopMargin(float offsetLeft) {
        // Uses the frame height, though the night branch of getSunTop ignores it and works from
        // nightMargin.
        return metrics.getSunTop(frameLayout.getHeight(), offsetLeft);
    }

    @Override
    public float getOffsetX(int offsetAmplitude) {
        return metrics.getSunX(offsetAmplitude);
    }

    @Override
    public void applyTheme() {
        frameLayout.setVisibility(View.VISIBLE);
        // The frame is shown first because the disabled theme hides it; both fades pass a duration
        // argument of 1000.
        backgroundView.setImageDrawable(CrossFadeUtil.crossFade(getBackgroundDrawable(),
            context.getResources().getDrawable(R.drawable.bg_night), 1000));
        sunView.setImageDrawable(CrossFadeUtil.crossFade(getSunDrawable(),
            context.getResources().getDrawable(R.drawable.night_nor), 1000));
        // Registers again so the shadow view draws in night mode.
        shadowView.setTheme(this);
        frameLayout.invalidate();
    }

    private Drawable getSunDrawable() {
        // Starts the sun fade from the day icon when enabled, or from nothing when leaving the
        // disabled mode.
        return SettingsStore.isEnabled() ?
            context.getResources().getDrawable(R.drawable.day_nor) :
            new ColorDrawable(android.graphics.Color.TRANSPARENT);
    }

    private Drawable getBackgroundDrawable() {
        // Starts from the day background when enabled, and from the disabled background otherwise.
        return SettingsStore.isEnabled() ? context.getResources().getDrawable(R.drawable.bg_day) :
            context.getResources().getDrawable(R.drawable.bg_disable);
    }

    @Override
    public int getSineY(float offset) {
        return scaleMapper.positionToLight(offset);
    }

    @Override
    public void setSineCurve(WaveCurve sineCurve) {
        this.sineCurve = sineCurve;
        // The same WaveCurve goes to the mapper and the metrics so that all three stay in step.
        scaleMapper.setCurve(sineCurve);
        metrics.setSineCurve(sineCurve);
    }

    @Override
    public void setFrameLayout(MarkFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void setShadowView(ShadowView shadowView) {
        this.shadowView = shadowView;
        this.shadowView.setTheme(this);
    }

    @Override
    public void setBackgroundView(ImageView backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override
    public void setSunView(ImageView sunView) {
        this.sunView = sunView;
        // Sets the icon at once, so sunView must not be null.
        updateSunDrawable();
    }
}
