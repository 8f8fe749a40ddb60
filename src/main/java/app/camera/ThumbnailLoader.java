package app.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Pair;
import android.util.Size;
import android.widget.ImageView;

import java.io.File;

/**
 * Fills one ImageView: it takes the thumbnail from the cache or decodes it, then posts the result
 * to the UI thread.
 */
public final class ThumbnailLoader implements Runnable {
    public final CameraController owner;
    public final String cacheKey;
    public final Uri uri;
    public final ContentResolver resolver;
    public final int width, height;
    public final File file;
    public final ImageView view;
    public final String label;

    public ThumbnailLoader(CameraController owner, String cacheKey, Uri uri,
                           ContentResolver resolver,
                           int width, int height,
                           File file,
                           ImageView view, String label) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.uri = uri;
        this.resolver = resolver;
        this.width = width;
        this.height = height;
        this.file = file;
        this.view = view;
        this.label = label;
    }

    public final void run() {
        ContentResolver contentResolver = resolver;
        CameraController owner = this.owner;
        // Nothing is loaded or posted once the gallery is hidden.
        if (!owner.populating) {
            return;
        }
        androidx.emoji2.text.t_2 t_2 = owner.thumbnailCache;
        String cacheKey = this.cacheKey;
        // A cache hit skips decoding entirely.
        Bitmap e = t_2.s(cacheKey);
        if (e == null) {
            // Media type 2 decodes from the URI, 1 from an image file, 0 from a video file. Any
            // other type leaves the bitmap null, and the null is still posted.
            boolean equals = CameraController.galleryMediaType.equals(2);
            int size = width;
            int size2 = height;
            if (equals) {
                Uri uri = this.uri;
                if (uri != null) {
                    try {
                        e = contentResolver.loadThumbnail(uri, new Size(size, size2), null);
                        // Only a successful decode is cached. After an exception the bitmap stays
                        // null and is posted as null.
                        owner.thumbnailCache.i(cacheKey, e);
                    } catch (Exception e2) {
                        owner.reportError(e2, new Pair[0]);
                        e2.printStackTrace();
                    } finally {
                        try {
                            // A temporary URI entry (never the listed file itself) is deleted after every attempt. A
                            // failed delete is ignored.
                            if (!this.file.getName().equals(uri.getLastPathSegment())) contentResolver.delete(uri, null, null);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                boolean equals2 = CameraController.galleryMediaType.equals(1);
                File file = this.file;
                if (equals2) {
                    try {
                        // The File-based createImageThumbnail exists from API 29. Older versions
                        // decode the full bitmap and then scale it.
                        if (Build.VERSION.SDK_INT >= 29) {
                            e = ThumbnailUtils.createImageThumbnail(file, new Size(size, size2), new CancellationSignal());
                        } else {
                            e = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getPath()), size, size2);
                        }
                        owner.thumbnailCache.i(cacheKey, e);
                    } catch (Exception e3) {
                        owner.reportError(e3, new Pair[0]);
                        e3.printStackTrace();
                    }
                } else if (CameraController.galleryMediaType.equals(0)) {
                    try {
                        e = ThumbnailUtils.createVideoThumbnail(file.getPath(), 1);
                        owner.thumbnailCache.i(cacheKey, e);
                    } catch (Exception e4) {
                        owner.reportError(e4, new Pair[0]);
                        e4.printStackTrace();
                    }
                }
            }
        }
        Activity activity = owner.activity;
        // Posts only while the activity is alive, so no view is updated after finish.
        if (activity != null && !activity.isFinishing()) {
            owner.activity.runOnUiThread(new ThumbnailRunnable(owner, e, this.view, this.label, 0));
        }
    }
}
