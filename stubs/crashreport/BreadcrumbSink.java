// Stand-in for Crashlytics' BreadcrumbHandler: breadcrumbs go to its core's log.
package crashreport;

public final class BreadcrumbSink {
    public final CrashCore core;

    public BreadcrumbSink(CrashCore core) {
        this.core = core;
    }
}
