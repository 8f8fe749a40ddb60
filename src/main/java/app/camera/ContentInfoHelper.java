/*
 * Static pass-throughs that create a ContentInfo.Builder from clip data and a source and then set
 * its flags, link URI and extras. ContentInfo exists only from Android API 31, so these must run
 * on that level or later.
 */
package app.camera;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Thin wrappers around {@link ContentInfo.Builder} calls.
 */
public abstract class ContentInfoHelper {
    public static ContentInfo.Builder newContentInfoBuilder(ClipData data, int source) {
        return new ContentInfo.Builder(data, source);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setBuilderExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
