// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// Backoff of one sGTM destination: the wait doubles with each attempt, from one minute, up to a day.
public final class BackoffState {
    public final MeasurementCore core;
    public int attempts = 1;
    public long nextRetryMillis;

    public BackoffState(MeasurementCore core) {
        this.core = core;
        this.nextRetryMillis = computeNextRetry();
    }

    public long computeNextRetry() {
        long wait = Math.min(86400000L, 60000L << Math.min(attempts - 1, 20));
        return System.currentTimeMillis() + wait;
    }
}
