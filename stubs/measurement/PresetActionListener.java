// Stand-in for Firebase's AnalyticsConnector logEvent: an event with its origin.
package measurement;

import android.os.Bundle;

public interface PresetActionListener {
    void reportError(String origin, String name, Bundle params);
}
