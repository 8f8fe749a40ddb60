/*
 * Routes clicks on camera control views to CameraController, with each handler fixed at
 * construction to one integer code that picks the action. Most codes call a single step method,
 * and paired codes pass true or false. Code 19 instead cycles CameraController's static aperture
 * through the camera's aperture list, posts a UI task, queues a background task and stores the
 * choice per camera. All instances share the controller they were given and that controller's
 * static state.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;
import android.view.View;

import app.camera.prefs.PrefsHolder;
import app.text.KeyBuilder;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Action selector read on every click; codes 0 to 28 have their own case, and any other value
     * falls to default, which calls burstStep(false).
     */
    public final int code;
    public final CameraController camera;

    public ClickHandler(CameraController cameraController, int i) {
        this.code = i;
        this.camera = cameraController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.code) {
            case 0:
                this.camera.zoomStep(true);
                return;
            case 1:
                this.camera.zoomStep(false);
                return;
            // Codes 2 and 3 make the same isoStep call, so views bound to them behave the same; 6
            // and 7, and 9 and 10, pair up the same way.
            case 2:
                this.camera.isoStep();
                return;
            case 3:
                this.camera.isoStep();
                return;
            case 4:
                this.camera.shutterStep(true);
                return;
            case 5:
                this.camera.shutterStep(false);
                return;
            case 6:
                this.camera.whiteBalanceStep();
                return;
            case 7:
                this.camera.whiteBalanceStep();
                return;
            case 8:
                this.camera.resetManualValues();
                return;
            case 9:
                this.camera.focusStep();
                return;
            case 10:
                this.camera.focusStep();
                return;
            case 11:
                this.camera.bleRemoteStep(true);
                return;
            case 12:
                this.camera.bleRemoteStep(false);
                return;
            case 13:
                this.camera.screenStep(true);
                return;
            case 14:
                this.camera.screenStep(false);
                return;
            case 15:
                this.camera.lanRemoteStep(true);
                return;
            case 16:
                this.camera.lanRemoteStep(false);
                return;
            case 17:
                this.camera.exposureStep(true);
                return;
            case 18:
                this.camera.exposureStep(false);
                return;
            case 19: {
                float[] apertures = this.camera.apertures;
                // Skipped when no apertures are known or there is only one, since there would be
                // nothing to cycle to.
                if (apertures != null && apertures.length > 1) {
                    // Move to the next aperture, wrapping around at the end
                    for (int i = 0; i < this.camera.apertures.length; i++) {
                        // Matching uses exact float equality, so the aperture moves only when its
                        // current value is one of the list's entries. For list {1.8, 2.8, 4.0} and
                        // current 4.0, index 2 is last and the value wraps to 1.8. With no match
                        // the value stays unchanged, yet the tasks and save below still run.
                        if (this.camera.apertures[i] == CameraController.aperture.floatValue()) {
                            if (i == this.camera.apertures.length - 1) {
                                CameraController.aperture = this.camera.apertures[0];
                            } else {
                                CameraController.aperture = this.camera.apertures[i + 1];
                            }
                            break;
                        }
                    }
                    // A null handler just skips the UI task, and a failure while posting is logged
                    // without stopping the background task or the save.
                    Handler handler = this.camera.handler;
                    if (handler != null) {
                        try {
                            handler.post(new PlayerUiTask(this.camera, 2));
                        } catch (Exception e) {
                            this.camera.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }
                    // executor must be non-null here, because it is not null-checked.
                    if (!CameraController.executor.isShutdown()) {
                        CameraController.executor.execute(new PlayerUiTask(this.camera, 3));
                    }
                    // Locked settings leave the stored value untouched; otherwise the key ends
                    // with the camera id, so each camera keeps its own aperture.
                    if (!this.camera.settingsLocked) {
                        PrefsHolder prefsHolder = this.camera.prefs;
                        prefsHolder.putFloatPref(KeyBuilder.prefKey(prefsHolder, "aperture_").append(CameraController.cameraId).toString(), CameraController.aperture);
                    }
                }
                return;
            }
            case 20:
                this.camera.focusStackStep(true);
                return;
            case 21:
                this.camera.focusStackStep(false);
                return;
            case 22:
                this.camera.isoStackStep(true);
                return;
            case 23:
                this.camera.isoStackStep(false);
                return;
            case 24:
                this.camera.exposureStackStep(true);
                return;
            case 25:
                this.camera.exposureStackStep(false);
                return;
            case 26:
                this.camera.apertureStep(true);
                return;
            case 27:
                this.camera.apertureStep(false);
                return;
            case 28:
                this.camera.burstStep(true);
                return;
            default:
                this.camera.burstStep(false);
                return;
        }
    }
}
