/*
 * Shows the daytime look: the day background and sun icon, placed along a wave curve shared with
 * the other themes. Sun placement comes from its own SunMetrics and light lookup from a
 * ScaleMapper, and both read the same curve. Every view field starts null, so
 * ThemeManager.attachTheme must supply the curve, background view, frame layout and child views
 * before applyTheme, the margin methods or the scroll hooks run. applyTheme cross-fades to the day
 * images from the night images when SettingsStore reports enabled, and from a transparent sun and
 * the disabled background otherwise.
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
import com.lanlera.android.view.MarkFrameLayout;
import com.lanlera.android.view.ScaleMapper;
import com.lanlera.android.view.ShadowView;
import com.lanlera.android.view.WaveCurve;
import com.lanlera.android.eye.protector.R;

class DayTheme implements Theme {

    private ImageView sunView;
    private ImageView backgroundView;
    private WaveCurve sineCurve;
    private MarkFrameLayout frameLayout;
    /**
     * Reads the wave through setSineCurve, so getTopMargin can't work until that setter has run.
     */
    private SunMetrics metrics;
    private Context context;
    private ScaleMapper scaleMapper;
    private ShadowView shadowView;

    public DayTheme(Context context) {
        this.context = context;
        scaleMapper = new ScaleMapper();
        metrics = new SunMetrics(context);
    }

    @Override
    public void onScrollUp(int offsetTop) {
        // Passes first argument 0 and the same offset twice; onScrollDown passes 2 and adds one to
        // the first offset, so offsetTop 40 gives (2, 41, 40).
        frameLayout.updateMarks(0, offsetTop, offsetTop);
    }

    @Override
    public void onScrollDown(int offsetTop) {
        frameLayout.updateMarks(2, offsetTop + 1, offsetTop);
    }

    @Override
    public void applyBackground() {
        // A solid day color sits behind the image, so the view is never blank while the image
        // fades in from transparent.
        backgroundView.setBackgroundColor(context.getResources().getColor(R.color.bg_day_color));
        backgroundView.setImageDrawable(CrossFadeUtil.crossFade(new ColorDrawable(android.graphics.Color.TRANSPARENT),
            context.getResources().getDrawable(R.drawable.bg_day)));
    }

    public void updateSunDrawable() {
        // Sets the icon with no fade, so the sun shows at once when setSunView binds it.
        sunView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sun));
    }

    @Override
    public void translateCanvas(Canvas canvas, int offset) {
        // Shifts the canvas only vertically, by offset less baseOffset; NightTheme shifts it left
        // by a screen width instead.
        canvas.translate(0, offset - SunMetrics.baseOffset);
    }

    @Override
    public Path getBasePath() {
        return sineCurve.getPath();
    }

    @Override
    public Path getPathAt(float delta) {
        // Hands delta to the curve unchanged, so day paths come from the start of the shared wave.
        return sineCurve.buildPath(delta);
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
        // Uses the frame layout's current height, so the frame layout must be set and measured for
        // a meaningful top.
        return metrics.getSunTop(frameLayout.getHeight(), offsetLeft);
    }

    @Override
    public float getOffsetX(int offsetAmplitude) {
        return metrics.getSunX(offsetAmplitude);
    }

    @Override
    public void applyTheme() {
        frameLayout.setVisibility(View.VISIBLE);
        // The frame is made visible first, because DisabledTheme hides it; the sun fades from the
        // previous mode's icon with a duration argument of 1000.
        sunView.setImageDrawable(CrossFadeUtil.crossFade(getSunDrawable(),
            context.getResources().getDrawable(R.drawable.icon_sun), 1000));
        backgroundView.setImageDrawable(CrossFadeUtil.crossFade(getBackgroundDrawable(),
            context.getResources().getDrawable(R.drawable.bg_day), 1000));
        // Registers again with the shadow view so it draws with this theme after a switch.
        shadowView.setTheme(this);
        // Forces a redraw so the marks and curve repaint in day mode.
        frameLayout.invalidate();
    }

    private Drawable getSunDrawable() {
        // Picks the image the fade starts from: the night icon when enabled, or nothing when
        // coming from the disabled mode.
        return SettingsStore.isEnabled() ?
            context.getResources().getDrawable(R.drawable.night_nor) :
            new ColorDrawable(android.graphics.Color.TRANSPARENT);
    }

    private Drawable getBackgroundDrawable() {
        return SettingsStore.isEnabled() ? context.getResources().getDrawable(R.drawable.bg_night) :
            context.getResources().getDrawable(R.drawable.bg_disable);
    }

    @Override
    public int getSineY(float offset) {
        return scaleMapper.positionToLight(offset);
    }

    @Override
    public void setSineCurve(WaveCurve sineCurve) {
        // The curve, the ScaleMapper and the metrics share one WaveCurve, so they all read the
        // same wave.
        this.sineCurve = sineCurve;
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
        // Sets the icon straight away, so sunView must not be null here.
        updateSunDrawable();
    }
}
