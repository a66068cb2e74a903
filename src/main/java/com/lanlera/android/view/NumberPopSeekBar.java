package com.lanlera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanlera.android.util.DensityUtil;

/**
 * The notice-time seek bar; its progress is in minutes. While it is dragged (pressed) the minutes
 * show as a number above the thumb, in the room that the extra top padding keeps.
 */
public class NumberPopSeekBar extends SeekBar {

    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPopSeekBar(Context context) {
        super(context);
        initNumber();
    }

    public NumberPopSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNumber();
    }

    private void initNumber() {
        numberPaint.setTextSize(DensityUtil.dpToPx(14));
        numberPaint.setColor(0xFF212121);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        // Room for the number: 1.5 times the text size, so 14 dp at density 2 is 28 px and adds 42
        // px. Relative padding keeps start and end right to left too.
        setPaddingRelative(getPaddingStart(), getPaddingTop() + (int) (numberPaint.getTextSize() * 1.5f),
                getPaddingEnd(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pressed only while touched, so the number goes away once the thumb is let go.
        if (isPressed()) {
            // The thumb is drawn shifted by the left padding less the thumb offset.
            Rect thumb = getThumb().getBounds();
            canvas.drawText(String.valueOf(getProgress()),
                    getPaddingLeft() - getThumbOffset() + thumb.exactCenterX(),
                    getPaddingTop() + thumb.top - numberPaint.descent(), numberPaint);
        }
    }
}
