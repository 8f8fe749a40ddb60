// Stand-in for Crashlytics' CrashlyticsWorkers: the common worker most of its work queues on.
package crashreport;

public final class Workers {
    public final CrashWorker common = new CrashWorker();
}
