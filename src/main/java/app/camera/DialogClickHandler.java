/*
 * Handles a dialog button by the action code fixed at construction: code 0 hands an EditText's
 * text to the host, code 1 stores the text as a new preset and snapshots the current settings
 * under it, and any other code marks the codec named by the payload as accepted and applies it.
 * Every case calls host.activity.onDialogFinished().
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object payload;
    public final CameraController host;

    /**
     * The payload must suit the mode: an EditText for modes 0 and 1, or a String codec name for
     * any other mode, or the cast in onClick fails.
     */
    public DialogClickHandler(CameraController host, Object param, int mode) {
        this.action = mode;
        this.host = host;
        this.payload = param;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 -> {
                EditText editText = (EditText) payload;
                host.onTextEntered(editText.getText().toString(), true);
                host.activity.onDialogFinished();
                break;
            }
            case 1 -> {
                EditText editText = (EditText) payload;
                String text = editText.getText().toString();
                String presetKey = "main_preset_" + System.currentTimeMillis();
                // The key holds no bar, and every bar is removed from the text, so the first bar
                // always splits key from name; for example, text a|b at time 1700 is stored as
                // main_preset_1700|ab.
                String presetValue = presetKey + "|" + text.replace("|", "");
                SharedPreferences.Editor editor = host.presetStore.edit();
                editor.putString(presetKey, presetValue);
                editor.commit();
                // The preset key also names a separate preferences file, and the current settings
                // are written into it (saveAllPreferences fills the given file).
                SharedPreferences sharedPreferences = host.activity.getSharedPreferences(presetKey, Context.MODE_PRIVATE);
                host.settings.saveAllPreferences(sharedPreferences);
                host.reloadPresets();
                host.activity.onDialogFinished();
                break;
            }
            default -> {
                int acceptedState = 2;
                String codecName = (String) payload;
                CameraController.rawCodecAccepted = acceptedState;
                host.settings.putIntPref("raw_codec_accepted", CameraController.rawCodecAccepted);
                CameraController.rawCodecName = codecName;
                host.activity.onDialogFinished();
                host.applyRawCodec();
            }
        }
    }
}
