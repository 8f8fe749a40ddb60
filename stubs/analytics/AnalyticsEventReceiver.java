// Stand-in for Firebase Crashlytics' AnalyticsEventReceiver: an Analytics event seen by Crashlytics.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void logBreadcrumbEvent(String name, Bundle bundle);
}
