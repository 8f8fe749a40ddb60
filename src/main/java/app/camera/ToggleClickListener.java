/*
 * Click handler for the storage and target selection buttons of a CameraController. The two
 * constructors differ only in argument order: (name, flag, group) sets kind 1 and (name, group,
 * flag) sets kind 0. Kind 0 picks a storage location. When name is "secondary" or "thirty" and the
 * group differs from the current storage, it first asks for confirmation in an AlertBuilder
 * dialog. Kind 1 picks a target and may request storage access instead.
 */
package app.camera;

import android.view.View;

import alert.AlertParams;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.demo.R;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final CameraController owner;
    public final String name;
    public final boolean flag;
    public final String group;

    public ToggleClickListener(CameraController owner, String name, boolean flag, String group) {
        // This overload sets kind 1 and the other sets kind 0, so swapping the String and boolean
        // arguments changes the behaviour.
        kind = 1;
        this.owner = owner;
        this.name = name;
        this.flag = flag;
        this.group = group;
    }

    public ToggleClickListener(CameraController owner, String name, String group, boolean flag) {
        kind = 0;
        this.owner = owner;
        this.name = name;
        this.group = group;
        this.flag = flag;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                boolean secondary = name.equalsIgnoreCase("secondary");
                boolean thirty = name.equalsIgnoreCase("thirty");
                // Plain storage choice: the other buttons are cleared, this view is selected, the
                // storage is saved and the views are refreshed.
                if (!secondary && !thirty) {
                    CameraController.clearSelection(owner.storageButtons);
                    v.setSelected(true);
                    CameraController.storage = group;
                    owner.prefs.saveStorage();
                    owner.updateStorageViews();
                    return;
                } else if (group == null || !group.equalsIgnoreCase(CameraController.storage)) {
                    AlertBuilder builder = new AlertBuilder(owner.storageButtons.getContext());
                    builder.setTitle(R.string.m_sd_alert_title);
                    builder.setMessage(R.string.m_sd_alert_message);
                    builder.setPositiveButton(R.string.m_yes, new ChoiceClickListener(owner, flag, name, group, v));
                    builder.setNegativeButton(R.string.m_no, new DialogClickListener(owner, 7));
                    DialogCancelListener cancelListener = new DialogCancelListener(3, owner);
                    // The cancel listener and the alert icon are set on the builder's params,
                    // since the builder calls above do not set them.
                    AlertParams params = (AlertParams) builder.params;
                    params.onCancelListener = cancelListener;
                    params.iconId = android.R.drawable.ic_dialog_alert;
                    builder.show();
                    return;
                } else {
                    // When group is the current storage, it is applied directly only if permission
                    // is granted and name is not "thirty"; otherwise access is requested for that
                    // group.
                    if (owner.storagePermissionGranted && !thirty) {
                        CameraController.storage = group;
                        owner.prefs.saveStorage();
                        CameraController.clearSelection(owner.storageButtons);
                        v.setSelected(true);
                        owner.updateStorageViews();
                        return;
                    }
                    owner.requestStorageAccess(group);
                    return;
                }
            default:
                // storageChanging is cleared on every kind 1 click before any branch.
                owner.storageChanging = false;
                // Clicking a view that is already selected calls selectTarget again without
                // touching the button states.
                if (v.isSelected()) {
                    owner.selectTarget(name, flag);
                } else if (group.equalsIgnoreCase("thirty")) {
                    // For group "thirty", flag false requests storage access for name instead of
                    // selecting it, and flag true selects the view and passes true.
                    if (!flag) {
                        owner.requestStorageAccess(name);
                    } else {
                        CameraController.clearSelection(owner.targetButtons);
                        v.setSelected(true);
                        owner.selectTarget(name, true);
                    }
                } else {
                    CameraController.clearSelection(owner.targetButtons);
                    v.setSelected(true);
                    owner.selectTarget(name, flag);
                }
                return;
        }
    }
}
