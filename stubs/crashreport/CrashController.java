// Stand-in for Crashlytics' CrashlyticsController: a crash becomes a report file kept on this device (in its reports
// folder) until it is sent; sending hands it to the report queue (w3.a), which keeps it too, as Firebase is not
// reachable here.
package crashreport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.AnalyticsEventLogger;
import taskutil.TaskUtils;
import tasks.PendingTask;

public final class CrashController {
    public final String sessionId = UUID.randomUUID().toString();
    public final File reportsDir;
    public final Workers workers = new Workers();
    public final List<t3.j2_2> pendingReports = new CopyOnWriteArrayList<>();
    public final ReportSender reportSender;
    public final PendingTask unsentReportsAvailable = new PendingTask();
    // Where a crash is also logged as an Analytics app-exception event ("_ae"); none until analytics is set up.
    public AnalyticsEventLogger analyticsLogger;

    // The reports an earlier process left (one file each, named "<session id>_<time>") are pending from the start.
    public CrashController(File reportsDir, w3.c sender) {
        this.reportsDir = reportsDir;
        this.reportSender = new ReportSender(this, sender);
        reportsDir.mkdirs();
        File[] files = reportsDir.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    String name = file.getName();
                    pendingReports.add(new t3.j2_2(name.substring(0, name.lastIndexOf('_')), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                } catch (IOException | IndexOutOfBoundsException e) {
                    file.delete();
                }
            }
        }
    }

    public File reportFile(t3.j2_2 report) {
        return new File(reportsDir, report.sessionId + "_" + Integer.toHexString(report.report.hashCode()));
    }

    // Keeps the report until it is sent: pending, and in its file for a later process.
    public void writeReport(t3.j2_2 report) throws IOException {
        Files.write(reportFile(report).toPath(), report.report.getBytes(StandardCharsets.UTF_8));
        pendingReports.add(report);
    }

    // The reports written so far and not sent: a finished task whose result is their list.
    public static PendingTask collectPendingReports(CrashController controller) {
        return TaskUtils.completed(new ArrayList<>(controller.pendingReports));
    }
}
