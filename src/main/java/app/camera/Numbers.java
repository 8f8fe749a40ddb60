package app.camera;

/** Number helpers. */
public final class Numbers {

    private Numbers() {
    }

    // value limited to min..max (min wins if the bounds cross).
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
