package app.camera;

import android.content.res.Resources;

/**
 * Shared view helpers. Sizes are converted with the system display density, so no context is
 * needed.
 */
public abstract class ViewUtils {

    public static int dpToPx(float dp) {
        // Rounded to the nearest pixel, so 1.5 px gives 2.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
