// Stand-in for the measurement client's event-listener wrapper (obfuscated name): passes each event on.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import connector.MeasurementEventListener;

public class j1_2 {
    public final MeasurementEventListener listener;

    public j1_2(MeasurementEventListener listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long time) {
        listener.onEvent(origin, name, params, time);
    }
}
