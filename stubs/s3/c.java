// Stand-in for Firebase Crashlytics' ReportQueue.ReportRunnable (obfuscated name): the report's completion.
package s3;

public final class c {
    public final java.util.concurrent.CompletableFuture<t3.j2_2> a = new java.util.concurrent.CompletableFuture<>();
}
