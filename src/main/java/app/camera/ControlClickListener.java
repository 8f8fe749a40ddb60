/*
 * Runs one of many control actions on a shared CameraController, chosen by the integer code fixed
 * when the listener is built. Most codes call a controller option method with true or false, or
 * set the static colorTab and save it. Codes 26 and 27 open delete or update dialogs for the
 * preset named by presetSlot, and code 28 resets that slot. Any other code opens or closes the
 * button-mapping panel. On the first open, it builds the panel rows from layoutJson and fills
 * buttonMap from key codes to function numbers.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Map;

import alert.AlertParams;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.demo.R;

import org.json.JSONException;

/**
 * One class serves many views because each instance carries its own action code, so the behaviour
 * of a click depends only on the value passed to the constructor.
 */
public final class ControlClickListener implements View.OnClickListener {
    /**
     * An action code, not an Android activity; onClick switches on it and it never changes after
     * construction.
     */
    public final int activity;
    public final CameraController controller;

    public ControlClickListener(CameraController controller, int activity) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CameraController cameraActivity = this.controller;
        // Each case returns straight away, so a click runs exactly one action.
        switch (this.activity) {
            case 0:
                {
                    cameraActivity.optionA(false);
                    return;
                }
            case 1:
                {
                    cameraActivity.optionB(true);
                    return;
                }
            case 2:
                {
                    cameraActivity.optionB(false);
                    return;
                }
            case 3:
                {
                    // colorTab is static, so the choice is shared by every CameraController
                    // instance, and saving right after keeps the stored value in step with it.
                    CameraController.colorTab = 1;
                    cameraActivity.prefs.saveColorTabs();
                    return;
                }
            case 4:
                {
                    cameraActivity.optionC(true);
                    return;
                }
            case 5:
                {
                    cameraActivity.optionC(false);
                    return;
                }
            case 6:
                {
                    cameraActivity.optionD(true);
                    return;
                }
            case 7:
                {
                    cameraActivity.optionD(false);
                    return;
                }
            case 8:
                {
                    cameraActivity.optionE(true);
                    return;
                }
            case 9:
                {
                    cameraActivity.optionE(false);
                    return;
                }
            case 10:
                {
                    cameraActivity.optionF(true);
                    return;
                }
            case 11:
                {
                    cameraActivity.optionF(false);
                    return;
                }
            case 12:
                {
                    // Codes 12 and 13 both call optionG with no argument, so they behave the same;
                    // 15/16 and 17/18 pair up the same way.
                    cameraActivity.optionG();
                    return;
                }
            case 13:
                {
                    cameraActivity.optionG();
                    return;
                }
            case 14:
                {
                    CameraController.colorTab = 2;
                    cameraActivity.prefs.saveColorTabs();
                    return;
                }
            case 15:
                {
                    cameraActivity.optionH();
                    return;
                }
            case 16:
                {
                    cameraActivity.optionH();
                    return;
                }
            case 17:
                {
                    cameraActivity.optionI();
                    return;
                }
            case 18:
                {
                    cameraActivity.optionI();
                    return;
                }
            case 19:
                {
                    cameraActivity.optionJ(true);
                    return;
                }
            case 20:
                {
                    cameraActivity.optionJ(false);
                    return;
                }
            case 21:
                {
                    cameraActivity.optionK(true);
                    return;
                }
            case 22:
                {
                    cameraActivity.optionK(false);
                    return;
                }
            case 23:
                {
                    CameraController.colorTab = 3;
                    cameraActivity.prefs.saveColorTabs();
                    return;
                }
            case 24:
                {
                    // Codes 24 and 25 repeat 21 and 22 exactly.
                    cameraActivity.optionK(true);
                    return;
                }
            case 25:
                {
                    cameraActivity.optionK(false);
                    return;
                }
            case 26:
                // The test reads the preset id that matches presetSlot (3 currentImagePreset, 2
                // nrPresetId, 1 currentGpuPreset, 0 currentPreset) and asks whether it is below
                // 100. Example: presetSlot 1 with currentGpuPreset 7 shows the alert; with 120 it
                // shows the delete question. A presetSlot outside 0–3 also makes the test false.
                if (this.controller.presetSlot.equals(3) && CameraController.currentImagePreset.intValue() < 100 || this.controller.presetSlot.equals(2) && CameraController.nrPresetId.intValue() < 100
                        || this.controller.presetSlot.equals(1) && CameraController.currentGpuPreset.intValue() < 100 || this.controller.presetSlot.equals(0) && CameraController.currentPreset.intValue() < 100) {
                    // Ids below 100 only get an alert whose OK button runs
                    // PresetDialogClickListener action 3; nothing is deleted from this branch.
                    AlertBuilder alertBuilder = new AlertBuilder(cameraActivity.activity);
                    alertBuilder.setTitle(R.string.m_preset_delete_alert_title);
                    alertBuilder.setMessage(R.string.m_preset_delete_alert_message);
                    alertBuilder.setPositiveButton(R.string.m_ok, new PresetDialogClickListener(cameraActivity, 3));
                    ((AlertParams) alertBuilder.params).iconId = android.R.drawable.ic_dialog_alert;
                    alertBuilder.show();
                } else {
                    // For other ids Delete runs action 5, No runs action 4, and cancelling the
                    // dialog runs CancelListener action 2.
                    AlertBuilder alertBuilder = new AlertBuilder(cameraActivity.activity);
                    alertBuilder.setTitle(R.string.m_preset_delete_question_title);
                    alertBuilder.setMessage(R.string.m_preset_delete_question_message);
                    alertBuilder.setPositiveButton(R.string.m_delete, new PresetDialogClickListener(cameraActivity, 5));
                    alertBuilder.setNegativeButton(R.string.m_no, new PresetDialogClickListener(cameraActivity, 4));
                    CancelListener cancelListener = new CancelListener(cameraActivity, 2);
                    AlertParams alertParams = (AlertParams) alertBuilder.params;
                    alertParams.onCancelListener = cancelListener;
                    alertParams.iconId = android.R.drawable.ic_dialog_alert;
                    alertBuilder.show();
                }
                return;
            case 27:
                // Same slot and id test as code 26; ids below 100 are overwritten at once with no
                // dialog.
                if (this.controller.presetSlot.equals(3) && CameraController.currentImagePreset.intValue() < 100 || this.controller.presetSlot.equals(2) && CameraController.nrPresetId.intValue() < 100
                        || this.controller.presetSlot.equals(1) && CameraController.currentGpuPreset.intValue() < 100 || this.controller.presetSlot.equals(0) && CameraController.currentPreset.intValue() < 100) {
                    this.controller.overwritePreset();
                } else {
                    // Other ids ask first: update current runs action 1, create new runs action 0,
                    // and cancelling runs CancelListener action 0.
                    AlertBuilder alertBuilder = new AlertBuilder(cameraActivity.activity);
                    alertBuilder.setTitle(R.string.m_preset_update_question_title);
                    alertBuilder.setMessage(R.string.m_preset_update_question_message);
                    alertBuilder.setPositiveButton(R.string.m_update_current, new PresetDialogClickListener(cameraActivity, 1));
                    alertBuilder.setNegativeButton(R.string.m_create_new, new PresetDialogClickListener(cameraActivity, 0));
                    CancelListener cancelListener = new CancelListener(cameraActivity, 0);
                    ((AlertParams) alertBuilder.params).onCancelListener = cancelListener;
                    alertBuilder.show();
                }
                return;
            case 28:
                // Each slot is reset, refreshed and finished in that order. Slot 1 also refreshes
                // the controls, and slot 0, which takes any presetSlot other than 1–3, also
                // rebuilds the layout.
                if (this.controller.presetSlot.equals(3)) {
                    this.controller.resetSlot3();
                    this.controller.refreshSlot3();
                    this.controller.finishSlot3();
                } else if (this.controller.presetSlot.equals(2)) {
                    this.controller.resetSlot2();
                    this.controller.refreshSlot2();
                    this.controller.finishSlot2();
                } else if (this.controller.presetSlot.equals(1)) {
                    this.controller.resetSlot1();
                    this.controller.refreshSlot1();
                    this.controller.finishSlot1();
                    this.controller.refreshControls();
                } else {
                    this.controller.resetSlot0();
                    this.controller.refreshSlot0();
                    this.controller.finishSlot0();
                    this.controller.refreshLayout();
                    this.controller.finishLayout();
                    // With a null handler the code-29 task is skipped; a failure while posting is
                    // reported and printed, not rethrown.
                    Handler handler = this.controller.handler;
                    if (handler != null) {
                        try {
                            handler.post(new ControllerUiTask(this.controller, 29));
                        } catch (Exception e) {
                            this.controller.reportError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }
                }
                return;
            default:
                // The panel is toggled only when the controller is not active, busy or pending;
                // otherwise the click does nothing, not even refreshPanels.
                if (!this.controller.active && !this.controller.busy && !this.controller.pending) {
                    // The selected state of toggleButton tells whether the panel is open: selected
                    // closes it, unselected opens it.
                    if (this.controller.toggleButton.isSelected()) {
                        this.controller.setPanelVisible(false, false, false);
                    } else {
                        this.controller.setPanelVisible(true, false, false);
                        this.controller.bindButtons();
                        this.controller.refreshButtons();
                        HashMap buttonMap = cameraActivity.buttonMap;
                        // Rows are built only while buttonsBuilt is false; it is set true after
                        // the loop, so later opens reuse the existing rows and map.
                        if (!cameraActivity.buttonsBuilt) {
                            // Clearing the row counter, the container and the map first means a
                            // build never leaves old rows or keys behind.
                            cameraActivity.buttonRow = 0;
                            cameraActivity.buttonContainer.removeAllViews();
                            buttonMap.clear();
                            // Each layoutJson entry becomes one row, and each of its short, long
                            // and double buttons gives a down and up key code plus a function
                            // number for each.
                            for (int index = 0; index < cameraActivity.layoutJson.length(); index++) {
                                // A missing key or object, or a wrong type, skips only this entry.
                                // It is reported and the loop goes on.
                                try {
                                    String buttonLabel = cameraActivity.layoutJson.optJSONObject(index).getString("title");
                                    String shortDown = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("shortButton").getString("codeDown");
                                    String shortUp = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("shortButton").getString("codeUp");
                                    int shortDownFunc = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("shortButton").getInt("funcDown");
                                    int shortUpFunc = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("shortButton").getInt("funcUp");
                                    String longDown = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("longButton").getString("codeDown");
                                    String longUp = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("longButton").getString("codeUp");
                                    int longDownFunc = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("longButton").getInt("funcDown");
                                    int longUpFunc = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("longButton").getInt("funcUp");
                                    String doubleDown = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("doubleButton").getString("codeDown");
                                    String doubleUp = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("doubleButton").getString("codeUp");
                                    int doubleDownFunc = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("doubleButton").getInt("funcDown");
                                    int doubleUpFunc = cameraActivity.layoutJson.optJSONObject(index).optJSONObject("doubleButton").getInt("funcUp");
                                    // Only non-empty codes are mapped; when two entries use the
                                    // same code, HashMap.put keeps the later function number.
                                    if (shortDown.length() > 0) {
                                        buttonMap.put(shortDown, shortDownFunc);
                                    }
                                    if (shortUp.length() > 0) {
                                        buttonMap.put(shortUp, shortUpFunc);
                                    }
                                    if (longDown.length() > 0) {
                                        buttonMap.put(longDown, longDownFunc);
                                    }
                                    if (longUp.length() > 0) {
                                        buttonMap.put(longUp, longUpFunc);
                                    }
                                    if (doubleDown.length() > 0) {
                                        buttonMap.put(doubleDown, doubleDownFunc);
                                    }
                                    if (doubleUp.length() > 0) {
                                        buttonMap.put(doubleUp, doubleUpFunc);
                                    }
                                    // buildRow returns the view ids of the new row under keys such
                                    // as shortSpinnerID, longButtonID, longSpinnerID,
                                    // doubleButtonID and doubleSpinnerID, used below to find its
                                    // views.
                                    HashMap ids = cameraActivity.buildRow(buttonLabel, false);
                                    // Example: funcDown 53 and funcUp 54 give the key "53|54",
                                    // which sets selectable to 1.
                                    String pairKey = shortDownFunc + "|" + shortUpFunc;
                                    // These function pairs are marked "twice" and leave the long and double buttons off
                                    int selectable;
                                    switch (pairKey) {
                                        case "51|52":
                                        case "53|54":
                                        case "55|56":
                                        case "57|58":
                                        case "59|60":
                                            selectable = 1;
                                            break;
                                        default:
                                            selectable = 0;
                                            break;
                                    }
                                    // The short spinner is shown only when both short codes are
                                    // non-empty. It is placed on the index selectionFor gives for
                                    // the function pair, and its tag map records the twice flag.
                                    if (shortDown.length() > 0 && shortUp.length() > 0) {
                                        int idx = CameraController.selectionFor(shortDownFunc, shortUpFunc);
                                        Spinner sel = (Spinner) cameraActivity.buttonContainer.findViewById((Integer) ids.get("shortSpinnerID"));
                                        Map tag = (Map) sel.getTag();
                                        tag.put("twice", selectable);
                                        sel.setTag(tag);
                                        // 0 is View.VISIBLE.
                                        sel.setVisibility(0);
                                        cameraActivity.styleSpinner(sel);
                                        sel.setSelection(idx);
                                        // The long button is enabled only for pairs outside the
                                        // twice list, and the double button only when the long
                                        // pair also has both codes.
                                        if (selectable == 0) {
                                            Button longButton = (Button) cameraActivity.buttonContainer.findViewById((Integer) ids.get("longButtonID"));
                                            longButton.setEnabled(true);
                                            longButton.setFocusable(true);
                                            longButton.setClickable(true);
                                            longButton.setAlpha(1.0F);
                                            if (longDown.length() > 0 && longUp.length() > 0) {
                                                int longIdx = CameraController.selectionFor(longDownFunc, longUpFunc);
                                                Spinner longSel = (Spinner) cameraActivity.buttonContainer.findViewById((Integer) ids.get("longSpinnerID"));
                                                longSel.setVisibility(0);
                                                cameraActivity.styleSpinner(longSel);
                                                longSel.setSelection(longIdx);
                                                Button doubleButton = (Button) cameraActivity.buttonContainer.findViewById((Integer) ids.get("doubleButtonID"));
                                                doubleButton.setEnabled(true);
                                                doubleButton.setFocusable(true);
                                                doubleButton.setClickable(true);
                                                doubleButton.setAlpha(1.0F);
                                                // Unlike the short and long checks, the double
                                                // spinner depends on both function numbers being
                                                // above 0, not on the codes being non-empty.
                                                if (doubleDownFunc > 0 && doubleUpFunc > 0) {
                                                    int doubleIdx = CameraController.selectionFor(doubleDownFunc, doubleUpFunc);
                                                    Spinner doubleSel = (Spinner) cameraActivity.buttonContainer.findViewById((Integer) ids.get("doubleSpinnerID"));
                                                    doubleSel.setVisibility(0);
                                                    cameraActivity.styleSpinner(doubleSel);
                                                    doubleSel.setSelection(doubleIdx);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException | NullPointerException e) {
                                    cameraActivity.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                            // Set even when some entries failed, so failed entries are not tried
                            // again on later opens.
                            cameraActivity.buttonsBuilt = true;
                        }
                        // The panel is shown (0 is View.VISIBLE), toggleButton is marked selected
                        // and panelOpen is set, so the next click takes the closing branch.
                        this.controller.panel.setVisibility(0);
                        this.controller.toggleButton.setSelected(true);
                        this.controller.panelOpen = true;
                    }
                    // Runs after both opening and closing.
                    this.controller.refreshPanels();
                }
                return;
        }
    }
}
