// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import android.util.Log;

// The measurement logger: one channel per level, all writing to the "FA" log tag.
public final class AppLogger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel info = new Channel(Log.INFO);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);
    // The warning and error levels again, for messages from the service (prefixed) and for ones with user data
    // (sensitive; TelemetryDispatcher.dispatchLog).
    public final Channel warnPrefixed = new Channel(Log.WARN);
    public final Channel warnSensitive = new Channel(Log.WARN);
    public final Channel errorPrefixed = new Channel(Log.ERROR);
    public final Channel errorSensitive = new Channel(Log.ERROR);

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logValues(Object value1, Object value2, String message) {
            log(message + ": " + value1 + ", " + value2);
        }

        public void logFormatted(String message, Object value1, Object value2, Object value3) {
            log(message + ": " + value1 + ", " + value2 + ", " + value3);
        }
    }
}
