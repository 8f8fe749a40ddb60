/*
 * Passes a dialog button press on to the activity's onDialogClosed, reaching the activity through
 * one of two listener types chosen by mode.
 */
package app.camera;

import android.content.DialogInterface;
import android.view.View;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final View.OnClickListener listener;

    public CancelClickListener(View.OnClickListener onClickListener, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 casts the listener to ClickDispatcher3 and its method field to CameraController;
        // any other mode casts it to PresetClickListener2, so the listener's type must match the
        // mode.
        switch (this.mode) {
            case 0:
                ((CameraController) ((ClickDispatcher3) this.listener).method).activity.onDialogClosed();
                return;
            default:
                ((PresetClickListener2) this.listener).owner.activity.onDialogClosed();
                return;
        }
    }
}
