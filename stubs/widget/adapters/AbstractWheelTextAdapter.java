/*
 * Stand-in for the outside wheel widget library: the base of text adapters. A subclass gives the
 * item count getItemsCount() and each item's text getItemText(int); rows are TextViews styled by
 * configureTextView(TextView).
 */
package widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private int textSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The row of the item at index, reusing cachedView when it is a TextView; null out of range.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setLines(1);
    }

    /**
     * The text size of the rows, in pixels.
     */
    protected void setTextSize(int size) {
        textSize = size;
    }
}
