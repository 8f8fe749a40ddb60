// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

public final class MeasurementHolder {
    public final MeasurementCore core;

    public MeasurementHolder(MeasurementCore core) {
        this.core = core;
    }
}
