// Stand-in for AndroidX core's font request result: the typeface (a) or the failure reason (b, 0 is success).
package d0;

import android.graphics.Typeface;

public class e_2 {
    public Typeface a;
    public int b;
}
