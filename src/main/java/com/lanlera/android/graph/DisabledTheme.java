/*
 * Theme for the disabled mode: it hides the mark frame and shadow and offers no curve, with null
 * paths, empty samples and zero offsets. The sun view is only pinned where offset 0 puts it. The
 * scroll hooks do nothing. applyTheme fades the background to the disabled image, starting from
 * the day or night image that TimeFormat.isDaytime picks. The views still have to be supplied by
 * ThemeManager.attachTheme before applyTheme or translateCanvas run.
 */
package com.lanlera.android.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlera.android.animation.CrossFadeUtil;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.view.MarkFrameLayout;
import com.lanlera.android.view.ShadowView;
import com.lanlera.android.view.WaveCurve;
import com.lanlera.android.eye.protector.R;

class DisabledTheme implements Theme {

    private ImageView sunView;
    private ImageView backgroundView;
    private WaveCurve sineCurve;
    private MarkFrameLayout frameLayout;
    private SunMetrics metrics;
    private Context context;
    private ShadowView shadowView;

    public DisabledTheme(Context context) {
        this.context = context;
        metrics = new SunMetrics(context);
    }

    @Override
    public void onScrollUp(int offsetTop) {
    }

    @Override
    public void onScrollDown(int offsetTop) {
    }

    @Override
    public void applyBackground() {
        backgroundView.setBackgroundColor(context.getResources().getColor(R.color.bg_disable_color));
        backgroundView.setImageDrawable(CrossFadeUtil.crossFade(new ColorDrawable(android.graphics.Color.TRANSPARENT),
            context.getResources().getDrawable(R.drawable.bg_disable)));
    }

    @Override
    public void translateCanvas(Canvas canvas, int offset) {
        // Translates nothing and hides the shadow view, so setShadowView must have run;
        // bindMarkViews only does that when a ShadowView child exists.
        shadowView.setVisibility(View.GONE);
    }

    @Override
    public Path getBasePath() {
        // Gives no path, so callers must check for null before drawing.
        return null;
    }

    @Override
    public Path getPathAt(float delta) {
        return null;
    }

    @Override
    public float[] getSineSamples() {
        // An empty array rather than null, so loops over the samples just run zero times.
        return new float[0];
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
        // Still reads the curve through getSunTop, so setSineCurve must have run.
        return metrics.getSunTop(frameLayout.getHeight(), offsetLeft);
    }

    @Override
    public float getOffsetX(int offsetAmplitude) {
        // Zero horizontal offset keeps the sun from moving along a wave.
        return 0;
    }

    @Override
    public void applyTheme() {
        // The frame is hidden before the margins and marks are reset; this fade passes no duration
        // argument, unlike the day and night themes.
        frameLayout.setVisibility(View.GONE);
        updateMargins();
        frameLayout.clearMarks();
        backgroundView.setImageDrawable(CrossFadeUtil.crossFade(getBackgroundDrawable(),
            context.getResources().getDrawable(R.drawable.bg_disable)));
    }

    private void updateMargins() {
        // Edits the sun view's params in place with offset 0, the same inputs
        // ThemeManager.applyMarkMargins uses; this method requests no layout itself.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sunView.getLayoutParams();
        params.leftMargin = getLeftMargin(0);
        params.topMargin = getTopMargin(0);
        params.rightMargin = getRightMargin(0);
    }

    private Drawable getBackgroundDrawable() {
        // Starts the fade from the image the enabled mode would show at this time of day.
        return TimeFormat.isDaytime() ? context.getResources().getDrawable(R.drawable.bg_day)
            : context.getResources().getDrawable(R.drawable.bg_night);
    }

    @Override
    public void setSineCurve(WaveCurve sineCurve) {
        this.sineCurve = sineCurve;
        metrics.setSineCurve(sineCurve);
    }

    @Override
    public int getSineY(float offset) {
        // Always 0, because this theme maps no position to light.
        return 0;
    }

    @Override
    public void setFrameLayout(MarkFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void setShadowView(ShadowView shadowView) {
        // Only stores the view and, unlike Day and Night, does not register itself with it.
        this.shadowView = shadowView;
    }

    @Override
    public void setBackgroundView(ImageView backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override
    public void setSunView(ImageView sunView) {
        // Sets no drawable, so the sun view keeps whatever icon the last theme gave it.
        this.sunView = sunView;
    }
}
