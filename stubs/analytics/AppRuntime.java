// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

public final class AppRuntime {
    public final AppLogger logger = new AppLogger();
    public final ConsentManager consentManager = new ConsentManager();
    public final AppSettings appSettings = new AppSettings();
    public final UploadScheduler scheduler = new UploadScheduler();
    // Session state, the event log and the app info TelemetryDispatcher's session methods use.
    public final SessionStorage storage = new SessionStorage();
    public final measurement.EventRecorder events = new measurement.EventRecorder();
    public final AppInfo appInfo = new AppInfo();
    public boolean enabled = true;

    // The stored session values; a session expires after 30 minutes without activity.
    public static final class SessionStorage {
        /**
         * The timeout is fixed at 30 minutes in this stub, whereas in Analytics 30 minutes is only
         * the default and FirebaseAnalytics.setSessionTimeoutDuration can change it.
         */
        public static final long SESSION_TIMEOUT_MS = 1800000L;
        public final java.util.concurrent.atomic.AtomicBoolean sessionStartPending = new java.util.concurrent.atomic.AtomicBoolean();
        public final java.util.concurrent.atomic.AtomicLong lastActivityTime = new java.util.concurrent.atomic.AtomicLong();
        public final java.util.concurrent.atomic.AtomicLong sessionId = new java.util.concurrent.atomic.AtomicLong();
        public final java.util.concurrent.atomic.AtomicReference<String> referrer = new java.util.concurrent.atomic.AtomicReference<>();

        public boolean isSessionExpired(long now) {
            return now - lastActivityTime.get() > SESSION_TIMEOUT_MS;
        }
    }

    // The engagement time counted in the current session.
    public static final class AppInfo {
        public long engagementMillis;

        public void reset() {
            engagementMillis = 0L;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppInfo appInfo() {
        return appInfo;
    }

    public static void ensureStorageReady(SessionStorage storage) {
        ensureComponent(storage);
    }

    public static void ensureEventsReady(measurement.EventRecorder events) {
        ensureComponent(events);
    }

    public static void ensureComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureLogger(AppLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureService(Object service) {
        if (service == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
