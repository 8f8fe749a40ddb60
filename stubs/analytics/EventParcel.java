// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

public final class EventParcel {
    public final String name;
    public final EventParams params;
    public final String source;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String source, long timestamp) {
        this.name = name;
        this.params = params;
        this.source = source;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + source + ",name=" + name + ",params=" + (params == null ? null : params.bundle);
    }
}
