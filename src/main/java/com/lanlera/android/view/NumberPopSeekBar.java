package com.lanlera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The notice-time seek bar; its progress is in minutes.
 */
public class NumberPopSeekBar extends SeekBar {

    public NumberPopSeekBar(Context context) {
        super(context);
    }

    public NumberPopSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
