// Stand-in for AppCompat's font callback of a text helper (obfuscated): b receives the loaded typeface.
package k;

import android.graphics.Typeface;

public interface t0_2 {
    void b(Typeface typeface);
}
