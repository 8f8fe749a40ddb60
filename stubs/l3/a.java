// Stand-in for Firebase's CustomThreadFactory (obfuscated): its threads run at priority c under the thread policy d.
package l3;

import android.os.StrictMode;

public final class a {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public a(int priority, StrictMode.ThreadPolicy policy) {
        this.c = priority;
        this.d = policy;
    }
}
