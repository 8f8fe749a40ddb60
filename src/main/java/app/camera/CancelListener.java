package app.camera;

import android.content.DialogInterface;

/**
 * Ends a dialog of the main screen: whether it is cancelled, dismissed or closed by the button it
 * is set on, the host is told the dialog closed. kind tells the dialogs apart (see onClick).
 */
public final class CancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    public final int kind;
    public final CameraController owner;

    public CancelListener(CameraController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.activity.onDialogClosed();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.activity.onDialogClosed();
    }

    // As a button: kind 0 confirms the "changes camera settings and reopens the camera" question, so the camera
    // reopens with the changed settings.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                owner.reopenCamera(0, "clearAlert", true);
                owner.activity.onDialogClosed();
                return;
            default:
                owner.activity.onDialogClosed();
        }
    }
}
