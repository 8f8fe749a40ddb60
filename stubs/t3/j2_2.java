// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId (obfuscated name): one crash report for a session.
package t3;

public final class j2_2 {
    public final String sessionId;
    public final String report;

    public j2_2(String sessionId, String report) {
        this.sessionId = sessionId;
        this.report = report;
    }
}
