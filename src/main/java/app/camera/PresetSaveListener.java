/*
 * Turns the text typed into a dialog into a new preset record, saves it to one of five
 * SharedPreferences stores and appends it to the host's in-memory lists. Each branch works in a
 * fixed order: read and sort every stored key, rebuild the host's record and id lists, clear the
 * store and write each record back under its prefix and own id, then pick the next id from the
 * last entry of the rebuilt id list. Because that id comes from the rebuilt list, the reload has
 * to run first. The new record joins the id and name with the host's current column values, using
 * "|" between fields. It then becomes the selected preset through a static field on
 * CameraController, and the branch ends by asking the host to refresh and, for the GPU, general
 * and white-balance lists, to apply the settings.
 */
package app.camera;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import util.FlagChecker;

/**
 * Dialog click handler that saves the name typed into nameInput as a new preset. kind 0 saves to
 * the list chosen by host.presetCategory (3, 2, 1 or any other value). Every other kind saves a
 * white-balance preset. Each save first reloads and rewrites the stored presets of that list (each
 * keeping its id), then appends the new one.
 */
public final class PresetSaveListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CameraController host;
    /**
     * The text is read when the button is clicked, not when the listener is built, so whatever was
     * typed up to that moment is saved.
     */
    public final EditText nameInput;

    public PresetSaveListener(CameraController host, EditText nameInput, int kind) {
        this.kind = kind;
        this.host = host;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                String imageName = this.nameInput.getText().toString();
                // This 1 is both the presetSlot value that selects the GPU list and the state
                // value stored after any of the four kind 0 saves.
                Integer intObject = Integer.valueOf(1);
                // presetSlot is an Integer compared by value with equals, so it must not be null.
                // 3 selects image presets, 2 noise reduction, 1 GPU and any other value the
                // general list.
                if (this.host.presetSlot.equals(Integer.valueOf(3))) {
                    // Every key in imagePresetPrefs is read, and the clear() further down erases
                    // every key, so after a save this store holds only "image_preset_<id>"
                    // entries.
                    Set<String> entryKeys2 = this.host.imagePresetPrefs.getAll().keySet();
                    ArrayList<String> newItems2 = new ArrayList<>();
                    newItems2.addAll(entryKeys2);
                    // Stored presets are reloaded in id order (SortComparator(6)) and keep their
                    // ids, so an id kept elsewhere (per-camera selection, per-id values) still
                    // names the same preset afterwards.
                    Collections.sort(newItems2, new SortComparator(6));
                    // New list objects replace the old ones, so code still holding the previous
                    // lists keeps their old contents.
                    this.host.imagePresets = new ArrayList<>();
                    this.host.imagePresetIds = new ArrayList<>();
                    Integer num = Integer.valueOf(100);
                    // Built-ins get ids 0 to size-1 by position and enter imagePresetIds only,
                    // while imagePresets receives only stored records. For example, 3 built-ins
                    // and 2 stored records give 5 ids but 2 records.
                    for (int i2 = 0; i2 < this.host.defaultImagePresets.size(); i2++) {
                        this.host.imagePresetIds.add(Integer.valueOf(i2));
                    }
                    // Stored presets keep their ids (100 upwards), in sorted key order
                    for (String key : newItems2) {
                        String imageString = this.host.imagePresetPrefs.getString(key, null);
                        if (imageString != null) {
                            // The limit -1 keeps trailing empty fields, so a record ending in "|"
                            // splits back into the same number of fields it was written with.
                            String[] imageData = imageString.split("\\|", -1);
                            // Integer.valueOf turns "0105" into 105, so the record is written back
                            // with a plain id. A first field that is not an integer throws
                            // NumberFormatException here, before the store is cleared.
                            String imageInfo = String.valueOf(num = Integer.valueOf(imageData[0]));
                            // num takes the id in field 0, which stays in its place.
                            // Fields from index 1 on are carried over in order.
                            for (int i = 1; i < imageData.length; i++) {
                                imageInfo = FlagChecker.c(imageInfo, "|").append(imageData[i]).toString();
                            }
                            this.host.imagePresets.add(imageInfo);
                            this.host.imagePresetIds.add(num);
                            num = Integer.valueOf(num.intValue() + 1);
                        }
                    }
                    // After clear(), each record is written under "image_preset_" plus its own id,
                    // whatever key it had before. Two records with the same id share one key, and
                    // the later one in sort order is the one written last.
                    SharedPreferences.Editor imageEditor = this.host.imagePresetPrefs.edit();
                    imageEditor.clear();
                    for (int i2 = 0; i2 < this.host.imagePresets.size(); i2++) {
                        String imagePreset = (String) this.host.imagePresets.get(i2);
                        imageEditor.putString("image_preset_" + Integer.valueOf(imagePreset.split("\\|", -1)[0]), imagePreset);
                    }
                    imageEditor.commit();
                    // The new id is one past the last id in the list. With 3 built-ins and nothing
                    // stored, the last id is 2, which is below 100, so the new id is 100; with
                    // stored ids 100 and 104 last, it is 105. It is the largest only if the sort
                    // puts the largest id last, and an empty id list makes get(-1) throw
                    // IndexOutOfBoundsException.
                    Integer unique = (Integer) this.host.imagePresetIds.get(this.host.imagePresetIds.size() - 1);
                    if (unique.intValue() < 100) {
                        unique = Integer.valueOf(100);
                    } else {
                        unique = Integer.valueOf(unique.intValue() + 1);
                    }
                    String valueOf = String.valueOf(unique);
                    // Pipes are stripped from the name so it stays a single field: "A|B" becomes
                    // "AB".
                    String replace = imageName.replace("|", "");
                    // The image record is id, name and then columns 2 to 13, fourteen fields in
                    // all. Column 12 is read from the host instance and the rest from static
                    // fields.
                    StringBuilder presetBuilder = new StringBuilder(String.valueOf(valueOf));
                    presetBuilder.append("|");
                    presetBuilder.append(replace);
                    presetBuilder.append("|");
                    presetBuilder.append(String.valueOf(CameraController.imagePresetColumn2));
                    presetBuilder.append("|");
                    presetBuilder.append(String.valueOf(CameraController.imagePresetColumn3));
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn4);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn5);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn6);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn7);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn8);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn9);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn10);
                    presetBuilder.append("|");
                    presetBuilder.append(CameraController.imagePresetColumn11);
                    presetBuilder.append("|");
                    presetBuilder.append(String.valueOf(this.host.imagePresetColumn12));
                    presetBuilder.append("|");
                    presetBuilder.append(String.valueOf(CameraController.imagePresetColumn13));
                    String imagePreset2 = presetBuilder.toString();
                    // The new record goes through its own editor and commit, after the rewrite of
                    // the stored records has already been committed.
                    SharedPreferences.Editor saveEditor = this.host.imagePresetPrefs.edit();
                    saveEditor.putString("image_preset_" + unique, imagePreset2);
                    saveEditor.commit();
                    this.host.imagePresets.add(imagePreset2);
                    this.host.imagePresetIds.add(unique);
                    // The selection and imagePresetState are set before refreshPresetLists, so the
                    // refresh already sees the new preset as chosen.
                    CameraController.currentImagePreset = unique.intValue();
                    CameraController.imagePresetState = intObject;
                    this.host.refreshPresetLists();
                } else {
                    if (this.host.presetSlot.equals(Integer.valueOf(2))) {
                        // The noise-reduction list follows the same steps on nrPresetPrefs, with
                        // SortComparator(7), keys "nr_preset_<id>" and built-in ids taken from
                        // their positions.
                        Set<String> keySet = this.host.nrPresetPrefs.getAll().keySet();
                        ArrayList<String> entryKeys = new ArrayList<>();
                        entryKeys.addAll(keySet);
                        Collections.sort(entryKeys, new SortComparator(7));
                        this.host.nrPresets = new ArrayList<>();
                        this.host.nrPresetIds = new ArrayList<>();
                        Integer num = Integer.valueOf(100);
                        for (int i2 = 0; i2 < this.host.defaultNrPresets.size(); i2++) {
                            this.host.nrPresetIds.add(Integer.valueOf(i2));
                        }
                        for (String key : entryKeys) {
                            String imageString = this.host.nrPresetPrefs.getString(key, null);
                            if (imageString != null) {
                                String[] imageData = imageString.split("\\|", -1);
                                String imageInfo = String.valueOf(num = Integer.valueOf(imageData[0]));
                                for (int i = 1; i < imageData.length; i++) {
                                    imageInfo = FlagChecker.c(imageInfo, "|").append(imageData[i]).toString();
                                }
                                this.host.nrPresets.add(imageInfo);
                                this.host.nrPresetIds.add(num);
                                num = Integer.valueOf(num.intValue() + 1);
                            }
                        }
                        SharedPreferences.Editor imageEditor = this.host.nrPresetPrefs.edit();
                        imageEditor.clear();
                        for (int i2 = 0; i2 < this.host.nrPresets.size(); i2++) {
                            String imagePreset = (String) this.host.nrPresets.get(i2);
                            imageEditor.putString("nr_preset_" + Integer.valueOf(imagePreset.split("\\|", -1)[0]), imagePreset);
                        }
                        imageEditor.commit();
                        Integer unique = (Integer) this.host.nrPresetIds.get(this.host.nrPresetIds.size() - 1);
                        if (unique.intValue() < 100) {
                            unique = Integer.valueOf(100);
                        } else {
                            unique = Integer.valueOf(unique.intValue() + 1);
                        }
                        String valueOf = String.valueOf(unique);
                        String replace = imageName.replace("|", "");
                        StringBuilder presetBuilder = new StringBuilder(String.valueOf(valueOf));
                        presetBuilder.append("|");
                        presetBuilder.append(replace);
                        presetBuilder.append("|");
                        presetBuilder.append(String.valueOf(CameraController.nrPresetColumn2));
                        presetBuilder.append("|");
                        presetBuilder.append(String.valueOf(CameraController.nrPresetColumn3));
                        presetBuilder.append("|");
                        presetBuilder.append(String.valueOf(CameraController.nrPresetColumn4));
                        presetBuilder.append("|");
                        presetBuilder.append(String.valueOf(CameraController.nrPresetColumn5));
                        presetBuilder.append("|");
                        // After column 5 this adds "|" and "||", leaving three empty trailing
                        // fields. Id 100, name "Night" and columns 1, 2, 3, 4 give
                        // "100|Night|1|2|3|4|||", which splits with limit -1 into nine fields.
                        presetBuilder.append("||");
                        String imagePreset2 = presetBuilder.toString();
                        SharedPreferences.Editor saveEditor = this.host.nrPresetPrefs.edit();
                        saveEditor.putString("nr_preset_" + unique, imagePreset2);
                        saveEditor.commit();
                        this.host.nrPresets.add(imagePreset2);
                        this.host.nrPresetIds.add(unique);
                        // nrPresetId and noiseReductionState are set before refreshPresetLists
                        // runs.
                        CameraController.nrPresetId = unique.intValue();
                        CameraController.noiseReductionState = intObject;
                        this.host.refreshPresetLists();
                    } else {
                        if (this.host.presetSlot.equals(intObject)) {
                            // A presetSlot of 1 picks the GPU list, with the same steps on
                            // gpuPresetPrefs, SortComparator(5) and keys "gpu_preset_<id>".
                            Set<String> keySet = this.host.gpuPresetPrefs.getAll().keySet();
                            ArrayList<String> entryKeys = new ArrayList<>();
                            entryKeys.addAll(keySet);
                            Collections.sort(entryKeys, new SortComparator(5));
                            this.host.gpuPresets = new ArrayList<>();
                            this.host.gpuPresetIds = new ArrayList<>();
                            Integer num = Integer.valueOf(100);
                            for (int i2 = 0; i2 < this.host.defaultGpuPresets.size(); i2++) {
                                this.host.gpuPresetIds.add(Integer.valueOf(i2));
                            }
                            for (String key : entryKeys) {
                                String imageString = this.host.gpuPresetPrefs.getString(key, null);
                                if (imageString != null) {
                                    String[] imageData = imageString.split("\\|", -1);
                                    String imageInfo = String.valueOf(num = Integer.valueOf(imageData[0]));
                                    for (int i = 1; i < imageData.length; i++) {
                                        imageInfo = FlagChecker.c(imageInfo, "|").append(imageData[i]).toString();
                                    }
                                    this.host.gpuPresets.add(imageInfo);
                                    this.host.gpuPresetIds.add(num);
                                    num = Integer.valueOf(num.intValue() + 1);
                                }
                            }
                            SharedPreferences.Editor imageEditor = this.host.gpuPresetPrefs.edit();
                            imageEditor.clear();
                            for (int i2 = 0; i2 < this.host.gpuPresets.size(); i2++) {
                                String imagePreset = (String) this.host.gpuPresets.get(i2);
                                imageEditor.putString("gpu_preset_" + Integer.valueOf(imagePreset.split("\\|", -1)[0]), imagePreset);
                            }
                            imageEditor.commit();
                            Integer unique = (Integer) this.host.gpuPresetIds.get(this.host.gpuPresetIds.size() - 1);
                            if (unique.intValue() < 100) {
                                unique = Integer.valueOf(100);
                            } else {
                                unique = Integer.valueOf(unique.intValue() + 1);
                            }
                            String valueOf = String.valueOf(unique);
                            String replace = imageName.replace("|", "");
                            // The GPU record is id, name and columns 2 to 14, fifteen fields.
                            // Column 5 comes from the host instance, the others from static
                            // fields.
                            StringBuilder presetBuilder = new StringBuilder(String.valueOf(valueOf));
                            presetBuilder.append("|");
                            presetBuilder.append(replace);
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn2));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn3));
                            presetBuilder.append("|");
                            presetBuilder.append(CameraController.gpuPresetColumn4);
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(this.host.gpuPresetColumn5));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn6));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn7));
                            presetBuilder.append("|");
                            presetBuilder.append(CameraController.gpuPresetColumn8);
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn9));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn10));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn11));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn12));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn13));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.gpuPresetColumn14));
                            String imagePreset2 = presetBuilder.toString();
                            SharedPreferences.Editor saveEditor = this.host.gpuPresetPrefs.edit();
                            saveEditor.putString("gpu_preset_" + unique, imagePreset2);
                            saveEditor.commit();
                            this.host.gpuPresets.add(imagePreset2);
                            this.host.gpuPresetIds.add(unique);
                            CameraController.currentGpuPreset = unique.intValue();
                            CameraController.gpuPresetState = intObject;
                            // refreshPresetLists runs before applyGpuPresetSettings, so the
                            // settings are applied once the lists already hold the new record.
                            this.host.refreshPresetLists();
                            this.host.applyGpuPresetSettings();
                        } else {
                            // Any other presetSlot value, 0 or negative included, saves to the
                            // general list in presetPrefs, sorted with SortComparator(4).
                            Set<String> entryKeys3 = this.host.presetPrefs.getAll().keySet();
                            ArrayList<String> newItems3 = new ArrayList<>();
                            newItems3.addAll(entryKeys3);
                            Collections.sort(newItems3, new SortComparator(4));
                            this.host.presets = new ArrayList<>();
                            this.host.presetIds = new ArrayList<>();
                            Integer num = Integer.valueOf(100);
                            // Here built-in ids come from field 0 of the first builtInPresetCount
                            // records of defaultPresets, not from positions, and
                            // builtInPresetCount must not exceed that list's size. With built-in
                            // ids 1, 2, 3 and nothing stored, the new id is 100; a built-in id of
                            // 150 last would give 151.
                            for (int i3 = 0; i3 < this.host.builtInPresetCount; i3++) {
                                String[] parts = ((String) this.host.defaultPresets.get(i3)).split("\\|", -1);
                                this.host.presetIds.add(Integer.valueOf(parts[0]));
                            }
                            for (String key : newItems3) {
                                String imageString = this.host.presetPrefs.getString(key, null);
                                if (imageString != null) {
                                    String[] imageData = imageString.split("\\|", -1);
                                    String imageInfo = String.valueOf(num = Integer.valueOf(imageData[0]));
                                    for (int i = 1; i < imageData.length; i++) {
                                        imageInfo = FlagChecker.c(imageInfo, "|").append(imageData[i]).toString();
                                    }
                                    this.host.presets.add(imageInfo);
                                    this.host.presetIds.add(num);
                                    num = Integer.valueOf(num.intValue() + 1);
                                }
                            }
                            SharedPreferences.Editor imageEditor = this.host.presetPrefs.edit();
                            imageEditor.clear();
                            for (int i2 = 0; i2 < this.host.presets.size(); i2++) {
                                String imagePreset = (String) this.host.presets.get(i2);
                                imageEditor.putString("preset_" + Integer.valueOf(imagePreset.split("\\|", -1)[0]), imagePreset);
                            }
                            imageEditor.commit();
                            Integer unique = (Integer) this.host.presetIds.get(this.host.presetIds.size() - 1);
                            if (unique.intValue() < 100) {
                                unique = Integer.valueOf(100);
                            } else {
                                unique = Integer.valueOf(unique.intValue() + 1);
                            }
                            String valueOf = String.valueOf(unique);
                            String replace = imageName.replace("|", "");
                            // The general record is id, name and columns 2 to 15, sixteen fields.
                            // Columns 4 and 6 are appended as objects and column 5 comes from the
                            // host instance.
                            StringBuilder presetBuilder = new StringBuilder(String.valueOf(valueOf));
                            presetBuilder.append("|");
                            presetBuilder.append(replace);
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn2));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn3));
                            presetBuilder.append("|");
                            presetBuilder.append(CameraController.presetColumn4);
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(this.host.presetColumn5));
                            presetBuilder.append("|");
                            presetBuilder.append(CameraController.presetColumn6);
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn7));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn8));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn9));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn10));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn11));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn12));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn13));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn14));
                            presetBuilder.append("|");
                            presetBuilder.append(String.valueOf(CameraController.presetColumn15));
                            String preset = presetBuilder.toString();
                            SharedPreferences.Editor presetEditor = this.host.presetPrefs.edit();
                            presetEditor.putString("preset_" + unique, preset);
                            presetEditor.commit();
                            this.host.presets.add(preset);
                            this.host.presetIds.add(unique);
                            CameraController.currentPreset = unique.intValue();
                            CameraController.presetState = intObject;
                            // updatePresetSelection runs after currentPreset and presetState are
                            // set, and before the lists are refreshed and the settings applied.
                            this.host.updatePresetSelection();
                            this.host.refreshPresetLists();
                            this.host.applyPresetSettings();
                        }
                    }
                }
                return;
            }
            default: {
                // Any kind other than 0 saves a white-balance preset. It uses the same reload,
                // rewrite and append steps on wbPresetPrefs, with keys "wb_preset_<id>".
                String cloudPresetName = this.nameInput.getText().toString();
                // White-balance built-in ids come from field 0 of every entry in defaultWbPresets,
                // as in the general list but with no count limit.
                ArrayList<String> newItems3 = this.host.defaultWbPresets;
                Set<String> entryKeys4 = this.host.wbPresetPrefs.getAll().keySet();
                ArrayList<String> newItems4 = new ArrayList<>();
                newItems4.addAll(entryKeys4);
                Collections.sort(newItems4, new SortComparator(8));
                this.host.wbPresets = new ArrayList<>();
                this.host.wbPresetIds = new ArrayList<>();
                for (int i3 = 0; i3 < newItems3.size(); i3++) {
                    String[] parts = newItems3.get(i3).split("\\|", -1);
                    this.host.wbPresetIds.add(Integer.valueOf(parts[0]));
                }
                int id = 100;
                for (String key : newItems4) {
                    String storedPreset = this.host.wbPresetPrefs.getString(key, null);
                    if (storedPreset != null) {
                        String[] splitString = storedPreset.split("\\|", -1);
                        // Integer.parseInt gives the same NumberFormatException as the other lists
                        // for a non-integer id, still before the clear() below.
                        String renumbered = String.valueOf(id = Integer.parseInt(splitString[0]));
                        for (int i = 1; i < splitString.length; i++) {
                            renumbered = FlagChecker.c(renumbered, "|").append(splitString[i]).toString();
                        }
                        this.host.wbPresets.add(renumbered);
                        this.host.wbPresetIds.add(Integer.valueOf(id));
                        id++;
                    }
                }
                SharedPreferences.Editor editor2 = this.host.wbPresetPrefs.edit();
                editor2.clear();
                for (int i2 = 0; i2 < this.host.wbPresets.size(); i2++) {
                    String vectorString = (String) this.host.wbPresets.get(i2);
                    editor2.putString("wb_preset_" + Integer.valueOf(vectorString.split("\\|", -1)[0]), vectorString);
                }
                editor2.commit();
                // This uses the same next-id rule as the other lists: built-ins only, all with ids
                // below 100, give 100. An empty defaultWbPresets with nothing stored makes get(-1)
                // throw IndexOutOfBoundsException.
                int max = ((Integer) this.host.wbPresetIds.get(this.host.wbPresetIds.size() - 1)).intValue();
                if (max < 100) {
                    max = 100;
                } else {
                    max++;
                }
                CameraController cameraActivity4 = this.host;
                String replaceAll = cloudPresetName.replace("|", "");
                // The white-balance record has four fields: with id 101, name "Cloudy" and columns
                // a and b it reads "101|Cloudy|a|b".
                StringBuilder point = new StringBuilder(String.valueOf(max));
                point.append("|");
                point.append(replaceAll);
                point.append("|");
                point.append(String.valueOf(CameraController.wbPresetColumn2));
                point.append("|");
                point.append(String.valueOf(CameraController.wbPresetColumn3));
                String wbPreset = point.toString();
                SharedPreferences.Editor editor = cameraActivity4.wbPresetPrefs.edit();
                editor.putString("wb_preset_" + max, wbPreset);
                editor.commit();
                cameraActivity4.wbPresets.add(wbPreset);
                cameraActivity4.wbPresetIds.add(Integer.valueOf(max));
                // Only wbPresetId is set here, with no state field, and refreshWbPresetList runs
                // before applyWbPresetSettings.
                CameraController.wbPresetId = max;
                this.host.refreshWbPresetList();
                this.host.applyWbPresetSettings();
                return;
            }
        }
    }
}
