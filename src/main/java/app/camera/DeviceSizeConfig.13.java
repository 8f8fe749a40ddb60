package app.camera;

import android.util.Size;
import app.media.SizeRegistry;

// Static size registries and flags, and the per-model tables of supported camera sizes.
public abstract class DeviceSizeConfig {
    public static SizeRegistry primaryConfig;
    public static SizeRegistry altSettings;
    public static SizeRegistry wideConfig;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry secondaryConfig;
    /**
     * A single shared, final instance, so each matched model changes it through applySizes rather
     * than replacing it.
     */
    public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));
    public static boolean fallbackConfig2 = false;
    public static boolean extraFallback = false;

    // Registers the known camera sizes for the given device model; unknown models are left untouched.
    public static void selectSizesForModel(final String model) {
        // A null model throws here. Labels are lowercase, so matching ignores case; an unlisted
        // model changes nothing.
        switch (model.toLowerCase()) {
            case "zteaxon9pro":
                // defaultConfig, wideConfig and primaryConfig are null until assigned elsewhere;
                // calling this first throws NullPointerException.
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(4032, 3024),
                        new Size(4032, 2268),
                        new Size(4016, 2008),
                        new Size(3934, 1890),
                        new Size(3840, 2160),
                        new Size(2560, 1920),
                        new Size(2560, 1280),
                        new Size(2240, 2240),
                        new Size(1920, 1920),
                        new Size(1920, 1080),
                        new Size(1686, 810),
                        new Size(1440, 720),
                        new Size(1280, 960),
                        new Size(1280, 720),
                        new Size(1080, 1080),
                        new Size(1024, 768),
                        new Size(960, 720)
                });

                captureProfile.applySizes(60, new Size(3840, 2160), null, null, null, null);
                break;
            case "zteaxon40ultra":
                defaultConfig.addPreviewsAndVideos("0", new Size[]{
                        new Size(4624, 3472),
                        new Size(4608, 3456),
                        new Size(4160, 3120),
                        new Size(4080, 3072),
                        new Size(4000, 3000),
                        new Size(4608, 2592),
                        new Size(3616, 2720),
                        new Size(4624, 2080),
                        new Size(2976, 2976),
                        new Size(4096, 2160),
                        new Size(3840, 2160),
                        new Size(3280, 2460),
                        new Size(3264, 2448),
                        new Size(2592, 1944),
                        new Size(2560, 1920),
                        new Size(2304, 1728),
                        new Size(2048, 1536),
                        new Size(1920, 1440),
                        new Size(2400, 1080)
                });
                // Sizes up to 1920x1080 go through addAllSizes; the larger ones above go only
                // through addPreviewsAndVideos.
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1560, 720),
                        new Size(1024, 1024),
                        new Size(1280, 720),
                        new Size(1024, 768)
                });

                // Runs after both adds, so cameras "2" and "3" get the combined list of camera
                // "0".
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");

                wideConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(5792, 4344)
                });
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                // Runs after the copies, so the sizes added above stay on the registry wideConfig
                // held before. From here on wideConfig and altSettings refer to the same object as
                // primaryConfig.
                wideConfig = altSettings = primaryConfig;

                captureProfile.applySizes(60, new Size(7680, 4320), null, null, null, null);
                break;
        }
    }

}
