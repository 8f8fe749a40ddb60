// Stand-in for Firebase Crashlytics' ReportQueue (obfuscated name). Crash reports are not served here, so reports are
// kept in this queue and nothing leaves the device.
package w3;

public final class a {
    public final java.util.List<t3.j2_2> queued = new java.util.concurrent.CopyOnWriteArrayList<>();

    // sendReport: queues the report and completes done with it.
    public final void d(t3.j2_2 report, java.util.concurrent.CompletableFuture<t3.j2_2> done, boolean ignoreCompleted) {
        queued.add(report);
        done.complete(report);
    }
}
