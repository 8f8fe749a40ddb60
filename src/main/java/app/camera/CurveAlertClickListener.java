package app.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * OK of the curve warning (SpinnerSelectionListener 0): the chosen curve is applied. With the box of the
 * dialog ticked, the warning is not shown again while the app runs.
 */
public final class CurveAlertClickListener implements DialogInterface.OnClickListener {
    public final CameraController owner;
    public final int curve;

    public CurveAlertClickListener(CameraController owner, int curve) {
        this.owner = owner;
        this.curve = curve;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBox box = dialog instanceof Dialog ? ((Dialog) dialog).findViewById(R.id.raw_accept) : null;
        if (box != null && box.isChecked()) {
            CameraController.suppressCurveAlert = true;
        }
        owner.applyCurve(Integer.valueOf(curve));
        owner.activity.onDialogClosed();
    }
}
