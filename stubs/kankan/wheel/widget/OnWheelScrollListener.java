/*
 * Stand-in for android-wheel: told when the user starts scrolling a WheelView and when it has
 * come to rest on an item.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
