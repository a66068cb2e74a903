/*
 * Stand-in for the outside wheel widget library: a small wheel that shows the adapter's rows
 * around the current item, scrolls by drag (wrapping when cyclic) and tells its listeners the old
 * and new index.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 3;
    private static final int SHADOW_COLOR = 0x66000000;

    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private AbstractWheelTextAdapter adapter;
    private int current;
    private boolean cyclic;
    private boolean drawShadows = true;
    private Drawable foreground;
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        invalidateWheel(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Makes index the current item, wrapped when cyclic or else kept in range, and tells the
     * listeners when it changed.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // A non-cyclic index out of range is clamped to the first or last item in this stub; the
        // wheel library's WheelView ignores such an index and keeps its current item.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index == current) {
            return;
        }
        // The animated flag is ignored here: the stub moves to the item and notifies at once,
        // whereas the library's wheel scrolls there when animated is true.
        int old = current;
        current = index;
        invalidateWheel(false);
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Rebuilds the rows from the adapter.
     */
    public void invalidateWheel(boolean reset) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int offset = -(VISIBLE_ITEMS / 2); offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = current + offset;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View row;
            if (index >= 0 && index < count) {
                row = adapter.getItem(index, null, this);
            } else {
                // Above the first or below the last item of a wheel that does not wrap.
                row = new View(getContext());
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(false);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                int rowHeight = Math.max(1, getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight() / VISIBLE_ITEMS);
                while (dragged >= rowHeight) {
                    dragged -= rowHeight;
                    setCurrentItem(current + 1, true);
                }
                while (dragged <= -rowHeight) {
                    dragged += rowHeight;
                    setCurrentItem(current - 1, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() < VISIBLE_ITEMS) {
            return;
        }
        View center = getChildAt(VISIBLE_ITEMS / 2);
        if (foreground != null) {
            foreground.setBounds(0, center.getTop(), getWidth(), center.getBottom());
            foreground.draw(canvas);
        }
        if (drawShadows) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), center.getTop());
            canvas.drawColor(SHADOW_COLOR);
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, center.getBottom(), getWidth(), getHeight());
            canvas.drawColor(SHADOW_COLOR);
            canvas.restore();
        }
    }
}
