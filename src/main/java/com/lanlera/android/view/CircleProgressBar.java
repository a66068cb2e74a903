/*
 * setProgress clamps and redraws; onDraw then paints a full grey ring, a green arc over it and the
 * number, with stroke and text sized through the display density.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress, 0 to 100, with the value in its centre.
 */
public class CircleProgressBar extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean needPercent;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        textPaint.setColor(0xFF2E7D32);
        textPaint.setTextSize(22 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Whether the value is shown with a "%" sign.
     */
    public void setNeedPercent(boolean needPercent) {
        this.needPercent = needPercent;
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    private String getText() {
        return progress + (needPercent ? "%" : "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps
        // the ring inside the view.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0xFFCFD8DC);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF43A047);
        // The sweep starts at -90 degrees, the top, and grows clockwise: progress 25 gives 360 *
        // 25 / 100 = 90 degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
        // ascent is negative, so subtracting half of ascent plus descent centres the text
        // vertically: ascent -20 and descent 5 put the baseline 7.5 px below the middle.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
