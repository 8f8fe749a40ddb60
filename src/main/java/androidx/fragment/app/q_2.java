package androidx.fragment.app;

import app.camera.CameraController;

/**
 * How the audio input loop (PlayerUiTask 25) treats each buffer: 11 swaps the channels and measures the peaks,
 * 12 only measures them, 13 only swaps, 14 only applies the gain. l is the controller that holds the peaks.
 */
public final class q_2 {
    public final int k;
    public final CameraController l;

    public q_2(CameraController controller, int kind) {
        this.k = kind;
        this.l = controller;
    }
}
