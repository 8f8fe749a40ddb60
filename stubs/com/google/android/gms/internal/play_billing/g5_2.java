// Stand-in for the builder of the Play Billing log event (h5). l is the message being built; after b() it is
// shared with the built event, so the next change copies it first.
package com.google.android.gms.internal.play_billing;

public class g5_2 {
    public h5 l = new h5();
    private boolean built;

    // setContext.
    public void e(a5_2 context) {
        d();
        l.context = context;
    }

    // copyOnWrite.
    public void d() {
        if (built) {
            h5 copy = new h5();
            copy.context = l.context;
            copy.entry = l.entry;
            l = copy;
            built = false;
        }
    }

    // build.
    public h5 b() {
        built = true;
        return l;
    }
}
