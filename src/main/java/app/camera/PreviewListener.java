package app.camera;

/**
 * Callbacks for a preview surface: ready, gone, and released.
 */
public interface PreviewListener {
    void onSurfaceGone();
    void onSurfaceReady();
    void onPreviewReleased();
}
