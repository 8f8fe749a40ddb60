// Stand-in for Crashlytics' CrashlyticsCore: its start time, its workers and the log it keeps with the reports
// (lines of "<ms since start> <message>", kept on this device).
package crashreport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashCore {
    public final long startTime = System.currentTimeMillis();
    public final Workers executors = new Workers();
    public final List<String> log = new CopyOnWriteArrayList<>();
}
