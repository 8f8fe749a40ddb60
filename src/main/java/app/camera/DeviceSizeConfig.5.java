package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import util.SizeUtils;

/**
 * Holds camera size registries shared through static fields; applyModelOverrides changes them in
 * place, so every reader sees the result.
 */
public abstract class DeviceSizeConfig {
    public static final CameraProfile captureProfile;
    public static SizeRegistry activeSizes;
    public static SizeRegistry altSettings;
    public static SizeRegistry burstSizes;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry fallbackConfig2;
    public static SizeRegistry previewConfig;
    public static SizeRegistry primaryConfig;
    public static SizeRegistry wideConfig;

    static {
        // Starting capture size, before any model or tag override is applied.
        CameraProfile cameraProfile = new CameraProfile(new Size(4096, 3072));
        captureProfile = cameraProfile;
    }

    /**
     * The static registries written here, and activeSizes for the "medge50ultra" tag, must already
     * be set, and tag must be non-null.
     */
    public static void applyModelOverrides(String tag) {
        char c;
        // The model is lowercased before matching, so a difference in case alone still selects an
        // entry.
        switch (android.os.Build.MODEL.toLowerCase()) {
            case "xt1965":
                c = '\f';
                break;
            case "moto g7":
                c = '\t';
                break;
            case "moto g8":
                c = '\n';
                break;
            case "moto g7 plus":
                c = 11;
                break;
            case "moto g8 plus":
                c = '\r';
                break;
            case "moto g(7) plus":
                c = 3;
                break;
            case "moto g(7)":
                c = 6;
                break;
            case "lake_n":
                c = 7;
                break;
            case "xt1962-5":
                c = '\b';
                break;
            case "xt2019":
                c = 5;
                break;
            case "moto g(8) plus":
                c = 4;
                break;
            case "motorola edge 20 pro":
                c = 0;
                break;
            case "motorola edge plus":
                c = 1;
                break;
            case "moto g(8)":
                c = 2;
                break;
            default:
                // Unmatched models get a value no case below handles, so only the tag block can
                // change anything.
                c = '\uffff';
                break;
        }
        // The model switch passes i to applySizes; the tag block passes i2.
        Integer i = 60;
        Integer i2 = 240;
        switch (c) {
            case 0:
                defaultConfig.addAllSizes("0", new Size(1280, 720), new Size(1920, 864), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080), new Size(2048, 1080), new Size(2560, 1440), new Size(3264, 1468), new Size(3840, 1728), new Size(4000, 1800), new Size(3264, 1836), new Size(3840, 2160), new Size(4000, 2250), new Size(3264, 2448), new Size(4000, 3000));
                // activeSizes and previewConfig become the same object as defaultConfig, so a
                // later write through any of the three shows in all.
                SizeRegistry sizeRegistry = defaultConfig;
                activeSizes = sizeRegistry;
                previewConfig = sizeRegistry;
                captureProfile.applySizes(i, new Size(4000, 3000), null, null, null, null);
                break;
            case 1:
                SizeUtils.addSize(7680, 4320, wideConfig, "0");
                // primaryConfig and altSettings become aliases of wideConfig.
                primaryConfig = wideConfig;
                altSettings = primaryConfig;
                defaultConfig.addAllSizes("0", new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080), new Size(2340, 1080), new Size(2880, 1328), new Size(3008, 1388), new Size(3264, 1506), new Size(2880, 1620), new Size(3008, 1692), new Size(3840, 1776), new Size(3264, 1836), new Size(4608, 2126), new Size(2880, 2160), new Size(3840, 2160), new Size(3008, 2256), new Size(3264, 2448), new Size(4608, 2592), new Size(5760, 2658), new Size(6016, 2776), new Size(5760, 3240), new Size(6016, 3384), new Size(4608, 3456), new Size(5760, 4320), new Size(6016, 4512));
                SizeRegistry sizeRegistry2 = defaultConfig;
                activeSizes = sizeRegistry2;
                previewConfig = sizeRegistry2;
                captureProfile.applySizes(i, new Size(7680, 4320), null, null, null, null);
                break;
            // Every model mapped to 2 through 13 gets only 1920x1080 under key "0".
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                SizeUtils.addSize(1920, 1080, defaultConfig, "0");
                SizeRegistry sizeRegistry3 = defaultConfig;
                activeSizes = sizeRegistry3;
                previewConfig = sizeRegistry3;
                break;
        }
        // Further overrides chosen by the device tag passed in
        if (!tag.equalsIgnoreCase("medge30pro") && !tag.equalsIgnoreCase("medge30ultra")) {
            if (tag.equalsIgnoreCase("medge30")) {
                captureProfile.applySizes(i2, new Size(4096, 3072), null, null, null, null);
            } else if (tag.equalsIgnoreCase("motorolax40")) {
                SizeUtils.addSize(7680, 4320, wideConfig, "0");
                primaryConfig = wideConfig;
                altSettings = primaryConfig;
                captureProfile.applySizes(i2, new Size(7680, 4320), null, null, null, null);
            } else if (tag.equalsIgnoreCase("medge50ultra")) {
                SizeUtils.putSize(3840, 2160, defaultConfig, "0");
                SizeUtils.putSize(3840, 2160, defaultConfig, "2");
                // If activeSizes still aliases defaultConfig, these writes land in defaultConfig
                // as well.
                SizeUtils.putSize(3840, 2160, activeSizes, "0");
                SizeUtils.putSize(3840, 2160, activeSizes, "2");
                SizeUtils.putSize(3840, 2160, activeSizes, "3");
                SizeUtils.putSize(3840, 2160, activeSizes, "5");
                previewConfig = activeSizes;
                captureProfile.applySizes(i2, new Size(7680, 4320), null, null, null, null);
            } else if (tag.equalsIgnoreCase("medge50pro")) {
                SizeUtils.putSize(1920, 1440, defaultConfig, "0");
                // Aliasing comes first, so keys "2", "3" and "5" below are also written into
                // defaultConfig.
                activeSizes = defaultConfig;
                SizeUtils.putSize(3840, 2160, activeSizes, "2");
                SizeUtils.putSize(3840, 2160, activeSizes, "3");
                SizeUtils.putSize(3840, 2160, activeSizes, "5");
                previewConfig = activeSizes;
                captureProfile.applySizes(i2, new Size(4096, 3072), null, null, null, null);
            }
        } else {
            SizeUtils.addSize(7680, 4320, wideConfig, "0");
            primaryConfig = wideConfig;
            altSettings = primaryConfig;
            captureProfile.applySizes(i2, new Size(7680, 4320), null, null, null, null);
        }
    }
}
