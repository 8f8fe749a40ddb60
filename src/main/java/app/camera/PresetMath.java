package app.camera;

/**
 * The top limit of the general and GPU presets. The limit is kept in per mille of the output range
 * (1000, the default, limits nothing); its label shows it in whole per cent.
 */
public final class PresetMath {
    // The top limit that limits nothing.
    public static final int FULL_RANGE = 1000;

    private PresetMath() {
    }

    // The per-cent step the label shows for limit; -1 while mode is 0 (no top limit in use), so
    // the label only changes when the shown step does.
    public static int topLimitStep(int limit, int mode) {
        if (mode == 0) {
            return -1;
        }
        return Math.round(limit * 100.0F / FULL_RANGE);
    }
}
