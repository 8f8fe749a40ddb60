// Stand-in for Firebase Crashlytics' BreadcrumbSource: hands breadcrumbs to the sink it is given.
package breadcrumbs;

import crashreport.BreadcrumbSink;

public interface BreadcrumbSource {
    void attach(BreadcrumbSink sink);
}
