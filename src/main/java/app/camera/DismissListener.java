/*
 * Clears the presentation's three surface references when its dialog is dismissed, then tells the
 * prefs holder that the surface is gone.
 */
package app.camera;

import android.content.DialogInterface;
import app.camera.prefs.PrefsHolder;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final PreviewPresentation owner;

    public DismissListener(PreviewPresentation owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        PreviewPresentation holder = owner;

        holder.surfaceP = null;
        holder.surfaceR = null;
        holder.surfaceVideo = null;

        // prefs may be null, in which case only the references are cleared.
        PrefsHolder listener = holder.prefs;
        if (listener != null) {
            listener.onSurfaceGone();
        }
    }
}
