package app.camera;

import android.os.Build;
import android.util.Size;
import app.media.SizeRegistry;
import app.util.SizeUtils;

/**
 * This class holds only static state. configureForDevice2 returns nothing and works by adding to
 * the shared registries and repointing the fields.
 */
public abstract class DeviceSizeConfig {
    public static SizeRegistry primaryConfig;
    public static SizeRegistry altSettings;
    public static SizeRegistry wideConfig;
    public static SizeRegistry previewConfig;
    public static SizeRegistry activeSizes;
    public static SizeRegistry defaultConfig;
    public static SizeRegistry fallbackConfig;
    public static SizeRegistry fallbackConfig2;
    public static SizeRegistry nightSizes;
    public static SizeRegistry nightSizeTable;
    public static androidx.emoji2.text.t_2 emojiCompat;
    /**
     * The reference is final and never changes; calls here only update the object. A device that
     * reaches no setCaptureSize or setSizes call keeps the 4096x3072 it was built with.
     */
    public static final CaptureSettings captureProfile = new CaptureSettings(new Size(4096, 3072));
    public static boolean configured = false;
    public static boolean sizesApplied = false;

    /**
     * Registers the camera sizes known for the current device model and for the given device name,
     * and sets the largest capture size and frame rate.
     */
    public static void configureForDevice2(String deviceName) {
        // Preconditions for the whole method: deviceName must not be null, since every call
        // reaches deviceName.equalsIgnoreCase in the chain after the switch and would throw
        // NullPointerException there. Every registry field that the matching branch touches must
        // already hold an object, because methods are called on them directly. The default rate of
        // 60 is used wherever frameRate is passed; other branches pass 120, 240 or 480 directly.
        Integer frameRate = 60;
        String model = Build.MODEL;
        // The case labels are matched against this lowercased string, so each label must be
        // written in lower case; a label with an upper-case letter can never match. Example: a
        // Build.MODEL of "Redmi Note 8" becomes "redmi note 8" and lands in the group holding that
        // label.
        String lowercaseModel = model.toLowerCase();
        // Java rejects duplicate String labels within one switch, so a model string may appear in
        // only one group. A model with no label reaches default and changes nothing here, leaving
        // only the deviceName chains below to configure it.
        switch (lowercaseModel) {
            case ("jasmine"):
            case ("daisy_sprout"):
            case ("m1805d1sg"):
            case ("m1805d2sg"):
            case ("daisy"):
            case ("jasmine_sprout"): {
                SizeUtils.addPhotoSize(1920, 1080, defaultConfig, "0");
                break;
            }
            case ("xrn7pro"):
            case ("lavender"):
            case ("redmi note 8"):
            case ("redmi note 8t"):
            case ("hmnote7pro"):
            case ("violet"):
            case ("redmi note 7 pro"):
            case ("redmi 8"): {
                SizeUtils.addPhotoSize(1920, 1080, defaultConfig, "0");
                SizeUtils.addPhotoSize(1440, 1080, defaultConfig, "0");
                SizeUtils.addPhotoSize(1600, 1200, defaultConfig, "0");
                // From here on previewConfig and activeSizes are the same object as defaultConfig.
                // The three writes below all land in that one registry, whichever name they use.
                previewConfig = defaultConfig;
                activeSizes = defaultConfig;
                defaultConfig.addPhotoAndVideo("0", new Size(2688, 1512));
                // activeSizes was pointed at defaultConfig two lines above, so this call targets
                // the same object as the previous line.
                activeSizes.addPhotoAndVideo("0", new Size(2688, 1512));
                // previewConfig is the defaultConfig object here, so this photo size lands there
                // as well.
                SizeUtils.addPhotoSize(2688, 1512, previewConfig, "0");
                break;
            }
            case ("redmi k30 5g"):
            case ("m2001j11c"):
            case ("m2001j11e"):
            case ("m2001j11g"):
            case ("m2004j11g"):
            case ("m2004m11g"):
            case ("m2006j10c"):
            case ("redmi k30 pro"):
            case ("k30pro"):
            case ("poco f2 pro"):
            case ("redmi k30 pro zoom edition"):
            case ("poco f2"):
            case ("lim"):
            case ("pocophone f2 pro"):
            case ("pocophone f2"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2560, 1440),
                        new Size(2592, 1940),
                        new Size(2592, 1944),
                        new Size(3840, 2160),
                        new Size(4096, 2160),
                        new Size(3264, 2448),
                        new Size(4208, 3120)
                });
                // This copy runs before the two largest sizes are added to "0". Entry "2" gets the
                // first ten sizes but not 4624x2600 or 4624x3472.
                defaultConfig.copyEntry("0", "2");
                defaultConfig.addAllSizes("0", new Size[]{new Size(4624, 2600), new Size(4624, 3472)});
                // The chained assignment makes all three names refer to the defaultConfig object,
                // so later writes through any of them are seen through the others.
                activeSizes = previewConfig = defaultConfig;
                // 4624x3472 is the largest size registered for camera "0" in this group, used at
                // the default rate of 60.
                SizeUtils.setCaptureSize(4624, 3472, captureProfile, frameRate);
                break;
            }
            case ("m2007j17c"):
            case ("m2007j35g"):
            case ("m2007j3sc"):
            case ("m2007j3sg"):
            case ("m2007j3si"):
            case ("m2007j3sp"):
            case ("m2007j3sy"):
            case ("mi 10 pro"):
            case ("mi10 t pro"):
            case ("mi 10pro"):
            case ("mi10 tpro"):
            case ("mi10t pro"):
            case ("mi10pro"):
            case ("mi10 pro"):
            case ("mi10tpro"):
            case ("mi 10t pro"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(6016, 4512),
                        new Size(6016, 3384),
                        new Size(5792, 4344),
                        new Size(5760, 3240),
                        new Size(5184, 3880),
                        new Size(5120, 2880),
                        new Size(4512, 4512),
                        new Size(4344, 4344),
                        new Size(4032, 3024),
                        new Size(4032, 2268),
                        new Size(4096, 2160),
                        new Size(3840, 2160),
                        new Size(3264, 2448),
                        new Size(3200, 1800),
                        new Size(3008, 2256),
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                defaultConfig.addAllSizes("2", new Size[]{
                        new Size(5184, 3880),
                        new Size(5120, 2880),
                        new Size(4032, 3024),
                        new Size(4032, 2268),
                        new Size(4096, 2160),
                        new Size(3840, 2160),
                        new Size(3264, 2448),
                        new Size(3200, 1800),
                        new Size(3008, 2256),
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                defaultConfig.addAllSizes("3", new Size[]{
                        new Size(3264, 2448),
                        new Size(3200, 1800),
                        new Size(3008, 2256),
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                defaultConfig.addAllSizes("4", new Size[]{
                        new Size(4032, 3024),
                        new Size(4032, 2268),
                        new Size(3840, 2160),
                        new Size(3264, 2448),
                        new Size(3200, 1800),
                        new Size(3008, 2256),
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                activeSizes = previewConfig = defaultConfig;
                // fallbackConfig2 gets a 3840x2160 video size at "0". The object is not one of the
                // names pointed at defaultConfig in this group.
                fallbackConfig2.addVideo("0", new Size(3840, 2160));
                // 6016x4512 is the first and largest size of camera "0"'s list here. The rate is
                // 120 rather than the default.
                SizeUtils.setCaptureSize(6016, 4512, captureProfile, 120);
                break;
            }
            case ("m2007j1sc"):
            case ("m2007j1sg"):
            case ("mi10 ultra"):
            case ("mi10ultra"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2592, 1940),
                        new Size(3840, 2160),
                        new Size(4000, 3000)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2592, 1940)
                });
                defaultConfig.copyEntry("0", "2");
                // Entry "3" starts as a copy of "0" and then receives three larger sizes on top of
                // it.
                defaultConfig.copyEntry("0", "3");
                defaultConfig.addAllSizes("3", new Size[]{new Size(4096, 2160), new Size(4032, 3024), new Size(5184, 3880)});
                // This copy is taken from "0", not from "3", so entry "4" lacks the three sizes
                // just added to "3".
                defaultConfig.copyEntry("0", "4");
                activeSizes = previewConfig = defaultConfig;
                SizeUtils.setCaptureSize(5184, 3880, captureProfile, 240);
                break;
            }
            case ("redmi k20 pro"):
            case ("k20pro"):
            case ("mi9 t pro"):
            case ("mi 9t pro"):
            case ("mi9"):
            case ("mi 9"):
            case ("mi9t"):
            case ("hmk20"):
            case ("mi 9t"):
            case ("mi 9 pro"):
            case ("cepheus"):
            case ("raphael"):
            case ("redmi k20 pro premium edition"):
            case ("davinci"): {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2688, 1512), new Size(3840, 2160),
                        new Size(4000, 2250)});
                // Only a device that matches both this model group and the name "xiaomimi9" gets
                // 4000x3000. It is added before the copy to "21", so that entry includes it when
                // it applies.
                if (deviceName.equalsIgnoreCase("xiaomimi9")) {
                    SizeUtils.addPhotoSize(4000, 3000, defaultConfig, "0");
                }
                // The copy follows the optional 4000x3000 addition, so "21" matches whatever "0"
                // holds at this point.
                defaultConfig.copyEntry("0", "21");
                // previewConfig is not reassigned in this branch before these writes. They go into
                // whatever registry it held when the method was entered.
                previewConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2688, 1512), new Size(3840, 2160),
                        new Size(4000, 2250)});
                previewConfig.addPreviewsAndVideos("0", new Size[]{new Size(4000, 3000), new Size(5120, 2880)});
                // This copies previewConfig's "0" after its previews and videos were added, so
                // "21" there includes 4000x3000 and 5120x2880.
                previewConfig.copyEntry("0", "21");
                // copy() is taken after all of previewConfig's additions in this branch, so it is
                // built with them in place. activeSizes gets the returned object rather than
                // sharing previewConfig's reference.
                activeSizes = previewConfig.copy();
                // primaryConfig's "0" gets its photo size before being copied to ids "20" and
                // "21", so both copies include 5120x2880.
                SizeUtils.addPhotoSize(5120, 2880, primaryConfig, "0");
                primaryConfig.copyEntry("0", "20");
                primaryConfig.copyEntry("0", "21");
                // altSettings and wideConfig become the same object as primaryConfig. Whatever
                // they referred to before is no longer reachable through these fields.
                altSettings = wideConfig = primaryConfig;
                SizeUtils.setCaptureSize(5120, 2880, captureProfile, 240);
                break;
            }
            case ("m2012k11c"):
            case ("m2012k11g"):
            case ("redmi k40 pro"):
            case ("k40pro"):
            case ("m2012k11ac"):
            case ("m2012k11ae"):
            case ("m2012k11ag"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(3840, 2160),
                        new Size(3280, 2464),
                        new Size(2592, 1940),
                        new Size(2592, 1458),
                        new Size(2400, 1080),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1600, 720),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1280, 720)
                });
                activeSizes = previewConfig = defaultConfig;
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(5792, 4344),
                        new Size(5760, 4320)});
                // wideConfig is filled first, then altSettings and primaryConfig are pointed at
                // it. The four large sizes are therefore visible through all three names.
                altSettings = primaryConfig = wideConfig;
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
                break;
            }
            case ("redmi note 5"):
            case ("whyred"):
            case ("redmi note 5 pro"):
            case ("hmn5"):
            case ("hmn5p"):
            case ("redmi 5"): {
                // Only a 1920x1080 preview goes to "0", and the registry names are not repointed
                // in this group.
                defaultConfig.addPreview("0", new Size(1920, 1080));
                break;
            }
            case ("redmi note 7"):
            case ("hm7"):
            case ("rn7"):
            case ("hmnote7"):
            case ("redmi 7"): {
                Size[] sizes = new Size[]{
                        new Size(1280, 720),
                        new Size(1440, 720),
                        new Size(1280, 768),
                        new Size(1280, 960),
                        new Size(1920, 1080),
                        new Size(1440, 1080),
                        new Size(1600, 1200)
                };
                // The same array feeds both photos and previews, so both roles get the identical
                // seven sizes.
                defaultConfig.addPhotos("0", sizes);
                defaultConfig.addPreviews("0", sizes);
                // 2688x1512 is added only as a preview and raw size, not as a photo.
                defaultConfig.addPreviewAndRaw("0", new Size(2688, 1512));
                activeSizes = previewConfig = defaultConfig;
                break;
            }
            case ("redmi note 9"):
            case ("redmi note 9 pro"): {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2688, 1512)});
                activeSizes = previewConfig = defaultConfig;
                break;
            }
            case ("redmi note 10"):
            case ("m2101k6c"):
            case ("m2101k6g"):
            case ("m2101k6i"):
            case ("redmi note 10 pro"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1280, 720),
                        new Size(1440, 720),
                        new Size(1560, 720),
                        new Size(1600, 720),
                        new Size(1280, 960),
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2400, 1080),
                        new Size(1600, 1200),
                        new Size(2320, 1744),
                        new Size(2592, 1944)
                });
                activeSizes = previewConfig = defaultConfig;
                break;
            }
            case ("pocofonex3pro"):
            case ("pocophonex3 pro"):
            case ("poco x3 pro"):
            case ("m2102j20sg"):
            case ("m2102j20si"):
            case ("m2102j20sl"):
            case ("m2102j20st"):
            case ("pocox3pro"):
            case ("pocofone x3 pro"):
            case ("pocophone x3 pro"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1280, 720),
                        new Size(1440, 720),
                        new Size(1560, 720),
                        new Size(1280, 960),
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2688, 1512),
                        new Size(2592, 1940),
                        new Size(3840, 2160),
                        new Size(4000, 2250),
                        new Size(3264, 2248),
                        new Size(3000, 3000),
                        new Size(4000, 3000)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(1280, 720),
                        new Size(1440, 720),
                        new Size(1560, 720),
                        new Size(1280, 960),
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2592, 1940)
                });
                activeSizes = previewConfig = defaultConfig;
                SizeUtils.setCaptureSize(4000, 3000, captureProfile, frameRate);
                break;
            }
            case ("laurel"):
            case ("mi a3"):
            case ("laurel_sprout"):
            case ("m1906f9sh"): {
                Size[] sizes = {new Size(1280, 720), new Size(1280, 760), new Size(1280, 960), new Size(1440, 1080),
                        new Size(1920, 1080)};
                defaultConfig.addPhotos("0", sizes);
                defaultConfig.addPreviews("0", sizes);
                // The copy follows both the photo and preview additions, so "21" is taken from "0"
                // with both lists in place.
                defaultConfig.copyEntry("0", "21");
                activeSizes = previewConfig = defaultConfig;
                break;
            }
            case ("poco f3 pro"):
            case ("poco f3"):
            case ("pocophone f3 pro"):
            case ("pocophone f3"): {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(1920, 1440), new Size(3840, 2160),
                        new Size(4000, 2250), new Size(4000, 3000)});
                activeSizes = previewConfig = defaultConfig;
                SizeUtils.setCaptureSize(4000, 3000, captureProfile, frameRate);
                break;
            }
            case ("mi 10t"):
            case ("mi10 t"):
            case ("mi10"):
            case ("mi 10"):
            case ("mi10t"): {
                // These two square sizes go to "0" as previews and videos only. Entries "1" and
                // "3" below do not get them.
                defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(4512, 4512), new Size(4344, 4344)});
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(4208, 3120),
                        new Size(4096, 2160),
                        new Size(3840, 2160),
                        new Size(3008, 2256),
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                defaultConfig.addAllSizes("3", new Size[]{
                        new Size(4208, 3120),
                        new Size(4096, 2160),
                        new Size(3840, 2160),
                        new Size(3008, 2256),
                        new Size(2592, 1940),
                        new Size(2560, 1440),
                        new Size(1940, 1940),
                        new Size(1920, 1440),
                        new Size(2340, 1080),
                        new Size(2160, 1080),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080)
                });
                // activeSizes starts from copy() of defaultConfig. The two 6016 sizes are then
                // added through activeSizes, not defaultConfig.
                activeSizes = defaultConfig.copy();
                activeSizes.addPreviewsAndVideos("0", new Size[]{new Size(6016, 4512), new Size(6016, 3384)});
                // previewConfig is copied from activeSizes only after the 6016 additions, so it is
                // built with them.
                previewConfig = activeSizes.copy();
                SizeUtils.setCaptureSize(6016, 4512, captureProfile, 120);
                break;
            }
            case ("m2007j20cg"):
            case ("m2007j20ct"):
            case ("pocox3"):
            case ("poco x3"):
            case ("pocofonex3"):
            case ("pocofone x3"):
            case ("pocophonex3"):
            case ("pocophone x3"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1280, 720),
                        new Size(1440, 720),
                        new Size(1560, 720),
                        new Size(1024, 738),
                        new Size(1024, 768),
                        new Size(1280, 768),
                        new Size(1280, 960),
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(2400, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2688, 1512)
                });
                defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(2304, 1728), new Size(2592, 1940), new Size(2592, 1944),
                        new Size(2608, 1960)});
                // The copy follows the 2304x1728 to 2608x1960 preview and video sizes, so "21"
                // holds them too.
                defaultConfig.copyEntry("0", "21");
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(1280, 720),
                        new Size(1440, 720),
                        new Size(1560, 720),
                        new Size(1024, 738),
                        new Size(1024, 768),
                        new Size(1280, 768),
                        new Size(1280, 960),
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(2400, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440)
                });
                // Two of camera "0"'s preview and video sizes are given to "1" only as photo
                // sizes.
                SizeUtils.addPhotoSize(2304, 1728, defaultConfig, "1");
                SizeUtils.addPhotoSize(2592, 1940, defaultConfig, "1");
                activeSizes = previewConfig = defaultConfig;
                SizeUtils.setCaptureSize(4000, 3000, captureProfile, frameRate);
                break;
            }
            case ("renoir"):
            case ("m2101k9ag"):
            case ("m2101k9a"):
            case ("m2101k9g"):
            case ("m2101k9i"):
            case ("m2101k9r"):
            case ("m2101k9\u0441"):
            case ("mi 11 youth"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2592, 1940),
                        new Size(3840, 2160)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2592, 1940)
                });
                defaultConfig.copyEntry("0", "2");
                // "2" mirrors "0"'s eight sizes, and "3" mirrors "1"'s seven, which lack
                // 3840x2160.
                defaultConfig.copyEntry("1", "3");
                activeSizes = previewConfig = defaultConfig;
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
                break;
            }
            case ("m2102k1ac"):
            case ("m2102k1ag"):
            case ("m2011k2c"):
            case ("m2011k2g"):
            case ("m2102k1c"):
            case ("m2102k1g"):
            case ("mi11"):
            case ("mi11 ultra"):
            case ("mi11ultra"):
            case ("mi11pro"):
            case ("mi11 pro"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1280, 720),
                        new Size(1280, 960),
                        new Size(1080, 1080),
                        new Size(1440, 1080),
                        new Size(1600, 720),
                        new Size(1600, 1200),
                        new Size(1920, 960),
                        new Size(1920, 1080),
                        new Size(1920, 1440),
                        new Size(2400, 1080),
                        new Size(2592, 1940),
                        new Size(3200, 1440),
                        new Size(3264, 2160),
                        new Size(3840, 2160),
                        new Size(4000, 3000),
                        new Size(4080, 3072)
                });
                defaultConfig.addPreviewsAndVideos("0", new Size[]{
                        new Size(4208, 3120),
                        new Size(4344, 4344),
                        new Size(4512, 4512),
                        new Size(5792, 4344),
                        new Size(5760, 3240),
                        new Size(5184, 3880),
                        new Size(6016, 3384)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2160, 1080),
                        new Size(2340, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(2592, 1940)
                });
                // Mi 11 and Mi 11 Ultra models get their own list for camera 3
                switch (model.toLowerCase()) {
                    // model.toLowerCase() yields the same string as lowercaseModel. These labels
                    // must stay lower case and be among the outer group's labels to ever match.
                    case ("m2102k1ac"):
                    case ("m2102k1ag"):
                    case ("m2102k1c"):
                    case ("m2102k1g"):
                    case ("mi11 ultra"):
                    case ("mi11ultra"): {
                        defaultConfig.addAllSizes("3", new Size[]{
                                new Size(1440, 1080),
                                new Size(1920, 1080),
                                new Size(2400, 1080),
                                new Size(1600, 1200),
                                new Size(1920, 1440),
                                new Size(3200, 1440),
                                new Size(2592, 1940),
                                new Size(3840, 2160),
                                new Size(3264, 2448),
                                new Size(4000, 3000)
                        });
                        break;
                    }
                    default:
                        // The remaining models of the group get camera "1"'s list for "3". It is
                        // copied after "1" was filled above.
                        defaultConfig.copyEntry("1", "3");
                        break;
                }
                // These copies follow the preview and video additions at "0", so "2" and "4"
                // include those seven larger sizes as well.
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "4");
                activeSizes = previewConfig = defaultConfig;
                primaryConfig.addAllSizes("0", new Size[]{
                        new Size(4208, 3120),
                        new Size(4344, 4344),
                        new Size(4512, 4512),
                        new Size(5792, 4344),
                        new Size(5760, 3240),
                        new Size(5184, 3880),
                        new Size(5120, 2880),
                        new Size(6016, 3384),
                        new Size(6016, 4512),
                        new Size(7680, 4320)
                });
                primaryConfig.addPreviewsAndVideos("0", new Size[]{new Size(6016, 4512), new Size(7680, 4320)});
                // previewConfig still shares the defaultConfig object here, so this photo size
                // also lands in defaultConfig.
                SizeUtils.addPhotoSize(6016, 4512, previewConfig, "0");
                // activeSizes switches from the shared reference set just above to copy() of
                // previewConfig, taken after the photo addition.
                activeSizes = previewConfig.copy();
                switch (model.toLowerCase()) {
                    case ("m2102k1ac"):
                    case ("m2102k1ag"):
                    case ("m2102k1c"):
                    case ("m2102k1g"):
                    case ("mi11 ultra"):
                    case ("mi11ultra"):
                        // Entries "2" and "3" copy primaryConfig's "0" after its preview and video
                        // additions, so they carry the full ten-size list.
                        primaryConfig.copyEntry("0", "2");
                        primaryConfig.copyEntry("0", "3");
                        break;
                    default:
                        // The other models get a single 4208x3120 photo size at "2" and nothing at
                        // "3" in primaryConfig.
                        SizeUtils.addPhotoSize(4208, 3120, primaryConfig, "2");
                        break;
                }
                // This runs after all primaryConfig writes in this branch. altSettings and
                // wideConfig then become that same object.
                altSettings = wideConfig = primaryConfig;
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
                break;
            }
            case ("m2012k11ai"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1280, 720),
                        new Size(1600, 720),
                        new Size(1280, 960),
                        new Size(1920, 1080),
                        new Size(1440, 1080),
                        new Size(1920, 1080),
                        new Size(2400, 1080),
                        new Size(1600, 1200),
                        new Size(1920, 1440),
                        new Size(3840, 2160),
                        new Size(4000, 2250),
                        new Size(4000, 3000)
                });
                activeSizes = previewConfig = defaultConfig;
                SizeUtils.setCaptureSize(4000, 3000, captureProfile, frameRate);
                break;
            }
            case ("2107113sg"):
            case ("2107113si"):
            case ("2107113sr"): {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1280, 720),
                        new Size(1280, 960),
                        new Size(1440, 1080),
                        new Size(1600, 720),
                        new Size(1600, 1200),
                        new Size(1920, 1080),
                        new Size(2400, 1080),
                        new Size(2304, 1296),
                        new Size(2304, 1728),
                        new Size(2592, 1458),
                        new Size(2592, 1944),
                        new Size(3280, 2464),
                        new Size(3840, 2160),
                        new Size(4000, 2252),
                        new Size(4000, 3000)
                });
                defaultConfig.addAllSizes("1", new Size[]{
                        new Size(2304, 1728),
                        new Size(2304, 1296),
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1600, 720),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1280, 720)
                });
                activeSizes = previewConfig = defaultConfig;
                primaryConfig.addAllSizes("0", new Size[]{
                        new Size(4208, 3120),
                        new Size(4344, 4344),
                        new Size(4512, 4512),
                        new Size(5792, 4344),
                        new Size(5760, 3240),
                        new Size(5184, 3880),
                        new Size(5120, 2880),
                        new Size(6016, 3384),
                        new Size(6016, 4512),
                        new Size(7680, 4320)
                });
                primaryConfig.addPreviewsAndVideos("0", new Size[]{new Size(6016, 4512), new Size(7680, 4320)});
                // previewConfig still shares defaultConfig at this point, so the photo size
                // reaches defaultConfig too. activeSizes is then replaced by copy() taken after
                // it.
                SizeUtils.addPhotoSize(6016, 4512, previewConfig, "0");
                activeSizes = previewConfig.copy();
                altSettings = wideConfig = primaryConfig;
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
                break;
            }
            case ("mi note 10 lite"): {
                SizeUtils.addPhotoSize(1920, 1080, defaultConfig, "0");
                previewConfig = activeSizes = defaultConfig;
                break;
            }
            case ("mi note 10"): {
                SizeUtils.addPreviewSize(1920, 1080, defaultConfig, "0");
                // activeSizes is used as it stood on entry, without being reassigned first. Ids
                // "0" and "21" receive the same preview and photo sizes, and previewConfig is then
                // pointed at activeSizes.
                SizeUtils.addPreviewSize(1920, 1080, activeSizes, "0");
                SizeUtils.addPhotoSize(3008, 1692, activeSizes, "0");
                SizeUtils.addPreviewSize(1920, 1080, defaultConfig, "21");
                SizeUtils.addPreviewSize(1920, 1080, activeSizes, "21");
                SizeUtils.addPhotoSize(3008, 1692, activeSizes, "21");
                previewConfig = activeSizes;
                break;
            }
            default:
                break;
        }

        // This chain runs after the model switch whatever case matched there, so a device can get
        // sizes from both into the same registries. A setCaptureSize call here comes after any
        // made in the switch. Names compare without case, so "XiaomiMi11T" also matches the first
        // test.
        if (deviceName.equalsIgnoreCase("xiaomimi11t")) {
            SizeUtils.addSize(3840, 2160, defaultConfig, "0");
            activeSizes = previewConfig = defaultConfig;
        } else if (deviceName.equalsIgnoreCase("xiaomi12") || deviceName.equalsIgnoreCase("xiaomi12x")) {
            // The 12X gets five sizes up to 6016x4512. The plain 12 gets seven, adding 7680x4320
            // and 7680x3296.
            if (deviceName.equalsIgnoreCase("xiaomi12x")) {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(6016, 4512),
                        new Size(5792, 4344),
                        new Size(5760, 4320),
                        new Size(6016, 3384),
                        new Size(5760, 3240)
                });
            } else {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(7680, 4320),
                        new Size(6016, 4512),
                        new Size(7680, 3296),
                        new Size(5792, 4344),
                        new Size(5760, 4320),
                        new Size(6016, 3384),
                        new Size(5760, 3240)
                });
            }
            // This list is shared by both names and added after the name-specific sizes.
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(4096, 3072),
                    new Size(4080, 3072),
                    new Size(4080, 2296),
                    new Size(4080, 1836),
                    new Size(4096, 2304),
                    new Size(3072, 3072),
                    new Size(4096, 2160),
                    new Size(3840, 2160),
                    new Size(3264, 2448),
                    new Size(2880, 2160),
                    new Size(2448, 2448),
                    new Size(3200, 1800),
                    new Size(3200, 1440),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1920, 960),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1600, 720),
                    new Size(1280, 720)
            });
            // The copy follows both additions, so "4" holds the name-specific and shared sizes
            // together.
            defaultConfig.copyEntry("0", "4");
            defaultConfig.addAllSizes("1", new Size[]{
                    new Size(3264, 2448),
                    new Size(2880, 2160),
                    new Size(2448, 2448),
                    new Size(3200, 1800),
                    new Size(3200, 1440),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1920, 960),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1600, 720),
                    new Size(1280, 720)
            });
            defaultConfig.addAllSizes("2", new Size[]{
                    new Size(4080, 3072),
                    new Size(4080, 2296),
                    new Size(4080, 1836),
                    new Size(3072, 3072),
                    new Size(3840, 2160),
                    new Size(3264, 2448),
                    new Size(2880, 2160),
                    new Size(2448, 2448),
                    new Size(3200, 1800),
                    new Size(3200, 1440),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1920, 960),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1600, 720),
                    new Size(1280, 720)
            });
            defaultConfig.addAllSizes("3", new Size[]{
                    new Size(4080, 3072),
                    new Size(4080, 2296),
                    new Size(4080, 1836),
                    new Size(3072, 3072),
                    new Size(3840, 2160),
                    new Size(3264, 2448),
                    new Size(2880, 2160),
                    new Size(2448, 2448),
                    new Size(3200, 1800),
                    new Size(3200, 1440),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1920, 960),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1600, 720),
                    new Size(1280, 720)
            });
            activeSizes = previewConfig = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            // wideConfig's "4" is copied after its seven sizes are in place. It is separate from
            // defaultConfig's "4" set above.
            wideConfig.copyEntry("0", "4");
            // altSettings and primaryConfig become the same object as wideConfig.
            altSettings = primaryConfig = wideConfig;
            // Both names use a 7680x4320 capture size. The 12 uses the default rate of 60 and the
            // 12X uses 480.
            if (deviceName.equalsIgnoreCase("xiaomi12")) {
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
            } else {
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
            }
        } else if (deviceName.equalsIgnoreCase("xiaomimi8")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(3840, 2160),
                    new Size(2880, 2156),
                    new Size(2688, 1512),
                    new Size(2592, 1940),
                    new Size(2592, 1458),
                    new Size(2592, 1296),
                    new Size(1920, 1440),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1280, 960),
                    new Size(1280, 720)
            });
            activeSizes = previewConfig = defaultConfig;
        } else if (deviceName.equalsIgnoreCase("xiaomi12lite")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(2560, 1440),
                    new Size(2592, 1940),
                    new Size(1944, 1944),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(2160, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1200, 1200),
                    new Size(1600, 720),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720)
            });

            defaultConfig.addAllSizes("1", new Size[]{
                    new Size(2560, 1440),
                    new Size(2592, 1940),
                    new Size(1944, 1944),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(2160, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1200, 1200),
                    new Size(1600, 720),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720)
            });

            defaultConfig.addAllSizes("2", new Size[]{
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1200, 1200),
                    new Size(1280, 760),
                    new Size(1600, 720),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720)
            });

            defaultConfig.addAllSizes("3", new Size[]{
                    new Size(2592, 1944),
                    new Size(2592, 1940),
                    new Size(1944, 1944),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(2160, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1200, 1200),
                    new Size(1280, 760),
                    new Size(1600, 720),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720)
            });
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(4000, 3000, captureProfile, 240);
        } else if (deviceName.equalsIgnoreCase("xiaomi12sultra")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            wideConfig.copyEntry("0", "2");
            wideConfig.copyEntry("0", "3");
            wideConfig.copyEntry("0", "4");
            primaryConfig = altSettings = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            // Both photo sizes go into "0" before the copy to "8", so "8" gets 1280x720 and
            // 1920x1080.
            SizeUtils.addPhotoSize(1280, 720, fallbackConfig2, "0");
            SizeUtils.addPhotoSize(1920, 1080, fallbackConfig2, "0");
            fallbackConfig2.copyEntry("0", "8");
            // nightSizes and nightSizeTable become the same object as fallbackConfig2.
            nightSizes = nightSizeTable = fallbackConfig2;
        } else if (deviceName.equalsIgnoreCase("xiaomi12tpro")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(6016, 3384),
                    new Size(5760, 3240),
                    new Size(4096, 3072),
                    new Size(4096, 2304),
                    new Size(3072, 3072),
                    new Size(4096, 2160),
                    new Size(3840, 2160),
                    new Size(2592, 1944),
                    new Size(1952, 1952),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1280, 720)
            });
            // activeSizes gains 5792x4344 before previewConfig is copied from it.
            activeSizes = defaultConfig.copy();
            SizeUtils.addPreviewSize(5792, 4344, activeSizes, "0");
            previewConfig = activeSizes.copy();
            // 6016x4512 is added to previewConfig only, after its copy. activeSizes ends with one
            // extra preview size and previewConfig with two.
            SizeUtils.addPreviewSize(6016, 4512, previewConfig, "0");
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            altSettings = primaryConfig = wideConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
        } else if (deviceName.equalsIgnoreCase("xiaomi12spro")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(4096, 2304),
                    new Size(3072, 3072),
                    new Size(4080, 2296),
                    new Size(4096, 2160),
                    new Size(3840, 2160),
                    new Size(4096, 1844),
                    new Size(4080, 1836),
                    new Size(2880, 2160),
                    new Size(2448, 2448),
                    new Size(3200, 1800),
                    new Size(3200, 1440),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1920, 960),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1600, 720),
                    new Size(1280, 720),
                    new Size(960, 720)
            });
            // All four copies follow the complete list, so ids "0" to "4" start from the same 22
            // sizes.
            defaultConfig.copyEntry("0", "1");
            defaultConfig.copyEntry("0", "2");
            defaultConfig.copyEntry("0", "3");
            defaultConfig.copyEntry("0", "4");
            // This runs after the copies, so only id "4" receives it.
            defaultConfig.addAllSizes("4", new Size[]{new Size(2448, 2448)});
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
        } else if (deviceName.equalsIgnoreCase("xiaomiredminote11")) {
            // This is added before the copies below, so ids "1" to "4" also get the 1920x1080
            // photo size.
            SizeUtils.addPhotoSize(1920, 1080, defaultConfig, "0");
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(1600, 1200),
                    new Size(1920, 864),
                    new Size(1440, 1080),
                    new Size(1600, 900),
                    new Size(1200, 1200),
                    new Size(1920, 960),
                    new Size(1080, 1080),
                    new Size(1600, 720),
                    new Size(1280, 720),
                    new Size(1024, 768)
            });
            defaultConfig.copyEntry("0", "1");
            defaultConfig.copyEntry("0", "2");
            defaultConfig.copyEntry("0", "3");
            defaultConfig.copyEntry("0", "4");
            previewConfig = activeSizes = defaultConfig;
        } else if (deviceName.equalsIgnoreCase("xiaomipocof4")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(3840, 2160),
                    new Size(3264, 2448),
                    new Size(2592, 1952),
                    new Size(2592, 1944),
                    new Size(1952, 1952),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1280, 720)
            });
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320)
            });
            // These three sizes go to "0" only as photo and raw sizes, not through addAllSizes.
            wideConfig.addPhotosAndRaws("0", new Size[]{new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
            defaultConfig.addAllSizes("1", new Size[]{
                    new Size(2592, 1952),
                    new Size(2592, 1944),
                    new Size(1952, 1952),
                    new Size(2560, 1440),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1280, 720)
            });
            wideConfig.addPhotosAndRaws("1", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240),
                    new Size(6016, 2776)
            });
            // The source is wideConfig's "1", with its eight sizes, not "0". Ids "2" and "3" get
            // the list that includes 6016x3384, 5760x3240 and 6016x2776 in the same roles as "1".
            wideConfig.copyEntry("1", "2");
            wideConfig.copyEntry("1", "3");
            previewConfig = activeSizes = defaultConfig;
            // After this line primaryConfig and altSettings are the wideConfig object, including
            // the raw sizes added above.
            primaryConfig = altSettings = wideConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
        } else if (deviceName.equalsIgnoreCase("xiaomipocox5pro")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(2304, 1728),
                    new Size(2560, 1440),
                    new Size(1944, 1944),
                    new Size(2304, 1296),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(2160, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1200, 1200),
                    new Size(1600, 720),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720)
            });

            defaultConfig.addAllSizes("1", new Size[]{
                    new Size(2304, 1728),
                    new Size(2304, 1296),
                    new Size(1920, 1440),
                    new Size(2160, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1200, 1200),
                    new Size(1600, 720),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720),
                    new Size(2592, 1952)
            });
            previewConfig = activeSizes = defaultConfig;
            SizeUtils.setCaptureSize(3840, 2160, captureProfile, 240);
        } else if (deviceName.equalsIgnoreCase("xiaomipocof5pro")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1600, 720),
                    new Size(1280, 720)
            });
            previewConfig = activeSizes = defaultConfig;
        } else if (deviceName.equalsIgnoreCase("pocom4pro5g")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(1280, 720),
                    new Size(1440, 720),
                    new Size(1520, 720),
                    new Size(1560, 720),
                    new Size(1600, 720),
                    new Size(1080, 1080),
                    new Size(1280, 960),
                    new Size(1440, 1080),
                    new Size(1440, 1088),
                    new Size(1600, 1200),
                    new Size(1920, 1080),
                    new Size(1920, 1088),
                    new Size(2340, 1080),
                    new Size(2400, 1080),
                    new Size(1920, 1440),
                    new Size(2560, 1440)
            });
            activeSizes = previewConfig = defaultConfig;
        } else if (deviceName.equalsIgnoreCase("xiaomi11lite5gne")) {
            defaultConfig.addAllSizes("0", new Size[]{
                    new Size(3840, 2160),
                    new Size(3280, 2464),
                    new Size(3200, 1800),
                    new Size(2464, 2464),
                    new Size(2592, 1944),
                    new Size(2560, 1440),
                    new Size(2592, 1940),
                    new Size(1944, 1944),
                    new Size(1920, 1440),
                    new Size(2400, 1080),
                    new Size(2160, 1080),
                    new Size(1920, 1080),
                    new Size(1600, 1200),
                    new Size(1600, 720),
                    new Size(1440, 1080),
                    new Size(1280, 960),
                    new Size(1560, 720),
                    new Size(1440, 720),
                    new Size(1280, 720)
            });

            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(3840, 2160, captureProfile, 240);
        } else if (deviceName.equalsIgnoreCase("xiaomi13pro")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            // Both copies follow the full seven-size list, so "4" and "7" match "0".
            wideConfig.copyEntry("0", "4");
            wideConfig.copyEntry("0", "7");
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
        } else if (deviceName.equalsIgnoreCase("xiaomi13")) {
            // Each id gets one size of its own. "0" and "7" share 4096x3072, and "2" and "4" share
            // 4000x3000.
            SizeUtils.addSize(4096, 3072, defaultConfig, "0");
            SizeUtils.addSize(4096, 3072, defaultConfig, "7");
            SizeUtils.addSize(3648, 2736, defaultConfig, "3");
            SizeUtils.addSize(4000, 3000, defaultConfig, "2");
            SizeUtils.addSize(4000, 3000, defaultConfig, "4");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(4096, 3072, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("redmik70")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            wideConfig.copyEntry("0", "4");
            wideConfig.copyEntry("0", "7");
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
        } else if (deviceName.equalsIgnoreCase("xiaomi13ultra")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            // camera ids differ from Android 15 on
            if (Build.VERSION.SDK_INT < 35) {
                // "0" is filled before either branch, so both sets of ids get the same seven
                // sizes. Below SDK 35 two ids are used; from 35 on there are three.
                wideConfig.copyEntry("0", "5");
                wideConfig.copyEntry("0", "8");
            } else {
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "7");
                wideConfig.copyEntry("0", "10");
            }
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
        } else if (deviceName.equalsIgnoreCase("xiaomi13tpro")) {
            primaryConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240),
                    new Size(4096, 3072),
                    new Size(4096, 2304),
                    new Size(3072, 3072)
            });
            // This copy follows the complete ten-size list, so "6" carries all of it.
            primaryConfig.copyEntry("0", "6");
            // altSettings and wideConfig are filled on their own here and are not pointed at
            // primaryConfig.
            altSettings.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            wideConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            // The capture size is set through setSizes, which takes an extra 4096x3072 size,
            // rather than through SizeUtils.setCaptureSize.
            captureProfile.setSizes(new Size(7680, 4320), frameRate, new Size(4096, 3072));
        } else if (deviceName.equalsIgnoreCase("xiaomi14tpro")) {
            primaryConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            primaryConfig.copyEntry("0", "6");
            altSettings.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            wideConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            captureProfile.setSizes(new Size(7680, 4320), frameRate, new Size(4096, 3072));
        } else if (deviceName.equalsIgnoreCase("xiaomi13t")) {
            SizeUtils.addSize(3840, 2160, defaultConfig, "7");
            // "7" is filled first and then copied into "0". As elsewhere in this method, the first
            // argument is the source.
            defaultConfig.copyEntry("7", "0");
            activeSizes = previewConfig = defaultConfig;
            primaryConfig.addAllSizes("7", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            primaryConfig.copyEntry("7", "0");
            // Only altSettings is pointed at primaryConfig. wideConfig and activeSizes keep their
            // own objects here.
            altSettings = primaryConfig;
            SizeUtils.setCaptureSize(4096, 3072, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomi14ultra") || deviceName.equalsIgnoreCase("xiaomi14pro") || deviceName.equalsIgnoreCase("xiaomi14")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            wideConfig.copyEntry("0", "2");
            // All three names get id "2". The ultra also gets "3" and "4"; every name gets "5".
            if (deviceName.equalsIgnoreCase("xiaomi14ultra")) {
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                wideConfig.copyEntry("0", "5");
            } else { wideConfig.copyEntry("0", "5"); }
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("redminote13pro")) {
            // Only two 1920x1080 sizes are added here. No registry name is repointed and no
            // capture size is set.
            SizeUtils.addSize(1920, 1080, defaultConfig, "0");
            SizeUtils.addSize(1920, 1080, defaultConfig, "1");
        } else if (deviceName.equalsIgnoreCase("redminote13pro4g")) {
            wideConfig.addAllSizes("0", new Size[]{new Size(2560, 1440), new Size(1920, 1440)});
            altSettings = primaryConfig = wideConfig;
        } else if (deviceName.equalsIgnoreCase("xiaomimixfold3")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            // Only id "10" copies "0" in wideConfig. defaultConfig below gives "0" and "10"
            // 4096x3072, and "3" and "4" 1920x1080.
            wideConfig.copyEntry("0", "10");
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "0");
            SizeUtils.addSize(4096, 3072, defaultConfig, "10");
            SizeUtils.addSize(1920, 1080, defaultConfig, "3");
            SizeUtils.addSize(1920, 1080, defaultConfig, "4");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomipocox6pro5g") || deviceName.equalsIgnoreCase("xiaomipocox7pro")) {
            // Both names share this branch. Each id gets one size, and the capture size equals
            // camera "0"'s 3840x2160.
            SizeUtils.addSize(3840, 2160, defaultConfig, "0");
            SizeUtils.addSize(1728, 1728, defaultConfig, "1");
            SizeUtils.addSize(1600, 1200, defaultConfig, "4");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(3840, 2160, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomiredminote14pro5g")) {
            SizeUtils.addSize(1920, 1080, defaultConfig, "0");
            activeSizes = previewConfig = defaultConfig;
        }

        // This is a separate if, not part of the chain above, so it runs even when a branch there
        // matched. None of its names appears in that chain, so one deviceName reaches at most one
        // of the two.
        if (deviceName.equalsIgnoreCase("xiaomi15ultra") || deviceName.equalsIgnoreCase("xiaomi15pro") || deviceName.equalsIgnoreCase("xiaomi15")) {
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(7680, 3296),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(6016, 3384),
                    new Size(5760, 3240)
            });
            wideConfig.copyEntry("0", "2");
            if (deviceName.equalsIgnoreCase("xiaomi15ultra")) {
                wideConfig.copyEntry("0", "3");
                wideConfig.copyEntry("0", "4");
                wideConfig.copyEntry("0", "5");
            } else { wideConfig.copyEntry("0", "5"); }
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");

            // For the 15 Ultra, defaultConfig also gets the seven large sizes. They are copied to
            // ids "2" to "5" after the list is complete.
            if (deviceName.equalsIgnoreCase("xiaomi15ultra")) {
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(7680, 4320),
                        new Size(6016, 4512),
                        new Size(7680, 3296),
                        new Size(5792, 4344),
                        new Size(5760, 4320),
                        new Size(6016, 3384),
                        new Size(5760, 3240)
                });
                // These copies follow the seven-size list, so ids "2" to "5" in defaultConfig
                // match its "0".
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                defaultConfig.copyEntry("0", "5");
            }
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomipocox65g")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080)});
            // The capture size is 4096x3072 at the default rate, with 1920x1080 as the extra size.
            // activeSizes and previewConfig are not reassigned in this branch.
            captureProfile.setSizes(new Size(4096, 3072), frameRate, new Size(1920, 1080));
        }
    }
}
