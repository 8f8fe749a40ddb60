// Stand-in for AndroidX core's ViewCompat: one animator wrapper per view, kept while the view lives.
package g0;

import android.view.View;

import java.util.WeakHashMap;

public final class n0_2 {
    public static final WeakHashMap<View, u0_2> a = new WeakHashMap<>();

    private n0_2() {
    }

    // animate.
    public static u0_2 a(View view) {
        u0_2 animator = a.get(view);
        if (animator == null) {
            animator = new u0_2(view);
            a.put(view, animator);
        }
        return animator;
    }
}
