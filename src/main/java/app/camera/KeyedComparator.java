/*
 * Orders several kinds of objects through one raw Comparator, using the rule picked by the type
 * fixed at construction. compare casts both arguments to the kind that rule expects, so a
 * mismatched element throws ClassCastException. The rules cover Integer, Long and String natural
 * order, several Size orderings, and priority, value, rank and null-placement orders for helper
 * types.
 */
package app.camera;

import android.util.Size;

import java.util.Comparator;

/**
 * Comparator whose ordering is selected by {@link #type}.
 */
public final class KeyedComparator implements Comparator{
    /**
     * Shared instance for type 18, ascending Long order.
     */
    public static final KeyedComparator LONG_ORDER = new KeyedComparator(18);
    public final int type;
    public KeyedComparator(int type) {
        this.type = type;
    }
    @Override
    public final int compare(Object p1, Object p2) {
        // Types 0 to 18 have their own cases; any other value uses the descriptor null-placement
        // rule in default.
        switch (this.type) {
            case 0:
            return (Integer.compare(((Integer) p1).intValue(), ((Integer) p2).intValue()));
            case 1: {
                // ordered by width * height + height
                Size first = (Size) p1;
                Size second = (Size) p2;
                // Adding the height breaks ties between sizes of equal area in favour of the
                // taller one: 1920x1080 gives 2073600 + 1080 = 2074680 and 1080x1920 gives 2073600
                // + 1920 = 2075520, so the portrait size sorts after. The key is exact only while
                // width*height+height fits in an int.
                int firstKey = first.getWidth() * first.getHeight() + first.getHeight();
                int secondKey = second.getWidth() * second.getHeight() + second.getHeight();
                return firstKey > secondKey ? 1 : firstKey < secondKey ? -1 : 0;
            }
            // Cases 2 and 12 repeat case 1's key and ascending order.
            case 2: {
                Size first = (Size) p1;
                Size second = (Size) p2;
                int firstKey = first.getWidth() * first.getHeight() + first.getHeight();
                int secondKey = second.getWidth() * second.getHeight() + second.getHeight();
                return firstKey > secondKey ? 1 : firstKey < secondKey ? -1 : 0;
            }
            // Cases 3 to 11 all use String natural order, which is case-sensitive and compares
            // UTF-16 code units.
            case 3:
            return (((String) p1).compareTo((String) p2));
            case 4:
            return (((String) p1).compareTo((String) p2));
            case 5:
            return (((String) p1).compareTo((String) p2));
            case 6:
            return (((String) p1).compareTo((String) p2));
            case 7:
            return (((String) p1).compareTo((String) p2));
            case 8:
            return (((String) p1).compareTo((String) p2));
            case 9:
            return (((String) p1).compareTo((String) p2));
            case 10:
            return (((String) p1).compareTo((String) p2));
            case 11:
            return (((String) p1).compareTo((String) p2));
            case 12: {
                Size first = (Size) p1;
                Size second = (Size) p2;
                int firstKey = first.getWidth() * first.getHeight() + first.getHeight();
                int secondKey = second.getWidth() * second.getHeight() + second.getHeight();
                return firstKey > secondKey ? 1 : firstKey < secondKey ? -1 : 0;
            }
            case 13: {
                // ascending by height, then by width
                Size first = (Size) p1;
                Size second = (Size) p2;
                // For example 1280x720 sorts before 1920x1080, and with equal heights 960x720
                // sorts before 1280x720.
                if (first.getHeight() > second.getHeight()) {
                    return 1;
                }
                if (first.getHeight() < second.getHeight()) {
                    return -1;
                }
                if (first.getWidth() > second.getWidth()) {
                    return 1;
                }
                if (first.getWidth() < second.getWidth()) {
                    return -1;
                }
                return 0;
            }
            case 14: {
                // descending by area, then by width, then by height
                Size first = (Size) p1;
                Size second = (Size) p2;
                // Largest area comes first, so 4000x3000 sorts before 1920x1080; for equal areas
                // the wider size comes first, then the taller one.
                int firstArea = first.getWidth() * first.getHeight();
                int secondArea = second.getWidth() * second.getHeight();
                if (firstArea < secondArea) {
                    return 1;
                }
                if (firstArea > secondArea) {
                    return -1;
                }
                if (first.getWidth() < second.getWidth()) {
                    return 1;
                }
                if (first.getWidth() > second.getWidth()) {
                    return -1;
                }
                if (first.getHeight() < second.getHeight()) {
                    return 1;
                }
                if (first.getHeight() > second.getHeight()) {
                    return -1;
                }
                return 0;
            }
            case 15: {
                // Items with a null recyclerView sort after those that have one. Among items with
                // the same null status, prioritized items come first, then higher priority, then
                // smaller distance: priorities 5 and 2 give 2 - 5 = -3, so the priority 5 item
                // sorts first.
                recycler.RecyclerItem first = (recycler.RecyclerItem) p1;
                recycler.RecyclerItem second = (recycler.RecyclerItem) p2;
                if ((first.recyclerView == null) != (second.recyclerView == null)) {
                    if (first.recyclerView == null) {
                        return (1);
                    }
                }
                else if (first.prioritized != second.prioritized) {
                    if (!first.prioritized) {
                        return (1);
                    }
                }
                else {
                    final int priorityDiff = second.priority - first.priority;
                    if (priorityDiff != 0) {
                        return (priorityDiff);
                    }
                    final int distanceDiff = first.distance - second.distance;
                    if (distanceDiff == 0) {
                        return (0);
                    }
                    return (distanceDiff);
                }
                // Reached when first has a recyclerView and second doesn't, or first is
                // prioritized and second isn't; both cases put first ahead.
                return (-1);
            }
            case 16: {
                // Null values sort before non-null ones, the same reference compares equal, and
                // two non-null values use their own compareTo.
                sortholders.SortableHolder sortableHolder = (sortholders.SortableHolder) p1;
                sortholders.SortableHolder sortableHolder2 = (sortholders.SortableHolder) p2;
                sortvalues.SortableValue sortableValue = sortableHolder.value;
                sortvalues.SortableValue sortableValue2 = sortableHolder2.value;
                if (sortableValue == sortableValue2) {
                    return 0;
                } else if (sortableValue == null) {
                    return -1;
                } else {
                    return sortableValue2 == null ? 1 : sortableValue.compareTo(sortableValue2);
                }
            }
            case 17: {
                // Ascending by rank using subtraction: ranks 3 and 7 give -4, so rank 3 comes
                // first.
                ranking.RankedItem firstItem = (ranking.RankedItem) p1;
                ranking.RankedItem secondItem = (ranking.RankedItem) p2;
                return (firstItem.rank - secondItem.rank);
            }
            case 18:
            return (Long.compare(((Long) p1).longValue(), ((Long) p2).longValue()));
            default: {
                final descriptors.Descriptor descriptor = (descriptors.Descriptor)p1;
                final descriptors.Descriptor descriptor2 = (descriptors.Descriptor)p2;
                // only null placement is ordered; two non-null descriptors compare equal
                int n = 0;
                // A null descriptor sorts before a non-null one, and two nulls compare equal.
                if (descriptor != null || descriptor2 != null) {
                    if (descriptor == null) {
                        n = -1;
                    }
                    else if (descriptor2 == null) {
                        n = 1;
                    }
                }
                return (n);
            }
        }
    }
}
