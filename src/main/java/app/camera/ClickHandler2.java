/*
 * Turns taps into CameraController actions: the mode fixed at construction picks one branch of
 * onClick, and several modes share an action (1 and 2 save the layout; 10, 11 and 18 manage
 * shortcuts; 20 and 22 quit). Every branch works through the owner, using its activity, prefs,
 * flags and helper methods, so the owner must be fully set up before a click arrives. Modes 5 and
 * 6 open the system document picker for a JSON export or import, and mode 19 asks for missing
 * permissions. Any mode without its own case passes the clicked view's id to handleIconClick.
 */
package app.camera;

import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import alert.AlertParams;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.demo.R;

public final class ClickHandler2 implements View.OnClickListener
{
    /**
     * Values 0 to 28 have their own cases; any other value, negative included, falls to
     * handleIconClick.
     */
    public final int mode;
    public final CameraController owner;

    public ClickHandler2(final CameraController owner, final int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v)
    {
        final CameraController _this = this.owner;
        switch (this.mode) {
            case 0 : {
                _this.showColorProfile(false);
                break;
            }
            case 1 : {
                _this.saveCmLayout();
                break;
            }
            case 2 : {
                _this.saveCmLayout();
                break;
            }
            case 3 : {
                // Yes and No go to two different listener modes. The dismiss listener and the
                // alert icon are set on the builder's params object, which is cast to AlertParams,
                // before show is called.
                final AlertBuilder builderSurface = new AlertBuilder(_this.activity);
                builderSurface.setTitle(R.string.m_clear_alert_title);
                builderSurface.setMessage(R.string.m_clear_alert_message);
                builderSurface.setPositiveButton(R.string.m_yes, new CancelListener(_this, 0));
                builderSurface.setNegativeButton(R.string.m_no, new PresetDialogClickListener(_this, 15));
                final CancelListener dismissListener = new CancelListener(_this, 9);
                final AlertParams params = (AlertParams) builderSurface.params;
                params.onDismissListener = dismissListener;
                params.iconId = android.R.drawable.ic_dialog_alert;
                builderSurface.show();
                break;
            }
            case 4 : {
                _this.saveColorsProfileLayout();
                break;
            }
            case 5 : {
                _this.activity.getIntent();
                // CREATE_DOCUMENT lets the user choose where the JSON goes; the title is only the
                // suggested name, built as "mcpro24fps" plus a timestamp plus ".json".
                final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/json");
                intent.putExtra("android.intent.extra.TITLE", "mcpro24fps" + UiUtils.fileTimestamp() + ".json");
                try {
                    // exportStarted is set only once startForResult returns without throwing, so a
                    // failed launch leaves it untouched; the result comes back under request code
                    // 1035.
                    _this.startForResult(1035, intent);
                    _this.exportStarted = true;
                }
                catch (Exception ex) {
                    _this.reportError(ex, new Pair[0]);
                    ex.printStackTrace();
                    _this.showMessage(R.string.m_output_filebrowser_problem, 0);
                    break;
                }
                break;
            }
            case 6 : {
                _this.activity.getIntent();
                final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/json");
                try {
                    // Same pattern as export: importStarted changes only after a successful
                    // launch, and the result uses request code 1036.
                    _this.startForResult(1036, intent);
                    _this.importStarted = true;
                }
                catch (Exception ex) {
                    _this.reportError(ex, new Pair[0]);
                    ex.printStackTrace();
                    _this.showMessage(R.string.m_output_filebrowser_problem, 0);
                    break;
                }
                break;
            }
            case 7 : {
                _this.saveColorsLayout();
                break;
            }
            case 8 : {
                _this.saveColorsLayout();
                break;
            }
            case 9 : {
                // The UI task is posted only when playerMode equals the boxed 1; otherwise this
                // click does nothing.
                if (CameraController.playerMode.equals(1) && CameraController.playerMode.equals(1)) {
                    _this.activity.runOnUiThread(new ControllerUiTask(_this, 2));
                    break;
                }
                break;
            }
            case 10 : {
                _this.manageCameraShortcuts();
                break;
            }
            case 11 : {
                _this.manageCameraShortcuts();
                break;
            }
            case 12 : {
                _this.openStore("google");
                break;
            }
            case 13 : {
                _this.openStore("huawei");
                break;
            }
            case 14 : {
                _this.openStore("amazon");
                break;
            }
            case 15 : {
                _this.openHowToSettings();
                break;
            }
            case 16 : {
                _this.openStore("rustore");
                break;
            }
            case 17 : {
                _this.openStore("samsumg");
                break;
            }
            case 18 : {
                _this.manageCameraShortcuts();
                break;
            }
            case 19 : {
                // b becomes true when any missing group has already been refused more than once,
                // and then the app settings page opens instead of a prompt. Example: location
                // missing with locationRequestCount 2 sends the user to settings even if storage
                // is also missing. A granted group never sets b, whatever its count.
                boolean b = false;
                String[] array = new String[0];
                final String[] locationPermissions = CameraController.locationPermissions;
                if (!_this.hasPermissions(locationPermissions)) {
                    if (CameraController.locationRequestCount > 1) {
                        b = true;
                    }
                    array = UiUtils.concatArrays(array, locationPermissions);
                }
                final String[] storagePermissions = CameraController.storagePermissions;
                if (!_this.hasPermissions(storagePermissions)) {
                    if (CameraController.nongrantedStorageCount > 1) {
                        b = true;
                    }
                    array = UiUtils.concatArrays(array, storagePermissions);
                }
                // Below API 30 the scopedStoragePermissions group is also checked, and it shares
                // nongrantedStorageCount with the storage group.
                if (Build.VERSION.SDK_INT < 30) {
                    final String[] scopedStoragePermissions = CameraController.scopedStoragePermissions;
                    if (!_this.hasPermissions(scopedStoragePermissions)) {
                        if (CameraController.nongrantedStorageCount > 1) {
                            b = true;
                        }
                        array = UiUtils.concatArrays(array, scopedStoragePermissions);
                    }
                }
                if (b) {
                    CameraController.openAppSettings(_this.context);
                    break;
                }
                // With every group granted the array stays empty and the click does nothing.
                if (array.length > 0) {
                    _this.permissionLauncher.launch(array);
                    break;
                }
                break;
            }
            case 20 : {
                // System.exit ends the process right after the task is removed, so the break is
                // never reached.
                _this.activity.finishAndRemoveTask();
                System.exit(0);
                break;
            }
            case 21 : {
                // The acceptance flag is saved to prefs before onPrivacyPolicyAccepted runs;
                // visibility 8 is View.GONE.
                if (_this.privacyPolicyCheckBox.isChecked()) {
                    _this.privacyPolicyView.setVisibility(8);
                    _this.privacyPolicyAccepted = true;
                    _this.prefs.putBooleanPref("privacy_policy_accepted", _this.privacyPolicyAccepted);
                    _this.onPrivacyPolicyAccepted();
                    break;
                }
                _this.privacyPolicyCheckBox.setError(_this.getString(R.string.m_privacy_policy_checkbox_error));
                // Making the checkbox focusable in touch mode lets requestFocus succeed on a touch
                // screen, so the error shows at once.
                _this.privacyPolicyCheckBox.setFocusableInTouchMode(true);
                _this.privacyPolicyCheckBox.requestFocus();
                break;
            }
            case 22 : {
                _this.activity.finishAndRemoveTask();
                System.exit(0);
                break;
            }
            case 23 : {
                // Passing the view id lets one handler serve several icons; modes 23 to 28 and the
                // default all do this.
                _this.handleIconClick(v.getId());
                break;
            }
            case 24 : {
                _this.handleIconClick(v.getId());
                break;
            }
            case 25 : {
                _this.handleIconClick(v.getId());
                break;
            }
            case 26 : {
                _this.showColorProfileControls();
                break;
            }
            case 27 : {
                _this.handleIconClick(v.getId());
                break;
            }
            case 28 : {
                _this.handleIconClick(v.getId());
                break;
            }
            default : {
                _this.handleIconClick(v.getId());
                break;
            }
        }
    }
}
