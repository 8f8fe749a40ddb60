// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// The app a measurement upload is for.
public final class UploadRequest {
    public final String appId;
    public final String reportedAppId;

    public UploadRequest(String appId, String reportedAppId) {
        this.appId = appId;
        this.reportedAppId = reportedAppId;
    }
}
