package app.camera;

/**
 * The manual exposure (shutter) of the controller: reset goes back to the default shutter for the frame rate,
 * apply saves the value and rebuilds the preview request with it.
 */
public final class ExposureControl {
    public final CameraController owner;

    public ExposureControl(CameraController owner) {
        this.owner = owner;
    }

    // The default shutter is half the frame interval (the 180-degree rule): 1/60 s at 30 fps.
    public final void reset() {
        long shutter = 500000000L / Math.max(1, CameraController.captureFps.intValue());
        if (CameraController.maxShutter > -1) {
            shutter = Math.min(shutter, CameraController.maxShutter);
        }
        if (CameraController.minShutter > -1) {
            shutter = Math.max(shutter, CameraController.minShutter);
        }
        CameraController.shutterValue = shutter;
        owner.updateExposure();
    }

    public final void apply() {
        owner.updateExposure();
        owner.restartPreview(0, "exposureControl.apply", false);
    }
}
