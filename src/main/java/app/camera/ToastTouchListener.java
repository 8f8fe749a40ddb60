/*
 * Feeds each touch to a GestureDetector whose DoubleTapListener is built with this listener and a
 * code. The constructor, chosen by the static type of the argument, sets both: a TextView gives
 * mode 1 and code 3, and any other View gives mode 0 and code 0.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class ToastTouchListener implements View.OnTouchListener {
    public final int mode;
    public final CameraController owner;
    public final GestureDetector gestureDetector;

    public ToastTouchListener(CameraController controller, TextView view) {
        this.mode = 1;
        this.owner = controller;
        this.gestureDetector = new GestureDetector(view.getContext(), new DoubleTapListener(this, 3));
    }

    public ToastTouchListener(CameraController controller, View view) {
        this.mode = 0;
        this.owner = controller;
        this.gestureDetector = new GestureDetector(view.getContext(), new DoubleTapListener(this, 0));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                this.gestureDetector.onTouchEvent(event);
                // Returning false leaves the touch to the view's own handling as well.
                return false;
            default:
                this.gestureDetector.onTouchEvent(event);
                // Returning true consumes the touch, so the TextView's own handling does not see
                // it.
                return true;
        }
    }
}
