// Stand-in for an AndroidX internal (obfuscated) that carries the pending future of a callable in l.
package k;

public final class z0_2 {
    public Object l;
}
