// Stand-in for Crashlytics' Analytics event logger (the "clx" origin one): logs through the measurement API.
package eventlogging;

public final class AppLogger {
    public final MeasurementApi measurementApi;

    public AppLogger(MeasurementApi measurementApi) {
        this.measurementApi = measurementApi;
    }
}
