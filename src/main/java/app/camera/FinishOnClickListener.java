package app.camera;

import android.content.DialogInterface;

import lv.brivirio.mcpro24fps.MainActivity;

/**
 * Dialog button handler that quits the app. Any button index ends the whole task, not just this
 * activity.
 */
public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity; // Finālais lauks aktivitātes atsauces glabāšanai

    public FinishOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Aizver lietotni, pilnībā aizverot visas aktivitātes un noņemot no cilnes pēdējām
        activity.finishAndRemoveTask(); // Aizver visu uzdevumu un noņem lietotni no pēdējām
    }
}
