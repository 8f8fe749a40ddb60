// Stand-in for the measurement client's queued event logging (obfuscated name; kind 1 logs the event).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class z0_2 implements Runnable {
    public final m1_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final int kind;

    public z0_2(m1_2 client, String origin, String name, Bundle params, int kind) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.logEvent(origin, name, params);
    }
}
