/*
 * setTheme and setCurrentWidth only store values and do not invalidate, so the owner must redraw
 * the view for a change to show; onDraw reads both and draws nothing until a theme is set.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanlera.android.graph.Theme;

/**
 * Draws the theme's curve from its start up to the current width.
 */
public class ShadowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Theme theme;
    private float currentWidth;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(0xCCFFFFFF);
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setCurrentWidth(float currentWidth) {
        this.currentWidth = currentWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (theme == null) {
            return;
        }
        // save and the later restore bracket the theme's translation so it does not shift anything
        // drawn after this view.
        canvas.save();
        // The day curve's axis is the bottom of the view.
        theme.translateCanvas(canvas, getHeight());
        Path path = theme.getPathAt(currentWidth);
        // A null path from the theme for the current width draws nothing.
        if (path != null) {
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}
