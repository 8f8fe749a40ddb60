/*
 * Carries a CameraController reference for ActionRunnable2 to act on.
 */
package app.camera;

public final class ActivityHolder2 extends BaseHolder {

    public final CameraController activity;

    public ActivityHolder2(CameraController activity2) {
        this.activity = activity2;
    }
}
