package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import app.platform.Strings;
import java.util.Locale;

// Per-device camera size tables, picked and registered for the current phone model.
public abstract class DeviceSizeConfig {
    /**
     * Shared mutable registries. defaultConfig, wideConfig and telephotoSizes are called into here
     * but never assigned, so any branch that uses one while it is still null throws
     * NullPointerException.
     */
    public static SizeRegistry activeSizes;
    /**
     * The reference is fixed at a 4096x3072 profile. Matching branches hand this same object to
     * applyMaxSize or applySizes rather than replacing it.
     */
    public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));
    public static SizeRegistry defaultConfig;
    public static SizeRegistry fallbackConfig2;
    public static boolean sizesApplied = false;
    public static SizeRegistry telephotoSizes;
    public static SizeRegistry wideConfig;
    public static boolean configured = false;
    public static SizeRegistry primaryConfig;
    public static SizeRegistry altSettings;
    public static SizeRegistry previewConfig;
    public static androidx.emoji2.text.t_2 emojiHelper;

    /**
     * Registers the size tables for the current device in two passes: first by Build.MODEL in the
     * switch, then by the device name in string. Both passes can match, so one device can collect
     * entries from each into the same registries. string must not be null: the name checks after
     * the switch always run and call equalsIgnoreCase on it. Nothing here clears a registry before
     * adding to it.
     */
    public static void applyDeviceSizes(String string) {
        // Locale.ROOT keeps the lowercasing independent of the user's locale. Under a Turkish
        // default, for example, "I" would become a dotless i, and that model would match no case.
        // Every case label must be lowercase to match.
        switch (Build.MODEL.toLowerCase(Locale.ROOT)) {
            case "oneplus 8t":
            case "kb2000":
            case "kb2001":
            case "kb2003":
            case "kb2005":
            // This branch and the "oneplusnordce" one leave activeSizes, previewConfig and the
            // registry aliases untouched, so those keep whatever they held before the call.
            case "kb2007": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(2376, 1080), new Size(2592, 1168), new Size(1200, 1200), new Size(1600, 1200), new Size(3265, 1208), new Size(2304, 1296), new Size(3168, 1440), new Size(3264, 1472), new Size(4000, 1480), new Size(2688, 1512), new Size(3840, 1644), new Size(2304, 1728), new Size(2328, 1748), new Size(4000, 1800), new Size(4000, 1818), new Size(3264, 1836), new Size(1944, 1944), new Size(2592, 1944), new Size(2752, 2064), new Size(2880, 2160)});
                defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(3840, 2160), new Size(4000, 2250), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(3280, 2464), new Size(3456, 2592), new Size(3840, 2880), new Size(3000, 3000), new Size(4000, 3000)});
                Strings.KeyBuilder.applyMaxSize(4000, 3000, captureProfile, 60);
                break;
            }
            case "gm1900":
            case "gm1910":
            case "gm1911":
            case "gm1913":
            case "gm1915":
            case "gm1917":
            case "gm1920":
            case "hd1900":
            case "hd1901":
            case "hd1903":
            case "hd1905":
            case "hd1907":
            case "guacamole": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(4000, 1800), new Size(2592, 1944), new Size(3840, 2160)});
                defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000)});
                defaultConfig.addAllSizes("1", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(2328, 1746), new Size(4000, 1800), new Size(4160, 1920), new Size(2592, 1944), new Size(4608, 2080), new Size(4608, 2112), new Size(3840, 2160), new Size(4096, 2304), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(4608, 2592), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000), new Size(3120, 3120), new Size(3456, 3456)});
                defaultConfig.addPreviewsAndVideos("2", new Size[]{new Size(1920, 1080), new Size(1440, 1080), new Size(1080, 1080)});
                // The chained assignment makes activeSizes and previewConfig refer to the same
                // registry object as defaultConfig. A later change made through any of the three
                // names shows through all of them.
                activeSizes = previewConfig = defaultConfig;
                Strings.KeyBuilder.applyMaxSize(4000, 3000, captureProfile, 60);
                break;
            }
            case "in2010":
            case "in2011":
            case "in2013":
            case "in2015": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(4000, 1800), new Size(2592, 1944), new Size(3840, 2160), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000)});
                defaultConfig.addAllSizes("1", new Size[]{new Size(1280, 720), new Size(1600, 720), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(1200, 1200), new Size(1600, 1200), new Size(2328, 1748)});
                activeSizes = previewConfig = defaultConfig;
                // primaryConfig and altSettings become aliases of wideConfig, even though this
                // branch adds nothing to wideConfig.
                primaryConfig = altSettings = wideConfig;
                Strings.KeyBuilder.applyMaxSize(4000, 3000, captureProfile, 60);
                break;
            }
            case "in2020":
            case "in2023":
            case "in2025": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(4000, 1800), new Size(2592, 1944), new Size(3840, 2160), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(7680, 3296), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                // The copies run only after entry "0" is filled. Entries "1" to "3" of wideConfig
                // get no sizes of their own.
                wideConfig.copyEntry("0", "1");
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                defaultConfig.addAllSizes("1", new Size[]{new Size(1280, 720), new Size(1600, 720), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(1200, 1200), new Size(1600, 1200), new Size(2328, 1748)});
                defaultConfig.addAllSizes("2", new Size[]{new Size(4000, 3000), new Size(3120, 3120), new Size(4000, 2250), new Size(3000, 3000), new Size(3456, 2592), new Size(3840, 2160), new Size(3264, 2448), new Size(4160, 1890), new Size(4160, 1872), new Size(3200, 2400), new Size(4000, 1818), new Size(3840, 1644), new Size(2880, 2160), new Size(3264, 1836), new Size(2448, 2448), new Size(2592, 1944), new Size(3264, 1472), new Size(3168, 1440), new Size(2688, 1512), new Size(1944, 1944), new Size(2592, 1168), new Size(2376, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1920, 864), new Size(1920, 822), new Size(1440, 1080), new Size(1200, 1200), new Size(1600, 800), new Size(1280, 960), new Size(1080, 1080), new Size(1600, 720), new Size(1280, 768), new Size(1280, 720), new Size(1200, 540), new Size(1188, 540), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                // Same ordering rule: "2" is complete before it is copied to "3".
                defaultConfig.copyEntry("2", "3");
                activeSizes = previewConfig = defaultConfig;
                primaryConfig = altSettings = wideConfig;
                Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 60);
                break;
            }
            case "le2100":
            case "le2101":
            case "le2103":
            case "le2105":
            case "le2110":
            case "le2111":
            case "le2113":
            case "le2115":
            case "le2120":
            case "le2121":
            case "le2123":
            case "le2125":
            case "le2127": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(2376, 1080), new Size(2592, 1168), new Size(1200, 1200), new Size(1600, 1200), new Size(3265, 1208), new Size(2304, 1296), new Size(3168, 1440), new Size(3264, 1472), new Size(4000, 1480), new Size(2688, 1512), new Size(3840, 1644), new Size(2304, 1728), new Size(2328, 1748), new Size(4000, 1800), new Size(4000, 1818), new Size(3264, 1836), new Size(1944, 1944), new Size(2592, 1944), new Size(2752, 2064), new Size(2880, 2160), new Size(3840, 2160), new Size(4000, 2250), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(3280, 2464), new Size(3456, 2592), new Size(3840, 2880), new Size(3000, 3000), new Size(4000, 3000)});
                // For "oneplus9pro" and "oneplus9", the nested check below adds 6016x3384 to entry
                // "0" again.
                Strings.KeyBuilder.addExtraSize(6016, 3384, defaultConfig, "0");
                defaultConfig.addAllSizes("2", new Size[]{new Size(4096, 3072), new Size(3072, 3072), new Size(4000, 3008), new Size(3008, 3008), new Size(4000, 3000), new Size(3000, 3000), new Size(3840, 2880), new Size(3456, 2592), new Size(3280, 2464), new Size(3264, 2448), new Size(3200, 2400), new Size(4000, 2250), new Size(3840, 2160), new Size(2880, 2160), new Size(2752, 2064), new Size(2592, 1944), new Size(1944, 1944), new Size(4096, 1862), new Size(4096, 1840), new Size(3264, 1836), new Size(4000, 1818), new Size(4000, 1800), new Size(2328, 1748), new Size(2304, 1728), new Size(3840, 1644), new Size(2688, 1512), new Size(3264, 1472), new Size(3168, 1440), new Size(2560, 1440), new Size(2304, 1296), new Size(3264, 1208), new Size(1600, 1200), new Size(1200, 1200), new Size(2592, 1168), new Size(2376, 1080), new Size(2160, 1080), new Size(2048, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1080, 1080), new Size(1280, 960), new Size(1920, 864), new Size(1920, 822), new Size(1600, 800), new Size(1280, 768), new Size(1024, 768), new Size(1600, 720), new Size(1584, 720), new Size(1280, 720)});
                // These extras apply only when the model is one of the cases above and the name
                // also matches. A matching name on any other model never reaches this block.
                if (string.equalsIgnoreCase("oneplus9pro") || string.equalsIgnoreCase("oneplus9")) {
                    wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(7680, 3296), new Size(6016, 3384), new Size(5760, 4320), new Size(5760, 3240)});
                    wideConfig.copyEntry("0", "2");
                    defaultConfig.addAllSizes("0", new Size[]{new Size(6016, 3384), new Size(5760, 3240)});
                    defaultConfig.addAllSizes("2", new Size[]{new Size(6016, 3384), new Size(5760, 3240)});
                }
                primaryConfig = altSettings = wideConfig;
                activeSizes = previewConfig = defaultConfig;
                Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 120);
                break;
            }
            case "mt2110":
            case "mt2111": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1024, 768), new Size(1280, 720), new Size(1280, 768), new Size(1584, 720), new Size(1600, 720), new Size(1608, 720), new Size(1080, 1080), new Size(1280, 960), new Size(1600, 800), new Size(1200, 1200), new Size(1440, 1080), new Size(1920, 860), new Size(1920, 864), new Size(1600, 1200), new Size(1920, 1080), new Size(2160, 1080), new Size(2376, 1018), new Size(2400, 1080), new Size(2412, 1080), new Size(2520, 1080), new Size(1920, 1440), new Size(2304, 1296), new Size(2560, 1440), new Size(1944, 1944), new Size(2328, 1746), new Size(2328, 1728), new Size(2752, 1548), new Size(3216, 1440), new Size(2592, 1944), new Size(2752, 2064), new Size(3264, 1836), new Size(2464, 2464), new Size(3840, 1644), new Size(3840, 1728), new Size(4000, 1790), new Size(4096, 1840), new Size(3200, 2400), new Size(3264, 2448), new Size(3280, 2464), new Size(3840, 2160), new Size(3000, 3000), new Size(4000, 2250), new Size(3072, 3072), new Size(4096, 2304), new Size(4000, 3000), new Size(4096, 3072), new Size(5760, 3240), new Size(6016, 3384)});
                activeSizes = previewConfig = defaultConfig;
                // This is the defaultConfig "0" list up to 4096x2304, without the four larger
                // sizes after it. It goes through addPreviewsAndVideos rather than addAllSizes,
                // and telephotoSizes is not aliased to any other field.
                telephotoSizes.addPreviewsAndVideos("0", new Size[]{new Size(1024, 768), new Size(1280, 720), new Size(1280, 768), new Size(1584, 720), new Size(1600, 720), new Size(1608, 720), new Size(1080, 1080), new Size(1280, 960), new Size(1600, 800), new Size(1200, 1200), new Size(1440, 1080), new Size(1920, 860), new Size(1920, 864), new Size(1600, 1200), new Size(1920, 1080), new Size(2160, 1080), new Size(2376, 1018), new Size(2400, 1080), new Size(2412, 1080), new Size(2520, 1080), new Size(1920, 1440), new Size(2304, 1296), new Size(2560, 1440), new Size(1944, 1944), new Size(2328, 1746), new Size(2328, 1728), new Size(2752, 1548), new Size(3216, 1440), new Size(2592, 1944), new Size(2752, 2064), new Size(3264, 1836), new Size(2464, 2464), new Size(3840, 1644), new Size(3840, 1728), new Size(4000, 1790), new Size(4096, 1840), new Size(3200, 2400), new Size(3264, 2448), new Size(3280, 2464), new Size(3840, 2160), new Size(3000, 3000), new Size(4000, 2250), new Size(3072, 3072), new Size(4096, 2304)});
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(7680, 3296), new Size(6016, 3384), new Size(5760, 4320)});
                primaryConfig = altSettings = wideConfig;
                Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 120);
                break;
            }
            case "ne2210":
            case "ne2211":
            case "ne2213":
            case "ne2215":
            case "ne2217": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(4000, 3008), new Size(4000, 2252), new Size(3840, 2160), new Size(3280, 2464), new Size(3264, 2448), new Size(4000, 1792), new Size(3840, 1644), new Size(2592, 1944), new Size(3216, 1440), new Size(2560, 1440), new Size(1920, 1440), new Size(2520, 1080), new Size(2412, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1200, 1200), new Size(1600, 800), new Size(1280, 960), new Size(1080, 1080), new Size(1608, 720), new Size(1280, 720), new Size(1024, 768)});
                activeSizes = previewConfig = defaultConfig;
                Strings.KeyBuilder.applyMaxSize(4000, 3008, captureProfile, 120);
                break;
            }
            case "oneplusnordce": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080)});
                defaultConfig.addAllSizes("1", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080)});
                break;
            }
            // Unknown models register nothing here. The name checks below can still add sizes for
            // them.
            default: {
                break;
            }
        }
        // Devices recognised by the given device name rather than by Build.MODEL.
        if (string.equalsIgnoreCase("oneplus115g")) {
            // This check and the next two each return, so at most one of them applies. The
            // "oneplus13" block is reached only when none of them matched.
            defaultConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4000, 3000), new Size(3840, 2160), new Size(3280, 2464), new Size(3136, 2352), new Size(3840, 1644), new Size(3136, 1760), new Size(3216, 1440), new Size(2304, 1728), new Size(2560, 1440), new Size(2304, 1296), new Size(1920, 1440), new Size(2520, 1080), new Size(2412, 1080), new Size(2304, 1032), new Size(2160, 1080), new Size(1920, 1080), new Size(1640, 1232), new Size(1440, 1080), new Size(1640, 928), new Size(1200, 1200), new Size(1600, 800), new Size(1280, 960), new Size(1080, 1080), new Size(1608, 720), new Size(1280, 720), new Size(1024, 768)});
            defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(6016, 3384), new Size(5760, 3240)});
            // The copy runs after both "0" lists are added, so "2" is taken from the complete
            // entry.
            defaultConfig.copyEntry("0", "2");
            activeSizes = previewConfig = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            wideConfig.copyEntry("0", "2");
            primaryConfig = altSettings = wideConfig;
            // The only branch that configures captureProfile through applySizes. It passes three
            // number/size pairs: 30 with 7680x4320, 60 with 6016x3384 and 240 with 3840x2160, so
            // the size shrinks as the number grows.
            captureProfile.applySizes(30, new Size(7680, 4320), 60, new Size(6016, 3384), 240, new Size(3840, 2160));
            return;
        }
        if (string.equalsIgnoreCase("oneplus12")) {
            // Key "2" gets nothing in this branch. Key "5" gets a max size but no photo/raw list
            // below.
            Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "0");
            Strings.KeyBuilder.addMaxSize(3280, 2464, defaultConfig, "1");
            Strings.KeyBuilder.addMaxSize(4000, 3000, defaultConfig, "3");
            Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "4");
            Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "5");
            defaultConfig.addPhotosAndRaws("0", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            defaultConfig.addPhotosAndRaws("1", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            defaultConfig.addPhotosAndRaws("3", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            defaultConfig.addPhotosAndRaws("4", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            activeSizes = previewConfig = defaultConfig;
            Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 480);
            return;
        }
        if (string.equalsIgnoreCase("oneplus12r5g")) {
            // Unlike "oneplus12", there is no key "4" here. The large photo/raw list goes to
            // wideConfig "0" instead of defaultConfig.
            Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "0");
            Strings.KeyBuilder.addMaxSize(3280, 2464, defaultConfig, "1");
            Strings.KeyBuilder.addMaxSize(4000, 3000, defaultConfig, "3");
            Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "5");
            activeSizes = previewConfig = defaultConfig;
            wideConfig.addPhotosAndRaws("0", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            primaryConfig = altSettings = wideConfig;
            Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 60);
            return;
        }
        // Any name not matched so far ends here, leaving only what the Build.MODEL switch
        // registered.
        if (!string.equalsIgnoreCase("oneplus13") && !string.equalsIgnoreCase("oneplus13r")) {
            return;
        }
        // One array serves all four addPhotosAndRaws calls. The max sizes, the lists and the
        // applyMaxSize call all match the "oneplus12" branch, so "oneplus13" and "oneplus13r" get
        // the same setup as that branch.
        Size[] sizes = new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)};
        Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "0");
        Strings.KeyBuilder.addMaxSize(3280, 2464, defaultConfig, "1");
        Strings.KeyBuilder.addMaxSize(4000, 3000, defaultConfig, "3");
        Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "4");
        Strings.KeyBuilder.addMaxSize(4096, 3072, defaultConfig, "5");
        defaultConfig.addPhotosAndRaws("0", sizes);
        defaultConfig.addPhotosAndRaws("1", sizes);
        defaultConfig.addPhotosAndRaws("3", sizes);
        defaultConfig.addPhotosAndRaws("4", sizes);
        activeSizes = previewConfig = defaultConfig;
        Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 480);
    }
}
