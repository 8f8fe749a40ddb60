package app.camera;

import android.os.Build;
import android.util.Size;
import androidx.emoji2.text.t_2;
import app.media.SizeRegistry;
import app.util.SizeUtils;

/**
 * Holds process-wide size registries as static fields, so every caller shares the same objects and
 * there is no per-instance state.
 */
public abstract class DeviceSizeConfig {

    /**
     * previewConfig and activeSizes may end up as the same object as defaultConfig (see
     * applyModelResolutions), so a change made through one is seen through all three.
     */
    public static SizeRegistry previewConfig;
    public static SizeRegistry activeSizes;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry auxConfig;
    public static SizeRegistry overrideConfig;
    public static t_2 emojiHelper;
    public static boolean sizesApplied = false;
    public static boolean configured = false;

    // Registers the known output sizes per camera id for specific device models.
    public static void applyModelResolutions() {
        // Matching is by substring on the lowercased model name, so a prefix matches wherever it
        // appears in the name. The else-if chain means only the first matching branch runs. A
        // model matching none registers nothing and leaves every field unchanged.
        String lowerCase = Build.MODEL.toLowerCase();
        if (lowerCase.contains("col-")) {
            // Every branch writes into defaultConfig, so it must be assigned before this method is
            // called or the call throws a NullPointerException.
            SizeUtils.addSize(1920, 1080, defaultConfig, "0");
        } else if (lowerCase.contains("stf-")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(1536, 864), new Size(1920, 1080)});
            // Copies the entry for camera id "0" only after both sizes are added, so "1" receives
            // both. Sizes added to "0" later would not reach "1".
            defaultConfig.copyEntry("0", "1");
        } else if (lowerCase.contains("oxf-")) {
            SizeRegistry sizeRegistry = defaultConfig;
            Size[] sizeArr = new Size[19];
            sizeArr[0] = new Size(1536, 864);
            sizeArr[1] = new Size(1088, 1080);
            sizeArr[2] = new Size(1440, 1080);
            sizeArr[3] = new Size(1920, 1080);
            sizeArr[4] = new Size(2400, 1080);
            sizeArr[5] = new Size(1456, 1456);
            sizeArr[6] = new Size(2048, 1536);
            sizeArr[7] = new Size(3648, 1640);
            sizeArr[8] = new Size(3264, 1840);
            sizeArr[9] = new Size(2592, 1952);
            sizeArr[10] = new Size(3648, 2056);
            sizeArr[11] = new Size(3840, 2160);
            sizeArr[12] = new Size(3008, 2256);
            sizeArr[13] = new Size(3120, 2340);
            sizeArr[14] = new Size(2448, 2448);
            sizeArr[15] = new Size(3264, 2448);
            sizeArr[16] = new Size(3280, 2448);
            sizeArr[17] = new Size(2736, 2736);
            sizeArr[18] = new Size(3648, 2736);
            sizeRegistry.addAllSizes("0", sizeArr);
            // Runs after all nineteen sizes are in "0", so "2" gets the full list. Camera "4" is
            // filled separately and gets its own list.
            defaultConfig.copyEntry("0", "2");
            SizeRegistry sizeRegistry2 = defaultConfig;
            Size[] sizeArr2 = new Size[12];
            sizeArr2[0] = new Size(1536, 864);
            sizeArr2[1] = new Size(1312, 1080);
            sizeArr2[2] = new Size(1440, 1080);
            sizeArr2[3] = new Size(1920, 1080);
            sizeArr2[4] = new Size(2400, 1080);
            sizeArr2[5] = new Size(1456, 1456);
            sizeArr2[6] = new Size(2048, 1536);
            sizeArr2[7] = new Size(4608, 2064);
            sizeArr2[8] = new Size(3840, 2160);
            sizeArr2[9] = new Size(2592, 2592);
            sizeArr2[10] = new Size(3456, 2592);
            sizeArr2[11] = new Size(4608, 2592);
            sizeRegistry2.addAllSizes("4", sizeArr2);
            // Points the preview and active registries at the same object as defaultConfig instead
            // of copying it. Branches that skip this step leave those two fields as they were.
            activeSizes = previewConfig = defaultConfig;
        } else if (lowerCase.contains("clt-") || lowerCase.contains("eml-") || lowerCase.contains("yal-") || lowerCase.contains("alp-")) {
            // Camera "0" is given one size through the alternate path and one as an extra. No
            // other camera id is touched for these models.
            SizeUtils.addAltSize(1920, 1080, defaultConfig, "0");
            defaultConfig.addExtraSize("0", new Size(2560, 1440));
        } else if (lowerCase.contains("vog-") || lowerCase.contains("ele-")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2560, 1080), new Size(2048, 1536)});
            defaultConfig.addPhotosAndRaws("0", new Size[]{new Size(2336, 1080), new Size(2560, 1440)});
            // This copy happens before the alternate 3264x1840 size is added to "0", so "4" does
            // not receive that size. Moving the copy below the next line would change what "4"
            // holds.
            defaultConfig.copyEntry("0", "4");
            SizeUtils.addAltSize(3264, 1840, defaultConfig, "0");
            // Camera "6" is filled after the copy, so it stays independent of the "0" and "4"
            // lists.
            SizeUtils.addSize(1920, 1080, defaultConfig, "6");
        } else if (lowerCase.contains("lio-") || lowerCase.contains("tas-")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(1920, 1080), new Size(2560, 1080), new Size(2048, 1536), new Size(3840, 2160)});
            defaultConfig.addPhotosAndRaws("0", new Size[]{new Size(1920, 1080), new Size(2336, 1080), new Size(2560, 1080), new Size(2560, 1440), new Size(2048, 1536)});
            SizeRegistry sizeRegistry3 = defaultConfig;
            // Both fields alias defaultConfig here, so the copy and the additions below still show
            // up in previewConfig and activeSizes.
            previewConfig = sizeRegistry3;
            activeSizes = sizeRegistry3;
            // Copies both the preview/video and photo/raw sizes already registered for "0". The
            // size added to "6" afterwards is not part of this copy.
            sizeRegistry3.copyEntry("0", "4");
            SizeUtils.addSize(1920, 1080, defaultConfig, "6");
        } else if (lowerCase.contains("els-")) {
            SizeRegistry sizeRegistry4 = defaultConfig;
            Size[] sizeArr3 = new Size[14];
            sizeArr3[0] = new Size(1920, 1080);
            sizeArr3[1] = new Size(3840, 1648);
            sizeArr3[2] = new Size(3264, 1840);
            sizeArr3[3] = new Size(3264, 1840);
            sizeArr3[4] = new Size(4096, 1864);
            sizeArr3[5] = new Size(2592, 1952);
            sizeArr3[6] = new Size(2688, 2016);
            sizeArr3[7] = new Size(3840, 2160);
            sizeArr3[8] = new Size(3008, 2256);
            sizeArr3[9] = new Size(3120, 2340);
            sizeArr3[10] = new Size(2448, 2448);
            sizeArr3[11] = new Size(3264, 2448);
            sizeArr3[12] = new Size(3072, 3072);
            sizeArr3[13] = new Size(4096, 3072);
            sizeRegistry4.addAllSizes("0", sizeArr3);
            SizeRegistry sizeRegistry5 = defaultConfig;
            Size[] sizeArr4 = new Size[18];
            sizeArr4[0] = new Size(3840, 2160);
            sizeArr4[1] = new Size(3264, 1836);
            sizeArr4[2] = new Size(3264, 1680);
            sizeArr4[3] = new Size(3264, 1504);
            sizeArr4[4] = new Size(1600, 1200);
            sizeArr4[5] = new Size(2368, 1080);
            sizeArr4[6] = new Size(2160, 1080);
            sizeArr4[7] = new Size(1920, 1080);
            sizeArr4[8] = new Size(1440, 1080);
            sizeArr4[9] = new Size(1920, 960);
            sizeArr4[10] = new Size(1280, 960);
            sizeArr4[11] = new Size(1216, 912);
            sizeArr4[12] = new Size(1024, 768);
            sizeArr4[13] = new Size(1584, 720);
            sizeArr4[14] = new Size(1440, 720);
            sizeArr4[15] = new Size(1280, 720);
            sizeArr4[16] = new Size(960, 720);
            sizeArr4[17] = new Size(720, 720);
            sizeRegistry5.addAllSizes("1", sizeArr4);
            SizeRegistry sizeRegistry6 = defaultConfig;
            Size[] sizeArr5 = new Size[31];
            sizeArr5[0] = new Size(3072, 3072);
            sizeArr5[1] = new Size(3264, 2448);
            sizeArr5[2] = new Size(2448, 2448);
            sizeArr5[3] = new Size(3120, 2340);
            sizeArr5[4] = new Size(3008, 2256);
            sizeArr5[5] = new Size(3840, 2160);
            sizeArr5[6] = new Size(3648, 2056);
            sizeArr5[7] = new Size(2688, 2016);
            sizeArr5[8] = new Size(2592, 1952);
            sizeArr5[9] = new Size(4096, 1864);
            sizeArr5[10] = new Size(3264, 1840);
            sizeArr5[11] = new Size(3648, 1824);
            sizeArr5[12] = new Size(3840, 1648);
            sizeArr5[13] = new Size(2048, 1536);
            sizeArr5[14] = new Size(1456, 1456);
            sizeArr5[15] = new Size(2560, 1080);
            sizeArr5[16] = new Size(2368, 1080);
            sizeArr5[17] = new Size(2160, 1080);
            sizeArr5[18] = new Size(1920, 1080);
            sizeArr5[19] = new Size(1600, 1080);
            sizeArr5[20] = new Size(1440, 1080);
            sizeArr5[21] = new Size(1088, 1080);
            sizeArr5[22] = new Size(1280, 960);
            sizeArr5[23] = new Size(1536, 864);
            sizeArr5[24] = new Size(1712, 720);
            sizeArr5[25] = new Size(1584, 720);
            sizeArr5[26] = new Size(1440, 720);
            sizeArr5[27] = new Size(1280, 720);
            sizeArr5[28] = new Size(1088, 720);
            sizeArr5[29] = new Size(960, 720);
            sizeArr5[30] = new Size(720, 720);
            sizeRegistry6.addAllSizes("2", sizeArr5);
            SizeRegistry sizeRegistry7 = defaultConfig;
            Size[] sizeArr6 = new Size[26];
            sizeArr6[0] = new Size(3840, 2592);
            sizeArr6[1] = new Size(2592, 2592);
            sizeArr6[2] = new Size(3008, 2256);
            sizeArr6[3] = new Size(3840, 2160);
            sizeArr6[4] = new Size(3648, 2056);
            sizeArr6[5] = new Size(2592, 1952);
            sizeArr6[6] = new Size(3840, 1920);
            sizeArr6[7] = new Size(3840, 1808);
            sizeArr6[8] = new Size(3840, 1744);
            sizeArr6[9] = new Size(2048, 1536);
            sizeArr6[10] = new Size(1456, 1456);
            sizeArr6[11] = new Size(2368, 1080);
            sizeArr6[12] = new Size(2160, 1080);
            sizeArr6[13] = new Size(1920, 1080);
            sizeArr6[14] = new Size(1600, 1080);
            sizeArr6[15] = new Size(1440, 1080);
            sizeArr6[16] = new Size(1280, 1080);
            sizeArr6[17] = new Size(1248, 1080);
            sizeArr6[18] = new Size(1200, 1080);
            sizeArr6[19] = new Size(1280, 960);
            sizeArr6[20] = new Size(1536, 864);
            sizeArr6[21] = new Size(1440, 720);
            sizeArr6[22] = new Size(1280, 720);
            sizeArr6[23] = new Size(1088, 720);
            sizeArr6[24] = new Size(960, 720);
            sizeArr6[25] = new Size(720, 720);
            sizeRegistry7.addAllSizes("4", sizeArr6);
            SizeRegistry sizeRegistry8 = defaultConfig;
            Size[] sizeArr7 = new Size[19];
            sizeArr7[0] = new Size(2448, 2448);
            sizeArr7[1] = new Size(3840, 2160);
            sizeArr7[2] = new Size(3264, 1840);
            sizeArr7[3] = new Size(3840, 1648);
            sizeArr7[4] = new Size(2048, 1536);
            sizeArr7[5] = new Size(1456, 1456);
            sizeArr7[6] = new Size(2560, 1080);
            sizeArr7[7] = new Size(2368, 1080);
            sizeArr7[8] = new Size(2336, 1080);
            sizeArr7[9] = new Size(1920, 1080);
            sizeArr7[10] = new Size(1440, 1080);
            sizeArr7[11] = new Size(1920, 960);
            sizeArr7[12] = new Size(1280, 960);
            sizeArr7[13] = new Size(1536, 864);
            sizeArr7[14] = new Size(1680, 720);
            sizeArr7[15] = new Size(1440, 720);
            sizeArr7[16] = new Size(1280, 720);
            sizeArr7[17] = new Size(960, 720);
            sizeArr7[18] = new Size(720, 720);
            sizeRegistry8.addAllSizes("6", sizeArr7);
            SizeRegistry sizeRegistry9 = defaultConfig;
            previewConfig = sizeRegistry9;
            activeSizes = sizeRegistry9;
            // Added after the aliasing, so it is visible through previewConfig and activeSizes
            // because all three refer to one object. It applies only to camera "2", which the list
            // above already fills.
            SizeUtils.addAltSize(4096, 3072, sizeRegistry9, "2");
        } else if (lowerCase.contains("ana-")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(3840, 1648), new Size(3264, 1840), new Size(4096, 1864), new Size(2592, 1952), new Size(2688, 2016), new Size(3840, 2160), new Size(3008, 2256), new Size(3120, 2340), new Size(2448, 2448), new Size(3264, 2448), new Size(3072, 3072), new Size(4096, 3072)});
            // Only camera "0" is registered for these models. The aliasing matches the other
            // full-list branches.
            activeSizes = previewConfig = defaultConfig;
        }
    }
}
