/*
 * Cancelling a dialog refreshes the UI of an activity reached through the host object; the action
 * code only decides how that activity is found.
 */
package app.camera;

import android.content.DialogInterface;

/**
 * Every action refreshes the UI. Actions 0–6 cast the host to CameraController.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final Object host;

    public DialogCancelListener(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.action) {
            case 0:
                ((CameraController) this.host).activity.refreshUi();
                return;
            case 1:
                ((CameraController) this.host).activity.refreshUi();
                return;
            case 2:
                ((CameraController) this.host).activity.refreshUi();
                return;
            case 3:
                ((CameraController) this.host).activity.refreshUi();
                return;
            case 4:
                ((CameraController) this.host).activity.refreshUi();
                return;
            case 5:
                ((CameraController) this.host).activity.refreshUi();
                return;
            case 6:
                ((CameraController) this.host).activity.refreshUi();
                return;
            // Any code outside 0–6 reads the activity through the owner of a PresetClickListener2
            // host, so the host passed with such a code must be of that type or the cast throws
            // ClassCastException.
            default:
                ((PresetClickListener2) this.host).owner.activity.refreshUi();
                return;
        }
    }
}
