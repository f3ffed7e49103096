/*
 * Stand-in for android-wheel: told when a WheelView's current item changes (while it scrolls,
 * as each item passes the middle, and on setCurrentItem).
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
