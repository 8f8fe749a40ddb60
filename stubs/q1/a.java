// Stand-in for datatransport's CCT destination.
package q1;

public final class a {
    public static final a e = new a("cct");

    public final String name;

    public a(String name) {
        this.name = name;
    }
}
