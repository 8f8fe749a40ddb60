// Stand-in for the EES (event editing) library's event: name, timestamp and parameters.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/**
 * Event of name, timestamp and params; hashCode, unlike equals, ignores the timestamp.
 */
public final class b_2 {
    public final String a;
    public final long timestamp;
    public final HashMap params;

    public b_2(String name, long timestamp, HashMap params) {
        this.a = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof b_2)) {
            return false;
        }
        b_2 event = (b_2) other;
        return a.equals(event.a) && timestamp == event.timestamp && params.equals(event.params);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + params.hashCode();
    }
}
