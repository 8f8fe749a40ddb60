// Stand-in for Crashlytics' log-writing runnable: kind 0 adds the message to the core's log at its time.
package crashreport;

public final class CoreLogTask implements Runnable {
    public final CrashCore core;
    public final long time;
    public final String message;
    public final int kind;

    public CoreLogTask(CrashCore core, long time, String message, int kind) {
        this.core = core;
        this.time = time;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        core.log.add(time + " " + message);
    }
}
