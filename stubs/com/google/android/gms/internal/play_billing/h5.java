// Stand-in for the Play Billing library's log event message: the client context and one entry.
package com.google.android.gms.internal.play_billing;

public class h5 {
    public a5_2 context;
    public Object entry;

    // newBuilder.
    public static g5_2 t() {
        return new g5_2();
    }

    public static void n(h5 event, q4_2 entry) {
        event.entry = entry;
    }

    public static void o(h5 event, s4_2 entry) {
        event.entry = entry;
    }

    public static void p(h5 event, w4_2 entry) {
        event.entry = entry;
    }

    public static void r(h5 event, k5_2 entry) {
        event.entry = entry;
    }

    public static void s(h5 event, l5_2 entry) {
        event.entry = entry;
    }
}
