package util;

import android.content.Context;
import android.graphics.Paint;

import app.camera.ViewUtils;
import app.camera.prefs.PrefsHolder;

/**
 * Builds labels and preference keys.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    // A key builder holding the prefix; the caller appends the per-profile suffix.
    public static StringBuilder newBuilder(PrefsHolder prefs, String prefix) {
        return new StringBuilder(prefix);
    }

    // Appends the resource text, shortened with a trailing "." so that it and the separator fit in
    // maxWidthDp at the 13 dp label text size, then the separator.
    public static void appendLabel(Context context, int resId, float maxWidthDp, StringBuilder builder, String separator) {
        String text = context.getString(resId);
        Paint paint = new Paint();
        paint.setTextSize(ViewUtils.dpToPx(13.0F));
        float maxWidth = ViewUtils.dpToPx(maxWidthDp);
        String shown = text;
        while (shown.length() > 1 && paint.measureText(shown + separator) > maxWidth) {
            text = text.substring(0, text.length() - 1);
            shown = text + ".";
        }
        builder.append(shown);
        builder.append(separator);
    }

    // Appends the resource text (a unit, say) and returns the whole builder's text.
    public static String appendResource(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }

    // value times factor, rounded to the nearest integer (a pixel aspect of 1.33 at factor 100 gives 133).
    public static int scale(Float value, float factor) {
        return Math.round(value * factor);
    }
}
