/*
 * Produces one gallery thumbnail and hands it to the UI thread. It stops at once when the owner is
 * not populating. Otherwise it takes the bitmap that thumbnailCache.s returns for the key, or,
 * when that is null, builds one by galleryMediaType and passes it to i with the key. Type 2 builds
 * from a content URI, type 1 from an image file and type 0 from a video file. The result is posted
 * to the UI thread in a ThumbnailRunnable while the activity is running; it is null after a
 * failure or for any other media type.
 */
package app.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Pair;
import android.util.Size;
import android.widget.ImageView;

import java.io.File;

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
        // populating is checked only here, so if it ends mid-run the thumbnail is still made and
        // posted.
        if (!owner.populating) {
            return;
        }
        Bitmap bitmap = owner.thumbnailCache.s(cacheKey);
        if (bitmap == null) {
            if (CameraController.galleryMediaType.equals(2)) {
                if (uri != null) {
                    try {
                        // loadThumbnail needs API 29 or later. On a failure bitmap stays null, and
                        // the store step is skipped.
                        bitmap = resolver.loadThumbnail(uri, new Size(width, height), null);
                        owner.thumbnailCache.i(cacheKey, bitmap);
                    } catch (Exception e) {
                        owner.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    } finally {
                        try {
                            // A temporary URI entry (never the listed file itself) is deleted after every attempt. A
                            // failed delete is ignored.
                            if (!this.file.getName().equals(uri.getLastPathSegment())) resolver.delete(uri, null, null);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                if (CameraController.galleryMediaType.equals(1)) {
                    try {
                        // From API 29 the file-based image thumbnail call is used; older versions
                        // decode the whole file, then scale and crop it to width and height.
                        if (Build.VERSION.SDK_INT >= 29) {
                            bitmap = ThumbnailUtils.createImageThumbnail(file, new Size(width, height), new CancellationSignal());
                        } else {
                            bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getPath()), width, height);
                        }
                        owner.thumbnailCache.i(cacheKey, bitmap);
                    } catch (Exception e) {
                        owner.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                } else if (CameraController.galleryMediaType.equals(0)) {
                    try {
                        // Video thumbnails use MINI_KIND, so width and height play no part here.
                        bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                        owner.thumbnailCache.i(cacheKey, bitmap);
                    } catch (Exception e) {
                        owner.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
            }
        }
        // A null bitmap is still posted, so the runnable must cope with it; nothing is posted once
        // the activity is finishing.
        Activity activity = owner.activity;
        if (activity != null && !activity.isFinishing()) {
            owner.activity.runOnUiThread(new ThumbnailRunnable(owner, bitmap, this.view, this.label, 0));
        }
    }
}
