package app.camera;

/**
 * Listener of the ISO wheel (MCISOWheelView.setOnSeekBarChangeListener); ActivityHolder is the one
 * in use, and WheelEventTask runs its press, move and release work.
 */
public abstract class WheelListener2 {
}
