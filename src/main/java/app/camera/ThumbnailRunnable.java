/*
 * Fills one gallery thumbnail, but only while the owner's populating flag is true, so a run after
 * populating ends leaves the view alone. A non-null bitmap becomes the image content; without one,
 * a file-type icon is set as the background. Mode 0 picks the icon from the static
 * galleryFileType, while any other mode matches substrings of the lowercased mimeType.
 */
package app.camera;

import android.graphics.Bitmap;
import android.widget.ImageView;

import lv.brivirio.mcpro24fps.demo.R;

public final class ThumbnailRunnable implements Runnable
{
    public final int mode;
    public final CameraController owner;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final String mimeType;

    public ThumbnailRunnable(final CameraController owner, final Bitmap bitmap, final ImageView imageView, final String mimeType, final int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.mimeType = mimeType;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0:
                if (owner.populating) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        if (mimeType != null) {
                            // In mode 0 the mimeType field carries rotation text parsed as an int:
                            // "90" rotates the view 90 degrees, and a non-numeric value throws
                            // NumberFormatException.
                            imageView.setRotation(Integer.parseInt(mimeType));
                        }
                    } else if (CameraController.galleryFileType == 0) {
                        imageView.setBackgroundResource(R.drawable.ic_video_file);
                    }
                    else if (CameraController.galleryFileType == 1) {
                        imageView.setBackgroundResource(R.drawable.ic_image_file);
                    }
                    else if (CameraController.galleryFileType == 3) {
                        imageView.setBackgroundResource(R.drawable.ic_audio_file);
                    }
                    else if (CameraController.galleryFileType == 2) {
                        imageView.setBackgroundResource(R.drawable.ic_zip_file);
                    }
                    else {
                        imageView.setBackgroundResource(R.drawable.ic_close_grey_24dp);
                    }
                }
                break;
            default:
                if (owner.populating) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    else if (mimeType.toLowerCase().contains("video")) {
                        imageView.setBackgroundResource(R.drawable.ic_video_file);
                    }
                    else if (mimeType.toLowerCase().contains("image")) {
                        imageView.setBackgroundResource(R.drawable.ic_image_file);
                    }
                    else if (mimeType.toLowerCase().contains("audio")) {
                        imageView.setBackgroundResource(R.drawable.ic_audio_file);
                    }
                    else if (mimeType.toLowerCase().contains("zip")) {
                        imageView.setBackgroundResource(R.drawable.ic_zip_file);
                    }
                    else {
                        imageView.setBackgroundResource(R.drawable.ic_close_grey_24dp);
                    }
                }
                break;
        }
    }
}
