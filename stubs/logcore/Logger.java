// Stand-in for Crashlytics' Logger as handed to its dependencies: its level (android.util.Log priorities).
package logcore;

public final class Logger {
    public final int level;

    public Logger(int level) {
        this.level = level;
    }
}
