// Stand-in for the Analytics connector's AppMeasurementSdk: the measurement client it logs through.
package eventlogging;

public final class MeasurementApi {
    public final Object client;

    public MeasurementApi(Object client) {
        this.client = client;
    }
}
