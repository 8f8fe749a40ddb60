// Stand-in for Firebase Crashlytics' AnalyticsEventLogger: logs an app-exception event to Analytics.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logAdExposure(Bundle bundle);
}
