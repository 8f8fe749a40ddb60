/*
 * Defines five abstract callbacks that a subclass implements to hear from a horizontal wheel view:
 * double tap, touch down, a value change with the selected index and whether the user caused it, a
 * scroll to a new x position, and stop.
 */
package app.camera;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;

/**
 * Callbacks reported by a horizontal wheel view.
 */
public abstract class WheelCallback {
    public abstract void onDoubleTap(WheelViewHorizontal wheel);

    public abstract void onTouchDown(WheelViewHorizontal wheel);

    public abstract void onValueChanged(WheelViewHorizontal wheel, int selectedIndex,  boolean fromUser);

    public abstract void onScrolled(WheelViewHorizontal wheel, float newX);

    public abstract void onStop(WheelViewHorizontal wheel);
}
