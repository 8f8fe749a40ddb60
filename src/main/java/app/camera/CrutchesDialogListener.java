/*
 * Handles a button in the dialog that sets the crutches option on or off. Each branch updates the
 * static CameraController.crutchesDisabled, closes settings, records the choice in preferences and
 * reopens the camera.
 */
package app.camera;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.camera.prefs.PrefsHolder;

public final class CrutchesDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ToggleListener owner;

    public CrutchesDialogListener(ToggleListener owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Switches on the index given at construction, not on the clicked button index passed to
        // onClick.
        switch (this.which) {
            case 0:
                CameraController.crutchesDisabled = true;
                CameraController activity = owner.owner;
                activity.closeSettings(false);
                PrefsHolder prefs = owner.owner.prefs;
                prefs.putBooleanPref("disable_crutches", CameraController.crutchesDisabled);
                activity.reopenCamera();
                return;
            default:
                CameraController.crutchesDisabled = false;
                activity = owner.owner;
                activity.closeSettings(false);
                // Clearing the option removes the disable_crutches key rather than storing false,
                // so a later read gets the reader's default; apply writes asynchronously.
                SharedPreferences.Editor editor = ((SharedPreferences) owner.owner.prefs.value).edit();
                editor.remove("disable_crutches");
                editor.apply();
                activity.reopenCamera();
        }

    }
}
