package app.camera;

/**
 * Told when the histogram's display range (offset and gain) changes.
 */
public interface RangeListener {
    void onRangeChanged(float offset, float gain);
}
