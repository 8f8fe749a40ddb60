// Stand-in for androidx.activity.FullyDrawnReporter (obfuscated name): reports "fully drawn" once no reporter holds it back.
package androidx.activity;

public final class n_2 {
    public final Object lock = new Object();
    public final Runnable reportFullyDrawn;
    public int reporterCount;
    public boolean reportPosted;
    public boolean reportedFullyDrawn;

    public n_2(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    // The posted report: runs the action the first time nothing holds the report back.
    public static void b(n_2 reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.run();
                reporter.reportedFullyDrawn = true;
            }
        }
    }
}
