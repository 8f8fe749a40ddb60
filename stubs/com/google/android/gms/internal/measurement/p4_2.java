// Stand-in for Play Billing's log transport holder: b is the transport, a is set when it could not be made.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.play_billing.h5;

public class p4_2 {
    public boolean a;
    public s1.r_2.Transport b;

    // Sends one log event; without a transport the event is dropped.
    public void b(h5 event) {
        if (a || b == null) {
            return;
        }
        b.send(event);
    }
}
