// Stand-in for AppCompat's listener on the fade-out of the action mode view (kind 2). holder is the callback
// wrapper (a PrefsHolder whose extra is the delegate).
package f;

import android.view.View;

import animation.AnimationCallbacks;

import app.camera.prefs.PrefsHolder;

public class j_2 implements AnimationCallbacks {
    public final int kind;
    public final PrefsHolder holder;

    public j_2(int kind, PrefsHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    // The mode view shows while it fades.
    @Override
    public void onStart() {
        ((s_2) holder.extra).x.setVisibility(View.VISIBLE);
    }

    // Once faded out, the mode view is hidden, its popup closed (or its parent asked to re-apply insets) and
    // the fade forgotten.
    @Override
    public void onEnd() {
        s_2 delegate = (s_2) holder.extra;
        delegate.x.setVisibility(View.GONE);
        if (delegate.y != null) {
            delegate.y.dismiss();
        } else if (delegate.x.getParent() instanceof View) {
            ((View) delegate.x.getParent()).requestApplyInsets();
        }
        if (delegate.A != null) {
            delegate.A.d(null);
            delegate.A = null;
        }
        g0.a0_2.c(delegate.D);
    }

    // A cancelled fade is over as well: the same clean-up as onEnd.
    @Override
    public void onCancel() {
        onEnd();
    }
}
