package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

import lv.brivirio.mcpro24fps.MCISOWheelView;

/**
 * The swipe threshold is 70 dp, converted to pixels when the listener is built.
 */
public final class WheelGestureListener4 extends GestureDetector.SimpleOnGestureListener {
    public final float swipeThreshold;
    public final MCISOWheelView wheelView;
    public final GestureDetector detector;
    public int mode = 0;
    public boolean flingEnabled = true;
    public int maxPointers;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float velocityX;
    public float velocityY;
    public int pointerId;
    public float pinchLast;
    public float pinchStart;
    public float pinchDelta;
    public WheelListener2 listener;

    public WheelGestureListener4(MCISOWheelView view) {
        this.swipeThreshold = UiUtils.dpToPx(70.0f);
        this.wheelView = view;
        this.detector = new GestureDetector(view.getContext(), this);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.listener != null) {
            return true;
        }
        return true;
    }
}
