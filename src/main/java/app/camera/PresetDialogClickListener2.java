package app.camera;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * Action 0 stores the preset title. Any other action also writes the current settings into the
 * SharedPreferences file named after the preset.
 */
public final class PresetDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final CameraController owner;
    public final EditText input;
    public final String presetName;

    public PresetDialogClickListener2(CameraController owner, EditText input, String presetName, int action) {
        this.action = action;
        this.owner = owner;
        this.input = input;
        this.presetName = presetName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String presetName = this.presetName;
        EditText input = this.input;
        CameraController owner = this.owner;
        String text;
        String entry;
        SharedPreferences.Editor editor;
        switch (this.action) {
            case 0:
                text = input.getText().toString();
                new StringBuilder("main_preset_").append(System.currentTimeMillis());
                // Stored as "<key>|<title>", so the title may not contain '|'
                entry = presetName + "|" + text.replace("|", "");
                editor = owner.presetStore.edit();
                editor.putString(presetName, entry);
                // commit writes synchronously, so the entry is stored before the label updates.
                // The label gets the text before '|' removal.
                editor.commit();
                if (owner.presetContainer != null) {
                    owner.activity.runOnUiThread(new PresetLabelTask(owner, presetName, text, 1));
                }

                owner.activity.invalidate();
                break;
            default:
                text = input.getText().toString();
                entry = presetName + "|" + text.replace("|", "");
                editor = owner.presetStore.edit();
                editor.putString(presetName, entry);
                editor.commit();
                // Mode 0 is MODE_PRIVATE. The title is saved before the current settings are
                // written into the preset's file.
                SharedPreferences presetPrefs = owner.activity.getSharedPreferences(presetName, 0);
                owner.prefs.saveAllPreferences(presetPrefs);
                if (owner.presetContainer != null) {
                    owner.activity.runOnUiThread(new PresetLabelTask(owner, presetName, text, 1));
                }

                owner.activity.invalidate();
        }

    }
}
