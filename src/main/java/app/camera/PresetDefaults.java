package app.camera;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * The values a preset's per-camera wheels (top limit, dot density, level, stops, width) start
 * from, and return to on a double tap. The preset record does not hold them; they are kept per
 * preset and camera ("preset_toplimit_<id>_<camera>" and so on).
 */
public final class PresetDefaults {
    // The only general preset whose level, stops and width wheels are shown (PresetUpdater moves
    // their bars for it alone).
    public static final int SHAPED_PRESET = 27;

    private PresetDefaults() {
    }

    // The default of wheel viewId for preset: the top limits limit nothing; level, stops and width
    // sit at the middle of their wheel for the shaped preset and are unused (0) for the others; the
    // dot density starts at 0.
    public static float valueFor(int viewId, int preset) {
        switch (viewId) {
            case R.id.preset_toplimit:
            case R.id.gpu_preset_toplimit:
                return PresetMath.FULL_RANGE;
            case R.id.preset_level:
            case R.id.preset_stops:
            case R.id.preset_width:
                return preset == SHAPED_PRESET ? 1000.0F : 0.0F;
            default:
                return 0.0F;
        }
    }
}
