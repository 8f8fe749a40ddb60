// Stand-in for AndroidX core's ContextCompat.getColor: the colour of a resource in the context's theme.
package compat;

import android.content.Context;

public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
