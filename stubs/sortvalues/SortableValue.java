package sortvalues;

/** Stand-in for a library's sortable value: ordered by its number. */
public class SortableValue implements Comparable<SortableValue> {
    public long number;

    @Override
    public int compareTo(SortableValue other) {
        return Long.compare(number, other.number);
    }
}
