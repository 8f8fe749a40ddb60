/*
 * Copies a preset's stored value for one wheel control into the static fields of CameraController
 * and moves the matching seek bar to match. Kind 0 only reposts a kind 1 copy through
 * runOnUiThread, so the bar and view work runs on the UI thread. Kind 1 sorts the wheel's view id
 * into four families: main, GPU, image and noise reduction. Each family reads its own current
 * preset id from CameraController and ends with its own change callback. While settings are
 * locked, kind 1 matches the id but changes nothing.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import lv.brivirio.mcpro24fps.demo.R;
import util.PresetValues;

/**
 * Each instance handles one wheel update; kind 0 creates a second instance with the same owner and
 * view instead of reusing itself.
 */
public final class PresetUpdater implements Runnable {
    /**
     * 0 means hop to the UI thread first, and any other value runs the update in place. A caller
     * that is off the UI thread should pass 0, because the update sets seek bar progress.
     */
    public final int kind;
    /**
     * Only its activity field is used, to reach the CameraController whose statics and bars are
     * updated.
     */
    public final PresetWheelListener owner;
    /**
     * Its getId() chooses both the family and the field; the id is read again inside each family.
     */
    public final WheelViewHorizontal view;

    public PresetUpdater(PresetWheelListener owner, WheelViewHorizontal view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Re-run this update as kind 1 on the UI thread
                owner.activity.activity.runOnUiThread(new PresetUpdater(owner, view, 1));
                return;
            default:
                // Despite the name, this is the CameraController; its own activity field is the
                // Android activity used in kind 0.
                CameraController activity = owner.activity;
                // The lock state is read once for the whole update. Each family checks it before
                // touching any field, bar or callback.
                Boolean locked = activity.settingsLocked;
                final WheelViewHorizontal local = view;
                // The outer switch only picks a family, and each family switches again on the same
                // id to pick the field. A new control id must be added to both case lists, or the
                // default branch ignores it.
                switch (local.getId()) {
                    case R.id.dot_density:
                    case R.id.preset_black:
                    case R.id.preset_blue:
                    case R.id.preset_brightness:
                    case R.id.preset_center:
                    case R.id.preset_contrast:
                    case R.id.preset_gamma:
                    case R.id.preset_green:
                    case R.id.preset_height:
                    case R.id.preset_highlights:
                    case R.id.preset_level:
                    case R.id.preset_middles:
                    case R.id.preset_red:
                    case R.id.preset_shadows:
                    case R.id.preset_stops:
                    case R.id.preset_toplimit:
                    case R.id.preset_width:
                        // Main family: values come from currentPreset. After the field is set,
                        // ActivityTask 21 is posted to the controller's handler, and then
                        // onPresetValueChanged runs.
                        if (!locked) {
                            // The id is read from the wheel again for the inner switch, and the
                            // value lookups are keyed by this same id.
                            int id = local.getId();
                            switch (id) {
                                case R.id.dot_density:
                                    // The int fields (dot density, level, stops, top limit and
                                    // width) take PresetDefaults.valueFor with the preset's int
                                    // value, rounded with Math.round. The float fields use
                                    // PresetValues.presetValue instead.
                                    CameraController.newDotDensity = Math.round(PresetDefaults.valueFor(id, CameraController.currentPreset.intValue()));
                                    // Dot density has no direct bar update; applyDotDensity is
                                    // called after the new value is stored.
                                    activity.applyDotDensity();
                                    break;
                                case R.id.preset_black:
                                    // Float fields are looked up by currentPreset and the wheel
                                    // id, so one preset gives a different value for each control.
                                    CameraController.presetBlack = PresetValues.presetValue(CameraController.currentPreset, id);
                                    // Black is converted with a scale of 10000, while the other
                                    // toProgress calls in this family pass 1000.
                                    activity.presetBlackBar.setProgress(PresetValues.toProgress(CameraController.presetBlack, 10000.0F));
                                    break;
                                case R.id.preset_blue:
                                    CameraController.presetBlue = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetBlueBar.setProgress(PresetValues.toProgress(CameraController.presetBlue, 1000.0F));
                                    break;
                                case R.id.preset_brightness:
                                    CameraController.presetBrightness = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetBrightnessBar.setProgress(PresetValues.toProgress(CameraController.presetBrightness, 1000.0F));
                                    break;
                                case R.id.preset_center:
                                    CameraController.presetCenter = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetCenterBar.setProgress(PresetValues.toProgress(CameraController.presetCenter, 1000.0F));
                                    break;
                                case R.id.preset_contrast:
                                    CameraController.presetContrast = PresetValues.presetValue(CameraController.currentPreset, id);
                                    // Contrast does not set a bar here; applyPresetContrast is
                                    // called after the value is stored.
                                    activity.applyPresetContrast();
                                    break;
                                case R.id.preset_gamma:
                                    CameraController.presetGamma = PresetValues.presetValue(CameraController.currentPreset, id);
                                    // The gamma bar position is round((g − 0.5) × 250), so gamma
                                    // 1.0 gives 125, 0.5 gives 0 and 2.5 gives 500.
                                    activity.presetGammaBar.setProgress(Math.round((CameraController.presetGamma.floatValue() - 0.5F) * 250.0F));
                                    break;
                                case R.id.preset_green:
                                    CameraController.presetGreen = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetGreenBar.setProgress(PresetValues.toProgress(CameraController.presetGreen, 1000.0F));
                                    break;
                                case R.id.preset_height:
                                    CameraController.presetHeight = PresetValues.presetValue(CameraController.currentPreset, id);
                                    // The height bar position is round((h − 0.5) × 1000), so 0.75
                                    // gives 250 and 1.5 gives 1000.
                                    activity.presetHeightBar.setProgress(Math.round((CameraController.presetHeight.floatValue() - 0.5F) * 1000.0F));
                                    break;
                                case R.id.preset_highlights:
                                    CameraController.presetHighlights = PresetValues.presetValue(CameraController.currentPreset, id);
                                    // Highlights, middles and shadows share round(x × 500) + 500,
                                    // which puts zero at the middle: −1 gives 0, 0 gives 500 and 1
                                    // gives 1000.
                                    activity.presetHighlightsBar.setProgress(Math.round(CameraController.presetHighlights.floatValue() * 500.0F) + 500);
                                    break;
                                case R.id.preset_level:
                                    CameraController.presetLevel = Math.round(PresetDefaults.valueFor(id, CameraController.currentPreset.intValue()));
                                    // The level bar moves only when currentPreset is 27. For any
                                    // other preset, presetLevel still changes but the bar keeps
                                    // its old position.
                                    if (CameraController.currentPreset.intValue() == 27) {
                                        activity.presetLevelBar.setProgress(CameraController.presetLevel);
                                    }
                                    break;
                                case R.id.preset_middles:
                                    CameraController.presetMiddles = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetMiddlesBar.setProgress(Math.round(CameraController.presetMiddles.floatValue() * 500.0F) + 500);
                                    break;
                                case R.id.preset_red:
                                    CameraController.presetRed = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetRedBar.setProgress(PresetValues.toProgress(CameraController.presetRed, 1000.0F));
                                    break;
                                case R.id.preset_shadows:
                                    CameraController.presetShadows = PresetValues.presetValue(CameraController.currentPreset, id);
                                    activity.presetShadowsBar.setProgress(Math.round(CameraController.presetShadows.floatValue() * 500.0F) + 500);
                                    break;
                                case R.id.preset_stops:
                                    CameraController.presetStops = Math.round(PresetDefaults.valueFor(id, CameraController.currentPreset.intValue()));
                                    // Same rule as level: presetStops is always updated, but its
                                    // bar only for preset 27.
                                    if (CameraController.currentPreset.intValue() == 27) {
                                        activity.presetStopsBar.setProgress(CameraController.presetStops);
                                    }
                                    break;
                                case R.id.preset_toplimit:
                                    CameraController.presetTopLimit = Math.round(PresetDefaults.valueFor(id, CameraController.currentPreset.intValue()));
                                    // Top limit is stored as a rounded int and pushed through
                                    // applyPresetTopLimit instead of a direct setProgress.
                                    activity.applyPresetTopLimit();
                                    break;
                                case R.id.preset_width:
                                    CameraController.presetWidth = Math.round(PresetDefaults.valueFor(id, CameraController.currentPreset.intValue()));
                                    // Width follows the level and stops rule, with its bar moved
                                    // only for preset 27.
                                    if (CameraController.currentPreset.intValue() == 27) {
                                        activity.presetWidthBar.setProgress(CameraController.presetWidth);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The handler is read into a local, so the null check and the post use
                            // the same reference. With no handler, the post is skipped and the
                            // callback below still runs.
                            Handler hndl = activity.handler;
                            if (hndl != null) {
                                try {
                                    // Only the main family posts ActivityTask 21; GPU, image and
                                    // noise reduction changes never post it.
                                    hndl.post(new ActivityTask(activity, 21));
                                } catch (Exception e) {
                                    // A failed post is reported with an empty Pair array and its
                                    // stack trace is printed. The exception does not stop the
                                    // change callback below.
                                    activity.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                            // Runs on every unlocked main-family update, after the field, the bar
                            // and the post, with the wheel's id.
                            CameraController.onPresetValueChanged(activity, local.getId());
                        }
                        break;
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
                        // The GPU family reads currentGpuPreset instead of currentPreset and,
                        // unlike the main family, posts no ActivityTask before its callback.
                        if (!locked) {
                            int id = local.getId();
                            switch (id) {
                                case R.id.gpu_preset_black:
                                    CameraController.gpuPresetBlack = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    // The GPU black bar position is round((b + 0.15686275) ×
                                    // 3187.5), so b = 0 gives 500.
                                    activity.gpuPresetBlackBar.setProgress(Math.round((CameraController.gpuPresetBlack.floatValue() + 0.15686275F) * 3187.5F));
                                    break;
                                case R.id.gpu_preset_blue:
                                    CameraController.gpuPresetBlue = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetBlueBar.setProgress(PresetValues.toProgress(CameraController.gpuPresetBlue, 1000.0F));
                                    break;
                                case R.id.gpu_preset_brightness:
                                    CameraController.gpuPresetBrightness = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetBrightnessBar.setProgress(PresetValues.toProgress(CameraController.gpuPresetBrightness, 1000.0F));
                                    break;
                                case R.id.gpu_preset_center:
                                    CameraController.gpuPresetCenter = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetCenterBar.setProgress(PresetValues.toProgress(CameraController.gpuPresetCenter, 1000.0F));
                                    break;
                                case R.id.gpu_preset_contrast:
                                    CameraController.gpuPresetContrast = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    // GPU contrast goes through applyGpuPresetContrast instead of
                                    // a direct bar update.
                                    activity.applyGpuPresetContrast();
                                    break;
                                case R.id.gpu_preset_gamma:
                                    CameraController.gpuPresetGamma = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    // Same gamma mapping as the main family, round((g − 0.5) ×
                                    // 250), so 1.0 gives 125.
                                    activity.gpuPresetGammaBar.setProgress(Math.round((CameraController.gpuPresetGamma.floatValue() - 0.5F) * 250.0F));
                                    break;
                                case R.id.gpu_preset_green:
                                    CameraController.gpuPresetGreen = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetGreenBar.setProgress(PresetValues.toProgress(CameraController.gpuPresetGreen, 1000.0F));
                                    break;
                                case R.id.gpu_preset_height:
                                    CameraController.gpuPresetHeight = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    // GPU height uses its own offset and scale, round((h − 0.86) ×
                                    // 1400), so 1.0 gives 196 and 0.86 gives 0.
                                    activity.gpuPresetHeightBar.setProgress(Math.round((CameraController.gpuPresetHeight.floatValue() - 0.86F) * 1400.0F));
                                    break;
                                case R.id.gpu_preset_highlights:
                                    CameraController.gpuPresetHighlights = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    // Highlights, middles and shadows use the same round(x × 500)
                                    // + 500 mapping as the main family.
                                    activity.gpuPresetHighlightsBar.setProgress(Math.round(CameraController.gpuPresetHighlights.floatValue() * 500.0F) + 500);
                                    break;
                                case R.id.gpu_preset_middles:
                                    CameraController.gpuPresetMiddles = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetMiddlesBar.setProgress(Math.round(CameraController.gpuPresetMiddles.floatValue() * 500.0F) + 500);
                                    break;
                                case R.id.gpu_preset_red:
                                    CameraController.gpuPresetRed = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetRedBar.setProgress(PresetValues.toProgress(CameraController.gpuPresetRed, 1000.0F));
                                    break;
                                case R.id.gpu_preset_shadows:
                                    CameraController.gpuPresetShadows = PresetValues.presetValue(CameraController.currentGpuPreset, id);
                                    activity.gpuPresetShadowsBar.setProgress(Math.round(CameraController.gpuPresetShadows.floatValue() * 500.0F) + 500);
                                    break;
                                case R.id.gpu_preset_toplimit:
                                    // The GPU top limit is an int rounded from
                                    // PresetDefaults.valueFor and applied through
                                    // applyGpuPresetTopLimit.
                                    CameraController.gpuPresetTopLimit = Math.round(PresetDefaults.valueFor(id, CameraController.currentGpuPreset.intValue()));
                                    activity.applyGpuPresetTopLimit();
                                    break;
                                default:
                                    break;
                            }
                            // Runs after the GPU field is set, whichever of the thirteen GPU ids
                            // matched.
                            CameraController.onGpuPresetValueChanged(activity, local.getId());
                        }
                        break;
                    case R.id.image_preset_blue:
                    case R.id.image_preset_contrast:
                    case R.id.image_preset_desature:
                    case R.id.image_preset_green:
                    case R.id.image_preset_highlights:
                    case R.id.image_preset_red:
                    case R.id.image_preset_saturation:
                    case R.id.image_preset_shadows:
                    case R.id.image_preset_vibrance:
                        // The image family reads currentImagePreset. All nine fields are floats
                        // from PresetValues.presetValue, mapped with toProgress at scale 1000,
                        // with no special formulas or preset checks.
                        if (!locked) {
                            int id = local.getId();
                            switch (id) {
                                case R.id.image_preset_blue:
                                    // Values are keyed by currentImagePreset and the wheel id, so
                                    // each control in the same preset has its own value.
                                    CameraController.imagePresetBlue = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetBlueBar.setProgress(PresetValues.toProgress(CameraController.imagePresetBlue, 1000.0F));
                                    break;
                                case R.id.image_preset_contrast:
                                    CameraController.imagePresetContrast = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetContrastBar.setProgress(PresetValues.toProgress(CameraController.imagePresetContrast, 1000.0F));
                                    break;
                                case R.id.image_preset_desature:
                                    CameraController.imagePresetDesaturate = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetDesaturateBar.setProgress(PresetValues.toProgress(CameraController.imagePresetDesaturate, 1000.0F));
                                    break;
                                case R.id.image_preset_green:
                                    CameraController.imagePresetGreen = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetGreenBar.setProgress(PresetValues.toProgress(CameraController.imagePresetGreen, 1000.0F));
                                    break;
                                case R.id.image_preset_highlights:
                                    CameraController.imagePresetHighlights = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetHighlightsBar.setProgress(PresetValues.toProgress(CameraController.imagePresetHighlights, 1000.0F));
                                    break;
                                case R.id.image_preset_red:
                                    CameraController.imagePresetRed = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetRedBar.setProgress(PresetValues.toProgress(CameraController.imagePresetRed, 1000.0F));
                                    break;
                                case R.id.image_preset_saturation:
                                    CameraController.imagePresetSaturation = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetSaturationBar.setProgress(PresetValues.toProgress(CameraController.imagePresetSaturation, 1000.0F));
                                    break;
                                case R.id.image_preset_shadows:
                                    CameraController.imagePresetShadows = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetShadowsBar.setProgress(PresetValues.toProgress(CameraController.imagePresetShadows, 1000.0F));
                                    break;
                                case R.id.image_preset_vibrance:
                                    CameraController.imagePresetVibrance = PresetValues.presetValue(CameraController.currentImagePreset, id);
                                    activity.imagePresetVibranceBar.setProgress(PresetValues.toProgress(CameraController.imagePresetVibrance, 1000.0F));
                                    break;
                                default:
                                    break;
                            }
                            // Image changes are reported through onImagePresetValueChanged after
                            // the field and bar are set.
                            CameraController.onImagePresetValueChanged(activity, local.getId());
                        }
                        break;
                    case R.id.nr_preset_nr_radius:
                    case R.id.nr_preset_nr_strength:
                    case R.id.nr_preset_sharpen_radius:
                    case R.id.nr_preset_sharpen_strength:
                        // The noise reduction family reads nrPresetId. Radius and strength for
                        // both noise reduction and sharpening are mapped with toProgress at scale
                        // 1000.
                        if (!locked) {
                            int id = local.getId();
                            switch (id) {
                                case R.id.nr_preset_nr_radius:
                                    CameraController.nrRadius = PresetValues.presetValue(CameraController.nrPresetId, id);
                                    activity.nrRadiusBar.setProgress(PresetValues.toProgress(CameraController.nrRadius, 1000.0F));
                                    break;
                                case R.id.nr_preset_nr_strength:
                                    CameraController.nrStrength = PresetValues.presetValue(CameraController.nrPresetId, id);
                                    activity.nrStrengthBar.setProgress(PresetValues.toProgress(CameraController.nrStrength, 1000.0F));
                                    break;
                                case R.id.nr_preset_sharpen_radius:
                                    CameraController.sharpenRadius = PresetValues.presetValue(CameraController.nrPresetId, id);
                                    activity.sharpenRadiusBar.setProgress(PresetValues.toProgress(CameraController.sharpenRadius, 1000.0F));
                                    break;
                                case R.id.nr_preset_sharpen_strength:
                                    CameraController.sharpenStrength = PresetValues.presetValue(CameraController.nrPresetId, id);
                                    activity.sharpenStrengthBar.setProgress(PresetValues.toProgress(CameraController.sharpenStrength, 1000.0F));
                                    break;
                                default:
                                    break;
                            }
                            // Runs once per unlocked noise reduction update, after its field and
                            // bar are set.
                            CameraController.onNrPresetValueChanged(activity, local.getId());
                        }
                        break;
                    // Any other wheel id lands here, and nothing is updated, not even a callback.
                    default:
                        break;
                }
                return;
        }
    }
}
