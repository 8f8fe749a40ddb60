// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import java.util.concurrent.atomic.AtomicReference;

public final class AppSettings {
    public final AtomicReference<String> cachedInstanceId = new AtomicReference<>();
}
