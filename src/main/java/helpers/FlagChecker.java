package helpers;

/**
 * Starts a StringBuilder from two texts (shader sources built piece by piece).
 */
public final class FlagChecker {

    private FlagChecker() {
    }

    // A new builder holding first, then second.
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }

}
