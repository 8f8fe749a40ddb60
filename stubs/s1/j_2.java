// Stand-in for Google datatransport's TransportContext (obfuscated): a backend name, extras and a priority; b gives
// the same context with another priority.
package s1;

public final class j_2 {
    public final String backendName;
    public final byte[] extras;
    public final p1.c priority;

    public j_2(String backendName, byte[] extras, p1.c priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public j_2 b(p1.c newPriority) {
        return new j_2(backendName, extras, newPriority);
    }
}
