/*
 * Static helpers: two read a scaled frame from a MediaMetadataRetriever near the start of the
 * video, and one builds a DelegateLastClassLoader over the given dex paths with the given parent.
 */
package app.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import dalvik.system.DelegateLastClassLoader;

public abstract class VideoFrameUtils {

    public static Bitmap getKeyframe(MediaMetadataRetriever retriever, int desiredWidth, int desiredHeight) {
        // Times are in microseconds: this takes the sync frame closest to 3000 µs, while
        // getThumbnail takes the sync frame at or before 33 µs.
        return retriever.getScaledFrameAtTime(3000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, desiredWidth, desiredHeight);
    }

    public static Bitmap getThumbnail(MediaMetadataRetriever retriever, int desiredWidth, int desiredHeight) {
        return retriever.getScaledFrameAtTime(33L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, desiredWidth, desiredHeight);
    }

    public static DelegateLastClassLoader createClassLoader(ClassLoader classLoader, String dexPaths) {
        return new DelegateLastClassLoader(dexPaths, classLoader);
    }

    public static void noop() {
    }
}
