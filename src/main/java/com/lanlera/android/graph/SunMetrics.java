/*
 * Turns a position on the wave into layout margins and coordinates for the sun icon. It uses half
 * of day_nor's intrinsic size and the screen width, both captured at construction. The day or
 * night formula is chosen by TimeFormat.isDaytime on every call, not by which theme made the
 * instance. The static constants read resources through AppContext when the class loads, so the
 * application context must exist before first use.
 */
package com.lanlera.android.graph;

import android.content.Context;

import com.lanlera.android.eye.protector.AppContext;
import com.lanlera.android.util.DensityUtil;
import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.view.WaveCurve;
import com.lanlera.android.eye.protector.R;

public class SunMetrics {
    public static final float amplitude = DensityUtil.dpToPx(AppContext.getAppContext().getResources()
        .getDimension(R.dimen.amplitude));
    public static final float baseOffset = DensityUtil.dpToPx(0.0F);
    public static final float nightMargin = AppContext.getAppContext().getResources()
        .getDimension(R.dimen.night_margin);
    public static final int sunPadding = DensityUtil.dpToPx(5.0F);
    public static final int markPadding = DensityUtil.dpToPx(5.0F);
    public static final int markOffset = DensityUtil.dpToPx(10.0F);
    public static final int dayPadding = DensityUtil.dpToPx(5.0F);

    private WaveCurve sineCurve;
    private int halfHeight;
    private int halfWidth;
    private int screenWidth;

    public SunMetrics(Context context) {
        // Both themes size the sun by day_nor's bounds, even when showing the night icon.
        halfHeight = context.getResources().getDrawable(R.drawable.day_nor).getIntrinsicHeight() / 2;
        halfWidth = context.getResources().getDrawable(R.drawable.day_nor).getIntrinsicWidth() / 2;
        screenWidth = ScreenUtil.getScreenWidth();
    }

    public int getLeftMargin(float sineX) {
        // Centers the icon on sineX; with halfWidth 40 and both paddings 10, sineX 300 gives 270
        // by day and 280 by night.
        return TimeFormat.isDaytime() ? (int) sineX - halfWidth + sunPadding
            : (int) sineX - halfWidth + sunPadding + dayPadding;
    }

    public float getSunX(int offsetAmplitude) {
        // The same paddings as getLeftMargin, with opposite signs on the offset side.
        return TimeFormat.isDaytime() ? (float) (halfWidth + offsetAmplitude - sunPadding)
            : halfWidth + offsetAmplitude - sunPadding - dayPadding;
    }

    public int getRightMargin(float sineX) {
        // Margin left over to the right after the icon and left margin, plus markOffset; a 1080
        // screen with the 270 example above and a markOffset of 20 gives 1080-80-270+20 = 750.
        return screenWidth - halfWidth * 2 - getLeftMargin(sineX) + markOffset;
    }

    public int getSunTop(int height, float sineX) {
        // By day the icon sits below height less baseOffset and follows the sine; by night it
        // hangs from nightMargin with the sine inverted. The halfHeight/1.2 term is
        // floating-point, so halfHeight 48 subtracts 40 before the cast truncates.
        return TimeFormat.isDaytime() ? (int) ((height - baseOffset) + sineCurve.sine(sineX) - halfHeight / 1.2)
            : (int) (nightMargin - sineCurve.sine(sineX) - (halfHeight / 1.2));
    }

    public void setSineCurve(WaveCurve sineCurve) {
        // getSunTop needs this set first, because both branches call the curve.
        this.sineCurve = sineCurve;
    }
}
