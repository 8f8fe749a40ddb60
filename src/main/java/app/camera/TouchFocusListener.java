/*
 * Turns drags on a touch pad view into CameraController's static touchPointX and touchPointY while
 * touchMode is 0, both on a 0 to 2000 scale with Y inverted. A down event records the finger's
 * offset from the current point so the point does not jump. A move clamps the finger to the view,
 * converts its position and applies the manual controls, and an up saves manual state unless
 * settings are locked. In other modes, events are left unhandled.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFocusListener implements View.OnTouchListener {
    public float viewWidth;
    public float viewHeight;
    public final CameraController camera;
    public float touchX;
    public float touchY;
    /**
     * Last position reported through onPadMoved, in view pixels.
     */
    public float lastX;
    public float lastY;
    /**
     * Finger-to-point distance captured on down and subtracted on every move.
     */
    public float offsetX;
    public float offsetY;

    public TouchFocusListener(CameraController cameraController) {
        this.camera = cameraController;
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        if (CameraController.touchMode.equals(0)) {
            int action = motionEvent.getAction();
            handled = true;
            // Action 0 is down, 1 is up and 2 is move; any other action in touch mode 0 is
            // consumed without effect.
            if (action == 0) {
                this.camera.onPadTouchDown();
                this.viewWidth = view.getWidth();
                this.viewHeight = view.getHeight();
                this.touchX = motionEvent.getX();
                if (this.touchX < 0.0f) {
                    this.touchX = 0.0f;
                }
                if (this.touchX > this.viewWidth) {
                    this.touchX = this.viewWidth;
                }
                this.touchY = motionEvent.getY();
                if (this.touchY < 0.0f) {
                    this.touchY = 0.0f;
                }
                if (this.touchY > this.viewHeight) {
                    this.touchY = this.viewHeight;
                }
                // Remember where the finger is relative to the current point (0..2000, y inverted)
                this.offsetX = this.touchX - ((CameraController.touchPointX.intValue() / 2000.0f) * this.viewWidth);
                this.offsetY = this.touchY - ((1.0f - (CameraController.touchPointY.intValue() / 2000.0f)) * this.viewHeight);
                this.lastX = this.touchX - this.offsetX;
                this.lastY = this.touchY - this.offsetY;
                this.camera.padReleased = Boolean.FALSE;
                return true;
            }
            if (motionEvent.getAction() == 1) {
                if (!this.camera.settingsLocked) {
                    this.camera.prefs.saveManualState();
                    this.camera.prefs.applyChanges();
                }
                this.camera.onPadTouchUp();
                return true;
            }
            if (motionEvent.getAction() == 2) {
                // Continuing the example, a move to (700, 400) gives point (600, 375), stored as X
                // 1200 and Y 500. The view size comes from the last down event.
                this.touchX = motionEvent.getX() - this.offsetX;
                if (this.touchX < 0.0f) {
                    this.touchX = 0.0f;
                }
                if (this.touchX > this.viewWidth) {
                    this.touchX = this.viewWidth;
                }
                this.touchY = motionEvent.getY() - this.offsetY;
                if (this.touchY < 0.0f) {
                    this.touchY = 0.0f;
                }
                if (this.touchY > this.viewHeight) {
                    this.touchY = this.viewHeight;
                }
                CameraController.touchPointY = Integer.valueOf(Math.round((1.0f - (this.touchY / this.viewHeight)) * 2000.0f));
                CameraController.touchPointX = Integer.valueOf(Math.round((this.touchX / this.viewWidth) * 2000.0f));
                // Moves of one pixel or less skip onPadMoved, but the indicator and manual
                // controls still update.
                if (Math.abs(this.lastX - this.touchX) > 1.0f || Math.abs(this.lastY - this.touchY) > 1.0f) {
                    this.camera.onPadMoved();
                    this.lastX = this.touchX;
                    this.lastY = this.touchY;
                }
                this.camera.updatePadIndicator();
                this.camera.applyManualControls(true);
                this.camera.manualControlsDirty = true;
            }
        }
        return handled;
    }
}
