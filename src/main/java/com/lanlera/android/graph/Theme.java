/*
 * Contract for one visual mode. ThemeManager feeds it the shared curve and views through the
 * setters, then the frame layout and shadow view ask it for paths, canvas shifts, sun margins and
 * light values, and pass scroll events to it.
 */
package com.lanlera.android.graph;

import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

import com.lanlera.android.view.MarkFrameLayout;
import com.lanlera.android.view.ShadowView;
import com.lanlera.android.view.WaveCurve;

public interface Theme {
    void applyTheme();
    Path getBasePath();
    /**
     * Path for the curve shifted by delta; an implementation may return null when it draws no
     * curve.
     */
    Path getPathAt(float delta);
    float[] getSineSamples();
    void translateCanvas(Canvas canvas, int offset);
    /**
     * The margin methods take a horizontal position on the wave and return pixel margins for the
     * sun view.
     */
    int getLeftMargin(float offsetLeft);
    int getRightMargin(float offsetLeft);
    int getTopMargin(float offsetLeft);
    float getOffsetX(int offsetAmplitude);
    void onScrollUp(int offsetTop);
    void onScrollDown(int offsetTop);
    void applyBackground();
    /**
     * Maps a wave position to a light value; the disabled theme returns 0.
     */
    int getSineY(float delta);
    void setSineCurve(WaveCurve sineCurve);
    void setFrameLayout(MarkFrameLayout frameLayout);
    void setShadowView(ShadowView shadowView);
    void setBackgroundView(ImageView backgroundView);
    void setSunView(ImageView sunView);

}
