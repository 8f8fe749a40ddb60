package app.camera;

/**
 * An overlay drawn over the preview from the controller's current state (white balance, rotation);
 * refresh redraws it from the values as they are now.
 */
public interface PreviewOverlay {
    void refresh();
}
