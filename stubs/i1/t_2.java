// Stand-in for AndroidX RecyclerView's LayoutManager over its RecyclerView (a): width f, height g, children and
// paddings.
package i1;

import android.view.View;
import android.view.ViewGroup;

public class t_2 {
    public ViewGroup a;
    public int f;
    public int g;

    // getChildAt.
    public View o(int index) {
        return a.getChildAt(index);
    }

    // getPaddingBottom.
    public int r() {
        return a.getPaddingBottom();
    }

    // getPaddingLeft.
    public int s() {
        return a.getPaddingLeft();
    }

    // getPaddingRight.
    public int t() {
        return a.getPaddingRight();
    }

    // getPaddingTop.
    public int u() {
        return a.getPaddingTop();
    }
}
