package app.camera;

import android.os.Build;
import android.util.Size;

import app.media.SizeRegistry;
import app.util.SizeTables;

import java.util.ArrayList;

/**
 * Shared static size tables that applyDeviceProfile changes in place. Each branch dereferences
 * some of these registries (primaryConfig, defaultConfig, fallbackConfig2, activeSizes), so they
 * must be assigned before it runs.
 */
public abstract class DeviceSizeConfig {
    /**
     * The reference is final, but its frame rate configs and supportedSizes are still added to per
     * device.
     */
    public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));
    public static boolean configured = false;
    public static boolean fastMode = false;
    public static boolean sizesApplied = false;
    public static SizeRegistry primaryConfig;
    public static SizeRegistry wideConfig;
    public static SizeRegistry altSettings;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry fallbackConfig2;
    public static SizeRegistry activeSizes;
    public static SizeRegistry previewConfig;
    public static SizeRegistry nightSizes;
    public static SizeRegistry nightSizeTable;
    public static SizeRegistry extraSession;
    public static SizeRegistry altSession;

    // Applies the per-model size and frame rate overrides for the given device id.
    public static void applyDeviceProfile(final String model) {
        // model must not be null, because equalsIgnoreCase is called on it. Matching ignores case,
        // and a model that matches no branch leaves every field unchanged.
        if (model.equalsIgnoreCase("sonyfromxzp")) {
            Size resolution = new Size(2880, 1620);
            primaryConfig.addSize("0", resolution);
            Size resolution4 = new Size(3040, 1710);
            primaryConfig.addSize("0", resolution4);
            // All three fields now refer to one registry object, so a later change through any of
            // them shows in all three.
            wideConfig = (altSettings = primaryConfig);
        } else if (model.equalsIgnoreCase("sonyfromxz2")) {
            Integer level = 24;
            Size cropResolution = new Size(3264, 2448);
            captureProfile.addFrameRateConfig(level, cropResolution, null, null, null, null);
        } else if (model.equalsIgnoreCase("sonyfromx1")) {
            Size resolution = new Size(1920, 1080);
            defaultConfig.addBaseSize("0", resolution);
            Size resolution2 = new Size(2560, 1440);
            defaultConfig.addExtraSize("0", resolution2);
            // These copies run after the base and extra sizes are added, so cameras "3" and "4"
            // match the full camera "0" list.
            defaultConfig.copySizes("0", "3");
            defaultConfig.copySizes("0", "4");
            Size resolution3 = new Size(2880, 1620);
            primaryConfig.addSize("0", resolution3);
            Size resolution4 = new Size(3040, 1710);
            primaryConfig.addSize("0", resolution4);
            wideConfig = (altSettings = primaryConfig);
        } else if (model.equalsIgnoreCase("sonyfromx12")) {
            Size resolution = new Size(1680, 720);
            defaultConfig.addBaseSize("0", resolution);
            Size resolution2 = new Size(1920, 1080);
            Size resolution3 = new Size(2520, 1080);
            Size resolution4 = new Size(3840, 1644);
            defaultConfig.addSizes("0", new Size[]{resolution2, resolution3, resolution4});
            Size resolution5 = new Size(2560, 1440);
            defaultConfig.addSize("0", resolution5);
            SizeTables.addMainStreamSize(3840, 2160, defaultConfig, "0");
            // fallbackConfig2 gets sizes for camera "0" only on API level 30 or higher; on older
            // builds it is left as it was.
            if (Build.VERSION.SDK_INT >= 30) {
                Size resolution7 = new Size(1280, 720);
                Size resolution8 = new Size(1680, 720);
                Size resolution9 = new Size(2520, 1080);
                Size resolution10 = new Size(3840, 1644);
                Size resolution11 = new Size(3840, 2160);
                fallbackConfig2.setSizes("0", new Size[]{resolution7, resolution8, resolution9, resolution10, resolution11});
            }
            Size resolution12 = new Size(1680, 720);
            defaultConfig.addBaseSize("2", resolution12);
            Size resolution13 = new Size(2560, 1440);
            defaultConfig.addSize("2", resolution13);
            SizeTables.addStreamSize(3840, 2160, defaultConfig, "2");
            // The 60 fps config is always added. The 120 fps config below is added only on API 30
            // or higher, so older builds get just 60.
            Integer level = 60;
            Size cropResolution = new Size(3840, 2160);
            captureProfile.addFrameRateConfig(level, cropResolution, null, null, null, null);
            if (Build.VERSION.SDK_INT >= 30) {
                SizeTables.addStreamSize(1920, 1080, defaultConfig, "3");
                // Camera "3" must be filled before this copy, otherwise camera "4" would get fewer
                // sizes.
                defaultConfig.copySizes("3", "4");
                Integer level2 = 120;
                Size cropResolution2 = new Size(3840, 2160);
                captureProfile.addFrameRateConfig(level2, cropResolution2, null, null, null, null);
            }
        } else if (model.equalsIgnoreCase("sonyfromx52") || model.equalsIgnoreCase("sonyfromx13") || model.equalsIgnoreCase("sonyfromx53") || model.equalsIgnoreCase("sonyproi")) {
            Size resolution = new Size(1680, 720);
            defaultConfig.addBaseSize("0", resolution);
            Size resolution2 = new Size(1920, 1080);
            Size resolution3 = new Size(2520, 1080);
            Size resolution4 = new Size(3840, 1644);
            defaultConfig.addSizes("0", new Size[]{resolution2, resolution3, resolution4});
            Size resolution5 = new Size(2560, 1440);
            defaultConfig.addSize("0", resolution5);
            SizeTables.addMainStreamSize(3840, 2160, defaultConfig, "0");
            Size resolution7 = new Size(1280, 720);
            Size resolution8 = new Size(1680, 720);
            Size resolution9 = new Size(1920, 1080);
            Size resolution10 = new Size(2520, 1080);
            Size resolution11 = new Size(3840, 1644);
            Size resolution12 = new Size(3840, 2160);
            fallbackConfig2.setSizes("0", new Size[]{resolution7, resolution8, resolution9, resolution10, resolution11, resolution12});
            // Camera "2" receives the six sizes that setSizes has just set for camera "0".
            fallbackConfig2.copySizes("0", "2");
            Size resolution13 = new Size(1680, 720);
            defaultConfig.addBaseSize("2", resolution13);
            Size resolution14 = new Size(2560, 1440);
            defaultConfig.addSize("2", resolution14);
            SizeTables.addStreamSize(3840, 2160, defaultConfig, "2");
            SizeTables.addStreamSize(1920, 1080, defaultConfig, "3");
            defaultConfig.copySizes("3", "4");
            (activeSizes = defaultConfig.copy()).clearCamera("0");
            activeSizes.clearCamera("2");
            // This snapshot is taken after the clearing, so previewConfig also lacks cameras "0"
            // and "2".
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(3840, 2160);
            captureProfile.addFrameRateConfig(level, cropResolution, null, null, null, null);
            Size extraSize = new Size(1920, 1080);
            // supportedSizes is the profile's own list, so this edits the profile directly. The
            // contains check keeps 1920x1080 from appearing twice, since Size compares by width
            // and height.
            ArrayList supportedSizes = captureProfile.supportedSizes;
            if (!supportedSizes.contains(extraSize)) {
                supportedSizes.add(extraSize);
            }
        } else if (model.equalsIgnoreCase("sonyfromx14") || model.equalsIgnoreCase("sonyfromx54")) {
            Size resolution = new Size(3840, 2160);
            Size resolution2 = new Size(4032, 1728);
            Size resolution3 = new Size(3840, 1644);
            Size resolution4 = new Size(2160, 2160);
            Size resolution5 = new Size(2520, 1080);
            Size resolution6 = new Size(1920, 1440);
            Size resolution7 = new Size(1920, 1080);
            Size resolution8 = new Size(1680, 720);
            Size resolution9 = new Size(1080, 1080);
            Size resolution10 = new Size(1280, 720);
            Size resolution11 = new Size(1080, 720);
            Size resolution12 = new Size(960, 720);
            Size resolution13 = new Size(720, 720);
            Size[] mainSizes = new Size[]{resolution, resolution2, resolution3, resolution4, resolution5, resolution6, resolution7, resolution8, resolution9, resolution10, resolution11, resolution12, resolution13};
            // The same array is used for both preview and video sizes, so the two lists match for
            // camera "0".
            activeSizes.addPreviewSizes("0", mainSizes);
            activeSizes.addVideoSizes("0", mainSizes);
            Size resolution14 = new Size(1920, 1080);
            Size[] secondarySizes = new Size[]{resolution14};
            activeSizes.addPreviewSizes("2", secondarySizes);
            activeSizes.addVideoSizes("2", secondarySizes);
            // These copies come after the additions above, so cameras "3" and "4" get all 13
            // camera "0" sizes.
            activeSizes.copySizes("0", "3");
            activeSizes.copySizes("0", "4");
            // previewConfig is taken only after every activeSizes change in this branch.
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(4096, 3072);
            captureProfile.addFrameRateConfig(level, cropResolution, null, null, null, null);
        } else if (model.equalsIgnoreCase("sonyfromx15") || model.equalsIgnoreCase("sonyfromx55")) {
            Size resolution = new Size(3840, 2160);
            Size resolution2 = new Size(3840, 1644);
            Size resolution3 = new Size(2520, 1080);
            Size resolution4 = new Size(1920, 1440);
            Size resolution5 = new Size(1920, 1080);
            Size resolution6 = new Size(1632, 1088);
            Size resolution7 = new Size(1440, 1080);
            Size resolution9 = new Size(1280, 720);
            Size resolution10 = new Size(1080, 720);
            Size resolution11 = new Size(960, 720);
            Size resolution12 = new Size(720, 720);
            activeSizes.addSizes("0", new Size[]{resolution, resolution2, resolution3, resolution4, resolution5, resolution6, resolution7, resolution9, resolution10, resolution11, resolution12});
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(3840, 2160);
            captureProfile.addFrameRateConfig(level, cropResolution, null, null, null, null);
        } else if (model.equalsIgnoreCase("sonyfromx16") || model.equalsIgnoreCase("sonyfromx56")) {
            Size resolution = new Size(1280, 720);
            Size resolution2 = new Size(1680, 720);
            Size resolution3 = new Size(1920, 1080);
            Size resolution4 = new Size(2520, 1080);
            Size resolution5 = new Size(3840, 1644);
            Size resolution6 = new Size(3840, 2160);
            fallbackConfig2.setSizes("0", new Size[]{resolution, resolution2, resolution3, resolution4, resolution5, resolution6});
            SizeTables.addStillSize(4096, 3072, defaultConfig, "0");
            // The still size must be in camera "0" before this copy, so that camera "2" gets it
            // too.
            defaultConfig.copySizes("0", "2");
            // Any earlier activeSizes content is dropped here and replaced by a copy of
            // defaultConfig.
            activeSizes = defaultConfig.copy();
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(4096, 3072);
            captureProfile.addFrameRateConfig(level, cropResolution, null, null, null, null);
        }
    }
}
