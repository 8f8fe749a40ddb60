package app.camera;

import android.content.DialogInterface;

/**
 * The "no" button of a question asked by a click handler: the dialog closes and the host is told.
 * Kind 0 is ClickDispatcher3's file-delete question (its method field holds the controller), kind 1
 * PresetClickListener2's button-delete question.
 */
public final class ClickDispatcher2 implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickDispatcher2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((CameraController) ((ClickDispatcher3) owner).method).activity.onDialogClosed();
                return;
            default:
                ((PresetClickListener2) owner).owner.activity.onDialogClosed();
        }
    }
}
