// Stand-in for Crashlytics' Settings: the fetched settings whose presence lets reports be sent.
package appsettings;

public final class AppSettings {
    public final long fetchedAt;

    public AppSettings(long fetchedAt) {
        this.fetchedAt = fetchedAt;
    }
}
