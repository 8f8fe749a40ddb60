package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import util.SizeUtils;

/**
 * Static holder for the size registries of the supported models. The configure methods make
 * several of these fields point at one shared registry, so a size added through one alias shows up
 * in all of them.
 */
public abstract class DeviceSizeConfig {

    public static SizeRegistry defaultConfig, previewConfig, activeSizes, primaryConfig, wideConfig;
    public static SizeRegistry altSettings, extraConfig, fallbackConfig;
    public static androidx.emoji2.text.t_2 emojiCompat;

    public static boolean sizesApplied = false;
    public static boolean configured = false;

    public static final CameraProfile captureProfile = new CameraProfile(
            new Size(4096, 3072)
    );

    // Registers the per-camera size lists of the supported LG models.
    public static void configureLgDevice(String modelName) {
        if (modelName.equalsIgnoreCase("lgg7")
                || modelName.equalsIgnoreCase("lgv35")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(1440, 1080),
                    new Size(1408, 1152),
                    new Size(2048, 1536),
                    new Size(3264, 1632),
                    new Size(3264, 1836),
                    new Size(3264, 2448),
                    new Size(3492, 3492),
                    new Size(3840, 2160)
            });
            // Must follow the addPreviewsAndVideos call above, so that camera "2" is copied from
            // "0" only after "0" holds its list.
            defaultConfig.copyEntry("0", "2");
            // This makes previewConfig and activeSizes the same object as defaultConfig, not
            // copies, so later changes to any one of them affect all three.
            previewConfig = activeSizes = defaultConfig;

            primaryConfig.addAllSizes("0", new Size[]{
                    new Size(4656, 3492)
            });
            primaryConfig.copyEntry("0", "2");
            // In this method primaryConfig is the source and altSettings is pointed at it. The
            // Meizu method does the reverse, making primaryConfig point at altSettings.
            altSettings = wideConfig = primaryConfig;
        } else if (modelName.equalsIgnoreCase("lgv60")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(1440, 1080),
                    new Size(1408, 1152),
                    new Size(2048, 1536),
                    new Size(3264, 1632),
                    new Size(3264, 1836),
                    new Size(3264, 2448),
                    new Size(3492, 3492),
                    new Size(3840, 2160)
            });
            defaultConfig.copyEntry("0", "2");
            previewConfig = activeSizes = defaultConfig;

            primaryConfig.addAllSizes("0", new Size[]{
                    new Size(4656, 3492),
                    new Size(5760, 3240),
                    new Size(5760, 4320),
                    new Size(6016, 2776),
                    new Size(6016, 3384),
                    new Size(7680, 3296),

                    new Size(7680, 4320)
            });
            primaryConfig.copyEntry("0", "2");
            altSettings = wideConfig = primaryConfig;
        } else if (modelName.equalsIgnoreCase("lgv50")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1440, 1080),
                    new Size(1920, 1080),
                    new Size(1408, 1152),
                    new Size(2048, 1536),
                    new Size(3264, 1632),
                    new Size(3264, 1836),
                    new Size(3264, 2448),
                    new Size(3492, 3492),
                    new Size(3840, 2160),
                    new Size(4032, 2272)
            });
            defaultConfig.copyEntry("0", "2");
            defaultConfig.copyEntry("0", "3");
            previewConfig = activeSizes = defaultConfig;
        } else if (modelName.equalsIgnoreCase("lgg8")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(2268, 1080),
                    new Size(2560, 1080),
                    new Size(3280, 1560),
                    new Size(3280, 1848),
                    new Size(3840, 2160),
                    new Size(4032, 2160),
                    new Size(4032, 2272),
                    new Size(3280, 2460),
                    new Size(4032, 3024)
            });

            defaultConfig.addPreviewsAndVideos("2", new Size[]{
                    new Size(1920, 1080),
                    new Size(2268, 1080),
                    new Size(2560, 1080),
                    new Size(3280, 1560),
                    new Size(3280, 1848),
                    new Size(3840, 2160),
                    new Size(4032, 2160),
                    new Size(4032, 2272),
                    new Size(3280, 2460),
                    new Size(4032, 3024),
                    new Size(4160, 3120),
                    new Size(4656, 2620)
            });
            // Only models whose Build.MODEL contains this string get camera "5", and its list
            // comes from "0", not from "2".
            if (Build.MODEL.toLowerCase().contains("lm-g810ea")) {
                defaultConfig.copyEntry("0", "5");
            }
            previewConfig = activeSizes = defaultConfig;
        } else if (modelName.equalsIgnoreCase("lgv40")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(4032, 2272), new Size(1920, 1080), new Size(3840, 2160),
                    new Size(3264, 1836), new Size(3264, 1632), new Size(2048, 1536),
                    new Size(1408, 1152), new Size(2560, 1080), new Size(2268, 1080),
                    new Size(1440, 1080), new Size(1440, 960), new Size(1280, 960),
                    new Size(1280, 768), new Size(1440, 720), new Size(1280, 720),
                    new Size(960, 720), new Size(720, 720)
            });
            defaultConfig.addPreviewsAndVideos("2", new Size[]{
                    new Size(4032, 2272), new Size(3840, 2160), new Size(4160, 2080),
                    new Size(3264, 1836), new Size(3264, 1632), new Size(2048, 1536),
                    new Size(1408, 1152), new Size(2560, 1080), new Size(2268, 1080),
                    new Size(1920, 1080), new Size(1440, 1080), new Size(1440, 960),
                    new Size(1280, 960), new Size(1280, 768), new Size(1440, 720),
                    new Size(1280, 720), new Size(960, 720), new Size(720, 720)
            });
            // Camera "3" gets only these two sizes, added one at a time rather than through a list
            // call.
            SizeUtils.addSize(1920, 1080, defaultConfig, "3");
            SizeUtils.addSize(1280, 768, defaultConfig, "3");
            previewConfig = activeSizes = defaultConfig;
        } else if (modelName.equalsIgnoreCase("lgvelvetg5")) {
            SizeUtils.addSizeEntry(3840, 2160, defaultConfig, "0");
            previewConfig = activeSizes = defaultConfig;
        }

        // Runs for every model name passed in, including names that match no branch above.
        captureProfile.applySizes(30, new Size(7680, 4320),
                60, new Size(4160, 3120), null, null);
    }


    // Registers the per-camera size lists of the supported Meizu models.
    public static void configureMeizuDevice(String modelName) {
        // The name is lower-cased, so each case label must be all lower case to ever match. Names
        // with no case leave every field and captureProfile unchanged.
        switch (modelName.toLowerCase()) {
            case "meizu18pro":
                defaultConfig.addPreviewsAndVideos("0", new Size[]{
                        new Size(4080, 3060), new Size(4080, 2292), new Size(4080, 1836),
                        new Size(4000, 3000), new Size(3060, 3060), new Size(3840, 2160),
                        new Size(3280, 2460)
                });
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(3280, 1844), new Size(3280, 1476), new Size(3264, 2448),
                        new Size(3264, 1836), new Size(3264, 1468), new Size(3200, 2400),
                        new Size(2976, 2976), new Size(3200, 1440), new Size(2840, 2132),
                        new Size(2560, 1440), new Size(2448, 2448), new Size(2464, 2464),
                        new Size(2304, 1728), new Size(2400, 1080), new Size(2048, 1080),
                        new Size(2048, 1024), new Size(1920, 1440), new Size(1920, 1080),
                        new Size(1600, 1200), new Size(1440, 1080), new Size(1440, 720),
                        new Size(1920, 960), new Size(1280, 960), new Size(1280, 768),
                        new Size(1280, 720), new Size(1080, 1080), new Size(1024, 738),
                        new Size(1024, 768)
                });
                // altSettings is used here before this method assigns it, so it must already hold
                // a registry. defaultConfig must also be set before either configure method runs,
                // and modelName must be non-null.
                SizeUtils.addSize(7680, 4320, altSettings, "0");
                defaultConfig.addPreviewsAndVideos("3", new Size[]{
                        new Size(4080, 3060), new Size(4080, 1836), new Size(4000, 3000),
                        new Size(3840, 2160), new Size(3280, 2460), new Size(3280, 1844),
                        new Size(3280, 1476), new Size(3264, 2448), new Size(3264, 1836),
                        new Size(3264, 1468), new Size(3200, 2400), new Size(3200, 1440),
                        new Size(2840, 2132), new Size(2560, 1440), new Size(2448, 2448)
                });
                defaultConfig.addAllSizes("3", new Size[]{
                        new Size(2464, 2464), new Size(2304, 1728), new Size(2400, 1080),
                        new Size(2048, 1080), new Size(2048, 1024), new Size(1920, 1440),
                        new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080),
                        new Size(1440, 720), new Size(1920, 960), new Size(1280, 960),
                        new Size(1280, 768), new Size(1280, 720), new Size(1080, 1080),
                        new Size(1024, 738), new Size(1024, 768)
                });
                // Runs after both batches have been added to "3", so camera "1" is copied from the
                // full list.
                defaultConfig.copyEntry("3", "1");
                previewConfig = activeSizes = defaultConfig;
                altSettings.addAllSizes("3", new Size[]{
                        new Size(3840, 2160), new Size(3264, 2448), new Size(3264, 1836),
                        new Size(3264, 1468), new Size(3200, 2400), new Size(3200, 1440),
                        new Size(2840, 2132), new Size(2560, 1440), new Size(2448, 2448)
                });
                // This copy is taken before the next batch is added to "3", so moving it below
                // that call would change what camera "2" receives.
                altSettings.copyEntry("3", "2");

                altSettings.addAllSizes("3", new Size[]{
                        new Size(4080, 3060), new Size(4080, 2292), new Size(4080, 1836),
                        new Size(4000, 3000), new Size(3060, 3060), new Size(3280, 2460),
                        new Size(3280, 1844), new Size(3280, 1476), new Size(2976, 2976)
                });
                // Runs after the second batch, so camera "1" is copied from "3" while "3" holds
                // both batches.
                altSettings.copyEntry("3", "1");
                // Unlike the LG branches, primaryConfig and wideConfig now point at altSettings,
                // replacing whatever primaryConfig held before.
                primaryConfig = wideConfig = altSettings;
                break;

            case "meizu20":
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(4080, 3060), new Size(4000, 3000), new Size(3060, 3060),
                        new Size(4080, 2292), new Size(3520, 2640), new Size(2976, 2976),
                        new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448),
                        new Size(3200, 2400), new Size(4080, 1836), new Size(2592, 1944),
                        new Size(2592, 1940), new Size(2688, 1512), new Size(2048, 1536),
                        new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080),
                        new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960),
                        new Size(1080, 1080), new Size(1280, 768), new Size(1280, 720),
                        new Size(1024, 768), new Size(1024, 738), new Size(5760, 3240),
                        new Size(6016, 3384)
                });
                defaultConfig.addPhotosAndRaws("0", new Size[]{
                        new Size(5760, 4320), new Size(5792, 4344), new Size(7680, 3296),
                        new Size(6016, 4512), new Size(7680, 4320)
                });
                // Here a copy is used rather than an alias, so the derived sizes added below go
                // only to activeSizes and not to defaultConfig.
                activeSizes = defaultConfig.copy();
                SizeUtils.addDerivedSize(5760, 4320, activeSizes, "0");
                SizeUtils.addDerivedSize(5792, 4344, activeSizes, "0");
                // The copy is taken after the two derived sizes are added, so previewConfig
                // includes them while defaultConfig does not.
                previewConfig = activeSizes.copy();
                altSettings.addAllSizes("0", new Size[]{
                        new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                        new Size(5792, 4344), new Size(7680, 3296), new Size(6016, 4512),
                        new Size(7680, 4320)
                });
                primaryConfig = wideConfig = altSettings;
                // This is the only Meizu case that changes captureProfile. meizu18pro leaves it as
                // constructed.
                captureProfile.applySizes(240, new Size(7680, 4320), null, null, null, null);
                break;
        }

    }

}
