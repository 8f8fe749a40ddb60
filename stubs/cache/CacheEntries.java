// Stand-in for Firebase Crashlytics' KeysMap: the custom keys of a report.
package cache;

import java.util.HashMap;
import java.util.Map;

public final class CacheEntries {
    public final Map<String, String> entries = new HashMap<>();
}
