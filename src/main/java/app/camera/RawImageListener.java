/*
 * Empties an ImageReader by taking the newest available image and closing it at once, which frees
 * its buffer without reading the frame.
 */
package app.camera;

import android.media.Image;
import android.media.ImageReader;

public final class RawImageListener implements ImageReader.OnImageAvailableListener {
    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image acquireLatestImage = imageReader.acquireLatestImage();
        if (acquireLatestImage != null) {
            acquireLatestImage.close();
        }
    }
}
