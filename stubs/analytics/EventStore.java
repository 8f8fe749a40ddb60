// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import java.util.HashMap;

// Holds the per-app EES configuration cache.
public final class EventStore {
    public final ConfigCache configCache = new ConfigCache();

    public static final class ConfigCache {
        public final HashMap<String, Object> entries = new HashMap<>();

        public Object lookup(String appId) {
            return entries.get(appId);
        }
    }
}
