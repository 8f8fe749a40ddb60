// Stand-in for Firebase Crashlytics' DataTransportCrashlyticsReportSender (obfuscated name): sends through its queue l.
package w3;

public final class c {
    public final a l;

    public c(a l) {
        this.l = l;
    }
}
