package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import util.SizeHelper;

// Holds the per-model camera size tables and the routine that selects them by model name.
public abstract class DeviceSizeConfig {

    // Configuration maps that store available resolution sizes for different use cases
    public static SizeRegistry primaryConfig;
    public static SizeRegistry altSettings;
    public static SizeRegistry wideConfig;
    public static SizeRegistry previewConfig;
    public static SizeRegistry activeSizes;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry altSession;
    public static SizeRegistry fallbackConfig2;
    public static androidx.emoji2.text.t_2 emojiCompat;

    // Capture profile that holds the resolution limits
    public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));

    public static boolean sizesApplied = false;

    // Apply model-specific camera resolution configurations based on device model
    public static void applyModelSizes() {
        // The same boxed value goes to the capture-limit call in every branch that makes one. It
        // is the first argument to applyCaptureLimits but the second to
        // applyCaptureAndVideoLimits.
        Integer integer = 480;

        // Case labels are all lower case, so the model is lowered first. For an unlisted model the
        // default branch leaves every table and captureProfile as they were. For a listed model,
        // defaultConfig and wideConfig must already be set, or the first call on them throws
        // NullPointerException.
        switch (Build.MODEL.toLowerCase()) {

            case "nx563j":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2016, 1136)});
                // Both fields become aliases of defaultConfig, so later changes through any of the
                // three names affect one shared object.
                activeSizes = previewConfig = defaultConfig;
                break;

            case "nx629j":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2560, 1440)});
                activeSizes = previewConfig = defaultConfig;
                break;

            case "nx702j":
                defaultConfig.addAllSizes("0", new Size[]{new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776), new Size(4624, 3472), new Size(4608, 3456), new Size(4160, 3120), new Size(4080, 3072), new Size(4000, 3000), new Size(4608, 2592), new Size(4624, 2080), new Size(2976, 2976), new Size(4096, 2160), new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448), new Size(4080, 1836), new Size(2592, 1944), new Size(2560, 1920), new Size(2304, 1728), new Size(2048, 1536), new Size(1920, 1440), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1560, 720), new Size(1024, 1024), new Size(1280, 720), new Size(1024, 768)});
                // Keys "2" to "4" are filled from "0", so these calls must stay after the
                // addAllSizes call on "0".
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                // This list starts at 7680x4320, which defaultConfig lacks for this model. It is
                // the only source of the size later passed as the capture limit.
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                // Key "1" uses addPhotosAndRaws instead of addAllSizes and is not copied to other
                // keys. It holds the eight wide sizes plus 15 smaller ones down to 2560x1920.
                wideConfig.addPhotosAndRaws("1", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776), new Size(4624, 3472), new Size(4608, 3456), new Size(4160, 3120), new Size(4080, 3072), new Size(4000, 3000), new Size(4608, 2592), new Size(4624, 2080), new Size(2976, 2976), new Size(4096, 2160), new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448), new Size(4080, 1836), new Size(2592, 1944), new Size(2560, 1920)});
                activeSizes = previewConfig = defaultConfig;
                // primaryConfig and altSettings point to the same wideConfig object, not to
                // copies.
                altSettings = primaryConfig = wideConfig;
                // 7680x4320 is the largest size listed in wideConfig, about 33.2 million pixels.
                captureProfile.applyCaptureLimits(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx712j":

                // Same tables and limit as nx702j. Edit both branches together if the lists must
                // stay equal.
                defaultConfig.addAllSizes("0", new Size[]{new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776), new Size(4624, 3472), new Size(4608, 3456), new Size(4160, 3120), new Size(4080, 3072), new Size(4000, 3000), new Size(4608, 2592), new Size(4624, 2080), new Size(2976, 2976), new Size(4096, 2160), new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448), new Size(4080, 1836), new Size(2592, 1944), new Size(2560, 1920), new Size(2304, 1728), new Size(2048, 1536), new Size(1920, 1440), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1560, 720), new Size(1024, 1024), new Size(1280, 720), new Size(1024, 768)});
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                wideConfig.addPhotosAndRaws("1", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776), new Size(4624, 3472), new Size(4608, 3456), new Size(4160, 3120), new Size(4080, 3072), new Size(4000, 3000), new Size(4608, 2592), new Size(4624, 2080), new Size(2976, 2976), new Size(4096, 2160), new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448), new Size(4080, 1836), new Size(2592, 1944), new Size(2560, 1920)});
                activeSizes = previewConfig = defaultConfig;
                altSettings = primaryConfig = wideConfig;
                captureProfile.applyCaptureLimits(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx713j":

                // This list differs from nx702j: it has 4096x3072 and 4096x2304 in place of
                // 4624x3472, 4608x3456, 4160x3120, 4608x2592 and 4624x2080. The key "1" list below
                // has the same differences.
                defaultConfig.addAllSizes("0", new Size[]{new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776), new Size(4096, 3072), new Size(4080, 3072), new Size(4000, 3000), new Size(4096, 2304), new Size(2976, 2976), new Size(4096, 2160), new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448), new Size(4080, 1836), new Size(2592, 1944), new Size(2560, 1920), new Size(2304, 1728), new Size(2048, 1536), new Size(1920, 1440), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1560, 720), new Size(1024, 1024), new Size(1280, 720), new Size(1024, 768)});
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                wideConfig.addPhotosAndRaws("1", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776), new Size(4096, 3072), new Size(4080, 3072), new Size(4000, 3000), new Size(4096, 2304), new Size(2976, 2976), new Size(4096, 2160), new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448), new Size(4080, 1836), new Size(2592, 1944), new Size(2560, 1920)});
                activeSizes = previewConfig = defaultConfig;
                altSettings = primaryConfig = wideConfig;
                captureProfile.applyCaptureLimits(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx721j":

                // Each key gets one size through putSize instead of a list. Keys "1" and "3"
                // differ from the others, and wideConfig gets no key "1" here.
                SizeHelper.putSize(4096, 3072, defaultConfig, "0");
                SizeHelper.putSize(1920, 1080, defaultConfig, "1");
                SizeHelper.putSize(4096, 3072, defaultConfig, "2");
                SizeHelper.putSize(4624, 3472, defaultConfig, "3");
                SizeHelper.putSize(4096, 3072, defaultConfig, "4");
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                activeSizes = previewConfig = defaultConfig;
                altSettings = primaryConfig = wideConfig;
                captureProfile.applyCaptureLimits(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx725j":

                SizeHelper.putSize(3840, 2160, defaultConfig, "0");
                SizeHelper.putSize(1920, 1080, defaultConfig, "1");
                SizeHelper.putSize(3840, 2160, defaultConfig, "2");
                SizeHelper.putSize(3840, 2160, defaultConfig, "3");
                SizeHelper.putSize(3840, 2160, defaultConfig, "4");
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(7680, 3296), new Size(5792, 4344), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                activeSizes = previewConfig = defaultConfig;
                altSettings = primaryConfig = wideConfig;
                // Argument order differs from applyCaptureLimits, with the size first and the
                // value second. The extra 3840x2160 matches every size set in defaultConfig for
                // this model.
                captureProfile.applyCaptureAndVideoLimits(new Size(7680, 4320), integer, new Size(3840, 2160));
                break;

            default:
                break;
        }
    }

}
