/*
 * Handles the buttons of preset dialogs: selector 0 deletes the named preset, and any other
 * selector loads it into the current settings. prefsName is both the key in the preset store and
 * the name of the SharedPreferences file holding that preset's values, so a delete removes both.
 * Loading copies each supported entry from that file into the main preferences, then schedules a
 * controller task 500 ms later and refreshes the activity's settings.
 */
package app.camera;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import app.camera.prefs.PrefsHolder;
import lv.brivirio.mcpro24fps.MainActivity;

import java.util.Map;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int selector;
    public final CameraController owner;
    public final String prefsName;

    public DialogClickListener2(CameraController owner, String prefsName, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.prefsName = prefsName;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (selector) {
            case 0:
                CameraController cameraController = owner;
                SharedPreferences.Editor edit = cameraController.presetStore.edit();
                String str = this.prefsName;
                edit.remove(str);
                // commit writes synchronously, so the key is already gone when the preset list is
                // rebuilt below.
                edit.commit();
                try {
                    // A failure deleting the preset file is ignored; the store entry has already
                    // been removed.
                    cameraController.activity.deleteSharedPreferences(str);
                } catch (Exception unused) {
                }
                cameraController.refreshPresetList();
                cameraController.activity.refreshSettings();
                break;
            default:
                CameraController cameraController2 = owner;
                // The panel is hidden and its flag cleared before loading, so the close callback
                // runs even when the preset file holds nothing.
                cameraController2.presetsPanel.setVisibility(8);
                cameraController2.presetsPanelOpen = false;
                cameraController2.onPresetsPanelClosed();
                PrefsHolder prefsHolder = cameraController2.prefs;
                MainActivity mainActivity = cameraController2.activity;
                String str2 = this.prefsName;
                prefsHolder.getClass();
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences(str2, 0);
                if (sharedPreferences != null) {
                    SharedPreferences sharedPreferences2 = (SharedPreferences) prefsHolder.value;
                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    // Entries are merged rather than replaced: keys the preset lacks keep their
                    // current values, and values of types other than the five handled here, such
                    // as string sets, are skipped.
                    for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                        Object value = entry.getValue();
                        String key = entry.getKey();
                        if (value instanceof Boolean) {
                            edit2.putBoolean(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Float) {
                            edit2.putFloat(key, ((Float) value).floatValue());
                        } else if (value instanceof Integer) {
                            edit2.putInt(key, ((Integer) value).intValue());
                        } else if (value instanceof Long) {
                            edit2.putLong(key, ((Long) value).longValue());
                        } else if (value instanceof String) {
                            edit2.putString(key, (String) value);
                        }
                    }
                    edit2.commit();
                }
                // The task runs 500 ms later on the looper of the thread handling the click, after
                // the commit above has written the values.
                new Handler().postDelayed(new CameraTask(cameraController2, 16), 500L);
                cameraController2.activity.refreshSettings();
        }
    }
}
