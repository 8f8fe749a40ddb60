package util;

/** Bit-flag tests on boxed state values. */
public final class FlagChecker {

    private FlagChecker() {
    }

    // True when every bit of flag is set in state; a state that was never set (null) matches nothing.
    public static boolean matches(Integer state, int flag) {
        return state != null && (state.intValue() & flag) == flag;
    }

    // A builder holding a, then b (the caller appends the rest).
    public static StringBuilder c(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
