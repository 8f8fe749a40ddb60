// Stand-in for AppCompat's Toolbar: V is its expanded-action-view presenter (obfuscated name).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public k.a3_2 V;

    public Toolbar(Context context) {
        super(context);
    }
}
