// Stand-in for datatransport's Encoding (a named wire format, e.g. "proto").
package p1;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
