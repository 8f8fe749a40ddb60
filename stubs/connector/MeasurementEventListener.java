// Stand-in for the measurement SDK's OnEventListener: an event as it is logged.
package connector;

import android.os.Bundle;

public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
