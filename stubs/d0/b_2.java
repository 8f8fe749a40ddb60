// Stand-in for Google datatransport's TransportImpl (obfuscated): m is its transport context (an s1.j_2).
package d0;

public final class b_2 {
    public Object m;
}
