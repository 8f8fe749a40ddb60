/*
 * On a dialog click, either applies an alternate choice or records a storage option. Recording a
 * storage option clears the storage buttons' selection, selects this view, writes selectedValue to
 * the static CameraController.storage, saves it through prefs, applies it and refreshes the UI.
 */
package app.camera;

import android.content.DialogInterface;
import android.view.View;

/**
 * Applies a chosen option when a dialog entry is clicked.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final CameraController host;
    public final boolean fromUser;
    public final String label;
    public final String selectedValue;
    public final View view;

    public ChoiceClickListener(final CameraController host, final boolean fromUser, final String label,
						String selectedValue, View view) {
        this.host = host;
        this.fromUser = fromUser;
        this.label = label;
        this.selectedValue = selectedValue;
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // The alternate path runs only when fromUser is false and label equals "thirty" ignoring
        // case; every other combination takes the storage path.
        if (!this.fromUser) {
            if (this.label.equalsIgnoreCase("thirty")) {
                this.host.applyAlternateChoice(this.selectedValue);
                this.host.activity.refreshUi();
                return;
            }
        }

            CameraController.clearSelection(this.host.storageButtons);
            this.view.setSelected(true);
            CameraController.storage = this.selectedValue;
            this.host.prefs.saveStorage();
            this.host.applyChoice();
            this.host.activity.refreshUi();

    }
}
