/*
 * Stand-in for the outside wheel widget library: the base of text adapters. A subclass gives the
 * item count a() and each item's text a(int); rows are TextViews styled by a(TextView).
 */
package widget.a;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {

    protected final Context context;
    private int textSize = 24;

    protected b(Context context) {
        this.context = context;
    }

    public abstract int a();

    protected abstract CharSequence a(int index);

    /**
     * The row of the item at index, reusing cachedView when it is a TextView; null out of range.
     */
    public View a(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= a()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(a(index));
        a(view);
        return view;
    }

    protected void a(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setLines(1);
    }

    /**
     * The text size of the rows, in pixels.
     */
    protected void c(int size) {
        textSize = size;
    }
}
