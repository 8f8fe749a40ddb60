// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

public final class AppRuntime {
    public final AppLogger logger = new AppLogger();
    public final ConsentManager consentManager = new ConsentManager();
    public final AppSettings appSettings = new AppSettings();
    public final UploadScheduler scheduler = new UploadScheduler();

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
