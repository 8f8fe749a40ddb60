// Stand-in for Google datatransport's TransportRuntime. There is no upload service here: a transport keeps the
// events it is given in memory, in order.
package s1;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    private static volatile r_2 instance;

    public final Context context;

    private r_2(Context context) {
        this.context = context;
    }

    // initialize: the first call creates the runtime, later calls keep it.
    public static void b(Context context) {
        if (instance == null) {
            synchronized (r_2.class) {
                if (instance == null) {
                    instance = new r_2(context.getApplicationContext());
                }
            }
        }
    }

    // getInstance: fails until b(Context) has run, as the real runtime does.
    public static r_2 a() {
        r_2 runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    // newFactory for a destination.
    public Factory c(q1.a destination) {
        return new Factory(destination);
    }

    public static final class Factory {
        public final q1.a destination;

        Factory(q1.a destination) {
            this.destination = destination;
        }

        // getTransport: one named stream of events in the given encoding.
        public Transport a(String name, p1.b_2 encoding, i4.d_2 transformer) {
            return new Transport(name, encoding, destination);
        }
    }

    public static final class Transport {
        public final String name;
        public final p1.b_2 encoding;
        public final q1.a destination;
        public final List<Object> sent = new ArrayList<>();

        Transport(String name, p1.b_2 encoding, q1.a destination) {
            this.name = name;
            this.encoding = encoding;
            this.destination = destination;
        }

        public synchronized void send(Object event) {
            sent.add(event);
        }
    }

    // The upload scheduler: c asks for an upload of a transport context's events (attempt is the try number).
    public final Scheduler d = new Scheduler();

    public static final class Scheduler {
        public final List<Object[]> requests = new ArrayList<>();

        public synchronized void c(j_2 context, int attempt) {
            requests.add(new Object[]{context, attempt});
        }
    }
}
