// Stand-in for the measurement SDK's event logger: events and user properties are kept here, on this device.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each logged event in memory as a Record, in arrival order, and user properties in a map;
 * logEventInternal ignores both flags and stores an empty Bundle for null params.
 */
public final class EventRecorder {
    public static final class Record {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long time;

        public Record(String origin, String name, Bundle params, long time) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.time = time;
        }
    }

    public final List<Record> events = new CopyOnWriteArrayList<>();
    public final Map<String, Object> userProperties = new ConcurrentHashMap<>();

    public void logEventInternal(String origin, String name, Bundle params, boolean fromClient, boolean sendToRemote, long time) {
        events.add(new Record(origin, name, params == null ? new Bundle() : params, time));
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
        logEventInternal(origin, name, params, true, true, time);
    }

    // A null value clears the property.
    public void setUserProperty(long time, Object value, String origin, String name) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
