// Stand-in for the analytics connector Crashlytics logs through: an event is logged with origin "clx" (param
// "_o") and reaches every registered listener.
package app.telemetry;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public class z0_2 implements o3.b_2 {
    public final CopyOnWriteArrayList<i3.b_2> listeners = new CopyOnWriteArrayList<>();

    // registerAnalyticsConnectorListener.
    public void o(i3.b_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void k(String name, Bundle params) {
        Bundle logged = new Bundle(params);
        logged.putString("_o", "clx");
        for (i3.b_2 listener : listeners) {
            listener.a(name, logged);
        }
    }
}
