/*
 * Runs one of three focus-panel actions on the CameraController held by an ActivityHolder2, chosen
 * by the mode given at construction. Each action branches on the static focusSlot and focusMode of
 * CameraController: slot 1 takes the auto path, otherwise a focusMode of "manual" takes the manual
 * path, and any other state does nothing more. Mode 0 resets and reapplies, mode 1 shows the
 * matching controls, and any other mode hides them and saves the value.
 */
package app.camera;

public final class ActionRunnable2 implements Runnable {

    public final int mode;

    public final ActivityHolder2 holder;

    public ActionRunnable2(ActivityHolder2 holder, int i) {
        this.mode = i;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Mode 0 runs the three reset calls whatever the focus state; the slot-1 test comes before
        // the manual test, so slot 1 wins even when focusMode is "manual".
        switch (this.mode) {
            case 0:
                CameraController activity = this.holder.activity;
                activity.updateControls(false, false, false);
                activity.resetPanels();
                activity.refreshLayout();
                if (CameraController.focusSlot.equals(Integer.valueOf(1))) {
                    activity.setAutoValue(-1.0f);
                    return;
                } else if (CameraController.focusMode.equals("manual")) {
                    activity.beginFocusChange();
                    activity.applyManualValue();
                    return;
                } else {
                    return;
                }
            case 1:
                CameraController activity2 = this.holder.activity;
                if (CameraController.focusSlot.equals(Integer.valueOf(1))) {
                    activity2.showAutoControls();
                    activity2.controlsShown = true;
                    return;
                } else if (CameraController.focusMode.equals("manual")) {
                    activity2.showManualControls();
                    activity2.controlsShown = true;
                    return;
                } else {
                    return;
                }
            default:
                CameraController activity3 = this.holder.activity;
                if (CameraController.focusSlot.equals(Integer.valueOf(1))) {
                    activity3.hideAutoControls();
                    // With settingsLocked set nothing is saved; the auto path hides before saving,
                    // while the manual path saves before hiding.
                    if (!activity3.settingsLocked) {
                        activity3.prefs.saveZoom();
                        return;
                    }
                } else if (CameraController.focusMode.equals("manual")) {
                    if (!activity3.settingsLocked) {
                        activity3.prefs.saveLensPro();
                    }
                    activity3.hideManualControls();
                    return;
                }
                return;
        }
    }
}
