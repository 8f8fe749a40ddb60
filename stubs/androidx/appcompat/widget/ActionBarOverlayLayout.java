// Stand-in for AppCompat's ActionBarOverlayLayout: only the fling animation state its animator listener clears.
package androidx.appcompat.widget;

import android.view.ViewPropertyAnimator;

public class ActionBarOverlayLayout {
    // The running action bar hide/show animation, null when none runs.
    public ViewPropertyAnimator G;
    // Set while the action bar animates after a fling.
    public boolean t;
}
