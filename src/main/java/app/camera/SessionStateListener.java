/*
 * Lets several listeners, one per mode, report surface lifecycle events into one shared
 * PreviewPresentation. Only onSurfaceReady calls notifyIfReady, so losing a surface never triggers
 * that check, and onPreviewReleased does nothing in any mode.
 */
package app.camera;

/**
 * Each mode owns one readiness flag: 0 gpuReady, 1 videoReady, others contentReady. A surface
 * that is gone clears that flag and cpuReady. A ready one sets only that flag and then asks the
 * presentation to check readiness.
 */
public final class SessionStateListener implements PreviewListener {
    public final int mode;
    public final PreviewPresentation owner;

    public SessionStateListener(PreviewPresentation owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPreviewReleased() {
        switch (this.mode) {
            default:
                break;
        }
    }

    @Override
    public final void onSurfaceGone() {
        switch (this.mode) {
            case 0: {
                PreviewPresentation owner = this.owner;
                owner.gpuReady = false;
                // While cpuReady is false, PreviewTransformTask posts no CpuTextureTask; the flag
                // is not set back here when the surface returns.
                owner.cpuReady = false;
                return;
            }
            case 1: {
                PreviewPresentation owner = this.owner;
                owner.videoReady = false;
                owner.cpuReady = false;
                return;
            }
            default: {
                PreviewPresentation owner = this.owner;
                owner.contentReady = false;
                owner.cpuReady = false;
                return;
            }
        }
    }

    @Override
    public final void onSurfaceReady() {
        switch (this.mode) {
            case 0: {
                PreviewPresentation owner = this.owner;
                owner.gpuReady = true;
                // The flag is set first, so the readiness check sees it.
                PreviewPresentation.notifyIfReady(owner);
                return;
            }
            case 1: {
                PreviewPresentation owner = this.owner;
                owner.videoReady = true;
                PreviewPresentation.notifyIfReady(owner);
                return;
            }
            default: {
                PreviewPresentation owner = this.owner;
                owner.contentReady = true;
                PreviewPresentation.notifyIfReady(owner);
                return;
            }
        }
    }
}
