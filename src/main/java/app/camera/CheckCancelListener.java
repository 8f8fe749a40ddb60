/*
 * When its dialog is cancelled, sets the stored compound button to unchecked in mode 0 or to
 * checked in any other mode. It then calls refreshUi on the activity reached through the toggle
 * listener's owner, so the screen shows the restored state.
 */
package app.camera;

import android.content.DialogInterface;
import android.widget.CompoundButton;

public final class CheckCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final ToggleListener toggleListener;
    public final CompoundButton intent;

    public CheckCancelListener(final ToggleListener toggleListener, final CompoundButton intent, final int mode) {
        this.mode = mode;
        this.toggleListener = toggleListener;
        this.intent = intent;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
            intent.setChecked(false);
            toggleListener.owner.activity.refreshUi();


                break;
            default:
                intent.setChecked(true);
                toggleListener.owner.activity.refreshUi();

        }
    }
}
