/*
 * Routes a click to one CameraController action picked by the selector fixed at construction, so
 * one listener class can serve many views. Most selectors forward straight to a controller method.
 * Some pairs reach the same method, and others differ only by a boolean direction. Selectors 2 and
 * 25 hold inline logic and do nothing while the controller is busy, recording or processing.
 * Selectors 24 and 26 to 28 pass the clicked view's id to the controller, and any selector outside
 * 0 to 28 opens the menu.
 */
package app.camera;

import android.view.View;
import android.widget.RelativeLayout;

import app.camera.prefs.PrefsHolder;
import lv.brivirio.mcpro24fps.MainActivity;
import lv.brivirio.mcpro24fps.demo.R;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set once per listener instance and never changed, so a view keeps the same action for as
     * long as it holds this listener.
     */
    public final int selector;
    public final CameraController target;

    public ClickDispatcher(CameraController target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (selector) {
            case 0:
                target.toggleSettingsPanel();
                return;
            case 1:
                target.toggleSettingsPanel();
                return;
            case 2: {
                CameraController cameraController = target;
                // The Bluetooth panel toggles only when the camera is idle; a click while busy,
                // recording or processing is dropped without any feedback.
                if (!cameraController.busy && !cameraController.recording && !cameraController.isProcessing) {
                    // The button's selected state serves as the open flag: selected means the
                    // panel is showing, so this click closes it and resets the other panels.
                    if (cameraController.bluetoothButton.isSelected()) {
                        cameraController.resetPanels(false, false, false);
                        cameraController.closeBluetoothPanel();
                        cameraController.activity.runOnUiThread(new ViewUpdateTask2(cameraController, 27));
                    } else {
                        // Opening resets the other panels with the first flag true, unlike the
                        // closing path, then prepares the panel before it is filled.
                        cameraController.resetPanels(true, false, false);
                        cameraController.prepareBluetoothPanel();
                        // The extra UI task is queued only when at least one device is connected
                        // for profile 7; with none, nothing more is posted.
                        if (cameraController.bluetoothManager.getConnectedDevices(7).size() > 0) {
                            cameraController.activity.runOnUiThread(new PlayerUiTask(cameraController, 4));
                        }
                        // The list refreshes only if the check list layout exists in the root
                        // view, so a layout without it skips the refresh.
                        if ((RelativeLayout) cameraController.rootView.findViewById(R.id.bluetooth_check_list) != null) {
                            cameraController.refreshBluetoothList();
                        }
                        // Visibility 0 shows the panel. The button state and bluetoothPanelOpen
                        // are set together so that later clicks see the same open state.
                        cameraController.bluetoothPanel.setVisibility(0);
                        cameraController.bluetoothButton.setSelected(true);
                        cameraController.bluetoothPanelOpen = true;
                    }
                }
                return;
            }
            case 3:
                target.toggleInfoPanel();
                return;
            case 4:
                target.toggleInfoPanel();
                return;
            case 5:
                target.stepValue(true);
                return;
            case 6:
                target.stepValue(false);
                return;
            case 7:
                target.showHelp();
                return;
            case 8:
                target.showHelp();
                return;
            case 9:
                target.toggleGrid();
                return;
            case 10:
                target.toggleGrid();
                return;
            case 11:
                target.stepExposure(true);
                return;
            case 12:
                target.stepExposure(false);
                return;
            case 13:
                target.resetControls();
                return;
            case 14:
                target.showPresets(false);
                return;
            case 15:
                target.stepFocus(true);
                return;
            case 16:
                target.stepFocus(false);
                return;
            case 17:
                target.toggleLock();
                return;
            case 18:
                target.toggleLock();
                return;
            case 19:
                target.stepZoom(true);
                return;
            case 20:
                target.stepZoom(false);
                return;
            case 21:
                target.setAutoMode(Boolean.TRUE);
                return;
            case 22:
                target.setAutoMode(Boolean.FALSE);
                return;
            case 23: {
                CameraController cameraController = target;
                PrefsHolder prefsHolder = cameraController.serviceHelper;
                MainActivity activity = cameraController.activity;
                // Both builder fields are set before a() is called, and the same preferences
                // holder and activity then go, together with the built object, into the object
                // passed to f.
                androidx.emoji2.text.g builder = new androidx.emoji2.text.g(activity);
                builder.b = new PrefsHolder(prefsHolder, activity, 6, false);
                h2.j_2 logger = new h2.j_2(20);
                builder.a = logger;
                o1.a client = builder.a();
                client.f(new androidx.emoji2.text.t_2(prefsHolder, client, activity, 4));
                return;
            }
            case 24:
                // Selectors 24 and 26 to 28 share this path: the controller branches on the
                // clicked view's id, so one listener kind can serve several option buttons.
                target.onOptionClick(view.getId());
                return;
            case 25: {
                CameraController cameraController = target;
                if (!cameraController.busy && !cameraController.recording && !cameraController.isProcessing) {
                    // The switch below reads the old mode in i, so raising exposureMode from 0 to
                    // 1 still enters the 0/1 branch. Example: mode 0 with the auto button
                    // unselected calls selectMode(1) and shows the mode panel.
                    int i = CameraController.exposureMode;
                    if (i == 0) {
                        CameraController.exposureMode = 1;
                    }
                    switch (i) {
                        case 3:
                            // In each branch a selected mode button means its panel is already
                            // open, so the click closes the panels instead of reopening them.
                            if (cameraController.manualModeButton.isSelected()) {
                                cameraController.resetPanels(false, false, false);
                                break;
                            } else {
                                cameraController.selectMode(CameraController.exposureMode);
                                cameraController.showModePanel();
                                break;
                            }
                        case 2:
                            if (cameraController.priorityModeButton.isSelected()) {
                                cameraController.resetPanels(false, false, false);
                                break;
                            } else {
                                cameraController.selectMode(CameraController.exposureMode);
                                cameraController.showModePanel();
                                break;
                            }
                        case 0:
                        case 1:
                            if (!cameraController.autoModeButton.isSelected()) {
                                cameraController.selectMode(CameraController.exposureMode);
                                cameraController.showModePanel();
                                break;
                            } else {
                                cameraController.resetPanels(false, false, false);
                                break;
                            }
                        // Any other mode, such as 4, shows the mode panel without selecting a mode
                        // or checking a button.
                        default:
                            cameraController.showModePanel();
                            break;
                    }
                    // ISO, shutter and mode indicators refresh after every accepted click,
                    // whichever branch ran.
                    cameraController.updateIsoControls();
                    cameraController.updateShutterControls();
                    cameraController.updateModeIndicators();
                }
                return;
            }
            case 26:
                target.onOptionClick(view.getId());
                return;
            case 27:
                target.onOptionClick(view.getId());
                return;
            case 28:
                target.onOptionClick(view.getId());
                return;
            // Any unmatched selector, including a negative one, opens the menu.
            default:
                target.showMenu(true);
                return;
        }
    }
}
