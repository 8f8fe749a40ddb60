// Stand-in for AndroidX emoji2's UnprecomputeTextOnModificationSpannable: spans go to the wrapped text.
package androidx.emoji2.text;

import android.text.Spannable;

public class c0_2 {
    public final Spannable a;

    public c0_2(Spannable text) {
        this.a = text;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        a.setSpan(span, start, end, flags);
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
