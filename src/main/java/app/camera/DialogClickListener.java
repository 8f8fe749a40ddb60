/*
 * Dialog button handler whose kind chooses the action on a CameraController. Kind 0 confirms the
 * pending action and kind 8 resets the presets spinner. Kinds 2 and 5 set the shared infinityFocus
 * value, refresh the timer and report that the dialog closed. Every other kind only reports that
 * the dialog closed.
 */
package app.camera;

import android.content.DialogInterface;
import android.widget.Spinner;

import lv.brivirio.mcpro24fps.demo.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CameraController owner;

    public DialogClickListener(CameraController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CameraController cc;
        switch (kind) {
            case 0:
                owner.confirmAction(true);
                return;
            case 1:
                owner.activity.onDialogClosed();
                return;
            case 2:
                // The product of focusDistance and focusScale is truncated to a long, so 2.5 × 4
                // gives 10. It is stored before updateTimer runs so the timer reads it.
                CameraController.infinityFocus = (long) (CameraController.focusDistance * CameraController.focusScale.longValue());
                owner.updateTimer();
                owner.activity.onDialogClosed();
                return;
            case 3:
                owner.activity.onDialogClosed();
                return;
            case 4:
                owner.activity.onDialogClosed();
                return;
            case 5:
                cc = owner;
                // Clears infinityFocus to zero before updateTimer, the reverse of kind 2.
                CameraController.infinityFocus = 0L;
                cc.updateTimer();
                cc.activity.onDialogClosed();
                return;
            case 6:
                owner.activity.onDialogClosed();
                return;
            case 7:
                owner.activity.onDialogClosed();
                return;
            case 8:
                ((Spinner) owner.rootView.findViewById(R.id.presets_spinner)).setSelection(owner.presetList.indexOf(CameraController.currentPreset));
                return;
            case 9:
                owner.activity.onDialogClosed();
                return;
            default:
                owner.activity.onDialogClosed();
                return;
        }
    }
}
