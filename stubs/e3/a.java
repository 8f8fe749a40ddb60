// Stand-in for AndroidX core's font callback runnable (kind 2): hands the loaded typeface to the callback.
package e3;

import android.graphics.Typeface;

public class a implements Runnable {
    public final y2.a callback;
    public final int kind;
    public final Typeface typeface;

    public a(y2.a callback, int kind, Typeface typeface) {
        this.callback = callback;
        this.kind = kind;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.a(typeface);
    }
}
