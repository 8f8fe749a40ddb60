// Stand-in for the measurement SDK's session tracker: runs on the runtime's worker thread once initialized.
package measurement;

import analytics.AppRuntime;

public final class SessionService {
    public final AppRuntime runtime;
    public final Thread worker;
    public boolean initialized;

    public SessionService(AppRuntime runtime, Thread worker) {
        this.runtime = runtime;
        this.worker = worker;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
