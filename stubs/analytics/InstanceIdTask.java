// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// A task of the service client: its runtime and the bound measurement service (null when not bound).
public final class InstanceIdTask {
    public final Object runtime;
    public InstanceIdFetcher service;
    public long lastServiceCall;

    public InstanceIdTask(AppRuntime runtime) {
        this.runtime = runtime;
    }

    public void afterServiceCall() {
        lastServiceCall = System.currentTimeMillis();
    }
}
