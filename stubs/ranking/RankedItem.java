package ranking;

/** Stand-in for a library's ranked item, which KeyedComparator type 17 orders by rank. */
public class RankedItem {
    public int rank;
}
