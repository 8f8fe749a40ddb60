// Stand-in for the EES library's runtime error.
package com.google.android.gms.internal.measurement;

public final class r0_2 extends Exception {
    public r0_2(String message) {
        super(message);
    }
}
