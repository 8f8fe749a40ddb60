// Stand-in for AndroidX core's ViewPropertyAnimatorCompat over the view's own ViewPropertyAnimator.
package g0;

import android.view.View;

import java.lang.ref.WeakReference;

import animation.AnimationCallbacks;

import app.camera.AnimatorCallback;

public class u0_2 {
    public final WeakReference<View> view;

    public u0_2(View view) {
        this.view = new WeakReference<>(view);
    }

    // alpha.
    public void a(float value) {
        // This alpha returns nothing, unlike AndroidX's, which returns the animator so that calls
        // can be chained.
        View target = view.get();
        if (target != null) {
            target.animate().alpha(value);
        }
    }

    // cancel.
    public void b() {
        View target = view.get();
        if (target != null) {
            target.animate().cancel();
        }
    }

    // setListener; null removes it.
    public void d(AnimationCallbacks listener) {
        View target = view.get();
        if (target != null) {
            target.animate().setListener(listener == null ? null : new AnimatorCallback(listener, target));
        }
    }
}
