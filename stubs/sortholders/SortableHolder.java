package sortholders;

import sortvalues.SortableValue;

/** Stand-in for a library holder of a sortable value, which KeyedComparator type 16 orders. */
public class SortableHolder {
    public SortableValue value;
}
