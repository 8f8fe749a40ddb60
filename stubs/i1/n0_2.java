// Stand-in for AndroidX RecyclerView's ViewBoundsCheck.BoundFlags: a holds the wanted relations (4 bits each for
// child start/end against parent start/end: 1 greater, 2 equal, 4 less), b..e the parent start and end and the
// child start and end.
package i1;

public class n0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    // boundsMatch: every relation asked for in a holds.
    public boolean a() {
        if ((a & 0x7) != 0 && (a & compare(d, b)) == 0) {
            return false;
        }
        if ((a & 0x70) != 0 && (a & (compare(d, c) << 4)) == 0) {
            return false;
        }
        if ((a & 0x700) != 0 && (a & (compare(e, b) << 8)) == 0) {
            return false;
        }
        return (a & 0x7000) == 0 || (a & (compare(e, c) << 12)) != 0;
    }
}
