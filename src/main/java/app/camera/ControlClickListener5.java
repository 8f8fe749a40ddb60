/*
 * Handles clicks for many camera controls in one class: the action code given at construction
 * picks a branch in onClick, and every branch works on the CameraController passed in. A branch
 * either calls a controller method directly, or flips a static setting and pushes the change to
 * the handler, the executor and stored preferences, or builds an AlertBuilder dialog. Each dialog
 * button carries its own listener with a code of its own. Nothing is kept between clicks apart
 * from those static settings and preferences.
 */
package app.camera;

import android.os.Handler;
import android.text.InputFilter;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;

import alert.AlertParams;
import app.camera.prefs.PrefsHolder;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.demo.R;

public final class ControlClickListener5 implements View.OnClickListener {
    /**
     * Codes 0 to 16 each have a branch; any other value falls to the default, which opens help.
     */
    public final int action;
    public final CameraController owner;

    public ControlClickListener5(CameraController controller, int action) {
        this.action = action;
        this.owner = controller;
    }

    @Override
    public final void onClick(View v) {
        int id = this.action;
        CameraController controller = this.owner;
        switch (id) {
            case 0: {
                Boolean trace = CameraController.traceEnabled;
                // Codes 1 and 2 below pass true and false to switchCamera in the same way.
                controller.openPanel(true);
                return;
            }
            case 1: {
                Boolean trace = CameraController.traceEnabled;
                controller.switchCamera(true);
                return;
            }
            case 2: {
                Boolean trace = CameraController.traceEnabled;
                controller.switchCamera(false);
                return;
            }
            case 3:
                // When locked, a lockLevel above 1 shows the lock notice on its target view, and
                // any other level shows the notifier text instead.
                if (controller.locked) {
                    if (CameraController.lockLevel > 1) {
                        CameraController.showLockNotice(controller.lockNoticeTarget);
                        return;
                    } else {
                        controller.lockNotifier.show(CameraController.lockNoticeText);
                        return;
                    }
                }
                // The info panel opens only when no panel is open; otherwise the click does
                // nothing. 0 is View.VISIBLE, and the panel is shown only after the other panels
                // are closed and the controls hidden.
                if (!controller.panelOpen) {
                    controller.closePanels(true, false, false);
                    controller.hideControls();
                    controller.infoPanel.setVisibility(0);
                    controller.setInfoPanelActive(true);
                    controller.infoPanelVisible = true;
                    return;
                }
                return;
            case 4: {
                Boolean trace = CameraController.traceEnabled;
                controller.openMainMenu();
                return;
            }
            case 5: {
                // Toggles between 0 and 1; any stored value other than 1, not only 0, becomes 1.
                if (CameraController.clippingBugfix == 1) {
                    CameraController.clippingBugfix = 0;
                } else {
                    CameraController.clippingBugfix = 1;
                }
                Handler handler = controller.handler;
                if (handler != null) {
                    // A failure to post is reported and printed, but it does not stop the executor
                    // task or the preference write below.
                    try {
                        handler.post(new CameraActionTask(controller, 19));
                    } catch (Exception e) {
                        controller.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                // Task 20 goes to the shared executor and is skipped once that executor is shut
                // down.
                if (!CameraController.executor.isShutdown()) {
                    CameraController.executor.execute(new CameraActionTask(controller, 20));
                }
                PrefsHolder prefs = controller.prefs;
                prefs.putIntPref("clipping_bugfix", CameraController.clippingBugfix);
                return;
            }
            case 6: {
                // Same toggle, post, execute and save sequence as case 5, here for saturationType,
                // with ViewUpdateTask3 codes 9 and 10 and the key saturation_type.
                if (CameraController.saturationType == 1) {
                    CameraController.saturationType = 0;
                } else {
                    CameraController.saturationType = 1;
                }
                Handler handler = controller.handler;
                if (handler != null) {
                    try {
                        handler.post(new ViewUpdateTask3(controller, 9));
                    } catch (Exception e) {
                        controller.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                if (!CameraController.executor.isShutdown()) {
                    CameraController.executor.execute(new ViewUpdateTask3(controller, 10));
                }
                PrefsHolder prefs = controller.prefs;
                prefs.putIntPref("saturation_type", CameraController.saturationType);
                return;
            }
            case 7:
                // Opens the extra panel only when no panel is open, and queues CameraActionTask 8
                // only when the executor exists and is still running.
                if (!controller.panelOpen) {
                    controller.closePanels(true, false, false);
                    controller.hideControls();
                    controller.extraPanel.setVisibility(0);
                    ExecutorService executor = CameraController.executor;
                    if (executor != null && !executor.isShutdown()) {
                        CameraController.executor.execute(new CameraActionTask(controller, 8));
                    }
                    controller.extraPanelVisible = true;
                    return;
                }
                return;
            case 8: {
                Boolean trace = CameraController.traceEnabled;
                controller.openSecondaryMenu();
                return;
            }
            case 9: {
                Boolean trace = CameraController.traceEnabled;
                // Builds a text prompt with 20 dp of side padding, input type 1 (the plain text
                // class), a limit of 100 characters and an EnterKeyListener on the field.
                int padding = UiUtils.dpToPx(20.0f);
                FrameLayout layout = new FrameLayout(controller.activity);
                layout.setPadding(padding, 0, padding, 0);
                EditText input = new EditText(controller.activity);
                input.setInputType(1);
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                input.setOnKeyListener(new EnterKeyListener(controller));
                layout.addView(input);
                AlertBuilder builder = new AlertBuilder(controller.activity);
                builder.setTitle(R.string.m_enter_short_description);
                builder.setView(layout);
                // The save handler gets the EditText itself, so it reads the text only when
                // pressed; the cancel button and dismissal each have their own listener.
                builder.setPositiveButton(R.string.m_save, new DialogClickHandler(controller, input, 1));
                builder.setNegativeButton(R.string.m_cancel, new DialogClickListener(controller, 4));
                DialogCancelListener cancelListener = new DialogCancelListener(1, controller);
                ((AlertParams) builder.params).onCancelListener = cancelListener;
                builder.show();
                return;
            }
            case 10: {
                Boolean trace = CameraController.traceEnabled;
                controller.closeOverlays(false, false);
                return;
            }
            case 11: {
                // Divides infinityFocus by focusScale as floats (900 over 100 gives 9.0) and
                // compares that with the limit from infinityLimit, which uses altInfinityFocus
                // when useAltInfinityFocus is set. A save is offered only above that limit;
                // otherwise a notice with just OK is shown.
                float infinity = CameraController.infinityFocus.longValue();
                Long scale = CameraController.focusScale;
                if (infinity / scale.longValue() > UiUtils.infinityLimit(CameraController.minFocus, CameraController.useAltInfinityFocus ? CameraController.altInfinityFocus : CameraController.infinityFocus, CameraController.focusOffset, scale, UiUtils.lensFactor(CameraController.lensSetting))) {
                    AlertBuilder builder = new AlertBuilder(controller.activity);
                    builder.setTitle(R.string.m_save_infinity_title);
                    builder.setMessage(R.string.m_change_infinity_value);
                    builder.setPositiveButton(R.string.m_save, new DialogClickListener(controller, 2));
                    builder.setNegativeButton(R.string.m_cancel, new PresetDialogClickListener(controller, 16));
                    CancelListener cancelListener = new CancelListener(controller, 10);
                    ((AlertParams) builder.params).onCancelListener = cancelListener;
                    builder.show();
                } else {
                    AlertBuilder builder = new AlertBuilder(controller.activity);
                    builder.setTitle(R.string.m_save_infinity_title);
                    builder.setMessage(R.string.m_infinity_value_can_not_be_changed);
                    builder.setPositiveButton(R.string.m_ok, new DialogClickListener(controller, 3));
                    builder.show();
                }
                return;
            }
            case 12: {
                AlertBuilder builder;
                // Preset ids below 100 get a warning with only OK (listener 9). Ids from 100 up
                // get a delete or no question with listeners 11 and 10 plus a cancel listener.
                // Both dialogs show the system alert icon.
                if (CameraController.wbPresetId < 100) {
                    builder = new AlertBuilder(controller.activity);
                    builder.setTitle(R.string.m_preset_delete_alert_title);
                    builder.setMessage(R.string.m_preset_delete_alert_message);
                    builder.setPositiveButton(R.string.m_ok, new PresetDialogClickListener(controller, 9));
                    ((AlertParams) builder.params).iconId = android.R.drawable.ic_dialog_alert;
                } else {
                    builder = new AlertBuilder(controller.activity);
                    builder.setTitle(R.string.m_preset_delete_question_title);
                    builder.setMessage(R.string.m_preset_delete_question_message);
                    builder.setPositiveButton(R.string.m_delete, new PresetDialogClickListener(controller, 11));
                    builder.setNegativeButton(R.string.m_no, new PresetDialogClickListener(controller, 10));
                    CancelListener cancelListener = new CancelListener(controller, 5);
                    AlertParams p = (AlertParams) builder.params;
                    p.onCancelListener = cancelListener;
                    p.iconId = android.R.drawable.ic_dialog_alert;
                }
                builder.show();
                return;
            }
            case 13:
                // Below 100, a new preset is created at once; from 100 up, the user chooses
                // between updating the current preset (7) and creating a new one (6).
                if (CameraController.wbPresetId < 100) {
                    controller.createPreset();
                } else {
                    AlertBuilder builder = new AlertBuilder(controller.activity);
                    builder.setTitle(R.string.m_preset_update_question_title);
                    builder.setMessage(R.string.m_preset_update_question_message);
                    builder.setPositiveButton(R.string.m_update_current, new PresetDialogClickListener(controller, 7));
                    builder.setNegativeButton(R.string.m_create_new, new PresetDialogClickListener(controller, 6));
                    CancelListener cancelListener = new CancelListener(controller, 3);
                    ((AlertParams) builder.params).onCancelListener = cancelListener;
                    builder.show();
                }
                return;
            case 14: {
                Boolean trace = CameraController.traceEnabled;
                // Settings are saved only after they have been reset, applied and shown on the
                // controls.
                controller.resetSettings();
                controller.applySettings();
                controller.refreshControls();
                controller.saveSettings();
                return;
            }
            case 15: {
                Boolean trace = CameraController.traceEnabled;
                controller.toggleOverlay(true);
                return;
            }
            case 16: {
                Boolean trace = CameraController.traceEnabled;
                controller.toggleOverlay(false);
                return;
            }
            // Reached for any code outside 0 to 16.
            default: {
                Boolean trace = CameraController.traceEnabled;
                controller.openHelp(true);
                return;
            }
        }
    }
}
