package app.camera;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.camera.prefs.PrefsHolder;

import java.util.ArrayList;

import util.KeyBuilder;

/**
 * Handles button presses of preset dialogs, with kind choosing the action. Kinds 0 and 6 confirm a
 * pending action, 1 and 7 overwrite the selected preset with the live values, and 5 and 11 delete
 * the selected preset. Every other kind only closes. Every path ends with onDialogClosed.
 */
public final class PresetDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final CameraActivity owner;

    public PresetDialogClickListener(CameraActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        CameraActivity owner = this.owner;
        switch (kind) {
            case 0:
                Boolean initFlag = CameraActivity.initFlag;
                owner.confirmPendingAction();
                owner.hostActivity.onDialogClosed();
                return;
            case 1:
                // presetMode picks the preset family: 3 is image, 2 is nr, 1 is gpu, and anything
                // else is the general presets. In each family, ids below 100 are never rewritten
                // here.
                if (owner.presetMode.equals(3)) {
                    if (CameraActivity.imagePresetId.intValue() >= 100) {
                        String string = owner.imagePresetPrefs.getString("image_preset_" + CameraActivity.imagePresetId, null);
                        // The stored name in the second field is kept. With no stored entry the
                        // name becomes "Preset <id>", for example "Preset 104". Split limit -1
                        // keeps trailing empty fields, so entries ending in blanks split to their
                        // full length.
                        String name = string == null ? "Preset " + CameraActivity.imagePresetId : string.split("\\|", -1)[1];
                        // The entry is the id, then the name, then the live values in a fixed
                        // order, joined by "|". This field order is the stored layout.
                        String entry = CameraActivity.imagePresetId + "|" + name + "|" + CameraActivity.imageValue2 + "|"
                                + CameraActivity.imageValue3 + "|" + CameraActivity.imageValue4 + "|" + CameraActivity.imageValue5
                                + "|" + CameraActivity.imageValue6 + "|" + CameraActivity.imageValue7 + "|"
                                + CameraActivity.imageValue8 + "|" + CameraActivity.imageValue9 + "|" + CameraActivity.imageValue10
                                + "|" + CameraActivity.imageValue11 + "|" + owner.imageValue12 + "|" + CameraActivity.imageValue13;
                        SharedPreferences.Editor edit = owner.imagePresetPrefs.edit();
                        edit.putString("image_preset_" + CameraActivity.imagePresetId, entry);
                        // commit writes synchronously, so prefs hold the new entry before the
                        // in-memory list and the view are refreshed.
                        edit.commit();
                        // The id list holds the built-ins first, and the entry list holds only the
                        // rest. The entry index is therefore the id position minus the built-in
                        // count: an id at position 7 with 5 built-ins is entry 2.
                        owner.imagePresetEntries.set(owner.imagePresetIds.indexOf(CameraActivity.imagePresetId) - owner.imageBuiltInPresets.size(), entry);
                        owner.refreshPresetList();
                    }
                } else if (owner.presetMode.equals(2)) {
                    if (CameraActivity.nrPresetId.intValue() >= 100) {
                        String string = owner.nrPresetPrefs.getString("nr_preset_" + CameraActivity.nrPresetId, null);
                        String name = string == null ? "Preset " + CameraActivity.nrPresetId : string.split("\\|", -1)[1];
                        // The "|||" ending adds three empty trailing fields, giving 9 fields: id,
                        // name, four values and three blanks.
                        String entry = CameraActivity.nrPresetId + "|" + name + "|" + CameraActivity.nrValue2 + "|"
                                + CameraActivity.nrValue3 + "|" + CameraActivity.nrValue4 + "|" + CameraActivity.nrValue5
                                + "|||";
                        SharedPreferences.Editor edit = owner.nrPresetPrefs.edit();
                        edit.putString("nr_preset_" + CameraActivity.nrPresetId, entry);
                        edit.commit();
                        owner.nrPresetEntries.set(owner.nrPresetIds.indexOf(CameraActivity.nrPresetId) - owner.nrBuiltInPresets.size(), entry);
                        owner.refreshPresetList();
                    }
                } else if (owner.presetMode.equals(1)) {
                    if (CameraActivity.gpuPresetId.intValue() >= 100) {
                        String string = owner.gpuPresetPrefs.getString("gpu_preset_" + CameraActivity.gpuPresetId, null);
                        String name = string == null ? "Preset " + CameraActivity.gpuPresetId : string.split("\\|", -1)[1];
                        String entry = CameraActivity.gpuPresetId + "|" + name + "|" + CameraActivity.gpuValue2 + "|"
                                + CameraActivity.gpuValue3 + "|" + CameraActivity.gpuValue4 + "|" + owner.gpuValue5 + "|"
                                + CameraActivity.gpuValue6 + "|" + CameraActivity.gpuValue7 + "|" + CameraActivity.gpuValue8
                                + "|" + CameraActivity.gpuValue9 + "|" + CameraActivity.gpuValue10 + "|"
                                + CameraActivity.gpuValue11 + "|" + CameraActivity.gpuValue12 + "|" + CameraActivity.gpuValue13
                                + "|" + CameraActivity.gpuValue14;
                        SharedPreferences.Editor edit = owner.gpuPresetPrefs.edit();
                        edit.putString("gpu_preset_" + CameraActivity.gpuPresetId, entry);
                        edit.commit();
                        owner.gpuPresetEntries.set(owner.gpuPresetIds.indexOf(CameraActivity.gpuPresetId) - owner.gpuBuiltInPresets.size(), entry);
                        owner.refreshPresetList();
                    }
                } else if (CameraActivity.presetId.intValue() >= 100) {
                    String string = owner.presetPrefs.getString("preset_" + CameraActivity.presetId, null);
                    String name = string == null ? "Preset " + CameraActivity.presetId : string.split("\\|", -1)[1];
                    String entry = CameraActivity.presetId + "|" + name + "|" + CameraActivity.presetValue2 + "|"
                            + CameraActivity.presetValue3 + "|" + CameraActivity.presetValue4 + "|" + owner.presetValue5 + "|"
                            + CameraActivity.presetValue6 + "|" + CameraActivity.presetValue7 + "|" + CameraActivity.presetValue8
                            + "|" + CameraActivity.presetValue9 + "|" + CameraActivity.presetValue10 + "|"
                            + CameraActivity.presetValue11 + "|" + CameraActivity.presetValue12 + "|"
                            + CameraActivity.presetValue13 + "|" + CameraActivity.presetValue14 + "|"
                            + CameraActivity.presetValue15;
                    SharedPreferences.Editor edit = owner.presetPrefs.edit();
                    edit.putString("preset_" + CameraActivity.presetId, entry);
                    edit.commit();
                    // The general family offsets by builtInPresetCount rather than by a list size.
                    owner.presetEntries.set(owner.presetIds.indexOf(CameraActivity.presetId) - owner.builtInPresetCount, entry);
                    owner.refreshPresetList();
                }
                owner.hostActivity.onDialogClosed();
                return;
            case 2:
                owner.hostActivity.onDialogClosed();
                return;
            case 3:
                owner.hostActivity.onDialogClosed();
                return;
            case 4:
                owner.hostActivity.onDialogClosed();
                return;
            case 5:
                // Deletes the selected preset of the active family.
                ArrayList gpuBuiltIn = owner.gpuBuiltInPresets;
                ArrayList nrBuiltIn = owner.nrBuiltInPresets;
                ArrayList imageBuiltIn = owner.imageBuiltInPresets;
                Integer one = Integer.valueOf(1);
                Integer zero = Integer.valueOf(0);
                if (owner.presetMode.equals(3)) {
                    int index = owner.imagePresetIds.indexOf(CameraActivity.imagePresetId);
                    // The number in the prefs key is read from the entry's first field, not from
                    // the selected id.
                    int presetNumber = Integer.valueOf(((String) owner.imagePresetEntries.get(index - imageBuiltIn.size())).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.imagePresetPrefs.edit();
                    edit.remove("image_preset_" + presetNumber);
                    edit.commit();
                    // index is taken before either removal, so the entry and the id are both
                    // removed at positions from the unmodified lists.
                    owner.imagePresetEntries.remove(index - imageBuiltIn.size());
                    owner.imagePresetIds.remove(index);
                    // Selection falls back to id 0 at position 1. For image, nr and gpu this is
                    // persisted in mainPrefs under the family key plus keySuffix.
                    CameraActivity.imagePresetId = zero;
                    CameraActivity.imagePresetPosition = one;
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "image_preset_").append(CameraActivity.keySuffix).toString(), CameraActivity.imagePresetId);
                } else if (owner.presetMode.equals(2)) {
                    int index = owner.nrPresetIds.indexOf(CameraActivity.nrPresetId);
                    int presetNumber = Integer.valueOf(((String) owner.nrPresetEntries.get(index - nrBuiltIn.size())).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.nrPresetPrefs.edit();
                    edit.remove("nr_preset_" + presetNumber);
                    edit.commit();
                    owner.nrPresetEntries.remove(index - nrBuiltIn.size());
                    owner.nrPresetIds.remove(index);
                    CameraActivity.nrPresetId = zero;
                    CameraActivity.nrPresetPosition = one;
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "nr_preset_").append(CameraActivity.keySuffix).toString(), CameraActivity.nrPresetId);
                } else if (owner.presetMode.equals(one)) {
                    int index = owner.gpuPresetIds.indexOf(CameraActivity.gpuPresetId);
                    int presetNumber = Integer.valueOf(((String) owner.gpuPresetEntries.get(index - gpuBuiltIn.size())).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.gpuPresetPrefs.edit();
                    edit.remove("gpu_preset_" + presetNumber);
                    edit.commit();
                    owner.gpuPresetEntries.remove(index - gpuBuiltIn.size());
                    owner.gpuPresetIds.remove(index);
                    CameraActivity.gpuPresetId = zero;
                    CameraActivity.gpuPresetPosition = one;
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "gpu_preset_").append(CameraActivity.keySuffix).toString(), CameraActivity.gpuPresetId);
                    // Only the gpu branch reapplies its preset after deleting.
                    owner.applyGpuPreset();
                } else {
                    int index = owner.presetIds.indexOf(CameraActivity.presetId);
                    int presetNumber = Integer.valueOf(((String) owner.presetEntries.get(index - owner.builtInPresetCount)).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.presetPrefs.edit();
                    edit.remove("preset_" + presetNumber);
                    edit.commit();
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    // General presets also keep a per-preset density value: number 105 gives
                    // "new_dot_density_105_" + keySuffix. It is removed with apply, which is
                    // asynchronous, unlike the commit above.
                    String densityKey = "new_dot_density_" + presetNumber + "_" + CameraActivity.keySuffix;
                    SharedPreferences.Editor densityEdit = ((SharedPreferences) prefsHolder.value).edit();
                    densityEdit.remove(densityKey);
                    densityEdit.apply();
                    owner.presetEntries.remove(index - owner.builtInPresetCount);
                    owner.presetIds.remove(index);
                    // The general selection is not written to mainPrefs here. applyPreset and
                    // updatePresetViews load the fallback instead.
                    CameraActivity.presetId = zero;
                    CameraActivity.presetPosition = one;
                    owner.applyPreset();
                    owner.updatePresetViews();
                }
                // The list is refreshed once, after whichever branch ran.
                owner.refreshPresetList();
                owner.hostActivity.onDialogClosed();
                return;
            case 6:
                Boolean bool = CameraActivity.initFlag;
                owner.confirmAlternateAction();
                owner.hostActivity.onDialogClosed();
                return;
            case 7:
                Boolean flag = CameraActivity.initFlag;
                owner.getClass();
                // The same rule applies to white-balance presets: ids under 100 are left
                // untouched. The entry has four fields: id, name and two values.
                if (CameraActivity.wbPresetId.intValue() >= 100) {
                    String string = owner.wbPresetPrefs.getString("wb_preset_" + CameraActivity.wbPresetId, null);
                    String name = string == null ? "Preset " + CameraActivity.wbPresetId : string.split("\\|", -1)[1];
                    String entry = CameraActivity.wbPresetId + "|" + name + "|" + CameraActivity.wbValue2 + "|" + CameraActivity.wbValue3;
                    SharedPreferences.Editor edit = owner.wbPresetPrefs.edit();
                    edit.putString("wb_preset_" + CameraActivity.wbPresetId, entry);
                    edit.commit();
                    owner.wbPresetEntries.set(owner.wbPresetIds.indexOf(CameraActivity.wbPresetId) - owner.wbBuiltInPresets.size(), entry);
                    owner.refreshWbPresetList();
                }
                owner.hostActivity.onDialogClosed();
                return;
            case 8:
                owner.hostActivity.onDialogClosed();
                return;
            case 9:
                owner.hostActivity.onDialogClosed();
                return;
            case 10:
                owner.hostActivity.onDialogClosed();
                return;
            case 11:
                // Deletes the selected white-balance preset. The selection drops to id 0 without
                // being written to mainPrefs, and applyWbPreset then loads it.
                int index = owner.wbPresetIds.indexOf(CameraActivity.wbPresetId);
                int presetNumber = Integer.valueOf(((String) owner.wbPresetEntries.get(index - owner.wbBuiltInPresets.size())).split("\\|", -1)[0]);
                SharedPreferences.Editor edit = owner.wbPresetPrefs.edit();
                edit.remove("wb_preset_" + presetNumber);
                edit.commit();
                owner.wbPresetEntries.remove(index - owner.wbBuiltInPresets.size());
                owner.wbPresetIds.remove(index);
                CameraActivity.wbPresetId = 0;
                owner.applyWbPreset();
                owner.refreshWbPresetList();
                owner.hostActivity.onDialogClosed();
                return;
            case 12:
                owner.hostActivity.onDialogClosed();
                return;
            case 13:
                owner.hostActivity.onDialogClosed();
                return;
            case 14:
                owner.hostActivity.onDialogClosed();
                return;
            case 15:
                owner.hostActivity.onDialogClosed();
                return;
            case 16:
                owner.hostActivity.onDialogClosed();
                return;
            case 17:
                owner.hostActivity.onDialogClosed();
                return;
            default:
                owner.hostActivity.onDialogClosed();
                return;
        }
    }
}
