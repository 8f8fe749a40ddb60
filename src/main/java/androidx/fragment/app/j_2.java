package androidx.fragment.app;

import android.content.DialogInterface;

import app.camera.CameraController;
import app.camera.ClickDispatcher3;

/**
 * Cancel listener of a question asked by a click handler. Kind 1 is ClickDispatcher3's file-delete
 * question: backing out of it tells the host the dialog closed, as its "no" button does.
 */
public final class j_2 implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public j_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((CameraController) ((ClickDispatcher3) owner).method).activity.onDialogClosed();
    }
}
