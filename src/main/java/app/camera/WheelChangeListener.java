/*
 * Callbacks for a WheelView listener: one for value changes, with a userSet flag, and one for when
 * scrolling ends.
 */
package app.camera;

import lv.brivirio.mcpro24fps.WheelView;

public abstract class WheelChangeListener {
    public abstract void onValueChanged(WheelView wheelView, int newValue, boolean userSet);

    public abstract void onScrollFinished(WheelView wheelView);
}
