package app.camera;

import lv.brivirio.mcpro24fps.PreviewTextureRenderer;

/**
 * Gives the controller the main preview's SurfaceTexture as the camera's preview target.
 * PreviewSurfaceListener reports a texture that became available as onPreviewStopped and a
 * destroyed one as onPreviewStarted; after either of those or a release the camera has no target.
 */
public final class PreviewTargetListener implements PreviewListener {
    public final CameraController owner;
    public final PreviewTextureRenderer view;

    public PreviewTargetListener(CameraController owner, PreviewTextureRenderer view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onPreviewStopped() {
        owner.attachPreview(view.getSurfaceTexture());
    }

    @Override
    public final void onPreviewStarted() {
        owner.attachPreview(null);
    }

    @Override
    public final void onPreviewReleased() {
        owner.attachPreview(null);
    }
}
