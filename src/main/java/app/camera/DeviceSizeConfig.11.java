package app.camera;

import android.util.Size;
import app.media.SizeRegistry;
import strings.KeyBuilder;

public abstract class DeviceSizeConfig {

    public static SizeRegistry altSettings;
    public static SizeRegistry primaryConfig;
    public static SizeRegistry wideConfig;
    public static SizeRegistry previewConfig;
    public static SizeRegistry activeSizes;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry nightSizeTable;
    public static SizeRegistry fallbackConfig;
    public static androidx.emoji2.text.t_2 emojiCompat;
    public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));
    public static boolean sizesApplied = false;

    /**
     * Picks size tables by model name, ignoring case. A null name throws on the first
     * equalsIgnoreCase call, and a name no branch matches leaves every registry and captureProfile
     * unchanged. Each matched branch dereferences defaultConfig, so it must be assigned before
     * this runs.
     */
    public static void configureForModel(String str) {
        // The vivox70 and vivox80 names skip this whole chain and take the shared block at the
        // else below, which then splits on vivox80.
        if (!str.equalsIgnoreCase("vivox70") && !str.equalsIgnoreCase("vivox80")) {
            if (str.equalsIgnoreCase("vivox90")) {
                SizeRegistry defaultConfig2 = defaultConfig;
                defaultConfig2.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(4096, 1848), new Size(4000, 3000), new Size(4000, 2252), new Size(4000, 1800), new Size(3840, 2160), new Size(3264, 2448), new Size(3264, 1836), new Size(3264, 1472), new Size(2400, 1080), new Size(2048, 1536), new Size(1920, 1920), new Size(1920, 1440), new Size(1920, 1080), new Size(1632, 1224), new Size(1600, 1200), new Size(1600, 720), new Size(1440, 1080), new Size(1280, 960), new Size(1280, 720), new Size(1088, 1088)});
                // Each copyEntry call names "0" as its source, so it has to follow the fill of
                // "0". Moving it earlier would copy before "0" holds these sizes.
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "5");
                defaultConfig.copyEntry("0", "6");
                SizeRegistry defaultConfig3 = defaultConfig;
                Size[] sizeArr = new Size[15];
                sizeArr[0] = new Size(3264, 2448);
                sizeArr[1] = new Size(3264, 1836);
                sizeArr[2] = new Size(3264, 1472);
                sizeArr[3] = new Size(1920, 1920);
                sizeArr[4] = new Size(2048, 1536);
                sizeArr[5] = new Size(1920, 1440);
                sizeArr[6] = new Size(2400, 1080);
                sizeArr[7] = new Size(1920, 1080);
                sizeArr[8] = new Size(1632, 1224);
                sizeArr[9] = new Size(1600, 1200);
                sizeArr[10] = new Size(1440, 1080);
                sizeArr[11] = new Size(1280, 960);
                sizeArr[12] = new Size(1088, 1088);
                sizeArr[13] = new Size(1600, 720);
                sizeArr[14] = new Size(1280, 720);
                defaultConfig3.addAllSizes("1", sizeArr);
                SizeRegistry defaultConfig4 = defaultConfig;
                defaultConfig4.addAllSizes("4", new Size[]{new Size(4000, 3000), new Size(4000, 2252), new Size(3840, 2160), new Size(3264, 2448), new Size(4000, 1800), new Size(3264, 1836), new Size(3264, 1472), new Size(1920, 1920), new Size(2048, 1536), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1632, 1224), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1088, 1088), new Size(1600, 720), new Size(1280, 720)});
                // This runs after "6" was copied from "0". Whether these three sizes join the
                // copied ones or replace them depends on how addAllSizes treats an existing key.
                defaultConfig.addAllSizes("6", new Size[]{new Size(4608, 3456), new Size(4608, 2592), new Size(4608, 2080)});
                // activeSizes and previewConfig now point at the same object as defaultConfig.
                // Later changes to defaultConfig show through both of them.
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                // Only the first number and size pair is given here; the other two pairs are left
                // null.
                captureProfile.applySizes(480, new Size(4608, 3456), null, null, null, null);
            } else if (str.equalsIgnoreCase("vivov21")) {
                SizeRegistry defaultConfig5 = defaultConfig;
                defaultConfig5.addAllSizes("0", new Size[]{new Size(2592, 1944), new Size(2560, 1920), new Size(2080, 1560), new Size(2048, 1536), new Size(3264, 1472), new Size(2592, 1460), new Size(2560, 1440), new Size(1632, 1224), new Size(1600, 1200), new Size(2080, 1172), new Size(2592, 1168), new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1440, 990), new Size(1280, 960), new Size(2080, 936), new Size(1600, 900), new Size(1024, 768), new Size(1600, 720), new Size(1280, 720)});
                defaultConfig.copyEntry("0", "1");
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
            } else if (str.equalsIgnoreCase("vivox100pro")) {
                // no size overrides for this model
            } else if (str.equalsIgnoreCase("vivox100ultra")) {
                KeyBuilder.putSize(4096, 3072, defaultConfig, "0");
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                defaultConfig.copyEntry("0", "5");
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                // The three number and size pairs here are (30, 7680x4320), (60, 4096x3072) and
                // (120, 3840x2160). The same pairs are used for vivoxfold3pro, vivoiqoo12 and
                // vivox200ultra.
                captureProfile.applySizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            } else if (str.equalsIgnoreCase("vivox100spro")) {
                // no size overrides for this model
            } else if (str.equalsIgnoreCase("vivoxfold3pro")) {
                KeyBuilder.putSize(4096, 2304, defaultConfig, "0");
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "5");
                // This branch sets activeSizes but not previewConfig, so previewConfig keeps
                // whatever it held before.
                activeSizes = defaultConfig;
                // wideConfig must be non-null for this model. It is filled through
                // addPhotosAndRaws, not addAllSizes, and "0" is filled before the copies below
                // read from it.
                wideConfig.addPhotosAndRaws("0", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
                SizeRegistry sizeRegistry = wideConfig;
                sizeRegistry.copyEntry("0", "2");
                sizeRegistry.copyEntry("0", "3");
                sizeRegistry.copyEntry("0", "4");
                sizeRegistry.copyEntry("0", "5");
                // primaryConfig and altSettings both point at wideConfig, while activeSizes stays
                // on defaultConfig.
                primaryConfig = wideConfig;
                altSettings = wideConfig;
                captureProfile.applySizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            } else if (str.equalsIgnoreCase("vivoiqoo12")) {
                // Only keys "0" and "4" get an entry here, and there are no copies. This branch
                // also sets activeSizes alone and leaves previewConfig as it was.
                KeyBuilder.putSize(4096, 2304, defaultConfig, "0");
                KeyBuilder.putSize(4096, 2304, defaultConfig, "4");
                activeSizes = defaultConfig;
                captureProfile.applySizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            } else if (str.equalsIgnoreCase("vivox200ultra")) {
                KeyBuilder.putSize(4096, 3072, defaultConfig, "0");
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                defaultConfig.copyEntry("0", "5");
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                captureProfile.applySizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            }
        } else {
            // vivox70 and vivox80 share keys "0", "1" and "2" set here. The nested check below
            // adds "3" and "5" for vivox80, or "4" for vivox70.
            SizeRegistry defaultConfig6 = defaultConfig;
            Size[] sizeArr2 = new Size[25];
            sizeArr2[0] = new Size(4080, 3060);
            sizeArr2[1] = new Size(4080, 2296);
            sizeArr2[2] = new Size(4080, 1836);
            sizeArr2[3] = new Size(4032, 3024);
            sizeArr2[4] = new Size(4032, 2268);
            sizeArr2[5] = new Size(4000, 3000);
            sizeArr2[6] = new Size(4000, 2252);
            sizeArr2[7] = new Size(3840, 2160);
            sizeArr2[8] = new Size(3264, 2448);
            sizeArr2[9] = new Size(3264, 1836);
            sizeArr2[10] = new Size(3264, 1472);
            sizeArr2[11] = new Size(3200, 1440);
            sizeArr2[12] = new Size(2560, 1920);
            sizeArr2[13] = new Size(2560, 1440);
            sizeArr2[14] = new Size(2400, 1080);
            sizeArr2[15] = new Size(2048, 1536);
            sizeArr2[16] = new Size(1920, 1920);
            sizeArr2[17] = new Size(1920, 1440);
            sizeArr2[18] = new Size(1920, 1080);
            sizeArr2[19] = new Size(1632, 1224);
            sizeArr2[20] = new Size(1600, 1200);
            sizeArr2[21] = new Size(1600, 720);
            sizeArr2[22] = new Size(1440, 1080);
            sizeArr2[23] = new Size(1280, 960);
            sizeArr2[24] = new Size(1280, 720);
            defaultConfig6.addAllSizes("0", sizeArr2);
            // "0" has to be filled before this copy reads from it.
            defaultConfig.copyEntry("0", "2");
            SizeRegistry defaultConfig7 = defaultConfig;
            Size[] sizeArr3 = new Size[17];
            sizeArr3[0] = new Size(3264, 2448);
            sizeArr3[1] = new Size(3264, 1836);
            sizeArr3[2] = new Size(3264, 1472);
            sizeArr3[3] = new Size(3200, 1440);
            sizeArr3[4] = new Size(2400, 1080);
            sizeArr3[5] = new Size(1600, 720);
            sizeArr3[6] = new Size(2560, 1920);
            sizeArr3[7] = new Size(2560, 1440);
            sizeArr3[8] = new Size(2048, 1536);
            sizeArr3[9] = new Size(1920, 1920);
            sizeArr3[10] = new Size(1920, 1440);
            sizeArr3[11] = new Size(1920, 1080);
            sizeArr3[12] = new Size(1632, 1224);
            sizeArr3[13] = new Size(1600, 1200);
            sizeArr3[14] = new Size(1440, 1080);
            sizeArr3[15] = new Size(1280, 960);
            sizeArr3[16] = new Size(1280, 720);
            defaultConfig7.addAllSizes("1", sizeArr3);
            // Reaching this point means the name is vivox70 or vivox80, so the else path below
            // applies only to vivox70.
            if (str.equalsIgnoreCase("vivox80")) {
                SizeRegistry defaultConfig8 = defaultConfig;
                Size[] sizeArr4 = new Size[24];
                sizeArr4[0] = new Size(4080, 3060);
                sizeArr4[1] = new Size(4032, 3024);
                sizeArr4[2] = new Size(4000, 3000);
                sizeArr4[3] = new Size(3268, 2448);
                sizeArr4[4] = new Size(4080, 2296);
                sizeArr4[5] = new Size(4032, 2268);
                sizeArr4[6] = new Size(4000, 2252);
                sizeArr4[7] = new Size(3860, 2160);
                sizeArr4[8] = new Size(2560, 1920);
                sizeArr4[9] = new Size(1920, 1920);
                sizeArr4[10] = new Size(3263, 1836);
                sizeArr4[11] = new Size(2048, 1536);
                sizeArr4[12] = new Size(3264, 1472);
                sizeArr4[13] = new Size(3200, 1440);
                sizeArr4[14] = new Size(2560, 1440);
                sizeArr4[15] = new Size(1920, 1440);
                sizeArr4[16] = new Size(1632, 1224);
                sizeArr4[17] = new Size(1600, 1200);
                sizeArr4[18] = new Size(2400, 1080);
                sizeArr4[19] = new Size(1920, 1080);
                sizeArr4[20] = new Size(1440, 1080);
                sizeArr4[21] = new Size(1260, 960);
                sizeArr4[22] = new Size(1600, 720);
                sizeArr4[23] = new Size(1280, 720);
                defaultConfig8.addAllSizes("3", sizeArr4);
                defaultConfig.addAllSizes("5", new Size[]{new Size(3264, 2448), new Size(2560, 1920), new Size(2048, 1536), new Size(3200, 1440), new Size(1920, 1080), new Size(1280, 720), new Size(800, 600)});
            } else {
                SizeRegistry defaultConfig9 = defaultConfig;
                Size[] sizeArr5 = new Size[21];
                sizeArr5[0] = new Size(4000, 3000);
                sizeArr5[1] = new Size(3264, 2448);
                sizeArr5[2] = new Size(4000, 2252);
                sizeArr5[3] = new Size(3840, 2160);
                sizeArr5[4] = new Size(2560, 1920);
                sizeArr5[5] = new Size(1920, 1920);
                sizeArr5[6] = new Size(3264, 1836);
                sizeArr5[7] = new Size(2048, 1536);
                sizeArr5[8] = new Size(3264, 1472);
                sizeArr5[9] = new Size(3200, 1440);
                sizeArr5[10] = new Size(2560, 1440);
                sizeArr5[11] = new Size(1920, 1440);
                sizeArr5[12] = new Size(1632, 1224);
                sizeArr5[13] = new Size(1600, 1200);
                sizeArr5[14] = new Size(2400, 1080);
                sizeArr5[15] = new Size(1920, 1080);
                sizeArr5[16] = new Size(1920, 1920);
                sizeArr5[17] = new Size(1600, 720);
                sizeArr5[18] = new Size(1440, 1080);
                sizeArr5[19] = new Size(1280, 960);
                sizeArr5[20] = new Size(1280, 720);
                defaultConfig9.addAllSizes("4", sizeArr5);
            }
            activeSizes = defaultConfig;
            previewConfig = defaultConfig;
            // Only the first pair is set, as in the vivox90 branch. captureProfile is one shared
            // final instance, so each call changes that same object.
            captureProfile.applySizes(480, new Size(4080, 3060), null, null, null, null);
        }
    }
}
