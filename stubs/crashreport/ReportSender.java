// Stand-in for Crashlytics' SessionReportingCoordinator: each pending report is sent on the worker through the
// transport sender's queue (the app's DeferredTaskRunnable mode 2 does the sending step).
package crashreport;

import java.util.ArrayList;

import app.camera.DeferredTaskRunnable;
import taskutil.TaskUtils;
import tasks.PendingTask;

public final class ReportSender {
    public final CrashController controller;
    public final w3.c sender;

    public ReportSender(CrashController controller, w3.c sender) {
        this.controller = controller;
        this.sender = sender;
    }

    public PendingTask send(CrashWorker worker, Object trigger) {
        ArrayList<PendingTask> sent = new ArrayList<>();
        for (t3.j2_2 report : controller.pendingReports) {
            controller.pendingReports.remove(report);
            sent.add(worker.submit(new DeferredTaskRunnable(sender, report, new s3.c(), false)));
            // handed over: its file is not needed any more
            worker.submit(() -> controller.reportFile(report).delete());
        }
        return TaskUtils.whenAllDone(sent);
    }
}
