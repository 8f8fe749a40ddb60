package app.camera;

/**
 * Callbacks for the preview lifecycle: started, stopped and released.
 */
public interface PreviewListener {
    void onPreviewStarted();
    void onPreviewStopped();
    void onPreviewReleased();
}
