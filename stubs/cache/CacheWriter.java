// Stand-in for Firebase Crashlytics' MetaDataStore: keeps the keys written per session (internal keys apart).
package cache;

import java.util.HashMap;
import java.util.Map;

public final class CacheWriter {
    public final Map<String, Map<String, String>> keys = new HashMap<>();
    public final Map<String, Map<String, String>> internalKeys = new HashMap<>();

    public synchronized void write(String sessionId, Map<String, String> values, boolean internal) {
        (internal ? internalKeys : keys).put(sessionId, new HashMap<>(values));
    }
}
