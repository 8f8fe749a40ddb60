/*
 * Updates preset UI for CameraController, chosen by mode. Mode 0 writes the two strings into the
 * timer text and label views. Any other mode finds the preset row whose tag equals the preset key
 * and rebinds it from the SharedPreferences file named by that key, with a date string built from
 * the key.
 */
package app.camera;

import android.content.SharedPreferences;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PresetLabelTask implements Runnable {
    public final int mode;
    public final CameraController owner;
    public final String presetName;
    public final String subtitle;

    public PresetLabelTask(CameraController owner, String requestedKey, String label, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.presetName = requestedKey;
        this.subtitle = label;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CameraController activity = owner;
                activity.timerText.setText(this.presetName);
                activity.timerLabel.setText(subtitle);
                break;
            }
            default: {
                // Children are scanned in order, and the scan stops at the first child whose tag
                // equals the key. Null children and other tags are skipped, and if none matches,
                // nothing is bound.
                for (int i = 0; i < owner.presetContainer.getChildCount(); ++i) {
                    View child = owner.presetContainer.getChildAt(i);
                    if (child == null) continue;
                    Object tag = child.getTag();
                    String key = this.presetName;
                    if (!key.equals(tag)) continue;
                    CameraController activity = owner;
                    SharedPreferences prefs = activity.activity.getSharedPreferences(key, 0);
                    if (prefs != null) {
                        // The key must be main_preset_ followed by a number, read as milliseconds
                        // since the epoch and formatted in the default locale and time zone; any
                        // other suffix makes parseLong throw NumberFormatException.
                        long therTime = Long.parseLong(key.replace("main_preset_", ""));
                        String v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(therTime));
                        activity.bindPreset(prefs, child, key, subtitle, v);
                    }
                    break;
                }
            }
        }
    }
}
