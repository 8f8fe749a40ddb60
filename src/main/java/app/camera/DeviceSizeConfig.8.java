package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import app.util.SizeUtils;

/**
 * Holds static, process-wide size registries that applyDeviceSizes2 fills according to Build.MODEL
 * and the product name.
 */
public abstract class DeviceSizeConfig {
    // ── CONSTANTS & CONFIG ──────────────────────────────────
    public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));
    /**
     * These registries start out null here. Before applyDeviceSizes2 runs, defaultConfig and
     * wideConfig must already hold instances, or the addAllSizes and registerSize calls throw.
     */
    public static SizeRegistry primaryConfig, altSettings;
    public static SizeRegistry defaultConfig, wideConfig, previewConfig;
    public static SizeRegistry fallbackConfig, fallbackConfig2, activeSizes;
    public static boolean sizesApplied = false;

    /**
     * Fills the size lists for specific Oppo / OnePlus models and products.
     */
    public static void applyDeviceSizes2(String product) {
        // optimalSize is assigned only in branches that go on to pass it to applySizes, so it is
        // never read unset.
        Size optimalSize;
        // Case labels are lowercase because the model string is lowercased before the switch. A
        // new label with any uppercase letter would never match.
        String brand = Build.MODEL.toLowerCase();
        switch (brand) {
            case "cph2025":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080),new Size(2160, 1080),new Size(3264, 1836),new Size(3840, 2160)});
                // previewConfig and activeSizes become aliases of defaultConfig, not separate
                // lists. Later additions to any of the three show up in all.
                previewConfig = activeSizes = defaultConfig;
                break;
            case "cph2023":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080),new Size(2160, 1080),new Size(3264, 1836),new Size(3840, 2160)});
                previewConfig = activeSizes = defaultConfig;
                break;
            case "cph2173":
                optimalSize = new Size(4096,3072);
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072)});
                previewConfig = activeSizes = defaultConfig;
                // optimalSize 4096x3072 is the last and largest entry in the list above, a 4:3
                // frame (4096/3072 ≈ 1.33).
                captureProfile.applySizes(60, optimalSize, null, null, null, null);
                break;
            case "peem00":
                optimalSize = new Size(4096,3072);
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072)});
                previewConfig = activeSizes = defaultConfig;
                captureProfile.applySizes(60, optimalSize, null, null, null, null);
                break;
            case "opg03":
                optimalSize = new Size(4096,3072);
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072)});
                previewConfig = activeSizes = defaultConfig;
                captureProfile.applySizes(60, optimalSize, null, null, null, null);
                break;
            case "cph2305":
                optimalSize = new Size(7680,4320);
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072),new Size(5760, 3240),new Size(6016, 3384),new Size(5760, 4320),new Size(7680, 3296),new Size(7680, 4320)});
                wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),new Size(6016, 3384),new Size(5760, 4320),new Size(7680, 3296),new Size(7680, 4320)});
                previewConfig = activeSizes = defaultConfig;
                // altSettings and primaryConfig both alias wideConfig, so they share one registry.
                altSettings = primaryConfig = wideConfig;
                // optimalSize 7680x4320 is the last entry in the default list and is 16:9
                // (7680/4320 ≈ 1.78). These devices pass 240 rather than the 60 used for the
                // 4096x3072 models.
                captureProfile.applySizes(240, optimalSize, null, null, null, null);
                break;
            case "cph2159":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1024, 768),new Size(1280, 720),new Size(1600, 720),new Size(1140, 1080),new Size(1600, 1200),new Size(1920, 1080),new Size(1920, 1440)});
                SizeUtils.addSize(2304, 1728, defaultConfig, "0");
                SizeUtils.addSize(3264, 1472, defaultConfig, "0");
                // activeSizes is assigned inside the argument before putSize runs. The next two
                // lines use activeSizes and rely on it already pointing at defaultConfig.
                SizeUtils.putSize(2592, 1944, activeSizes = defaultConfig, "0");
                SizeUtils.putSize(2448, 2448, activeSizes, "0");
                SizeUtils.putSize(3264, 1840, activeSizes, "0");
                previewConfig = activeSizes;
                break;
            default:
                break;
        }
        // This check is independent of the model switch. When both match, this branch runs second
        // and its assignments to previewConfig, activeSizes, altSettings and primaryConfig win.
        // product must be non-null, or equalsIgnoreCase throws.
        if (product.equalsIgnoreCase("oppofindx6pro")) {
            optimalSize = new Size(7680,4320);
            SizeUtils.registerSize(4096, 3072, defaultConfig, "0");
            defaultConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            // Comes after the additions to "0" so the copy taken from "0" for "3" already holds
            // the 5760–7680 wide sizes. Moving it earlier would leave them out of "3".
            defaultConfig.copyEntry("0", "3");
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            // Same ordering rule as for defaultConfig: copy only after "0" has been filled.
            wideConfig.copyEntry("0", "3");
            previewConfig = activeSizes = defaultConfig;
            altSettings = primaryConfig = wideConfig;
            captureProfile.applySizes(240, optimalSize, null, null, null, null);
        } else if (product.equalsIgnoreCase("oppofindx5")) {
            optimalSize = new Size(7680,4320);
            SizeUtils.registerSize(4096, 3072, defaultConfig, "0");
            previewConfig = activeSizes = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            altSettings = primaryConfig = wideConfig;
            captureProfile.applySizes(240, optimalSize, null, null, null, null);
        } else if (product.equalsIgnoreCase("oppofindx8ultra")) {
            optimalSize = new Size(7680,4320);
            SizeUtils.registerSize(4096, 3072, defaultConfig, "0");
            previewConfig = activeSizes = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            altSettings = primaryConfig = wideConfig;
            captureProfile.applySizes(240, optimalSize, null, null, null, null);
        }
    }
}
