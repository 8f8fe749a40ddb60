// Stand-in for Play services' GoogleApiAvailability singleton.
package e2;

public class e_2 {
    public static final e_2 d = new e_2();
}
