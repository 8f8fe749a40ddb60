package util;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/**
 * The stored values of the colour presets, per wheel. A preset is a record "id|name|col2|...";
 * each wheel reads one column of its family's record (the columns the *PresetColumnN/*ValueN
 * fields write, see CameraController.commitPreset and the other commit methods):
 * general (preset_*) and GPU (gpu_preset_*): 2 contrast, 3 gamma, 4 center, 6 height, 7 black,
 * 8 brightness, 9 shadows, 10 middles, 11 highlights, 12 red, 13 green, 14 blue (column 5, and the
 * general family's 15, hold no wheel value); image (image_preset_*), in the order of the
 * renderer's floatBlock: 4 saturation, 5 vibrance, 6 contrast, 7 shadows, 8 highlights, 9 red,
 * 10 green, 11 blue, 13 desature (2, 3 and 12 are the block's NR, sharpen and ACES values, set by
 * no wheel); noise reduction (nr_preset_*), in the order of nrBlock: 2 NR radius, 3 NR strength,
 * 4 sharpen radius, 5 sharpen strength. A preset without the column (the built-in "Off" records)
 * gives the wheel's neutral value.
 */
public final class PresetValues {

    private PresetValues() {
    }

    // The value the wheel viewId takes from preset (an id of the wheel's family), as the setting
    // itself (not the wheel position).
    public static Float presetValue(Integer preset, int viewId) {
        int column = column(viewId);
        String[] fields = record(preset, viewId);
        if (fields != null && column < fields.length) {
            try {
                return Float.valueOf(fields[column]);
            } catch (NumberFormatException e) {
                // An empty or "null" column: the neutral value below.
            }
        }
        return neutral(viewId);
    }

    // The wheel position of value on a wheel that divides its position by scale.
    public static int toProgress(Float value, float scale) {
        return Math.round(value.floatValue() * scale);
    }

    // The record of preset in the family of viewId, split into its fields; null when the family
    // has no such id (or its lists are not read yet).
    public static String[] record(Integer preset, int viewId) {
        CameraController cc = CameraController.presetOwner;
        if (cc == null || preset == null) {
            return null;
        }
        List<Integer> ids;
        List<String> builtIns;
        List<String> stored;
        switch (family(viewId)) {
            case 1:
                ids = cc.gpuPresetIds;
                builtIns = cc.gpuBuiltInPresets;
                stored = cc.gpuPresets;
                break;
            case 2:
                ids = cc.nrPresetIds;
                builtIns = cc.nrBuiltInPresets;
                stored = cc.nrPresets;
                break;
            case 3:
                ids = cc.imagePresetIds;
                builtIns = cc.imageBuiltInPresets;
                stored = cc.imagePresets;
                break;
            default:
                ids = cc.presetIds;
                builtIns = new ArrayList<>(cc.defaultPresets.subList(0, Math.min(cc.builtInPresetCount, cc.defaultPresets.size())));
                stored = cc.presets;
                break;
        }
        // The ids list holds the built-ins first, then the stored records in the same order.
        int index = ids.indexOf(preset);
        String record;
        if (index < 0) {
            return null;
        } else if (index < builtIns.size()) {
            record = builtIns.get(index);
        } else if (index - builtIns.size() < stored.size()) {
            record = stored.get(index - builtIns.size());
        } else {
            return null;
        }
        return record.split("\\|", -1);
    }

    // The family of a wheel: 0 general, 1 GPU, 2 noise reduction, 3 image (as presetSlot counts).
    public static int family(int viewId) {
        switch (viewId) {
            case R.id.gpu_preset_black:
            case R.id.gpu_preset_blue:
            case R.id.gpu_preset_brightness:
            case R.id.gpu_preset_center:
            case R.id.gpu_preset_contrast:
            case R.id.gpu_preset_gamma:
            case R.id.gpu_preset_green:
            case R.id.gpu_preset_height:
            case R.id.gpu_preset_highlights:
            case R.id.gpu_preset_middles:
            case R.id.gpu_preset_red:
            case R.id.gpu_preset_shadows:
            case R.id.gpu_preset_toplimit:
                return 1;
            case R.id.nr_preset_nr_radius:
            case R.id.nr_preset_nr_strength:
            case R.id.nr_preset_sharpen_radius:
            case R.id.nr_preset_sharpen_strength:
                return 2;
            case R.id.image_preset_blue:
            case R.id.image_preset_contrast:
            case R.id.image_preset_desature:
            case R.id.image_preset_green:
            case R.id.image_preset_highlights:
            case R.id.image_preset_red:
            case R.id.image_preset_saturation:
            case R.id.image_preset_shadows:
            case R.id.image_preset_vibrance:
                return 3;
            default:
                return 0;
        }
    }

    // The record field (0 id, 1 name) that holds the wheel's value; -1 for a wheel the record
    // does not hold (top limit, level, stops, width, dot density: kept per camera instead).
    public static int column(int viewId) {
        switch (viewId) {
            case R.id.preset_contrast:
            case R.id.gpu_preset_contrast:
            case R.id.nr_preset_nr_radius:
                return 2;
            case R.id.preset_gamma:
            case R.id.gpu_preset_gamma:
            case R.id.nr_preset_nr_strength:
                return 3;
            case R.id.preset_center:
            case R.id.gpu_preset_center:
            case R.id.image_preset_saturation:
            case R.id.nr_preset_sharpen_radius:
                return 4;
            case R.id.image_preset_vibrance:
            case R.id.nr_preset_sharpen_strength:
                return 5;
            case R.id.preset_height:
            case R.id.gpu_preset_height:
            case R.id.image_preset_contrast:
                return 6;
            case R.id.preset_black:
            case R.id.gpu_preset_black:
            case R.id.image_preset_shadows:
                return 7;
            case R.id.preset_brightness:
            case R.id.gpu_preset_brightness:
            case R.id.image_preset_highlights:
                return 8;
            case R.id.preset_shadows:
            case R.id.gpu_preset_shadows:
            case R.id.image_preset_red:
                return 9;
            case R.id.preset_middles:
            case R.id.gpu_preset_middles:
            case R.id.image_preset_green:
                return 10;
            case R.id.preset_highlights:
            case R.id.gpu_preset_highlights:
            case R.id.image_preset_blue:
                return 11;
            case R.id.preset_red:
            case R.id.gpu_preset_red:
                return 12;
            case R.id.preset_green:
            case R.id.gpu_preset_green:
            case R.id.image_preset_desature:
                return 13;
            case R.id.preset_blue:
            case R.id.gpu_preset_blue:
                return 14;
            default:
                return -1;
        }
    }

    // The value that leaves the picture as it is (the built-in "Off" presets): gains, contrast,
    // gamma and height 1, centre 0.5, black, shadows/middles/highlights offsets and noise
    // reduction 0; the image extras as the renderer's getImageExtras takes them (contrast 0.5, all
    // else 1).
    public static Float neutral(int viewId) {
        switch (viewId) {
            case R.id.preset_center:
            case R.id.gpu_preset_center:
            case R.id.image_preset_contrast:
                return 0.5F;
            case R.id.preset_black:
            case R.id.gpu_preset_black:
            case R.id.preset_shadows:
            case R.id.gpu_preset_shadows:
            case R.id.preset_middles:
            case R.id.gpu_preset_middles:
            case R.id.preset_highlights:
            case R.id.gpu_preset_highlights:
            case R.id.nr_preset_nr_radius:
            case R.id.nr_preset_nr_strength:
            case R.id.nr_preset_sharpen_radius:
            case R.id.nr_preset_sharpen_strength:
                return 0.0F;
            default:
                return 1.0F;
        }
    }
}
