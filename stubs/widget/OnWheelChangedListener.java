/*
 * Stand-in for the outside wheel widget library: the listener told when a WheelView's current
 * item changes.
 */
package widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
