// Stand-in for the measurement client's queued listener registration (obfuscated name; kind 4 registers).
package com.google.android.gms.internal.measurement;

public class y0_2 implements Runnable {
    public final m1_2 client;
    public final j1_2 listener;
    public final int kind;

    public y0_2(m1_2 client, j1_2 listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.registered.add(listener);
    }
}
