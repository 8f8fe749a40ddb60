package app.camera;

import android.os.Build;
import android.util.Size;

import app.media.SizeRegistry;
import util.SizeUtils;

import java.util.ArrayList;

public abstract class DeviceSizeConfig {
	public static SizeRegistry primaryConfig;
	public static SizeRegistry altSettings;
	public static SizeRegistry wideConfig;
	public static SizeRegistry previewConfig;
	public static SizeRegistry activeSizes;
	public static SizeRegistry fallbackConfig;
	public static SizeRegistry nightSizes;
	public static SizeRegistry nightSizeTable;
	public static SizeRegistry extraSizes;
	public static SizeRegistry auxiliarySizes;
	public static SizeRegistry customSizes;
	public static SizeRegistry overrideSizes;
	public static SizeRegistry reserveSizes;
	public static SizeRegistry supplementalSizes;
	public static androidx.emoji2.text.t_2 emojiCompat;
	/**
	 * captureProfile is final and is not recreated by configureForDevice. A branch that does not
	 * call applySizes or applyHighResSizes leaves whatever an earlier call applied.
	 */
	public static final CameraProfile captureProfile = new CameraProfile(new Size(4096, 3072));
	public static boolean configured = false;
	public static boolean fastMode = false;
	public static boolean sizesApplied = false;
	public static float zoomLevel = 0.0f;
	
	// Resets all size tables and fills them with the sizes known for the given manufacturer and model.
	public static void configureForDevice(final String type, final String model, final boolean flag, final boolean fastMode, final boolean flag3, final float n) {
		// Every call replaces all fourteen registries, so nothing registered by an earlier call
		// survives. Each branch below starts from empty tables.
		primaryConfig = new SizeRegistry();
		altSettings = new SizeRegistry();
		wideConfig = new SizeRegistry();
		previewConfig = new SizeRegistry();
		activeSizes = new SizeRegistry();
		fallbackConfig = new SizeRegistry();
		nightSizes = new SizeRegistry();
		nightSizeTable = new SizeRegistry();
		extraSizes = new SizeRegistry();
		auxiliarySizes = new SizeRegistry();
		customSizes = new SizeRegistry();
		overrideSizes = new SizeRegistry();
		reserveSizes = new SizeRegistry();
		supplementalSizes = new SizeRegistry();
		// The helper object is rebuilt on every call with three new empty lists for its l, m and n
		// fields.
		emojiCompat = new androidx.emoji2.text.t_2(5);
		emojiCompat.l = new ArrayList();
		emojiCompat.m =  new ArrayList();
		emojiCompat.n =  new ArrayList();
		// The flags are stored in static fields before the switch because the Samsung branches
		// read configured, fastMode, sizesApplied and zoomLevel from these fields, not from the
		// parameters. Moving these assignments below the switch would make those branches see the
		// previous call's values.
		configured = flag;
		DeviceSizeConfig.fastMode = fastMode;
		sizesApplied = flag3;
		zoomLevel = n;
		// A null type throws here. A manufacturer with no case leaves every registry empty and
		// captureProfile untouched.
		switch (type.toLowerCase()) {
			case "blackshark": {
				if (model.equalsIgnoreCase("blackshark4")) {
					fallbackConfig.addAllSizes("0", new Size[] { new Size(4000, 3000), new Size(3240, 2464), new Size(4000, 2250), new Size(3840, 2160), new Size(2592, 1944), new Size(2592, 1940), new Size(3280, 1844), new Size(2592, 1458), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 960), new Size(1600, 720), new Size(1560, 720), new Size(1280, 720) });
					fallbackConfig.addAllSizes("1", new Size[] { new Size(2592, 1940), new Size(2592, 1458), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 960), new Size(1600, 720), new Size(1560, 720), new Size(1280, 720) });
					// previewConfig and activeSizes now refer to the same object as
					// fallbackConfig, so later additions to any of them show in all three.
					activeSizes = (previewConfig = fallbackConfig);
					captureProfile.applySizes(480, new Size(4000, 3000), null, null, null, null);
				}
				break;
			}
			case "oneplus": {
				applyOnePlusSizes(model);
				break;
			}
			case "google": {
				applyGooglePixelSizes(model);
				break;
			}
			case "huawei": {
				applyHuaweiSizes();
				break;
			}
			case "realme": {
				applyRealmeSizes(model);
				break;
			}
			case "xiaomi": {
				configureForModel(model);
				break;
			}
			case "motorola": {
				applyModelOverrides(model);
				break;
			}
			case "sg":
			case "sharp": {
				// Models other than these three leave the tables empty for "sg" and "sharp".
				switch (model.toLowerCase()) {
					case "sharpaquosr3": {
						fallbackConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1280, 960), new Size(1440, 1080), new Size(1600, 1200), new Size(1920, 1080), new Size(2048, 1536), new Size(3264, 2448), new Size(3840, 2160), new Size(4032, 3024) });
						fallbackConfig.addAllSizes("2", new Size[] { new Size(1280, 720), new Size(1280, 960), new Size(1440, 1080), new Size(1600, 1200), new Size(1920, 1080), new Size(2048, 1536), new Size(3264, 2448), new Size(3840, 2160), new Size(4032, 3024) });
						previewConfig = (activeSizes = fallbackConfig);
						SizeUtils.addSize(4656, 3492, primaryConfig, "0");
						SizeUtils.addSize(5184, 3880, primaryConfig, "0");
						wideConfig = (altSettings = primaryConfig);
						captureProfile.applySizes(240, new Size(5184, 3880), null, null, null, null);
						break;
					}
					case "sharpaquosr6":
					case "leicaleitz1": {
						fallbackConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1280, 960), new Size(1440, 1080), new Size(1600, 1200), new Size(1920, 1080), new Size(1920, 1440), new Size(2048, 1152), new Size(2048, 1536), new Size(3840, 2160), new Size(4864, 3648), new Size(5472, 3688) });
						previewConfig = (activeSizes = fallbackConfig);
						captureProfile.applySizes(240, new Size(5472, 3688), null, null, null, null);
						SizeUtils.addSize(5472, 3688, primaryConfig, "0");
						// leicaleitz1 shares this branch but does not get the 7680x4320 entry.
						if (model.equalsIgnoreCase("sharpaquosr6")) {
							SizeUtils.addSize(7680, 4320, primaryConfig, "0");
						}
						wideConfig = (altSettings = primaryConfig);
						break;
					}
				}
				break;
			}
			case "htc": {
				// Unlike the other cases, HTC is matched on Build.MODEL and ignores the model
				// argument.
				switch (Build.MODEL.toLowerCase()) {
					case "htc_2q55100":
					case "htc 2q55100":
					case "htc_imedugl": {
						final Size captureSize3 = new Size(4032, 3024);
						captureProfile.applySizes(30, captureSize3, null, null, null, null);
						break;
					}
					case "htc_2q4d100": {
						// The same array is registered for both previews and photos.
						final Size[] htcSizes = new Size[] { new Size(1280, 720), new Size(1440, 720), new Size(1024, 768), new Size(1280, 768), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(1600, 1200) };
						// Because the same array object is passed twice, changing its contents
						// later would affect both registrations.
						fallbackConfig.addPreviews("0", htcSizes);
						fallbackConfig.addPhotos("0", htcSizes);
						break;
					}
				}
				break;
			}
			case "lge": {
				configureLgDevice(model);
				break;
			}
			case "zte": {
				selectSizesForModel(model);
				break;
			}
			case "asus": {
				applyAsusSizes(model);
				break;
			}
			case "oppo": {
				applyOppoSizes(model);
				break;
			}
			case "sony": {
				applyDeviceProfile(model);
				break;
			}
			case "vivo": {
				applyVivoSizes(model);
				break;
			}
			case "honor": {
				applyHonorSizes(model);
				break;
			}
			case "meizu": {
				applyMeizuSizes(model);
				break;
			}
			case "nubia": {
				applyModelSizes();
				break;
			}
			case "samsung": {
				// Samsung devices are matched on prefixes of the hardware model name.
				final String model2 = Build.MODEL;
				if (model2.toLowerCase().contains("sm-n77")) {
					fallbackConfig.addPreviewsAndVideos("0", new Size[] { new Size(4032, 2268), new Size(4032, 1816), new Size(3024, 3024), new Size(3840, 2160), new Size(2400, 1080), new Size(1920, 1440), new Size(1920, 1080), new Size(1920, 864), new Size(1440, 1080), new Size(1280, 720), new Size(1088, 1088) });
					fallbackConfig.copyEntry("0", "52");
					fallbackConfig.addPreviewsAndVideos("1", new Size[] { new Size(3264, 1836), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1280, 720) });
					fallbackConfig.addPreviewsAndVideos("3", new Size[] { new Size(2640, 1488), new Size(2640, 1188), new Size(1968, 1968), new Size(2400, 1080), new Size(1920, 1440) });
					captureProfile.applySizes(60, new Size(4032, 3024), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-n97") || model2.toLowerCase().contains("sm-g97")) {
					// The configured flag switches to a shorter set of sizes with a 120 value for
					// the capture profile. Otherwise the full list is used, and the profile is set
					// only in fast mode.
					if (configured) {
						fallbackConfig.addVideo("0", new Size(1920, 1080));
						fallbackConfig.addPhotoAndPreview("0", new Size(2560, 1440));
						captureProfile.applySizes(120, new Size(4608, 3456), null, null, null, null);
					}
					else {
						fallbackConfig.addPreviewsAndVideos("0", new Size[] { new Size(1920, 1080), new Size(2288, 1080), new Size(1088, 1088), new Size(2048, 1152), new Size(2560, 1440), new Size(3264, 1836), new Size(2160, 2160), new Size(2880, 2160), new Size(3840, 2160), new Size(3264, 2448) });
						SizeUtils.appendSize(1920, 1080, fallbackConfig, "1");
						SizeUtils.appendSize(2560, 1440, fallbackConfig, "1");
						if (DeviceSizeConfig.fastMode) {
							final Size captureSize2 = new Size(4608, 3456);
							captureProfile.applySizes(30, captureSize2, null, null, 120, new Size(4608, 3456));
						}
					}
				}
				else if (model2.toLowerCase().contains("sm-g98") || model2.toLowerCase().contains("scg01") || model2.toLowerCase().contains("sc-51a") || model2.toLowerCase().contains("sm-n98") || model2.toLowerCase().contains("sm-g78") || model2.toLowerCase().contains("sm-gm78")) {
					if (configured) {
						// This repeats the outer test minus the G78 and GM78 prefixes, so those
						// two models skip the camera 0 sizes here and get their own camera 1 and 3
						// lists below.
						if (model2.toLowerCase().contains("sm-g98") || model2.toLowerCase().contains("scg01") || model2.toLowerCase().contains("sc-51a") || model2.toLowerCase().contains("sm-n98")) {
							fallbackConfig.addAllSizes("0", new Size[] { new Size(1920, 1080), new Size(3840, 2160) });
							fallbackConfig.addPhoto("0", new Size(2560, 1440));
						}
						SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
						primaryConfig.addPhotoAndVideo("52", new Size(7680, 4320));
						captureProfile.applySizes(120, new Size(7680, 4320), null, null, null, null);
						if (model2.toLowerCase().contains("sm-g78") || model2.toLowerCase().contains("sm-gm78")) {
							fallbackConfig.addAllSizes("1", new Size[] { new Size(3264, 2448), new Size(3264, 1836), new Size(2448, 2448), new Size(3264, 1468), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1920, 824), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720), new Size(960, 720) });
							fallbackConfig.addAllSizes("3", new Size[] { new Size(2640, 1980), new Size(2640, 1488), new Size(1968, 1968), new Size(2640, 1188), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1920, 824), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720), new Size(960, 720) });
							// On G78 and GM78 this runs after the 7680x4320 call above, so their
							// profile ends with 30 and 4032x3024.
							captureProfile.applySizes(30, new Size(4032, 3024), null, null, null, null);
						}
					}
					else {
						fallbackConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1440, 1080), new Size(1920, 1080), new Size(1088, 1088) });
						fallbackConfig.addPhotoAndVideo("0", new Size(3840, 2160));
						if (!model2.toLowerCase().contains("sm-g78")) {
							model2.toLowerCase().contains("sm-gm78");
						}
						if (model2.toLowerCase().contains("sm-n98")) {
							fallbackConfig.addPreviewsAndVideos("0", new Size[] { new Size(4000, 3000), new Size(2992, 2992), new Size(4000, 2252), new Size(4000, 1868) });
							fallbackConfig.addAllSizes("0", new Size[] { new Size(2320, 1080), new Size(1920, 896) });
						}
						if (model2.toLowerCase().contains("sm-g98") || model2.toLowerCase().contains("scg01") || model2.toLowerCase().contains("sc-51a")) {
							// The larger camera 0 lists are added only below API level 31 and when
							// zoomLevel is at most 3.1. Both conditions must hold.
							if (Build.VERSION.SDK_INT < 31 && zoomLevel <= 3.1f) {
								fallbackConfig.addPreviewsAndVideos("0", new Size[] { new Size(4032, 3024), new Size(3024, 3024), new Size(4032, 2268), new Size(3840, 2106), new Size(1088, 1088) });
								fallbackConfig.addAllSizes("0", new Size[] { new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 720), new Size(960, 720) });
							}
							fallbackConfig.addAllSizes("0", new Size[] { new Size(1920, 864), new Size(2400, 1080) });
							fallbackConfig.addPreviewsAndVideos("0", new Size[] { new Size(4032, 2268), new Size(4032, 1816) });
						}
						// This is narrower than the enclosing S20 or Note20 checks, so only models
						// containing "sm-g988b" get sizes for camera 2.
						if (model2.toLowerCase().contains("sm-g988b")) {
							fallbackConfig.addPreviewsAndVideos("2", new Size[] { new Size(4000, 2252), new Size(3840, 2160), new Size(4000, 1800), new Size(2400, 1080), new Size(1920, 1080), new Size(1280, 720) });
						}
						SizeUtils.appendSize(1920, 1080, fallbackConfig, "1");
						SizeUtils.appendSize(2560, 1440, fallbackConfig, "1");
						// The aliasing happens after all fallbackConfig additions for this branch.
						// Because the registries are shared objects, later additions would still
						// appear through previewConfig and activeSizes.
						previewConfig = (activeSizes = fallbackConfig);
						SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
						SizeUtils.appendSize(7680, 4320, primaryConfig, "52");
						Size captureSize;
						if (DeviceSizeConfig.fastMode) {
							captureSize = new Size(7680, 4320);
							captureProfile.applySizes(60, captureSize, null, null, null, null);
						}
					}
				}
				else if (model2.toLowerCase().contains("sm-f91")) {
					captureProfile.applySizes(30, new Size(4000, 3000), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-f92")) {
					captureProfile.applySizes(30, new Size(4000, 3000), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-g99")) {
					if (model2.toLowerCase().contains("sm-g998")) {
						fallbackConfig.addAllSizes("0", new Size[] { new Size(4000, 3000), new Size(4000, 2252), new Size(4000, 1800), new Size(2992, 2992), new Size(3840, 2160), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720) });
						// Entry 2 is filled from entry 0 once entry 0 is complete. Sizes added to
						// 0 after this line may not reach 2, depending on copyEntry.
						fallbackConfig.copyEntry("0", "2");
						previewConfig = (activeSizes = fallbackConfig);
					}
					else {
						fallbackConfig.addAllSizes("0", new Size[] { new Size(4032, 3024), new Size(4032, 2268), new Size(4032, 1816), new Size(3024, 3024), new Size(3840, 2160), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720), new Size(960, 720) });
						fallbackConfig.copyEntry("0", "2");
						previewConfig = (activeSizes = fallbackConfig);
					}
					SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
					primaryConfig.addPhotoAndVideo("52", new Size(7680, 4320));
					captureProfile.applySizes(60, new Size(7680, 4320), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-n99")) {
					fallbackConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1920, 864), new Size(1440, 1080), new Size(1920, 1080), new Size(2400, 1080), new Size(3840, 2160) });
					SizeUtils.appendSize(1088, 1088, fallbackConfig, "0");
					SizeUtils.appendSize(4000, 2252, fallbackConfig, "0");
					SizeUtils.appendSize(2992, 2992, fallbackConfig, "0");
					SizeUtils.appendSize(4000, 3000, fallbackConfig, "0");
					fallbackConfig.copyEntry("0", "2");
					previewConfig = (activeSizes = fallbackConfig);
					SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
					primaryConfig.addPhotoAndVideo("52", new Size(7680, 4320));
					captureProfile.applySizes(60, new Size(7680, 4320), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-s90") || model2.toLowerCase().contains("sm-f93") || model2.toLowerCase().contains("sm-f721") || model2.toLowerCase().contains("sm-g721")) {
					// With sizesApplied set, only the high-res profile is applied, with 50 and a
					// 1920x1080 size. The per-camera tables are left as reset, apart from entries
					// 6 and 7 below.
					if (sizesApplied) {
						captureProfile.applyHighResSizes(new Size(7680, 4320), 50, new Size(1920, 1080));
					}
					else {
						SizeUtils.putSize(4000, 3000, fallbackConfig, "0");
						// Entry 0 is copied into 5, 2, 6 and 7 after its single size is put, so
						// all five entries start with 4000x3000.
						fallbackConfig.copyEntry("0", "5");
						fallbackConfig.copyEntry("0", "2");
						fallbackConfig.copyEntry("0", "6");
						fallbackConfig.copyEntry("0", "7");
						previewConfig = (activeSizes = fallbackConfig);
						SizeUtils.addSize(7680, 4320, primaryConfig, "0");
						primaryConfig.copyEntry("0", "2");
						primaryConfig.copyEntry("0", "5");
						primaryConfig.copyEntry("0", "6");
						primaryConfig.copyEntry("0", "7");
						captureProfile.applyHighResSizes(new Size(7680, 4320), 60, new Size(4000, 3000));
					}
					// This runs for both flag states. When sizesApplied is set, these 3840x2160
					// sizes are the only content of primaryConfig.
					SizeUtils.addSize(3840, 2160, primaryConfig, "6");
					SizeUtils.addSize(3840, 2160, primaryConfig, "7");
					// wideConfig and altSettings become the same object as primaryConfig.
					altSettings = (wideConfig = primaryConfig);
				}
				else if (model2.toLowerCase().contains("sm-s91") || model2.toLowerCase().contains("sm-s71") || model2.toLowerCase().contains("sm-f94") || model2.toLowerCase().contains("sm-f731") || model2.toLowerCase().contains("sm-g731") || model2.toLowerCase().contains("sm-s92") || model2.toLowerCase().contains("sm-f95") || model2.toLowerCase().contains("sm-f741") || model2.toLowerCase().contains("sm-g741")) {
					if (sizesApplied) {
						if (model2.toLowerCase().contains("sm-s91") || model2.toLowerCase().contains("sm-s92")) {
							// This writes into activeSizes, which is still a fresh registry
							// separate from fallbackConfig. previewConfig is then pointed at it,
							// and fallbackConfig stays empty for these models.
							SizeUtils.putSize(3840, 2160, activeSizes, "0");
							activeSizes.copyEntry("0", "5");
							activeSizes.copyEntry("0", "2");
							activeSizes.copyEntry("0", "6");
							activeSizes.copyEntry("0", "7");
							previewConfig = activeSizes;
						}
					}
					else {
						SizeUtils.putSize(4000, 3000, fallbackConfig, "0");
						fallbackConfig.copyEntry("0", "5");
						fallbackConfig.copyEntry("0", "2");
						fallbackConfig.copyEntry("0", "6");
						fallbackConfig.copyEntry("0", "7");
						previewConfig = (activeSizes = fallbackConfig);
						SizeUtils.addSize(7680, 4320, primaryConfig, "0");
						primaryConfig.copyEntry("0", "2");
						primaryConfig.copyEntry("0", "5");
						primaryConfig.copyEntry("0", "6");
						primaryConfig.copyEntry("0", "7");
					}
					SizeUtils.addSize(3840, 2160, primaryConfig, "6");
					SizeUtils.addSize(3840, 2160, primaryConfig, "7");
					altSettings = (wideConfig = primaryConfig);
					// Applied whatever the value of sizesApplied, unlike the S22-era branch above,
					// which picks the profile per flag.
					captureProfile.applyHighResSizes(new Size(7680, 4320), 60, new Size(4000, 3000));
				}
				else if (model.equalsIgnoreCase("samsungs25")) {
					if (sizesApplied) {
						SizeUtils.putSize(3840, 2160, activeSizes, "0");
						activeSizes.copyEntry("0", "5");
						activeSizes.copyEntry("0", "2");
						activeSizes.copyEntry("0", "6");
						activeSizes.copyEntry("0", "7");
						previewConfig = activeSizes;
					}
					else {
						// The S25 uses 4080x3060 for camera 0 and primaryConfig, but its capture
						// profile is set to 4000x3000.
						SizeUtils.putSize(4080, 3060, fallbackConfig, "0");
						fallbackConfig.copyEntry("0", "5");
						fallbackConfig.copyEntry("0", "2");
						fallbackConfig.copyEntry("0", "6");
						fallbackConfig.copyEntry("0", "7");
						previewConfig = (activeSizes = fallbackConfig);
						SizeUtils.addSize(4080, 3060, primaryConfig, "0");
						primaryConfig.copyEntry("0", "2");
						primaryConfig.copyEntry("0", "5");
						primaryConfig.copyEntry("0", "6");
						primaryConfig.copyEntry("0", "7");
					}
					SizeUtils.addSize(3840, 2160, primaryConfig, "6");
					SizeUtils.addSize(3840, 2160, primaryConfig, "7");
					altSettings = (wideConfig = primaryConfig);
					captureProfile.applySizes(120, new Size(4000, 3000), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga14")) {
					SizeUtils.putSize(2400, 1080, fallbackConfig, "0");
				}
				else if (model.equalsIgnoreCase("samsunga52g")) {
					captureProfile.applySizes(30, new Size(4032, 3024), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga52s")) {
					captureProfile.applySizes(30, new Size(3840, 2160), null, null, null, null);
					SizeUtils.putSize(1920, 1080, fallbackConfig, "0");
				}
				else if (model.equalsIgnoreCase("samsunga72g")) {
					captureProfile.applySizes(30, new Size(4032, 3024), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga53")) {
					SizeUtils.putSize(2400, 1080, fallbackConfig, "0");
				}
				else if (model.equalsIgnoreCase("samsunga73")) {
					captureProfile.applySizes(30, new Size(4000, 2252), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga54")) {
					captureProfile.applySizes(30, new Size(3840, 2160), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga82")) {
					captureProfile.applySizes(30, new Size(3840, 2160), null, null, null, null);
				}
				break;
			}
			case "nothing": {
				if (model.equalsIgnoreCase("nothingphone1")) {
					fallbackConfig.addAllSizes("0", new Size[] { new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1600, 720), new Size(1440, 1080), new Size(1280, 960), new Size(1440, 720), new Size(1280, 720) });
					previewConfig = (activeSizes = fallbackConfig);
					// This break leaves the whole "nothing" case, so the phone2 check is only
					// reached for other models.
					break;
				}
				if (model.equalsIgnoreCase("nothingphone2")) {
					// 4096x2304 appears twice in this list. The result depends on how
					// addPreviewsAndVideos handles repeated sizes.
					fallbackConfig.addPreviewsAndVideos("0", new Size[] { new Size(4096, 3072), new Size(4080, 3072), new Size(4096, 2304), new Size(4096, 2304), new Size(3072, 3072), new Size(4080, 2304), new Size(3840, 2160), new Size(3280, 2464), new Size(4096, 1856), new Size(4080, 1856), new Size(3280, 1856), new Size(2460, 2460), new Size(2592, 1944), new Size(3280, 1476), new Size(1920, 1440), new Size(2400, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1080, 1080), new Size(1600, 720), new Size(1440, 720), new Size(1280, 720) });
					// The photo and raw list leaves out the five largest preview sizes, so camera
					// 0 can preview at sizes it does not register for photos.
					fallbackConfig.addPhotosAndRaws("0", new Size[] { new Size(3840, 2160), new Size(3280, 2464), new Size(4096, 1856), new Size(4080, 1856), new Size(3280, 1856), new Size(2460, 2460), new Size(2592, 1944), new Size(3280, 1476), new Size(1920, 1440), new Size(2400, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1080, 1080), new Size(1600, 720), new Size(1440, 720), new Size(1280, 720) });
					fallbackConfig.copyEntry("0", "2");
					previewConfig = (activeSizes = fallbackConfig);
					captureProfile.applySizes(120, new Size(4096, 3072), null, null, null, null);
				}
				break;
			}
		}
	}
	
	
}
