/*
 * Click handler for a CameraController that either passes on a chosen option string or switches
 * the camera. Kind 0 casts value to a String and hands it to onCameraOptionClicked. Any other kind
 * casts value to a String array whose first element is the camera id. If that id resolves to the
 * active camera info and no locked session blocks it, the controller is torn down and rebuilt in
 * place. Otherwise switchCamera does the work.
 */
package app.camera;

import android.view.View;

import java.io.Serializable;

public final class CameraSelectListener implements View.OnClickListener {
    public final int kind;
    public final CameraController owner;
    /**
     * Always the same reference as owner, since the constructor sets both from one argument.
     */
    public final CameraController controller;
    /**
     * Holds a String for kind 0 and a String[] for any other kind; the wrong type fails with
     * ClassCastException in onClick.
     */
    public final Serializable value;

    public CameraSelectListener(CameraController owner, Serializable value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.controller = owner;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                String str = (String) value;
                owner.onCameraOptionClicked(str);
                return;
            default:
                int mode = CameraController.cameraApi;
                final CameraController cc = owner;
                final String[] ids = (String[]) value;
                // The rebuild runs only when the resolved info equals activeCameraInfo and either
                // no session is active or it is switchable.
                if (cc.resolveCameraInfo(mode, ids[0], false).equals(cc.activeCameraInfo) && (!cc.sessionActive || (cc.sessionSwitchable))) {
                    // Teardown order: mark not ready, stop updates, close the session and device
                    // and null each reference, then stop the preview and release surfaces.
                    cc.cameraReady = false;
                    cc.stopUpdates();
                    cc.closeCaptureSession();
                    cc.captureSession = null;
                    cc.closeCameraDevice();
                    cc.cameraDevice = null;
                    cc.stopPreview(false, false, false);
                    cc.releaseSurfaces();
                    // The new id goes into the shared static and into settings under "camera"
                    // before it is resolved with true, so the refresh calls below read the new
                    // camera.
                    CameraController.cameraId = ids[0];
                    cc.settings.putString("camera", CameraController.cameraId);
                    cc.selectedCameraInfo = cc.resolveCameraInfo(CameraController.cameraApi, ids[0], true);
                    // Set before the refresh chain so restartPreview runs after it; the flag is
                    // cleared only once that restart is done.
                    cc.restartPending = true;
                    CameraController.refreshCameraInfo(cc);
                    cc.attachPreview(cc.previewTarget);
                    cc.updateCapabilities();
                    CameraController.refreshSensorInfo(cc);
                    cc.updateControls();
                    CameraController.refreshLensInfo(cc);
                    CameraController.refreshExposureInfo(cc);
                    cc.loadVideoSizes();
                    // A null video size list only reports error 1, and the switch goes on with
                    // updateVideoSize.
                    if (CameraController.videoSizes == null) {
                        cc.showError(1, "Cannot get available video sizes (CAMERA_RESOLUTION)");
                    }
                    CameraController.updateVideoSize();
                    CameraController.applyVideoSettings(cc);
                    if (cc.restartPending) {
                        cc.restartPreview();
                        cc.restartPending = false;
                    }
                    cc.activity.runOnUiThread(new PlayerDelayTask(cc, 19));
                    cc.cameraSwitched = true;
                    // The delayed UI task is queued only while the shared executor has not been
                    // shut down.
                    if (!CameraController.executor.isShutdown()) {
                        CameraController.executor.execute(new DelayedUiTask(this, 0));
                    }
                    cc.reopenCamera(0, "changeCamera button", false);
                    return;
                }
                // Fallback when the id resolves to different info or the active session is not
                // switchable.
                cc.switchCamera(ids[0], false);
                return;
        }
    }
}
