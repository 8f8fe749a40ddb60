// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// Maps event names between two parallel name tables.
public final class EventNames {
    public static final String[] sourceNames = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "app_exception", "app_update", "first_open", "in_app_purchase", "screen_view", "session_start", "user_engagement"};
    public static final String[] targetNames = {"_aa", "_ac", "_xa", "_aq", "_ar", "_ae", "_au", "_f", "_iap", "_vs", "_s", "_e"};

    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
