// Stand-in for Crashlytics' Logger: writes to the log at or above its level (android.util.Log priorities).
package logcore;

public final class Logger {
    public final int level;

    public Logger(int level) {
        this.level = level;
    }
}
