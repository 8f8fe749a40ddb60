// Stand-in for small compiler-generated helpers: enum constants kept as ints 1..n, and StringBuilder starts.
package p;

public final class e_2 {
    private e_2() {
    }

    public static StringBuilder b(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    public static StringBuilder c(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    // The ordinal of an enum constant kept as 1..n; 0 is no constant.
    public static int d(int constant) {
        if (constant == 0) {
            throw new NullPointerException();
        }
        return constant - 1;
    }

    // The n constants of such an enum, in order: 1..n.
    public static int[] e(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
