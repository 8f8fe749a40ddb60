package androidx.lifecycle;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;

/**
 * The gallery's thumbnail call (API 29): the provider's own thumbnail of uri, at most size.
 */
public final class d0_2 {
    public static Bitmap c(ContentResolver resolver, Uri uri, Size size) throws IOException {
        return resolver.loadThumbnail(uri, size, null);
    }
}
