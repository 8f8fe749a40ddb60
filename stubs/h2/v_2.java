// Stand-in for Play services' Preconditions.
package h2;

public final class v_2 {
    private v_2() {
    }

    // checkNotNull.
    public static <T> T f(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
