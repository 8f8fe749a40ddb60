/*
 * Handles a click on any dialog button the same way, whichever button n names: mode 0 unchecks the
 * stored compound button, any other mode checks it, and in both cases the toggle listener owner's
 * activity refreshes its UI.
 */
package app.camera;

import android.content.DialogInterface;
import android.widget.CompoundButton;

public final class CheckClickListener implements DialogInterface.OnClickListener{
    public final int mode;
    public final ToggleListener toggleListener;
    public final CompoundButton intent;

    public CheckClickListener(final ToggleListener toggleListener, final CompoundButton intent, final int mode) {
        this.mode = mode;
        this.toggleListener = toggleListener;
        this.intent = intent;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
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
