/*
 * Keeps the stored touch-focus point aligned with the preview when a layout change comes with a
 * display rotation. When FlagChecker.matches accepts cameraState with 4, it recomputes the
 * activity's orientation from the display rotation and sensorOrientation. It then rotates or
 * mirrors the static touchX and touchY inside the preview's current width and height. A moved
 * point is saved when not recording, and the focus marker follows it in touch mode when visible.
 * Last, it posts a b_2 runnable to the UI thread.
 */
package app.camera;

import android.view.View;

import androidx.activity.b_2;

import util.FlagChecker;

public final class RotationLayoutListener implements View.OnLayoutChangeListener {
    public final CameraController activity;

    public RotationLayoutListener(CameraController activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CameraController activity = this.activity;
        Boolean recording = activity.recording;
        if (FlagChecker.matches(CameraController.cameraState, 4)) {
            int previousOrientation = activity.orientation;
            int rotation = activity.display.getRotation();
            // Display rotations 1, 2 and 3 map to the angles 0, 270 and 180 passed to
            // UiUtils.orientationFor; any other value, including rotation 0, maps to 90.
            if (rotation == 1) {
                activity.orientation = UiUtils.orientationFor(0, activity.sensorOrientation);
            } else if (rotation == 2) {
                activity.orientation = UiUtils.orientationFor(270, activity.sensorOrientation);
            } else if (rotation == 3) {
                activity.orientation = UiUtils.orientationFor(180, activity.sensorOrientation);
            } else {
                activity.orientation = UiUtils.orientationFor(90, activity.sensorOrientation);
            }
            // This is the previous orientation minus the new one. The touch point is then rotated
            // into the new layout of the preview whose touches set it, and deltas matching no branch leave it untouched.
            int deltaOrientation = previousOrientation - activity.orientation;
            View container = CameraController.previewView;
            // Without a preview view the method returns here, after the orientation is updated but
            // before the point is moved or the UI thread task is posted.
            if (container == null) {
                return;
            }
            if (CameraController.touchX != null && CameraController.touchY != null) {
                // A quarter turn one way: the new x is the width minus the old y, and the new y is
                // the old x. Example: width 1080, point (200, 300) becomes (780, 200). The
                // container already has its post-layout size here.
                if (deltaOrientation == -90 || deltaOrientation == 270) {
                    int intValue = CameraController.touchY;
                    CameraController.touchY = CameraController.touchX;
                    CameraController.touchX = container.getWidth() - intValue;
                    if (!recording) {
                        activity.prefs.saveTouchPoint();
                    }

                    // Visibility 0 is View.VISIBLE, so the marker is moved only while it is on
                    // screen.
                    if (CameraController.focusMode.equals("touch") && activity.focusMarker.getVisibility() == 0) {
                        activity.moveFocusMarker();
                    }
                } else if (deltaOrientation == -180 || deltaOrientation == 180) {
                    // A half turn mirrors both coordinates inside the container; for example, with
                    // size 1080 x 1920, (200, 300) becomes (880, 1620).
                    CameraController.touchX = container.getWidth() - CameraController.touchX;
                    CameraController.touchY = container.getHeight() - CameraController.touchY;
                    if (!recording) {
                        activity.prefs.saveTouchPoint();
                    }

                    if (CameraController.focusMode.equals("touch") && activity.focusMarker.getVisibility() == 0) {
                        activity.moveFocusMarker();
                    }
                } else if (deltaOrientation == -270 || deltaOrientation == 90) {
                    // The opposite quarter turn: the new x is the old y, and the new y is the
                    // height minus the old x; for example, with height 1920, (200, 300) becomes
                    // (300, 1720).
                    int intValue = CameraController.touchX;
                    CameraController.touchX = CameraController.touchY;
                    CameraController.touchY = container.getHeight() - intValue;
                    if (!recording) {
                        activity.prefs.saveTouchPoint();
                    }

                    if (CameraController.focusMode.equals("touch") && activity.focusMarker.getVisibility() == 0) {
                        activity.moveFocusMarker();
                    }
                }
            }

            activity.activity.runOnUiThread(new b_2(28, this));
        }
    }
}
