/*
 * Gesture listener for the focus wheel. It owns a GestureDetector bound to the wheel and, on a
 * double tap, forwards the event to the attached BaseHolder if one is set.
 */
package app.camera;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import lv.brivirio.mcpro24fps.MCFocusWheelView;

public final class WheelGestureListener3 extends GestureDetector.SimpleOnGestureListener {

    public final GestureDetector detector;

    public int state = 0;
    public float lastX;
    public float lastY;
    public float deltaX;
    public float velocity;
    public float downX;
    public float downY;

    public Rect bounds;
    public final MCFocusWheelView wheelView;
    // The same wheel under the name MCFocusWheelView reads it by.
    public final MCFocusWheelView view;
    public long lastTapTime = 0;
    public final float swipeThreshold = UiUtils.dpToPx(80.0F);

    public boolean enabled = true;
    public BaseHolder listener;
    public float offset = 0;
    public String text = "";

    public WheelGestureListener3(MCFocusWheelView widget) {
        super();
        wheelView = widget;
        view = widget;
        // The detector calls back into this listener and sees only the MotionEvents given to its
        // onTouchEvent.
        detector = new GestureDetector(widget.getContext(), this);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if(listener != null) {
            listener.onDoubleClickWheel();
        }
        // Returns true even without a listener, so double taps are consumed either way.
        return true;
    }
}
