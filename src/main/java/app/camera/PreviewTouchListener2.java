/*
 * Handles touches on the help buttons for manual exposure and white balance. While one is pressed,
 * the matching value is held through CameraController, and release or cancel ends the hold and
 * saves the matching preferences. Every event first goes to a GestureDetector with a
 * DoubleTapListener built on this listener, and events it consumes skip the per-view handling.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import lv.brivirio.mcpro24fps.demo.R;

public final class PreviewTouchListener2 implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public int scene;
    public final CameraController cameraActivity;

    public PreviewTouchListener2(CameraController cameraActivity) {
        this.cameraActivity = cameraActivity;
        this.gestureDetector = new GestureDetector(cameraActivity.activity, new DoubleTapListener(this, 2));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // scene is set before the detector runs, so it already names the touched view while the
        // detector handles the event.
        this.scene = view.getId();
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        CameraController cameraActivity = this.cameraActivity;
        switch (this.scene) {
            case R.id.manual_exposure_help:
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Exposure is held
                // while pressed, and exposure and ISO are saved on release or cancel. Other actions
                // are consumed without a change.
                if (motionEvent.getAction() == 0) {
                    CameraController.setExposureHeld(cameraActivity, true);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    CameraController.setExposureHeld(cameraActivity, false);
                    cameraActivity.prefs.saveNiExpo();
                    cameraActivity.prefs.saveIso();
                }
                return true;
            case R.id.manual_wb_a:
                // This view is handled only when wbPresetId is 0. Otherwise false is returned and
                // the view gets the event.
                if (CameraController.wbPresetId.equals(0)) {
                    if (motionEvent.getAction() == 0) {
                        CameraController.setWbHeld(cameraActivity, true);
                    } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                        CameraController.setWbHeld(cameraActivity, false);
                        cameraActivity.prefs.saveWbBlueGreen();
                    }
                    return true;
                }
                break;
            // Unlike manual_wb_a, this view holds white balance whatever wbPresetId is.
            case R.id.temporary_wb_help:
                if (motionEvent.getAction() == 0) {
                    CameraController.setWbHeld(cameraActivity, true);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    CameraController.setWbHeld(cameraActivity, false);
                    cameraActivity.prefs.saveWbBlueGreen();
                }
                return true;
            default:
                break;
        }
        // Returning false lets the view handle events this listener did not consume.
        return false;
    }
}
