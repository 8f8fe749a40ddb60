/*
 * Keeps the CameraController that this WheelListener2 subclass works on.
 */
package app.camera;

public final class ActivityHolder extends WheelListener2 {
    public final CameraController activity;

    public ActivityHolder(CameraController activity) {
        this.activity = activity;
    }
}
