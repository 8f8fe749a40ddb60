package util;

/** Small helpers for boxed integer counters kept in prefs. */
public final class IntegerUtils {

    private IntegerUtils() {
    }

    // A counter that was never stored (null) counts from 0.
    public static Integer increment(Integer value, int step) {
        return Integer.valueOf((value == null ? 0 : value.intValue()) + step);
    }
}
