// Stand-in for the measurement SDK's log delegate: writes through its runtime's logger.
package measurement;

import analytics.AppRuntime;

public final class EventStore {
    public final AppRuntime runtime;

    public EventStore(AppRuntime runtime) {
        this.runtime = runtime;
    }
}
