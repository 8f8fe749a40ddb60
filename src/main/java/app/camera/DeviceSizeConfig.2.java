package app.camera;

import android.util.Size;
import app.media.SizeRegistry;
import util.SizeHelper;

/**
 * Holds process-wide size registries as static fields and fills them per device model. Every apply
 * method writes into registries it assumes are already non-null, so those fields must be assigned
 * before any of these methods run.
 */
public abstract class DeviceSizeConfig {

    public static SizeRegistry activeSizes;
    public static SizeRegistry previewConfig;
    public static SizeRegistry primaryConfig;
    public static SizeRegistry altSettings;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry wideConfig;
    public static SizeRegistry fallbackConfig2;

    static {
        // Java allows assigning a static field before its textual declaration inside a static
        // initializer. captureProfile is final, so this must remain its only assignment.
        captureProfile = new CaptureSettings(new Size(4096, 3072));

        sizesApplied = false;
    }

    /**
     * Final only fixes the reference. The apply methods still change this object's state through
     * applySizes.
     */
    public static final CaptureSettings captureProfile;
    public static boolean sizesApplied;
    public static androidx.emoji2.text.t_2 emojiCompat;

    // Device-specific size configurations
    public static void applyAsusSizes(final String deviceName) {
        // The switch needs an exact match, so the name is lowercased first. A null name throws a
        // NullPointerException here.
        final String lowerName = deviceName.toLowerCase();
        // There is no default branch. An unrecognised name leaves every registry field and
        // captureProfile as they were.
        switch (lowerName) {
            case "asusrogfon6":
                wideConfig.addAllSizes("0", new Size[]{
                        new Size(6016, 2776),
                        new Size(5760, 3240), // 16:9
                        new Size(6016, 3384), // 16:9
                        // 4:3
                        new Size(5760, 4320),
                        new Size(6016, 4512),
                        new Size(5792, 4344),
                        new Size(7680, 4320), // 16:9
                        new Size(7680, 3296),
                });
                // This makes primaryConfig the same object as wideConfig. Later additions to
                // either are visible through both. No other registry field is changed here.
                primaryConfig = wideConfig;
                captureProfile.applySizes(
                    30, new Size(7680, 4320), // 16:9, 8K
                    null, null,
                    null, null
                );
                break;

            case "asuszenfone8flip":
            case "asuszenfone8":
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(4576, 2574), // 16:9
                        new Size(4560, 2052),
                        new Size(4096, 2160), // Cinema 4K
                        new Size(3840, 2160), // 16:9
                        // 1:1
                        new Size(3432, 3432),
                        new Size(2880, 2160),
                        new Size(2560, 1440), // 2K
                        new Size(2048, 1080),
                        new Size(1920, 1440),
                        new Size(1920, 1080), // Full HD
                        new Size(1920, 864),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1280, 720), // 16:9
                        new Size(1080, 1080), // 1:1
                });
                // copy main sensor sizes to the other cameras
                defaultConfig.copyEntry("0", "1");
                // The copies read entry "0", so they must come after "0" is filled. Entries added
                // to "0" later will not reach these copies unless copyEntry keeps them linked.
                defaultConfig.copyEntry("0", "6");
                defaultConfig.copyEntry("0", "7");

                SizeHelper.addPhotoAndRawSize(7680, 4320, wideConfig, "0");
                // Entry "1" is copied from "0" first and then gets its own list below. Reversing
                // the order would make the added sizes depend on whether copyEntry replaces or
                // merges.
                wideConfig.copyEntry("0", "1");
                wideConfig.copyEntry("0", "6");
                wideConfig.copyEntry("0", "7");
                wideConfig.addAllSizes("1", new Size[]{
                        new Size(4576, 2574), // 16:9
                        new Size(4560, 2052),
                        new Size(4096, 2160), // Cinema 4K
                        new Size(3840, 2160), // 16:9
                        // 1:1
                        new Size(3432, 3432),
                        new Size(2880, 2160),
                        new Size(2560, 1440), // 2K
                        new Size(2048, 1080),
                        new Size(1920, 1440),
                        new Size(1920, 1080), // Full HD
                        new Size(1920, 864),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1280, 720), // 16:9
                        new Size(1080, 1080), // 1:1
                });

                // This is a chained assignment evaluated right to left. Both fields end up
                // referring to wideConfig.
                altSettings = primaryConfig = wideConfig;

                defaultConfig.addAllSizes("2", new Size[]{
                        new Size(3840, 2160),
                        new Size(1920, 1080),
                        new Size(1920, 864),
                        new Size(1280, 960),
                        new Size(1080, 1080) // 1:1
                });
                // Entry "2" must be filled before it is copied to "4".
                defaultConfig.copyEntry("2", "4");

                defaultConfig.addAllSizes("10", new Size[]{
                        new Size(4576, 2574),
                        new Size(4560, 2052),
                        new Size(4096, 2160),
                        new Size(4032, 3024),
                        new Size(4032, 2268),
                        new Size(4000, 1800),
                        new Size(3840, 2160),
                        new Size(3432, 3432),
                        new Size(3264, 2448),
                        new Size(3264, 1836),
                        new Size(3260, 1476),
                        new Size(3024, 3024),
                        new Size(2944, 2208),
                        new Size(2880, 2160),
                        new Size(2560, 1440),
                        new Size(2448, 2448),
                        new Size(2048, 1080),
                        new Size(1920, 1440),
                        new Size(1920, 1080),
                        new Size(1920, 864),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1280, 720),
                        new Size(1080, 1080)
                });
                // Entry "11" receives the sizes of "10" only as they stand at this point.
                defaultConfig.copyEntry("10", "11");

                // Both fields alias defaultConfig, so one registry serves both roles for these
                // models.
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                // The arguments are three value/size pairs, and unused pairs are passed as null.
                // Here only the first pair is set: 30 with 7680×4320.
                captureProfile.applySizes(
                    30, new Size(7680, 4320), // 16:9, 8K
                    null, null,
                    null, null
                );
                break;
            case "asuszenfone10":
            case "asuszenfone9":
                defaultConfig.addAllSizes("0", new Size[]{
                        // 4:3
                        new Size(4096, 3072),
                        new Size(4096, 2304), // 16:9
                        new Size(4096, 2160),
                        new Size(4080, 1836),
                        new Size(3840, 2160), // 16:9 4K
                        // 1:1
                        new Size(3072, 3072),
                        new Size(2880, 2160),
                        // 16:9
                        new Size(2560, 1440),
                        new Size(2048, 1080),
                        // 4:3
                        new Size(1920, 1440),
                        new Size(1920, 1080), // FullHD
                        new Size(1920, 864),
                        // 4:3
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        // 16:9
                        new Size(1280, 720), // HD
                        // 1:1
                        new Size(1080, 1080),
                });
                defaultConfig.copyEntry("0", "3");

                // The switch already matched on the lowercased name, so this test only separates
                // the two case labels. Both branches use the same list but different registry
                // methods: addPhotosAndRaws for Zenfone 10 and addAllSizes for Zenfone 9.
                if (deviceName.equalsIgnoreCase("asuszenfone10")) {
                    wideConfig.addPhotosAndRaws("0", new Size[]{
                            new Size(6016, 2776),
                            new Size(5760, 3240),
                            new Size(6016, 3384),
                            // 4:3
                            new Size(5760, 4320),
                            new Size(6016, 4512),
                            new Size(5792, 4344),
                            // 16:9
                            new Size(7680, 4320),
                            new Size(7680, 3296)
                    });
                } else {
                    wideConfig.addAllSizes("0", new Size[]{
                            new Size(6016, 2776),
                            new Size(5760, 3240),
                            new Size(6016, 3384),
                            // 4:3
                            new Size(5760, 4320),
                            new Size(6016, 4512),
                            new Size(5792, 4344),
                            // 16:9
                            new Size(7680, 4320),
                            new Size(7680, 3296)
                    });
                }
                // This copies after either branch above, so "3" gets whatever method was used for
                // "0".
                wideConfig.copyEntry("0", "3");

                defaultConfig.addAllSizes("2", new Size[]{
                        // 4:3
                        new Size(4032, 3024),
                        new Size(4032, 2268), // 16:9
                        new Size(4000, 1800), // 20:9
                        new Size(3840, 2160), // 16:9 4K
                        // 1:1
                        new Size(3024, 3024),
                        new Size(2944, 2208),
                        new Size(2880, 2160),
                        new Size(2208, 2208),
                        // 16:9
                        new Size(2944, 1656),
                        new Size(2896, 1304),
                        // 4:3
                        new Size(1920, 1440),
                        new Size(1920, 1080), // FHD
                        // 20:9
                        new Size(1920, 864),
                        // 4:3
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        // 16:9
                        new Size(1280, 720),
                        // 1:1
                        new Size(1080, 1080)
                });

                previewConfig = defaultConfig;
                activeSizes = defaultConfig;
                // This also runs after all wideConfig writes, though aliasing would expose later
                // writes anyway.
                altSettings = primaryConfig = wideConfig;
                captureProfile.applySizes(
                    30, new Size(7680, 4320), // 16:9, 8K
                    null, null,
                    null, null
                );
                break;
        }
    }

    /**
     * The if-chain compares names case-insensitively without lowercasing first. A null name throws
     * on the first comparison. Names matching no branch change nothing.
     */
    public static void applyGooglePixelSizes(final String deviceName) {
        if (deviceName.equalsIgnoreCase("googlepixel4") ||
                deviceName.equalsIgnoreCase("googlepixel4a")) {
            // This branch only adds to defaultConfig. It does not repoint activeSizes or
            // previewConfig and does not call applySizes.
            defaultConfig.addPhotosAndRaws("0", new Size[]{
                    new Size(2560, 1280),
                    new Size(1920, 1440),
                    new Size(2688, 1512),
                    new Size(2048, 1536),

                    new Size(3264, 1836),
                    new Size(2592, 1944),
                    new Size(3840, 2160),
                    new Size(4032, 2268),

                    new Size(3200, 2400),
                    new Size(3264, 2448)
            });
        } else if (deviceName.equalsIgnoreCase("googlepixel5") ||
                deviceName.equalsIgnoreCase("googlepixel5a") ||
                deviceName.equalsIgnoreCase("googlepixel6a") ||
                deviceName.equalsIgnoreCase("googlepixel6") ||
                deviceName.equalsIgnoreCase("googlepixel6pro")) {
            // no size overrides for these models
        } else if (deviceName.equalsIgnoreCase("googlepixel7a") ||
                deviceName.equalsIgnoreCase("googlepixel7") ||
                deviceName.equalsIgnoreCase("googlepixel7pro") ||
                deviceName.equalsIgnoreCase("googlepixel8") ||
                deviceName.equalsIgnoreCase("googlepixel8pro")) {
            // These calls write into whatever registry activeSizes already refers to. It must be
            // non-null before this method is called.
            activeSizes.addAllSizes("0", new Size[]{
                    new Size(4032, 2268), // 16:9
                    new Size(3840, 2160), // 16:9
                    new Size(2688, 1512), // 16:9
                    new Size(1920, 1080), // 16:9
                    new Size(1280, 720), // 16:9
            });
            activeSizes.addAllSizes("1", new Size[]{
                    new Size(1920, 1080),
                    new Size(1280, 720)
            });

            activeSizes.addAllSizes("3", new Size[]{
                    new Size(4032, 2268),
                    new Size(3840, 2160),
                    new Size(3264, 1836),
                    new Size(2688, 1512),
                    new Size(1920, 1080),
                    new Size(1280, 720)
            });

            // Only the Pro models get entry "4". On the other models in this branch it is left as
            // before.
            if (deviceName.equalsIgnoreCase("googlepixel7pro") ||
                    deviceName.equalsIgnoreCase("googlepixel8pro")) {
                activeSizes.addAllSizes("4", new Size[]{
                        new Size(4032, 2268),
                        new Size(3840, 2160),
                        new Size(3264, 1836),
                        new Size(2688, 1512),
                        new Size(1920, 1080),
                        new Size(1280, 720)
                });
            }

            // previewConfig is pointed at the same registry after it has been filled. It aliases
            // it, so later changes show through both.
            previewConfig = activeSizes;
            // This sets one pair, 60 with 4096×3072. 4096×3072 = 12,582,912 pixels, about 12.6 MP,
            // and 4096/3072 = 4/3.
            captureProfile.applySizes(
                    60, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        } else if (
                deviceName.equalsIgnoreCase("googlepixel9") ||
                deviceName.equalsIgnoreCase("googlepixel9pro") ||
                deviceName.equalsIgnoreCase("googlepixel9profold") ||
                deviceName.equalsIgnoreCase("googlepixel9proxl")
        ) {
            activeSizes.addAllSizes("0", new Size[]{
                    new Size(4032, 2268), // 16:9
                    new Size(3840, 2160), // 16:9
                    new Size(2688, 1512), // 16:9
                    new Size(1920, 1080), // 16:9
                    new Size(1280, 720), // 16:9
            });
            activeSizes.addAllSizes("1", new Size[]{
                    new Size(1920, 1080),
                    new Size(1280, 720)
            });

            activeSizes.addAllSizes("3", new Size[]{
                    new Size(4032, 2268),
                    new Size(3840, 2160),
                    new Size(3264, 1836),
                    new Size(2688, 1512),
                    new Size(1920, 1080),
                    new Size(1280, 720)
            });

            if (deviceName.equalsIgnoreCase("googlepixel9pro") ||
                    deviceName.equalsIgnoreCase("googlepixel9profold") ||
                    deviceName.equalsIgnoreCase("googlepixel9proxl")) {
                activeSizes.addAllSizes("4", new Size[]{
                        new Size(4032, 2268),
                        new Size(3840, 2160),
                        new Size(3264, 1836),
                        new Size(2688, 1512),
                        new Size(1920, 1080),
                        new Size(1280, 720)
                });
            }

            previewConfig = activeSizes;
            captureProfile.applySizes(
                    60, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        }
    }

    public static void applyHonorSizes(final String deviceName) {
        // As with the Pixel method, a null name throws here and an unmatched name changes nothing.
        if (deviceName.equalsIgnoreCase("honormagic4ultimate")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(4080, 3072),
                    new Size(4032, 3024), // 4:3
                    new Size(4032, 2272),
                    new Size(3024, 3024), // 1:1
                    // 16:9
                    new Size(3840, 2160),
                    // 4:3
                    new Size(3264, 2448),
                    new Size(4032, 1856),
                    new Size(4032, 1728),
                    new Size(3840, 1644),
                    // 16:9
                    new Size(2560, 1440),
                    new Size(2520, 1080),
                    new Size(2360, 1080),
                    // 16:9
                    new Size(1920, 1080),
                    // 4:3
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1260, 1080),
                    // 4:3
                    new Size(1280, 960),
                    new Size(1080, 1080),
                    new Size(1576, 720),
                    new Size(1280, 768),
                    new Size(1280, 720),
                    new Size(1024, 768),
                    new Size(1024, 738),
                    new Size(960, 720)
            });
            activeSizes = defaultConfig;
            previewConfig = defaultConfig;
            captureProfile.applySizes(
                    240, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        } else if (deviceName.equalsIgnoreCase("honor70")) {
            // This model fills entry "4" first and then mirrors it to "0", the reverse of the
            // other branches.
            defaultConfig.addAllSizes("4", new Size[]{
                    // 16:9
                    new Size(3840, 2160),
                    // 4:3
                    new Size(3264, 2448),
                    // 1:1
                    new Size(3072, 3072),
                    new Size(2772, 1344),
                    // 16:9
                    new Size(2560, 1440),
                    // 21:9
                    new Size(2520, 1080),
                    new Size(2392, 1080),
                    new Size(2320, 1080),
                    // 16:9
                    new Size(1920, 1080),
                    // 4:3
                    new Size(1600, 1200),
                    new Size(1576, 720),
                    new Size(1552, 720),
                    // 4:3
                    new Size(1440, 1080),
                    new Size(1440, 1008),
                    new Size(1280, 960),
                    // 15:9
                    new Size(1280, 768),
                    // 16:9
                    new Size(1280, 720),
                    new Size(1260, 1080),
                    // 1:1
                    new Size(1080, 1080),
                    // 4:3
                    new Size(1024, 768),
                    new Size(1024, 738)
            });
            // The copy must follow the addAllSizes above, or "0" would not receive the list.
            defaultConfig.copyEntry("4", "0");
            activeSizes = defaultConfig;
            previewConfig = defaultConfig;
            captureProfile.applySizes(
                    240, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        } else if (deviceName.equalsIgnoreCase("honormagic5pro")
                || deviceName.equalsIgnoreCase("honormagic6pro")
                || deviceName.equalsIgnoreCase("honormagic7pro")) {
            // Each camera id gets one plain size. Only "4" also gets photo-and-raw sizes below.
            SizeHelper.addSize(4096, 3072, defaultConfig, "0");
            SizeHelper.addSize(4064, 3048, defaultConfig, "1");
            SizeHelper.addSize(4096, 3072, defaultConfig, "2");
            SizeHelper.addSize(4032, 3024, defaultConfig, "4");
            // 4032×3024 was already added to "4" with addSize just above. Here it is added again
            // through addPhotoAndRawSize.
            SizeHelper.addPhotoAndRawSize(4096, 3072, defaultConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 2304, defaultConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 1872, defaultConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 1760, defaultConfig, "4");
            SizeHelper.addPhotoAndRawSize(4032, 3024, defaultConfig, "4");
            SizeHelper.addPhotoAndRawSize(4032, 1840, defaultConfig, "4");
            SizeHelper.addPhotoAndRawSize(3840, 2160, defaultConfig, "4");
            SizeHelper.addSize(4064, 3048, defaultConfig, "5");
            SizeHelper.addSize(4096, 3072, defaultConfig, "6");
            activeSizes = defaultConfig;
            previewConfig = defaultConfig;

            // The labels are rounded pixel counts. 7680×4320 = 33,177,600 (about 33 MP). 7680×3296
            // = 25,313,280 and 5760×4320 = 24,883,200 (both about 25 MP). 6016×3384 = 20,358,144
            // (about 20 MP).
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320), // 33mp 16:9
                    new Size(7680, 3296), // 25mp
                    new Size(5760, 4320), // 25mp
                    new Size(6016, 3384), // 20mp 16:9
                    new Size(5760, 3240), // 19mp 16:9
                    new Size(6016, 2776),
            });
            // Ids "2", "4", "6" and "7" receive the high-resolution list from "0" before "4" gets
            // its extra entries below.
            wideConfig.copyEntry("0", "2");
            wideConfig.copyEntry("0", "4");
            wideConfig.copyEntry("0", "6");
            wideConfig.copyEntry("0", "7");
            // These go only into "4" and after the copy, so "0", "2", "6" and "7" do not receive
            // them.
            SizeHelper.addPhotoAndRawSize(4096, 3072, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 2304, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 1872, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 1760, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4032, 3024, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4032, 1840, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(3840, 2160, wideConfig, "4");
            // Both fields end up aliasing wideConfig, while activeSizes and previewConfig alias
            // defaultConfig.
            altSettings = primaryConfig = wideConfig;
            // This is the only call here that sets two pairs: 30 with 7680×4320 and 240 with
            // 4096×3072.
            captureProfile.applySizes(
                    30, new Size(7680, 4320), // 33mp 16:9, 8K
                    240, new Size(4096, 3072), // 4:3, 12MP
                    null, null
            );
        }
    }
}
