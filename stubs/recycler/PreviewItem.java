// Stands in for RecyclerView's FastScroller (androidx.recyclerview): the thumb and track drawables it fades and the list it redraws.
package recycler;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PreviewItem {
    public Drawable primaryDrawable;
    public Drawable secondaryDrawable;
    public View ownerView;
}
