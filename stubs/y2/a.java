// Stand-in for AndroidX core's font request callback: a with the loaded typeface, b with the failure reason.
package y2;

import android.graphics.Typeface;

public abstract class a {
    public abstract void a(Typeface typeface);

    public abstract void b(int reason);
}
