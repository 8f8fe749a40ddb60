// Stand-in for AndroidX RecyclerView's ViewBoundsCheck callback: the axis (a, 0 horizontal) and the layout manager.
package i1;

public class s_2 {
    public int a;
    public t_2 b;
}
