package app.camera;

/**
 * Shows how far a long job has got: done of total, as a whole percentage on the controller's
 * progress text. Kind 2 (the LUT export, lines written) is the only kind.
 */
public final class ProgressUpdateTask implements Runnable {
    public final CameraController owner;
    public final int done;
    public final int total;
    public final int kind;

    public ProgressUpdateTask(CameraController owner, int done, int total, int kind) {
        this.owner = owner;
        this.done = done;
        this.total = total;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // 35937 lines of a 33-point cube: after 17969 lines this shows 50%.
        owner.progressText.setText(Math.round(done * 100.0f / total) + "%");
    }
}
