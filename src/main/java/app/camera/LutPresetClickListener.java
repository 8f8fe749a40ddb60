/*
 * Handles taps on LUT preset buttons: kind 0 picks a preset type and any other kind a preset size,
 * with value giving the number. The number forms the name passed to selectPresetView, such as
 * "lut_preset_type_3" for type 3, and is kept both in a static field and in prefs.
 */
package app.camera;

import android.view.View;

public final class LutPresetClickListener implements View.OnClickListener
{
    public final int kind;
    public final CameraController owner;
    public final int value;

    public LutPresetClickListener(final CameraController owner, final int value, final int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(final View v)
    {
        final CameraController _this = this.owner;
        final int num = this.value;

        switch (this.kind) {
            case 0: {
                final String lutPresetTypeId = "lut_preset_type_" + num;
                CameraController.selectPresetView(_this.lutPresetTypeGroup, lutPresetTypeId);
                CameraController.lutPresetType = num;
                _this.prefs.putIntPref("lut_preset_type", CameraController.lutPresetType);
                // Only a type change refreshes the preset list; a size change just records the
                // choice.
                _this.updateLutPresets();
                break;
            }
            default: {
                final String lutPresetSizeId = "lut_preset_size_" + num;
                CameraController.selectPresetView(_this.lutPresetSizeGroup, lutPresetSizeId);
                CameraController.lutPresetSize = num;
                _this.prefs.putIntPref("lut_preset_size", CameraController.lutPresetSize);
                break;
            }
        }
    }
}
