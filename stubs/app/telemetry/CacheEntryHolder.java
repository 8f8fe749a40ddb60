// Stand-in for Firebase Crashlytics' UserMetadata: the session id its keys belong to and the store they go to.
package app.telemetry;

public final class CacheEntryHolder {
    public final String key;
    public final cache.CacheWriter writer;

    public CacheEntryHolder(String sessionId, cache.CacheWriter writer) {
        this.key = sessionId;
        this.writer = writer;
    }
}
