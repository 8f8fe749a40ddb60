// Stand-in for AppCompat's delegate (AppCompatDelegateImpl), with the action mode state its callback wrapper
// touches: w the mode, x its view, y its popup, z the runnable that shows the popup, A the running fade of x,
// p the window, D the sub-decor. B tells whether back should close the mode.
package f;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

public class s_2 {
    public i.a w;
    public View x;
    public PopupWindow y;
    public Runnable z;
    public g0.u0_2 A;
    public Window p;
    public ViewGroup D;
    public boolean B;

    // updateBackInvokedCallbackState: back closes the action mode only while one is shown.
    public void y() {
        B = w != null;
    }
}
