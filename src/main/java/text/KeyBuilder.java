package text;

/**
 * Appends numbers to shader sources being built.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    // Appends (number - offset), then the text, to the builder.
    public static void appendNumber(int number, int offset, String text, StringBuilder builder) {
        builder.append(number - offset);
        builder.append(text);
    }

}
