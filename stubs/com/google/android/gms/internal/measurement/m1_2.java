// Stand-in for the app-measurement client SDK (obfuscated name): its work runs in order on its own thread; the
// events it logs are kept here (Analytics is not reachable) and reach the registered event listeners.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m1_2 {
    // The measurement service once bound; it never is here, so registrations go through the client's queue.
    public interface Service {
        void registerOnMeasurementEventListener(j1_2 listener) throws RemoteException;
    }

    public static final class LoggedEvent {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long time;

        public LoggedEvent(String origin, String name, Bundle params, long time) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.time = time;
        }
    }

    // The listeners as registered: Pair(listener, wrapper).
    public final List<Pair> c = new ArrayList<>();
    public Service f;
    public final List<j1_2> registered = new CopyOnWriteArrayList<>();
    public final List<LoggedEvent> events = new CopyOnWriteArrayList<>();
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    // Queues the work on the client's thread.
    public void a(Runnable work) {
        worker.execute(work);
    }

    public void logEvent(String origin, String name, Bundle params) {
        LoggedEvent event = new LoggedEvent(origin, name, params, System.currentTimeMillis());
        events.add(event);
        for (j1_2 listener : registered) {
            listener.onEvent(origin, name, params, event.time);
        }
    }
}
