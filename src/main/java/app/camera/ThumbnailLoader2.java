/*
 * Loads a thumbnail bitmap for one media item and posts it to the UI thread for display in an
 * ImageView. It does anything only while the owner's populating flag is set, and it loads a bitmap
 * only when owner.thumbnailCache gives null for the key. The static thumbnailSource picks the way
 * to load. It can take a keyframe through MediaMetadataRetriever, call
 * ContentResolver.loadThumbnail on the item's uri, or call loadThumbnail on a fallback uri that is
 * deleted afterwards. Loaded bitmaps are stored back under the same key, and errors go to
 * owner.reportError. The result, possibly null, is posted as a ThumbnailRunnable while the
 * activity is still live.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.util.Size;
import android.widget.ImageView;

public final class ThumbnailLoader2
        implements Runnable {

    public final CameraController owner;
    public final ContentResolver resolver;
    /**
     * Read only when thumbnailSource is 2; when null, that source loads nothing.
     */
    public final Uri fallbackUri;
    public final ImageView target;
    public final String label;
    /**
     * Key under which the bitmap is looked up in the cache and stored back.
     */
    public final String key;
    public final Context context;
    public final Uri uri;
    public final int width;
    public final int height;

    public ThumbnailLoader2(
            final CameraController owner,
            final String key, Context context, Uri uri, int width, int height, ContentResolver resolver, Uri fallbackUri, ImageView target, String label) {
        super();
        this.owner = owner;
        this.key = key;
        this.context = context;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.resolver = resolver;
        this.fallbackUri = fallbackUri;
        this.target = target;
        this.label = label;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        // When populating is false, nothing is loaded or posted.
        if (owner.populating) {
            bitmap = owner.thumbnailCache.s(key);
            if (bitmap == null) {

                // Source 0 takes the retriever path only on API 27 or higher; below that it falls
                // through to the loadThumbnail branch.
                if (CameraController.thumbnailSource.equals(0) && Build.VERSION.SDK_INT >= 27) {
                    try {

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(context, uri);
                            bitmap = VideoFrameUtils.getKeyframe(retriever, width, height);
                            owner.thumbnailCache.i(key, bitmap);
                        } finally {
                            // A release failure is caught and reported here, so it neither reaches
                            // the outer catch nor discards a bitmap already loaded.
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                owner.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                        // If setDataSource or getKeyframe throws, bitmap stays null and nothing is
                        // cached.
                        owner.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                } else if (CameraController.thumbnailSource.equals(0) || CameraController.thumbnailSource.equals(1)) {
                    try {
                        bitmap = resolver.loadThumbnail(uri, new Size(width, height), null);
                        owner.thumbnailCache.i(key, bitmap);
                    } catch (Exception e) {

                        owner.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                } else if (CameraController.thumbnailSource.equals(2) && fallbackUri != null) {
                    try {
                        bitmap = resolver.loadThumbnail(fallbackUri, new Size(width, height), null);
                        owner.thumbnailCache.i(key, bitmap);
                    } catch (Exception e) {

                        owner.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    } finally {
                        // The fallback entry is temporary and removed once read
                        try {
                            // Runs whether or not loading succeeded; a failure to delete is
                            // ignored.
                            resolver.delete(fallbackUri, null, null);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // A null bitmap is still posted if every path failed, thumbnailSource matched no
            // branch, or fallbackUri was null; nothing is posted once the activity is missing or
            // finishing.
            if (owner.activity != null && !owner.activity.isFinishing()) {
                owner.activity.runOnUiThread(new ThumbnailRunnable(owner, bitmap, target, label, 1));
            }
        }
    }
}
