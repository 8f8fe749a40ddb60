// Stand-in for Crashlytics' rate-limited report send queue.
package reports;

import java.util.concurrent.atomic.AtomicInteger;

import records.Report;
import sync.CompletionHandle;

public final class ReportQueue {
    public final double ratePerMinute;
    public final double base;
    public final Tracker tracker = new Tracker();
    public long lastSent;
    public int attempts;

    public ReportQueue(double ratePerMinute, double base) {
        this.ratePerMinute = ratePerMinute;
        this.base = base;
    }

    // Counts the reports sent since the last reset.
    public static final class Tracker {
        public final Object count = new AtomicInteger();
    }

    // No transport here: the report counts as sent and the handle completes with it.
    public void send(Report report, CompletionHandle handle) {
        ((AtomicInteger) tracker.count).incrementAndGet();
        lastSent = System.currentTimeMillis();
        attempts++;
        handle.setResult(report);
    }

    public int attemptCount() {
        return attempts;
    }
}
