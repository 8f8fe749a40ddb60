// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import android.os.Bundle;

import java.util.HashMap;

import com.google.android.gms.internal.measurement.b_2;

// Converts between event parcels and the EES event form.
public final class EventConverter {

    public static HashMap bundleToMap(Bundle bundle, boolean copyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    public static EventParcel toEventParcel(b_2 event) {
        Bundle bundle = new Bundle();
        for (Object entry : event.params.entrySet()) {
            java.util.Map.Entry e = (java.util.Map.Entry) entry;
            bundle.putString((String) e.getKey(), String.valueOf(e.getValue()));
        }
        return new EventParcel(event.a, new EventParams(bundle), "app", event.timestamp);
    }
}
