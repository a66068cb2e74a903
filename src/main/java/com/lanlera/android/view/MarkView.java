package com.lanlera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The sun on the curve; MarkViewUpdater moves it by its FrameLayout margins.
 */
public class MarkView extends ImageView {

    /**
     * A plain ImageView. Its type alone lets MarkFrameLayout pick it out among its children.
     */
    public MarkView(Context context) {
        super(context);
    }

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
