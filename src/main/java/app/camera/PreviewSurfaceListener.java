/*
 * Relays TextureView surface events for a preview renderer. Availability and destruction go to the
 * renderer's callback when one is set, and size changes ask the renderer to update its surface.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import lv.brivirio.mcpro24fps.PreviewTextureRenderer;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener{
    public final PreviewTextureRenderer renderer;


    public PreviewSurfaceListener(PreviewTextureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        final PreviewTextureRenderer glPreviewTextureView = this.renderer;
        final PreviewListener previewListener = glPreviewTextureView.callback;
        if (previewListener != null) {
            previewListener.onSurfaceReady();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        final PreviewTextureRenderer glPreviewTextureView = this.renderer;
        final PreviewListener previewListener = glPreviewTextureView.callback;
        if (previewListener != null) {
            previewListener.onSurfaceGone();
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, so its
        // release is left to the code that owns it.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.renderer.updateSurface();
    }

    /**
     * Per-frame texture updates need no action.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
