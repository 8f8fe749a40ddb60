/*
 * Routes clicks from preset-related views according to mode. Modes 0 and 1 store a LUT preset
 * through CameraController.savePresetLut, under a key built from a static profile or gamut value,
 * and mode 1 also records that gamut in lastLutGamut. Modes 2 to 4 copy view IDs from the clicked
 * view's tag map into the owner, set the matching selected and pending flags, and show
 * presetPanel. Any other mode asks for confirmation before removing a button, and passes this
 * listener to the yes, no and cancel listeners.
 */
package app.camera;

import android.view.View;

import java.util.Map;

import lv.brivirio.mcpro24fps.demo.R;

public final class PresetClickListener2 implements View.OnClickListener {
    public final int mode;
    public final CameraController owner;

    public PresetClickListener2(CameraController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Example: with sourceProfile 3, the key is lut_preset_from_3.
                String key = "lut_preset_from_" + CameraController.sourceProfile;
                CameraController.savePresetLut(owner.lutPresetViewA, key);
                return;
            case 1:
                key = "lut_preset_from_gamut_" + CameraController.lutPresetFromGamut;
                CameraController.savePresetLut(owner.lutFromGamutList, key);
                CameraController.lastLutGamut = CameraController.lutPresetFromGamut;
                return;
            case 2:
                // Cases 2 to 4 need the view's tag to be a Map holding the named keys. Any other
                // tag throws ClassCastException, and the values arrive as Integer.
                Map<String, Integer> mapLong = ((Map<String, Integer>) view.getTag());
                owner.longButtonId = mapLong.get("longButtonID");
                owner.shortSpinnerId = mapLong.get("shortSpinnerID");
                owner.longSelected = true;
                owner.presetPanel.setVisibility(View.VISIBLE);
                owner.longPending = true;
                return;
            case 3:
                Map<String, Integer> mapDouble = ((Map<String, Integer>) view.getTag());
                owner.doubleButtonId = mapDouble.get("doubleButtonID");
                owner.longSpinnerId = mapDouble.get("longSpinnerID");
                owner.doubleSelected = true;
                owner.presetPanel.setVisibility(View.VISIBLE);
                owner.doublePending = true;
                return;
            case 4:
                owner.doubleSpinnerId = ((Map<String, Integer>) view.getTag()).get("doubleSpinnerID");
                owner.doubleSpinnerSelected = true;
                owner.presetPanel.setVisibility(View.VISIBLE);
                owner.doubleSpinnerPending = true;
                return;
            default:
                Map<String, Integer> mapRemove = (Map<String, Integer>) view.getTag();
                // Unboxing into int means a missing buttonsID or index key throws
                // NullPointerException before any prompt appears.
                int buttonsId = mapRemove.get("buttonsID");
                int index = mapRemove.get("index");
                o1.q_2 removeBuilder = new o1.q_2(owner.activity);
                removeBuilder.h(R.string.m_preset_delete_question_title);
                removeBuilder.e(R.string.m_button_delete_question_message);
                removeBuilder.g(R.string.m_yes, new RemoveButtonListener(this, buttonsId, index));
                removeBuilder.f(R.string.m_no, new CancelClickListener(this, 1));
                f.b_2 removeParams = (f.b_2) removeBuilder.b;
                removeParams.l = new DialogCancelListener(7, this);
                removeParams.c = android.R.drawable.ic_dialog_alert;
                removeBuilder.j();
        }
    }
}
