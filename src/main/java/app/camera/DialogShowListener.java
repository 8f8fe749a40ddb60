package app.camera;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final CameraController controller;
    public final f.f_2 dialog;

    public DialogShowListener(CameraController controller, f.f_2 dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    /**
     * Sets the click listener of the dialog's button once the dialog is shown.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The listener receives this object, so its click handler can reach both the controller
        // and the dialog.
        dialog.p.j.setOnClickListener(new ClickActionListener(0, this));
    }
}
