// Stand-in for Play Billing's BillingClient.Builder: a is the pending-purchases option, b the purchases listener.
package androidx.emoji2.text;

import android.content.Context;

public class g {
    public final Context context;
    public Object a;
    public Object b;

    public g(Context context) {
        this.context = context;
    }

    // build.
    public o1.a a() {
        return new o1.a(context, b, a);
    }
}
