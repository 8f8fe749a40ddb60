// Stand-in for Crashlytics' fatal-exception task: writes the crash report (time, thread, stack trace) for the
// session, and logs the crash as an Analytics app-exception event ("_ae", fatal 1, its timestamp).
package crashreport;

import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;

import config.SettingsProvider;
import tasks.ResultCallable;

public final class UncaughtCrashTask implements ResultCallable {
    public final CrashController controller;
    public final long time;
    public final Throwable error;
    public final Thread thread;
    public final SettingsProvider settingsProvider;

    public UncaughtCrashTask(CrashController controller, long time, Throwable error, Thread thread, SettingsProvider settingsProvider) {
        this.controller = controller;
        this.time = time;
        this.error = error;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object call() throws Exception {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        controller.writeReport(new t3.j2_2(controller.sessionId, "fatal " + time + " " + thread.getName() + "\n" + trace));
        if (controller.analyticsLogger != null) {
            Bundle event = new Bundle();
            event.putInt("fatal", 1);
            event.putLong("timestamp", time);
            controller.analyticsLogger.logAdExposure(event);
        }
        return null;
    }
}
