// Stand-in for AndroidX RecyclerView's LayoutParams: margins plus the item decoration insets (a).
package i1;

import android.graphics.Rect;
import android.view.ViewGroup;

public class u_2 extends ViewGroup.MarginLayoutParams {
    public final Rect a = new Rect();

    public u_2(int width, int height) {
        super(width, height);
    }
}
