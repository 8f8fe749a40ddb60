// Stand-in for AndroidX core's ViewCompat API 20 helpers.
package g0;

import android.view.View;

public final class a0_2 {
    private a0_2() {
    }

    // requestApplyInsets.
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
