/*
 * Dialog button handler for a CameraController, with the action chosen by kind. Kinds 1 and 7
 * overwrite the currently selected user preset (ids 100 and up) with the controller's live values.
 * Each writes a pipe-separated record to that family's SharedPreferences and to its in-memory
 * list. Kinds 5 and 11 delete the current user preset, reset the selection and reapply or save it.
 * Kinds 0 and 6 hand confirmation to the controller, and every kind ends by telling the activity
 * the dialog closed.
 */
package app.camera;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.camera.prefs.PrefsHolder;

import java.util.ArrayList;

import util.KeyBuilder;

public final class PresetDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final CameraController owner;

    /**
     * owner supplies the preset lists, the preference stores and the activity; kind selects the
     * branch in onClick.
     */
    public PresetDialogClickListener(CameraController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        CameraController owner = this.owner;
        switch (kind) {
            case 0:
                // Kind 0 runs the controller's confirm action before the dialog-closed notice.
                Boolean initFlag = CameraController.initFlag;
                owner.confirmPendingAction();
                owner.activity.onDialogClosed();
                return;
            case 1:
                // presetSlot picks the preset family: 3 is image, 2 is nr, 1 is gpu, and anything
                // else is the general presets. In each family, ids below 100 are never rewritten
                // here.
                if (owner.presetSlot.equals(3)) {
                    if (CameraController.currentImagePreset.intValue() >= 100) {
                        // An existing record keeps its name from field 1. With no stored record
                        // the name defaults to "Preset" plus the id, e.g. "Preset 104".
                        String string = owner.imagePresetPrefs.getString("image_preset_" + CameraController.currentImagePreset, null);
                        String name = string == null ? "Preset " + CameraController.currentImagePreset : string.split("\\|", -1)[1];
                        // Field order is the stored format: id, name, then image values 2 to 13,
                        // with value 12 read from the owner. Field 1 is read back as the name
                        // above.
                        String entry = CameraController.currentImagePreset + "|" + name + "|" + CameraController.imageValue2 + "|"
                                + CameraController.imageValue3 + "|" + CameraController.imageValue4 + "|" + CameraController.imageValue5
                                + "|" + CameraController.imageValue6 + "|" + CameraController.imageValue7 + "|"
                                + CameraController.imageValue8 + "|" + CameraController.imageValue9 + "|" + CameraController.imageValue10
                                + "|" + CameraController.imageValue11 + "|" + owner.imageValue12 + "|" + CameraController.imageValue13;
                        SharedPreferences.Editor edit = owner.imagePresetPrefs.edit();
                        edit.putString("image_preset_" + CameraController.currentImagePreset, entry);
                        // commit writes synchronously, so the record is stored before the
                        // in-memory list and the view are updated.
                        edit.commit();
                        // User presets follow the built-ins in the id list, so the id's index
                        // minus the built-in count is its slot in the user list. For example, with
                        // 5 built-ins and the id at index 7 the slot is 2. An id absent from the
                        // list gives a negative slot and set throws.
                        owner.imagePresets.set(owner.imagePresetIds.indexOf(CameraController.currentImagePreset) - owner.imageBuiltInPresets.size(), entry);
                        owner.refreshPresetList();
                    }
                } else if (owner.presetSlot.equals(2)) {
                    if (CameraController.nrPresetId.intValue() >= 100) {
                        String string = owner.nrPresetPrefs.getString("nr_preset_" + CameraController.nrPresetId, null);
                        String name = string == null ? "Preset " + CameraController.nrPresetId : string.split("\\|", -1)[1];
                        // NR records hold values 2 to 5 and then three empty fields from the
                        // trailing "|||", nine fields in all.
                        String entry = CameraController.nrPresetId + "|" + name + "|" + CameraController.nrValue2 + "|"
                                + CameraController.nrValue3 + "|" + CameraController.nrValue4 + "|" + CameraController.nrValue5
                                + "|||";
                        SharedPreferences.Editor edit = owner.nrPresetPrefs.edit();
                        edit.putString("nr_preset_" + CameraController.nrPresetId, entry);
                        edit.commit();
                        owner.nrPresets.set(owner.nrPresetIds.indexOf(CameraController.nrPresetId) - owner.nrBuiltInPresets.size(), entry);
                        owner.refreshPresetList();
                    }
                } else if (owner.presetSlot.equals(1)) {
                    if (CameraController.currentGpuPreset.intValue() >= 100) {
                        String string = owner.gpuPresetPrefs.getString("gpu_preset_" + CameraController.currentGpuPreset, null);
                        String name = string == null ? "Preset " + CameraController.currentGpuPreset : string.split("\\|", -1)[1];
                        // GPU records hold id, name and values 2 to 14, with value 5 read from the
                        // owner rather than a static field.
                        String entry = CameraController.currentGpuPreset + "|" + name + "|" + CameraController.gpuValue2 + "|"
                                + CameraController.gpuValue3 + "|" + CameraController.gpuValue4 + "|" + owner.gpuValue5 + "|"
                                + CameraController.gpuValue6 + "|" + CameraController.gpuValue7 + "|" + CameraController.gpuValue8
                                + "|" + CameraController.gpuValue9 + "|" + CameraController.gpuValue10 + "|"
                                + CameraController.gpuValue11 + "|" + CameraController.gpuValue12 + "|" + CameraController.gpuValue13
                                + "|" + CameraController.gpuValue14;
                        SharedPreferences.Editor edit = owner.gpuPresetPrefs.edit();
                        edit.putString("gpu_preset_" + CameraController.currentGpuPreset, entry);
                        edit.commit();
                        owner.gpuPresets.set(owner.gpuPresetIds.indexOf(CameraController.currentGpuPreset) - owner.gpuBuiltInPresets.size(), entry);
                        owner.refreshPresetList();
                    }
                } else if (CameraController.currentPreset.intValue() >= 100) {
                    String string = owner.presetPrefs.getString("preset_" + CameraController.currentPreset, null);
                    String name = string == null ? "Preset " + CameraController.currentPreset : string.split("\\|", -1)[1];
                    // General records hold values 2 to 15, again with value 5 taken from the
                    // owner.
                    String entry = CameraController.currentPreset + "|" + name + "|" + CameraController.presetValue2 + "|"
                            + CameraController.presetValue3 + "|" + CameraController.presetValue4 + "|" + owner.presetValue5 + "|"
                            + CameraController.presetValue6 + "|" + CameraController.presetValue7 + "|" + CameraController.presetValue8
                            + "|" + CameraController.presetValue9 + "|" + CameraController.presetValue10 + "|"
                            + CameraController.presetValue11 + "|" + CameraController.presetValue12 + "|"
                            + CameraController.presetValue13 + "|" + CameraController.presetValue14 + "|"
                            + CameraController.presetValue15;
                    SharedPreferences.Editor edit = owner.presetPrefs.edit();
                    edit.putString("preset_" + CameraController.currentPreset, entry);
                    edit.commit();
                    owner.presets.set(owner.presetIds.indexOf(CameraController.currentPreset) - owner.builtInPresetCount, entry);
                    owner.refreshPresetList();
                }
                owner.activity.onDialogClosed();
                return;
            // Kinds 2 to 4, 8 to 10 and 12 upward only report that the dialog closed.
            case 2:
                owner.activity.onDialogClosed();
                return;
            case 3:
                owner.activity.onDialogClosed();
                return;
            case 4:
                owner.activity.onDialogClosed();
                return;
            case 5:
                // Kind 5 deletes the current user preset of the family chosen by presetSlot.
                ArrayList gpuBuiltIn = owner.gpuBuiltInPresets;
                ArrayList nrBuiltIn = owner.nrBuiltInPresets;
                ArrayList imageBuiltIn = owner.imageBuiltInPresets;
                Integer one = Integer.valueOf(1);
                Integer zero = Integer.valueOf(0);
                if (owner.presetSlot.equals(3)) {
                    int index = owner.imagePresetIds.indexOf(CameraController.currentImagePreset);
                    // The preference key number is parsed from field 0 of the stored record, not
                    // from the current id. For example, the record "104|Night|..." removes the key
                    // image_preset_104.
                    int presetNumber = Integer.valueOf(((String) owner.imagePresets.get(index - imageBuiltIn.size())).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.imagePresetPrefs.edit();
                    edit.remove("image_preset_" + presetNumber);
                    edit.commit();
                    // The user list and the id list both shrink by one, so user entries stay
                    // aligned with their ids after the built-ins.
                    owner.imagePresets.remove(index - imageBuiltIn.size());
                    owner.imagePresetIds.remove(index);
                    // Selection falls back to id 0 and the family state to 1. The new id is saved
                    // under a key ending in the camera id, so each camera keeps its own selection.
                    CameraController.currentImagePreset = zero;
                    CameraController.imagePresetState = one;
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "image_preset_").append(CameraController.cameraId).toString(), CameraController.currentImagePreset);
                } else if (owner.presetSlot.equals(2)) {
                    int index = owner.nrPresetIds.indexOf(CameraController.nrPresetId);
                    int presetNumber = Integer.valueOf(((String) owner.nrPresets.get(index - nrBuiltIn.size())).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.nrPresetPrefs.edit();
                    edit.remove("nr_preset_" + presetNumber);
                    edit.commit();
                    owner.nrPresets.remove(index - nrBuiltIn.size());
                    owner.nrPresetIds.remove(index);
                    CameraController.nrPresetId = zero;
                    CameraController.noiseReductionState = one;
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "nr_preset_").append(CameraController.cameraId).toString(), CameraController.nrPresetId);
                } else if (owner.presetSlot.equals(one)) {
                    int index = owner.gpuPresetIds.indexOf(CameraController.currentGpuPreset);
                    int presetNumber = Integer.valueOf(((String) owner.gpuPresets.get(index - gpuBuiltIn.size())).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.gpuPresetPrefs.edit();
                    edit.remove("gpu_preset_" + presetNumber);
                    edit.commit();
                    owner.gpuPresets.remove(index - gpuBuiltIn.size());
                    owner.gpuPresetIds.remove(index);
                    CameraController.currentGpuPreset = zero;
                    CameraController.gpuPresetState = one;
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "gpu_preset_").append(CameraController.cameraId).toString(), CameraController.currentGpuPreset);
                    // Of the image, NR and GPU families, only GPU reapplies its preset at once;
                    // image and NR just save the new selection.
                    owner.applyGpuPreset();
                } else {
                    int index = owner.presetIds.indexOf(CameraController.currentPreset);
                    int presetNumber = Integer.valueOf(((String) owner.presets.get(index - owner.builtInPresetCount)).split("\\|", -1)[0]);
                    SharedPreferences.Editor edit = owner.presetPrefs.edit();
                    edit.remove("preset_" + presetNumber);
                    edit.commit();
                    PrefsHolder prefsHolder = owner.mainPrefs;
                    // A general preset also owns a per-camera density entry, e.g.
                    // new_dot_density_104_0 for preset 104 on camera 0. It is removed with apply,
                    // which writes asynchronously, unlike the commits above.
                    String densityKey = "new_dot_density_" + presetNumber + "_" + CameraController.cameraId;
                    SharedPreferences.Editor densityEdit = ((SharedPreferences) prefsHolder.value).edit();
                    densityEdit.remove(densityKey);
                    densityEdit.apply();
                    owner.presets.remove(index - owner.builtInPresetCount);
                    owner.presetIds.remove(index);
                    // General presets reset the selection in memory, then reapply and refresh
                    // their views; no selected id is saved in this branch.
                    CameraController.currentPreset = zero;
                    CameraController.presetState = one;
                    owner.applyPreset();
                    owner.updatePresetViews();
                }
                // All four families refresh the preset list after a deletion.
                owner.refreshPresetList();
                owner.activity.onDialogClosed();
                return;
            case 6:
                Boolean bool = CameraController.initFlag;
                owner.confirmAlternateAction();
                owner.activity.onDialogClosed();
                return;
            case 7:
                Boolean flag = CameraController.initFlag;
                owner.getClass();
                // Kind 7 updates a white-balance preset, whose record is id, name and values 2 and
                // 3. As in the other families, only ids of 100 and up are rewritten.
                if (CameraController.wbPresetId.intValue() >= 100) {
                    String string = owner.wbPresetPrefs.getString("wb_preset_" + CameraController.wbPresetId, null);
                    String name = string == null ? "Preset " + CameraController.wbPresetId : string.split("\\|", -1)[1];
                    String entry = CameraController.wbPresetId + "|" + name + "|" + CameraController.wbValue2 + "|" + CameraController.wbValue3;
                    SharedPreferences.Editor edit = owner.wbPresetPrefs.edit();
                    edit.putString("wb_preset_" + CameraController.wbPresetId, entry);
                    edit.commit();
                    // Uses the same built-in offset rule as the other families, but refreshes the
                    // white-balance list.
                    owner.wbPresets.set(owner.wbPresetIds.indexOf(CameraController.wbPresetId) - owner.wbBuiltInPresets.size(), entry);
                    owner.refreshWbPresetList();
                }
                owner.activity.onDialogClosed();
                return;
            case 8:
                owner.activity.onDialogClosed();
                return;
            case 9:
                owner.activity.onDialogClosed();
                return;
            case 10:
                owner.activity.onDialogClosed();
                return;
            case 11:
                // Kind 11 deletes the current white-balance preset; the key number again comes
                // from field 0 of the stored record.
                int index = owner.wbPresetIds.indexOf(CameraController.wbPresetId);
                int presetNumber = Integer.valueOf(((String) owner.wbPresets.get(index - owner.wbBuiltInPresets.size())).split("\\|", -1)[0]);
                SharedPreferences.Editor edit = owner.wbPresetPrefs.edit();
                edit.remove("wb_preset_" + presetNumber);
                edit.commit();
                owner.wbPresets.remove(index - owner.wbBuiltInPresets.size());
                owner.wbPresetIds.remove(index);
                // Resets to id 0 and reapplies; unlike the other families no state field is set
                // and no selection is saved.
                CameraController.wbPresetId = 0;
                owner.applyWbPreset();
                owner.refreshWbPresetList();
                owner.activity.onDialogClosed();
                return;
            case 12:
                owner.activity.onDialogClosed();
                return;
            case 13:
                owner.activity.onDialogClosed();
                return;
            case 14:
                owner.activity.onDialogClosed();
                return;
            case 15:
                owner.activity.onDialogClosed();
                return;
            case 16:
                owner.activity.onDialogClosed();
                return;
            case 17:
                owner.activity.onDialogClosed();
                return;
            default:
                owner.activity.onDialogClosed();
                return;
        }
    }
}
