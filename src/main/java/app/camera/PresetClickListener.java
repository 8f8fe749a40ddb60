/*
 * Opens a confirmation dialog for the preset named at construction: action 0 asks whether to
 * delete it, and every other action asks whether to apply it. Both dialogs are built the same way.
 * presetName goes to a DialogClickListener2 on the positive button, with code 0 for delete and 1
 * for apply. The negative button and the dismiss listener get their own codes: 12 and 6 for
 * delete, 13 and 7 for apply.
 */
package app.camera;

import android.view.View;

import alert.AlertParams;
import lv.brivirio.mcpro24fps.demo.R;
import dialog.AlertBuilder;

public final class PresetClickListener implements View.OnClickListener
{
    public final int action;
    public final CameraController controller;
    /**
     * Only passed on to the positive-button listener; this class never reads it otherwise.
     */
    public final String presetName;

    public PresetClickListener(CameraController controller, String presetName, int action)
    {
        this.action = action;
        this.controller = controller;
        this.presetName = presetName;
    }

    @Override
    public final void onClick(View v)
    {
        CameraController controller = this.controller;
        switch (this.action)
        {
            case 0:
                AlertBuilder builder = new AlertBuilder(controller.activity);
                builder.setTitle(R.string.m_preset_delete_question_title);
                builder.setMessage(R.string.m_preset_delete_question_message);
                builder.setPositiveButton(R.string.m_delete, (new DialogClickListener2(controller, presetName, 0)));
                builder.setNegativeButton(R.string.m_no, (new PresetDialogClickListener(controller, 12)));
                CancelListener dismissListener = new CancelListener(controller, 6);
                // The cast assumes builder.params is an AlertParams. The dismiss listener and the
                // standard alert icon are written straight into it before show() is called.
                AlertParams params = (AlertParams) builder.params;
                params.onDismissListener = dismissListener;
                params.iconId = android.R.drawable.ic_dialog_alert;
                builder.show();
                break;
            default:
                AlertBuilder builder2 = new AlertBuilder(controller.activity);
                builder2.setTitle(R.string.m_preset_apply_question_title);
                builder2.setMessage(R.string.m_preset_apply_question_message);
                builder2.setPositiveButton(R.string.m_apply, (new DialogClickListener2(controller, presetName, 1)));
                builder2.setNegativeButton(R.string.m_no, (new PresetDialogClickListener(controller, 13)));
                CancelListener dismissListener2 = new CancelListener(controller, 7);
                AlertParams params2 = (AlertParams) builder2.params;
                params2.onDismissListener = dismissListener2;
                params2.iconId = android.R.drawable.ic_dialog_alert;
                builder2.show();
                break;
        }
    }
}
