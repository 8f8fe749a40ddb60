package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import app.util.SizeUtil;

/**
 * Holder for process-wide size settings. It has only static members, so it is used through the
 * class and never needs an instance.
 */
public abstract class DeviceSizeConfig {

    /**
     * None of these registries is created here. configureForDevice writes into them and reassigns
     * some to point at others, so after it runs several names may share one object.
     */
    public static SizeRegistry defaultConfig;
    public static SizeRegistry wideConfig;
    public static SizeRegistry fallbackConfig2;
    public static SizeRegistry altSettings;
    public static SizeRegistry previewConfig;
    /**
     * The reference is final, but configureForDevice may apply other sizes to this profile; it
     * starts at 4096x3072.
     */
    public static final CameraProfile captureProfile =
            new CameraProfile(new Size(4096, 3072));
    public static SizeRegistry primaryConfig;
    public static SizeRegistry activeSizes;
    public static boolean configured = false;

    // Registers the capture sizes known to work on specific device models.
    public static void configureForDevice(String uid) {
        // Precondition: every registry a matching case writes to (defaultConfig, wideConfig) must
        // already be assigned. Nothing here creates them, so a null one throws
        // NullPointerException. uid must be non-null as well.
        String deviceName = Build.MODEL;

        // Lowercasing the model lets the lowercase case labels match however the model string is
        // cased. An unlisted model registers nothing here, but the uid check after the switch
        // still runs.
        switch (deviceName.toLowerCase()) {

            case "rmx3363": {

                defaultConfig.addAllSizes("0", new Size[]
                        {new Size(4096, 3072), new Size(2752, 1548), new Size(2592, 1944),
                                new Size(2464, 2464), new Size(2448, 2448),
                                new Size(2400, 1080), new Size(2400, 1028), new Size(2304, 1728),
                                new Size(2304, 1296), new Size(2160, 1080),
                                new Size(1944, 1944), new Size(1920, 1440), new Size(1920, 1080),
                                new Size(1920, 864), new Size(1632, 918), new Size(1600, 1200),
                                new Size(1600, 800), new Size(1600, 720), new Size(1440, 1080),
                                new Size(1280, 960), new Size(1280, 768), new Size(1280, 720),
                                new Size(1200, 1200), new Size(1080, 1080),
                                new Size(1024, 768), new Size(960, 1080), new Size(960, 720)});

                break;
            }

            case "rmx3370": {
                defaultConfig.addAllSizes("0", new Size[]
                        {new Size(4608, 3456), new Size(4608, 2592), new Size(4608, 2080),
                                new Size(4000, 3000), new Size(4000, 2250), new Size(4000, 1818),
                                new Size(4000, 1800), new Size(3840, 2160), new Size(3840, 1644),
                                new Size(3456, 3456), new Size(3456, 2592), new Size(3264, 2448),
                                new Size(3264, 1836),
                                new Size(3200, 2400), new Size(3200, 1440), new Size(3000, 3000),
                                new Size(2592, 1944), new Size(2520, 1080), new Size(2448, 2448),
                                new Size(2400, 1080), new Size(2328, 1748), new Size(2592, 1168),
                                new Size(2304, 1728), new Size(2304, 1296), new Size(2304, 1046),
                                new Size(2160, 1080), new Size(1944, 1944), new Size(1920, 1440),
                                new Size(1920, 1080), new Size(1920, 864), new Size(1600, 1200),
                                new Size(1600, 800), new Size(1600, 720), new Size(1584, 720),
                                new Size(1440, 1080), new Size(1280, 960),
                                new Size(1280, 768), new Size(1024, 768), new Size(1280, 720),
                                new Size(1200, 1200), new Size(1080, 1080),
                                new Size(960, 1080), new Size(960, 720)});

                // Unlike the other long-list cases, this one never calls applySizes, so the
                // capture profile is left as it was.
                SizeUtil.addSingleHighResSize(5760, 3240, wideConfig, "0");
                SizeUtil.addSingleHighResSize(7680, 4320, wideConfig, "0");

                // Both names now refer to the wideConfig object itself, so a size added later
                // through any one of the three is seen through the others.
                primaryConfig = altSettings = wideConfig;

                break;
            }

            // Both models share this list and this profile size.
            case "rmx2202":
            case "rmx3366": {

                defaultConfig.addAllSizes("0", new Size[]
                        {new Size(4096, 3072), new Size(4096, 2304), new Size(4096, 1840),
                                new Size(4000, 3000), new Size(4000, 2256), new Size(4000, 1800),
                                new Size(3840, 2160), new Size(3840, 1644), new Size(3456, 2592),
                                new Size(3280, 2464), new Size(3280, 1848), new Size(3280, 1480),
                                new Size(3264, 2448),
                                new Size(3264, 1836), new Size(3200, 2400), new Size(3168, 1358),
                                new Size(3072, 3072), new Size(3000, 3000), new Size(2592, 1944),
                                new Size(2464, 2464), new Size(2448, 2448), new Size(2400, 1080),
                                new Size(2400, 1028), new Size(2376, 1018), new Size(2592, 1168),
                                new Size(2304, 1728), new Size(2160, 1080), new Size(1944, 1944),
                                new Size(1920, 1440), new Size(1920, 1080), new Size(1920, 864),
                                new Size(1920, 860), new Size(1600, 1200),
                                new Size(1600, 800), new Size(1600, 720), new Size(1584, 720),
                                new Size(1536, 1152), new Size(1440, 1080),
                                new Size(1280, 960), new Size(1280, 768), new Size(1280, 720),
                                new Size(1200, 1200), new Size(1080, 1080),
                                new Size(1024, 768)});

                captureProfile.applySizes(240, new Size(4096, 3072), null,
                        null, null, null);

                break;
            }

            // All three models share this base list; only rmx3551 gets the extra wide sizes below.
            case "rmx3301":
            case "rmx3312":
            case "rmx3551": {
                defaultConfig.addAllSizes("0", new Size[]
                        {new Size(4096, 3072), new Size(4080, 3060), new Size(4000, 3000),
                                new Size(4096, 2304), new Size(3072, 3072), new Size(4080, 3060),
                                new Size(4080, 2304), new Size(3060, 3060), new Size(4000, 2250),
                                new Size(3840, 2160), new Size(3280, 2464),
                                new Size(3264, 2448), new Size(3200, 2400), new Size(4096, 1834),
                                new Size(4080, 1834), new Size(4000, 1790),
                                new Size(3840, 1644), new Size(2464, 2464),
                                new Size(3264, 1836), new Size(2752, 2064),
                                new Size(2592, 1944),
                                new Size(3216, 1440), new Size(2752, 1548), new Size(2328, 1746),
                                new Size(2304, 1728), new Size(1944, 1944),
                                new Size(2560, 1440), new Size(2304, 1296), new Size(1920, 1440),
                                new Size(2520, 1080), new Size(2412, 1080), new Size(2400, 1080),
                                new Size(2376, 1018), new Size(2160, 1080),
                                new Size(1920, 1080), new Size(1600, 1200),
                                new Size(1920, 864), new Size(1920, 860), new Size(1440, 1080),
                                new Size(1200, 1200), new Size(1312, 984),
                                new Size(1600, 800), new Size(1280, 960),
                                new Size(1080, 1080), new Size(1608, 720), new Size(1600, 720),
                                new Size(1584, 720), new Size(1280, 768), new Size(1280, 720),
                                new Size(1024, 768), new Size(960, 720)});

                captureProfile.applySizes(240, new Size(4096, 3072), null,
                        null, null, null);

                if (deviceName.toLowerCase().equalsIgnoreCase("rmx3551")) {
                    wideConfig.addAllSizes("0", new Size[]
                            {new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                                    new Size(7680, 3296), new Size(7680, 4320)});

                    primaryConfig = altSettings = wideConfig;

                    // This comes after the 4096x3072 call on the same profile, so for rmx3551 the
                    // 7680x4320 size is the last one applied.
                    captureProfile.applySizes(240, new Size(7680, 4320),
                            null, null, null, null);
                }

                // Runs for all three models in this group, making previewConfig and activeSizes
                // the same object as defaultConfig.
                previewConfig = activeSizes = defaultConfig;

                break;
            }
            case "rmx3706":

                SizeUtil.addSingleSize(4096, 3072, defaultConfig, "0");
                captureProfile.applySizes(240, new Size(7680, 4320),
                        null, null, null, null);

                break;

            case "rmx3700":

                SizeUtil.addSingleSize(3840, 2160, defaultConfig, "0");
                captureProfile.applySizes(240, new Size(3840, 2160),
                        null, null, null, null);

                break;

            case "rmx3709":

                // Registered under "all" rather than the "0" key the other cases use.
                SizeUtil.addSingleSize(4096, 3072, defaultConfig, "all");
                wideConfig.addAllSizes("0", new Size[]
                        {new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                                new Size(7680, 3296), new Size(7680, 4320)});

                captureProfile.applySizes(240, new Size(7680, 4320),
                        null, null, null, null);

                break;

            case "rmx2063l1":
                defaultConfig.addAllSizes("0", new Size[]
                        {new Size(1920, 1080), new Size(1600, 1200), new Size(1600, 720),
                                new Size(1440, 1080), new Size(1280, 960), new Size(1024, 768),
                                new Size(1280, 720), new Size(1200, 1200),
                                new Size(1152, 864), new Size(1080, 1080)});
                break;

            case "rmx2170":
                defaultConfig.addAllSizes("0", new Size[]
                        {new Size(1280, 720), new Size(1600, 720), new Size(1024, 768),
                                new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080),
                                new Size(1920, 1080), new Size(2160, 1080), new Size(2400, 1080),
                                new Size(1200, 1200), new Size(1600, 1200),
                                new Size(1920, 1440), new Size(3264, 1472),
                                new Size(2304, 1728), new Size(2592, 1944)});
                break;

            case "rmx2001":
                defaultConfig.addPreviewsAndVideos("0",
                        new Size[]{new Size(1920, 1080), new Size(1280, 720)});
                // previewConfig and activeSizes become the same object as defaultConfig, as in the
                // group above.
                previewConfig = activeSizes = defaultConfig;
                break;

            default:
                break;
        }

        // Checked after the switch whatever the model matched. For this uid these sizes are added
        // on top of anything a model case registered, and 7680x4320 is the last size applied to
        // the profile.
        if (uid.equalsIgnoreCase("realmegt7pro")) {
            SizeUtil.addSingleSize(4096, 3072, defaultConfig, "all");
            wideConfig.addAllSizes("0", new Size[]
                    {new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                            new Size(7680, 3296), new Size(7680, 4320)});

            captureProfile.applySizes(240, new Size(7680, 4320),
                    null, null, null, null);
        }
    }

}
