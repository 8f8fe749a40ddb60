/*
 * Applies a gamma change made on a wheel: selector 0 handles focus, and any other selector handles
 * zoom. Each path turns the gamma held at touch down and the current gamma into factors, then
 * rescales the limits and the position with them. It redraws the curve and views, then saves the
 * new gamma under the mechanical profile, along with positions and limits. The state comes from a
 * WheelValueListener, whose gammaAtTouch must still hold the value from touch down.
 */
package app.camera;

import app.camera.prefs.PrefsHolder;
import util.KeyBuilder;

public final class GammaUpdateTask implements Runnable {
    public final int selector;
    public final WheelValueListener state;

    public GammaUpdateTask(WheelValueListener state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    public final void run() {
        switch (selector) {
            case 0:
                WheelValueListener wheelValueListener = state;
                CameraController cameraController = wheelValueListener.host;
                int fromFocusIndex = wheelValueListener.gammaAtTouch;
                int toFocusIndex = CameraController.focusGamma;
                // Positions made on the curve of the gamma at touch down move to the curve of the
                // gamma the wheel holds now.
                float gammaFrom = UiUtils.gammaFactor(fromFocusIndex);
                float gammaTo = UiUtils.gammaFactor(toFocusIndex);
                // Limits of 0 or less are left as they are. The max limit is also kept when it
                // reaches positionRange. Example: with positionRange 1000, a max of 1000 stays
                // unchanged while a max of 600 is rescaled.
                if (CameraController.minFocusLimit > 0) {
                    CameraController.minFocusLimit = CameraController.rescaleGamma(CameraController.minFocusLimit, gammaFrom, gammaTo);
                }
                if (CameraController.maxFocusLimit > 0 && CameraController.maxFocusLimit < CameraController.positionRange) {
                    CameraController.maxFocusLimit = CameraController.rescaleGamma(CameraController.maxFocusLimit, gammaFrom, gammaTo);
                }
                // The position is always rescaled, whatever its value.
                CameraController.focusPosition = CameraController.rescaleGamma(CameraController.focusPosition, gammaFrom, gammaTo);
                cameraController.gammaCurveView.refreshFocusCurve();
                cameraController.updateFocusViews();
                cameraController.refreshWheel(cameraController.zoomSetter, false);
                PrefsHolder focusPrefs = cameraController.prefs;
                // The gamma key ends with the mechanical profile, so each profile stores its own
                // focus gamma; positions and limits are saved after it.
                focusPrefs.putIntPref(KeyBuilder.newBuilder(focusPrefs, "mechafocus_gamma_a_").append(CameraController.mechaProfile).toString(), CameraController.focusGamma);
                cameraController.prefs.saveFocusPositions();
                cameraController.prefs.saveFocusLimits();
                return;
            default:
                WheelValueListener wheelListener = state;
                CameraController cameraController2 = wheelListener.host;
                int fromZoomIndex = wheelListener.gammaAtTouch;
                int toZoomIndex = CameraController.zoomGamma;
                float zoomFrom = UiUtils.gammaFactor(fromZoomIndex);
                float zoomTo = UiUtils.gammaFactor(toZoomIndex);
                // The same limit rules as the focus path apply: non-positive limits and a max at
                // or above positionRange are kept.
                if (CameraController.minZoomLimit > 0) {
                    CameraController.minZoomLimit = CameraController.rescaleGamma(CameraController.minZoomLimit, zoomFrom, zoomTo);
                }
                if (CameraController.maxZoomLimit > 0 && CameraController.maxZoomLimit < CameraController.positionRange) {
                    CameraController.maxZoomLimit = CameraController.rescaleGamma(CameraController.maxZoomLimit, zoomFrom, zoomTo);
                }
                CameraController.zoomPosition = CameraController.rescaleGamma(CameraController.zoomPosition, zoomFrom, zoomTo);
                cameraController2.gammaCurveView.refreshZoomCurve();
                cameraController2.updateZoomViews();
                cameraController2.refreshWheel(cameraController2.zoomSetter, false);
                PrefsHolder zoomPrefs = cameraController2.prefs;
                // The zoom gamma is saved under its own per-profile key, separate from the focus
                // key.
                zoomPrefs.putIntPref(KeyBuilder.newBuilder(zoomPrefs, "mechazoom_gamma_a_").append(CameraController.mechaProfile).toString(), CameraController.zoomGamma);
                cameraController2.prefs.saveZoomPositions();
                cameraController2.prefs.saveZoomLimits();
        }
    }
}
