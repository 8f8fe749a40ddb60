package app.camera;

import lv.brivirio.mcpro24fps.PreviewTextureRenderer;

/**
 * Gives the controller the main preview's SurfaceTexture as the camera's preview target once
 * PreviewSurfaceListener reports it available (onSurfaceReady); after it is destroyed
 * (onSurfaceGone) or released the camera has no target.
 */
public final class PreviewTargetListener implements PreviewListener {
    public final CameraController owner;
    public final PreviewTextureRenderer view;

    public PreviewTargetListener(CameraController owner, PreviewTextureRenderer view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onSurfaceReady() {
        owner.attachPreview(view.getSurfaceTexture());
    }

    @Override
    public final void onSurfaceGone() {
        owner.attachPreview(null);
    }

    @Override
    public final void onPreviewReleased() {
        owner.attachPreview(null);
    }
}
