// Stand-in for the Play Billing client. Play is not reachable here, so every connection attempt finishes with
// BILLING_UNAVAILABLE (3): nothing can be bought and the app stays unpaid.
package o1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.t_2;

public class a {
    public static final int BILLING_UNAVAILABLE = 3;

    public final Context context;
    // The purchases-updated listener and the pending-purchases option given to the builder.
    public final Object listener;
    public final Object pendingPurchases;
    // Set by endConnection; a client is not used again after that.
    public boolean ended;

    public a(Context context, Object listener, Object pendingPurchases) {
        this.context = context;
        this.listener = listener;
        this.pendingPurchases = pendingPurchases;
    }

    // endConnection.
    public void b() {
        ended = true;
    }

    // startConnection: the setup result reaches the listener on the main thread, as Play Billing delivers it.
    public void f(t_2 stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(new e_2(BILLING_UNAVAILABLE)));
    }
}
