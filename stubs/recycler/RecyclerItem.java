package recycler;

/** Stand-in for a list library's prefetch task, which KeyedComparator type 15 orders. */
public class RecyclerItem {
    public Object recyclerView;
    public boolean prioritized;
    public int priority;
    public int distance;
}
