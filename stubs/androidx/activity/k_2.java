// Stand-in for androidx.activity's ReportFullyDrawnExecutor (obfuscated name): holds the runnable waiting to run once.
package androidx.activity;

public final class k_2 {
    public Runnable l;
}
