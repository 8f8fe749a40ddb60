/*
 * Handles long presses on CameraController views, picking the action by an index fixed at
 * construction. The actions are a capture-busy check, toggling half-LUT preview, toggling
 * orientation lock, forwarding to controller handlers, and toggling top or bottom limits with a
 * toast. The return value tells Android whether the press was consumed, and most cases return
 * true.
 */
package app.camera;

import android.view.View;

import lv.brivirio.mcpro24fps.demo.R;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int action;
    public final CameraController activity;

    public LongClickHandler(CameraController cameraController, int i) {
        this.action = i;
        this.activity = cameraController;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i;
        boolean z = false;
        switch (this.action) {
            case 0:
                // Consumes the press only while a capture is busy and captureMode is 2; in every
                // other case returning false leaves the press unconsumed.
                if (this.activity.captureBusy.booleanValue() && CameraController.captureMode.equals(2)) {
                    return true;
                }
                return false;
            case 1:
                // Toggles previewLutTypeSet between 1 and anything else. Turning it off folds LUT
                // types 2 and 3 to 1 and types 5 and 6 to 4, then reapplies the LUT and posts two
                // UI refresh tasks. Turning it on changes only the flag.
                Integer num = CameraController.previewLutTypeSet;
                Integer num2 = 1;
                if (num.equals(num2)) {
                    CameraController.previewLutTypeSet = 0;
                    int i2 = CameraController.previewLutType;
                    if (i2 == 2 || i2 == 3) {
                        CameraController.previewLutType = 1;
                    } else if (i2 == 5 || i2 == 6) {
                        CameraController.previewLutType = 4;
                    }
                    this.activity.applyPreviewLut();
                    this.activity.activity.runOnUiThread(new PlayerUiTask(this.activity, 24));
                    this.activity.activity.runOnUiThread(new ControllerUiTask(this.activity, 1));
                    i = R.string.m_half_luts_off;
                } else {
                    CameraController.previewLutTypeSet = num2;
                    i = R.string.m_half_luts_on;
                }
                this.activity.showToast(i, 0);
                // Both prefs are saved in either branch, so a folded LUT type is persisted too.
                this.activity.prefs.putIntPref("preview_lut_type", CameraController.previewLutType);
                this.activity.prefs.putIntPref("preview_lut_type_set", CameraController.previewLutTypeSet);
                return true;
            case 2:
                // Returns true whenever capture is not busy, even when uiBusy or cameraBusy
                // prevent the change; while capturing it returns false.
                Boolean busy = this.activity.captureBusy;
                if (!busy) {
                    CameraController cameraController = this.activity;
                    if (!busy && !cameraController.uiBusy && !cameraController.cameraBusy) {
                        int i3 = CameraController.screenOrientation;
                        // Orientation 0, 1, 8 or 9 becomes 10, while -1 or 10 becomes the detected
                        // orientation, so repeated presses alternate between the two. Any other
                        // value is left as it is. Each change is applied, laid out, saved, and
                        // then followed by afterOrientationChange.
                        if (i3 == 0 || i3 == 1 || i3 == 8 || i3 == 9) {
                            if (!busy && !cameraController.uiBusy && !cameraController.cameraBusy) {
                                CameraController.screenOrientation = 10;
                                this.activity.applyOrientation();
                                this.activity.refreshLayout();
                                this.activity.prefs.putIntPref("orientation", CameraController.screenOrientation);
                                this.activity.afterOrientationChange();
                            }
                        } else if (i3 == -1 || i3 == 10) {
                            if (!busy && !cameraController.uiBusy && !cameraController.cameraBusy) {
                                CameraController.screenOrientation = UiUtils.detectOrientation(cameraController.activity, cameraController.orientationSource);
                                this.activity.applyOrientation();
                                this.activity.refreshLayout();
                                this.activity.prefs.putIntPref("orientation", CameraController.screenOrientation);
                                this.activity.afterOrientationChange();
                            }
                        }
                    }
                    z = true;
                }
                return z;
            case 3:
                Boolean bool = CameraController.featureFlag;
                this.activity.handleLongClick();
                return true;
            case 4:
                Boolean bool2 = CameraController.featureFlag;
                this.activity.handleLongClickWithOption(true);
                return true;
            case 5:
                Boolean bool3 = CameraController.featureFlag;
                this.activity.handleSharedLongClick();
                return true;
            case 6:
                Boolean bool4 = CameraController.featureFlag;
                this.activity.handleSharedLongClick();
                return true;
            case 7:
                Boolean bool5 = CameraController.featureFlag;
                // The state is read before toggling, and the toast reports that earlier state: 1
                // shows the "was set" message, any other non-zero value shows "was unset", and 0
                // shows nothing.
                int topLimitState = this.activity.getLimitState(view.getId());
                this.activity.toggleLimit(view.getId());
                if (topLimitState != 0) {
                    this.activity.showToast(topLimitState == 1 ? R.string.m_top_limit_was_set : R.string.m_top_limit_was_unset, 0);
                }
                return true;
            case 8:
                Boolean bool6 = CameraController.featureFlag;
                int bottomLimitState = this.activity.getLimitState(view.getId());
                this.activity.toggleLimit(view.getId());
                if (bottomLimitState != 0) {
                    this.activity.showToast(bottomLimitState == 1 ? R.string.m_bottom_limit_was_set : R.string.m_bottom_limit_was_unset, 0);
                }
                return true;
            case 9:
                Boolean bool7 = CameraController.featureFlag;
                // Same pattern for wheel limits; this case uses the top messages.
                int wheelLimitState = this.activity.getWheelLimitState(view.getId());
                this.activity.toggleWheelLimit(view.getId());
                if (wheelLimitState != 0) {
                    this.activity.showToast(wheelLimitState == 1 ? R.string.m_top_limit_was_set : R.string.m_top_limit_was_unset, 0);
                }
                return true;
            // Any other action value, including negative ones, ends up here and uses the bottom
            // wheel-limit messages.
            default:
                Boolean bool8 = CameraController.featureFlag;
                int bottomWheelLimitState = this.activity.getWheelLimitState(view.getId());
                this.activity.toggleWheelLimit(view.getId());
                if (bottomWheelLimitState != 0) {
                    this.activity.showToast(bottomWheelLimitState == 1 ? R.string.m_bottom_limit_was_set : R.string.m_bottom_limit_was_unset, 0);
                }
                return true;
        }
    }
}
