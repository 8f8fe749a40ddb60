/*
 * Routes a button click to one CameraController method chosen by the action code fixed at
 * construction, so one listener instance serves one button role. Several codes share a target: 0,
 * 1, 2 and 4 pass the clicked view's id to onPrimaryOptionClick, 5 to 9 pass it to
 * onSecondaryOptionClick, and the rest call fixed methods with constant arguments.
 */
package app.camera;

import android.view.View;

/**
 * Обработчик кликов кнопок.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CameraController host;

    public ButtonClickListener(CameraController host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Codes 17 to 20 all cancel the pending task, and 26 and 27 both call onContrastClick.
        // Only the primary and secondary option handlers receive the view id, so those handlers
        // must tell their buttons apart by id.
        switch (action) {
            case 0:
                host.onPrimaryOptionClick(view.getId());
                break;
            case 1:
                host.onPrimaryOptionClick(view.getId());
                break;
            case 2:
                host.onPrimaryOptionClick(view.getId());
                break;
            case 3:
                host.dismissPanel(false);
                break;
            case 4:
                host.onPrimaryOptionClick(view.getId());
                break;
            case 5:
                host.onSecondaryOptionClick(view.getId());
                break;
            case 6:
                host.onSecondaryOptionClick(view.getId());
                break;
            case 7:
                host.onSecondaryOptionClick(view.getId());
                break;
            case 8:
                host.onSecondaryOptionClick(view.getId());
                break;
            case 9:
                host.onSecondaryOptionClick(view.getId());
                break;
            case 10:
                host.confirmAction();
                break;
            case 11:
                // Codes 11, 12 and 13 select options 0, 1 and 2 in that order.
                host.selectOption(0);
                break;
            case 12:
                host.selectOption(1);
                break;
            case 13:
                host.selectOption(2);
                break;
            case 14:
                // Code 14 turns the overlay mode on and code 25 turns it off; 21/22 and 23/24 form
                // the same on/off pairs for the record overlay and the rotation lock.
                host.setOverlayMode(true);
                break;
            case 15:
                host.finishRecording(true);
                break;
            case 16:
                host.finishRecording(false);
                break;
            case 17:
                host.cancelPendingTask();
                break;
            case 18:
                host.cancelPendingTask();
                break;
            case 19:
                host.cancelPendingTask();
                break;
            case 20:
                host.cancelPendingTask();
                break;
            case 21:
                host.setRecordOverlay(true);
                break;
            case 22:
                host.setRecordOverlay(false);
                break;
            case 23:
                host.setRotationLock(true);
                break;
            case 24:
                host.setRotationLock(false);
                break;
            case 25:
                host.setOverlayMode(false);
                break;
            case 26:
                host.onContrastClick();
                break;
            case 27:
                host.onContrastClick();
                break;
            case 28:
                host.restartCamera();
                break;
            // Any code outside 0 to 28, negative ones included, restarts the camera just as 28
            // does.
            default:
                host.restartCamera();
                break;
        }
    }
}
