// Stand-in for a static of androidx.tracing (obfuscated); the app reads it into an unused local.
package trace;

public final class TraceGuard {
    public static int value;
}
