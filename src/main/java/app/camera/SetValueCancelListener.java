/*
 * On dialog cancel, writes the stored value into the static CameraController.captureFormat,
 * refreshes the activity's UI and then tells the host the output format changed, in that order.
 */
package app.camera;

import android.content.DialogInterface;

public final class SetValueCancelListener implements DialogInterface.OnCancelListener {
    public final CameraController host;
    public final String value;

    public SetValueCancelListener(final CameraController host, final String value) {
        this.host = host;
        this.value = value;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        CameraController.captureFormat = this.value;
        host.activity.refreshUi();
        host.onOutputFormatChanged();
    }
}
