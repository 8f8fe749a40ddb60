/*
 * Keeps per-device tables of camera output sizes in static SizeRegistry fields and fills them in
 * one pass from the device's identity strings. configureForDevice is the entry point. It replaces
 * every registry with a new empty one and stores its boolean and float arguments in static fields.
 * It then dispatches on the lower-cased type string, either filling tables inline or handing off
 * to one of the helpers below, which branch on the model argument, on Build.MODEL or on both. The
 * helpers read and reassign the same static fields, often pointing previewConfig and activeSizes
 * at defaultConfig and primaryConfig and altSettings at wideConfig, so one object ends up reached
 * through several names. They also call setSizes, setHighRateSizes or helper methods on the single
 * final captureProfile, whose state carries over from one configureForDevice call to the next.
 */
package app.camera;

import android.os.Build;
import android.util.Size;

import app.media.SizeRegistry;
import app.platform.Strings;
import app.util.SizeTables;
import app.util.SizeUtil;
import app.util.SizeUtils;
import strings.KeyBuilder;
import util.SizeHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Declared abstract and holding only static members, so it works as a process-wide store: readers
 * see the tables left by the most recent configureForDevice call, and a helper called on its own
 * edits those same tables. Every helper dereferences the registry fields, which stay null until
 * configureForDevice has run once, so calling a helper first throws NullPointerException.
 */
public abstract class DeviceSizeConfig {
	/**
	 * Receives high-resolution entries in many branches, such as 7680x4320 under key "0" or "52".
	 * Many branches also make it the shared object behind altSettings and wideConfig, so after
	 * such an assignment a write through any of the three names lands in one registry.
	 */
	public static SizeRegistry primaryConfig;
	/**
	 * Written directly in only a few branches; elsewhere it is reassigned to primaryConfig or
	 * wideConfig. After configureForDevice it can therefore be its own registry or just another
	 * name for one of those two, depending on which branch ran.
	 */
	public static SizeRegistry altSettings;
	/**
	 * Main target for the largest photo sizes in many helpers, which add to it first and then
	 * point primaryConfig and altSettings at it. A branch that writes to primaryConfig before such
	 * an assignment writes to a different object, which is then dropped from primaryConfig's name.
	 */
	public static SizeRegistry wideConfig;
	/**
	 * Usually ends up as the same object as defaultConfig or activeSizes. In a few branches it is
	 * set from a copy() result instead, and in branches that never reassign it, it stays the empty
	 * registry created at the start of configureForDevice.
	 */
	public static SizeRegistry previewConfig;
	/**
	 * Follows one of three patterns: aliased to defaultConfig; filled directly while defaultConfig
	 * stays empty; or taken from a copy() result and then given extra sizes that are not also
	 * added through defaultConfig.
	 */
	public static SizeRegistry activeSizes;
	/**
	 * Receives the bulk of the per-key size lists in most helpers and is the registry that
	 * previewConfig and activeSizes are most often pointed at.
	 */
	public static SizeRegistry defaultConfig;
	/**
	 * Written in a handful of branches, with preview and video lists up to 3840x2160, a single
	 * 3840x2160 video entry, or two photo sizes. One branch also points nightSizes and
	 * nightSizeTable at it.
	 */
	public static SizeRegistry fallbackConfig2;
	/**
	 * Written by a single case, which adds 44 preview and video sizes under key "0"; in every
	 * other path it stays the empty registry from configureForDevice.
	 */
	public static SizeRegistry telephotoSizes;
	/**
	 * Gets content only by being made an alias of fallbackConfig2 in one branch; otherwise it
	 * keeps the empty registry made at the start of configureForDevice.
	 */
	public static SizeRegistry nightSizes;
	/**
	 * Same as nightSizes: assigned together with it from fallbackConfig2 in that one branch, so
	 * the two then name the same object.
	 */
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
	 * call setSizes or setHighRateSizes leaves whatever an earlier call applied.
	 */
	public static final CaptureSettings captureProfile = new CaptureSettings(new Size(4096, 3072));
	/**
	 * Copied from the flag argument of configureForDevice. Two of the hardware-model prefix groups
	 * read it to choose between two different sets of registrations and capture calls.
	 */
	public static boolean configured = false;
	/**
	 * Copied from the fastMode argument. In two prefix groups it decides whether any
	 * captureProfile call runs at all when configured is false, so with it false those paths leave
	 * captureProfile as an earlier call left it.
	 */
	public static boolean fastMode = false;
	/**
	 * Copied from the third boolean argument, flag3. Three branches of the hardware-model chain
	 * read it. With it true, they skip the 4000x3000-class and 4080x3060 registrations; in one of
	 * them that leaves only a setHighRateSizes call, and in the other two some models get
	 * 3840x2160 written into activeSizes instead.
	 */
	public static boolean sizesApplied = false;
	/**
	 * Copied from the float argument n. Its only read is the <= 3.1f test in one prefix group, so
	 * the value matters only for those models on API levels below 31.
	 */
	public static float zoomLevel = 0.0f;
	
	// Resets all size tables and fills them with the sizes known for the given manufacturer and model.
	public static void configureForDevice(final String type, final String model, final boolean flag, final boolean fastMode, final boolean flag3, final float n) {
		// Every call replaces all sixteen registries, so nothing registered by an earlier call
		// survives. Each branch below starts from empty tables.
		primaryConfig = new SizeRegistry();
		// The assignments run before any branch so that helpers reached from the switch below
		// never see an alias left by a previous call; a previewConfig that pointed at the old
		// defaultConfig now points at its own new registry.
		altSettings = new SizeRegistry();
		wideConfig = new SizeRegistry();
		previewConfig = new SizeRegistry();
		activeSizes = new SizeRegistry();
		defaultConfig = new SizeRegistry();
		fallbackConfig2 = new SizeRegistry();
		telephotoSizes = new SizeRegistry();
		nightSizes = new SizeRegistry();
		nightSizeTable = new SizeRegistry();
		extraSizes = new SizeRegistry();
		auxiliarySizes = new SizeRegistry();
		customSizes = new SizeRegistry();
		overrideSizes = new SizeRegistry();
		reserveSizes = new SizeRegistry();
		supplementalSizes = new SizeRegistry();
		emojiCompat = new androidx.emoji2.text.t_2(5);
		emojiCompat.l = new ArrayList();
		emojiCompat.m =  new ArrayList();
		emojiCompat.n =  new ArrayList();
		// Stored before the switch because the inline branches and the helpers read the static
		// fields, not the parameters. Note that the field names configured and sizesApplied differ
		// from the parameter names flag and flag3.
		configured = flag;
		// The parameter shadows the field of the same name, so the class name is required here; a
		// bare fastMode = fastMode would assign the parameter to itself and leave the field
		// unchanged.
		DeviceSizeConfig.fastMode = fastMode;
		sizesApplied = flag3;
		zoomLevel = n;
		// type must be non-null, since toLowerCase on null throws NullPointerException.
		// Locale.ROOT keeps the lower-casing independent of the device language, so the lower-case
		// ASCII labels match under any locale. A type with no case falls through the switch with
		// every registry still empty and captureProfile unchanged.
		switch (type.toLowerCase(Locale.ROOT)) {
			case "blackshark": {
				// Only the model argument is tested here; any other model under this case leaves
				// every table empty and captureProfile as it was. model must be non-null in every
				// case that calls a method on it.
				if (model.equalsIgnoreCase("blackshark4")) {
					// Key "0" gets sixteen sizes from 4000x3000 down to 1280x720 and key "1" a
					// ten-entry list starting at 2592x1940, both through addAllSizes on the same
					// registry.
					defaultConfig.addAllSizes("0", new Size[] { new Size(4000, 3000), new Size(3240, 2464), new Size(4000, 2250), new Size(3840, 2160), new Size(2592, 1944), new Size(2592, 1940), new Size(3280, 1844), new Size(2592, 1458), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 960), new Size(1600, 720), new Size(1560, 720), new Size(1280, 720) });
					defaultConfig.addAllSizes("1", new Size[] { new Size(2592, 1940), new Size(2592, 1458), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 960), new Size(1600, 720), new Size(1560, 720), new Size(1280, 720) });
					// previewConfig and activeSizes now refer to the same object as
					// defaultConfig, so later additions to any of them show in all three.
					activeSizes = (previewConfig = defaultConfig);
					// setSizes is called with three number/size pairs, and this call fills only
					// the first, passing null for the other two; many branches below use the same
					// form. 4000x3000 is the first entry added to key "0" just above.
					captureProfile.setSizes(480, new Size(4000, 3000), null, null, null, null);
				}
				break;
			}
			case "oneplus": {
				// The helper cases below pass the model argument on; each helper may compare it,
				// ignore it in favour of Build.MODEL, or use both in two stages, as described at
				// the helper.
				applyOnePlusSizes(model);
				break;
			}
			case "google": {
				applyGooglePixelSizes(model);
				break;
			}
			case "huawei": {
				// Called without the model argument: the helper only tests Build.MODEL substrings,
				// so the model string has no effect for this type.
				applyHuaweiSizes();
				break;
			}
			case "realme": {
				applyRealmeSizes(model);
				break;
			}
			case "xiaomi": {
				// The helper switches on Build.MODEL first and then checks the model argument in a
				// second, independent stage, so both can contribute.
				configureForModel(model);
				break;
			}
			case "motorola": {
				// The helper's first stage keys on Build.MODEL; the model argument is used only
				// for its later stage.
				applyModelOverrides(model);
				break;
			}
			// The empty first label falls through to the second, so both type strings run one
			// body.
			case "sg":
			case "sharp": {
				// Unlike the next case, which reads Build.MODEL, this inner switch uses the model
				// argument, lower-cased with Locale.ROOT, so the labels must be lower case. Models
				// with no label leave the tables empty and captureProfile unchanged.
				switch (model.toLowerCase(Locale.ROOT)) {
					case "sharpaquosr3": {
						// Keys "0" and "2" receive the same nine sizes, ending at 4032x3024; the
						// two larger sizes, 4656x3492 and 5184x3880, go into primaryConfig
						// instead.
						defaultConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1280, 960), new Size(1440, 1080), new Size(1600, 1200), new Size(1920, 1080), new Size(2048, 1536), new Size(3264, 2448), new Size(3840, 2160), new Size(4032, 3024) });
						defaultConfig.addAllSizes("2", new Size[] { new Size(1280, 720), new Size(1280, 960), new Size(1440, 1080), new Size(1600, 1200), new Size(1920, 1080), new Size(2048, 1536), new Size(3264, 2448), new Size(3840, 2160), new Size(4032, 3024) });
						previewConfig = (activeSizes = defaultConfig);
						// Written as util.SizeUtils because the bare name SizeUtils refers to the
						// imported app.util.SizeUtils, a different class; swapping one form for
						// the other would call a different method.
						util.SizeUtils.addSize(4656, 3492, primaryConfig, "0");
						util.SizeUtils.addSize(5184, 3880, primaryConfig, "0");
						// Plain reference assignments: wideConfig and altSettings drop their own
						// fresh registries and become names for primaryConfig, so they show the
						// two sizes added just above.
						wideConfig = (altSettings = primaryConfig);
						// 5184x3880 is the larger of the two primaryConfig entries above, passed
						// with 240 as the only filled pair.
						captureProfile.setSizes(240, new Size(5184, 3880), null, null, null, null);
						break;
					}
					case "sharpaquosr6":
					// Two labels share one body; the equalsIgnoreCase test inside then adds an
					// extra 7680x4320 entry for the first label only.
					case "leicaleitz1": {
						// Eleven sizes ending in 5472x3688, which is also the setSizes size and
						// the first primaryConfig entry below.
						defaultConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1280, 960), new Size(1440, 1080), new Size(1600, 1200), new Size(1920, 1080), new Size(1920, 1440), new Size(2048, 1152), new Size(2048, 1536), new Size(3840, 2160), new Size(4864, 3648), new Size(5472, 3688) });
						previewConfig = (activeSizes = defaultConfig);
						captureProfile.setSizes(240, new Size(5472, 3688), null, null, null, null);
						util.SizeUtils.addSize(5472, 3688, primaryConfig, "0");
						// model already matched one of the two labels to get here, so this test
						// just picks between them; for the other label primaryConfig holds
						// 5472x3688 alone.
						if (model.equalsIgnoreCase("sharpaquosr6")) {
							util.SizeUtils.addSize(7680, 4320, primaryConfig, "0");
						}
						wideConfig = (altSettings = primaryConfig);
						break;
					}
				}
				// This break ends the outer case; the breaks inside the inner switch only leave
				// the inner switch, so without it control would fall into the next outer case.
				break;
			}
			case "htc": {
				// Matched on Build.MODEL, not the model argument. Two labels differ only by an
				// underscore versus a space, since the raw model string is compared after
				// lower-casing and no other normalisation happens.
				switch (Build.MODEL.toLowerCase(Locale.ROOT)) {
					case "htc_2q55100":
					case "htc 2q55100":
					case "htc_imedugl": {
						// Only captureProfile changes for these labels: 30 with 4032x3024. The
						// registries stay empty.
						final Size captureSize3 = new Size(4032, 3024);
						captureProfile.setSizes(30, captureSize3, null, null, null, null);
						break;
					}
					case "htc_2q4d100": {
						// The same array is registered for both previews and photos.
						final Size[] htcSizes = new Size[] { new Size(1280, 720), new Size(1440, 720), new Size(1024, 768), new Size(1280, 768), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(1600, 1200) };
						// One array object is handed to both addPreviews and addPhotos for key
						// "0", so the two calls receive identical element lists.
						defaultConfig.addPreviews("0", htcSizes);
						defaultConfig.addPhotos("0", htcSizes);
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
				// toLowerCase() here uses the default locale, unlike the Locale.ROOT calls used
				// for the switches. The groups below run in else-if order and the first substring
				// hit wins; the trailing checks on the model argument are reached only when
				// Build.MODEL contains none of the listed substrings.
				if (model2.toLowerCase().contains("sm-n77")) {
					// Key "0" gets eleven preview and video sizes; copyEntry then runs with "0" as
					// its first argument and "52" as its second, after that list is in place.
					defaultConfig.addPreviewsAndVideos("0", new Size[] { new Size(4032, 2268), new Size(4032, 1816), new Size(3024, 3024), new Size(3840, 2160), new Size(2400, 1080), new Size(1920, 1440), new Size(1920, 1080), new Size(1920, 864), new Size(1440, 1080), new Size(1280, 720), new Size(1088, 1088) });
					defaultConfig.copyEntry("0", "52");
					// Keys "1" and "3" get their own shorter preview and video lists, five sizes
					// each; previewConfig and activeSizes are not pointed at defaultConfig
					// anywhere in this group.
					defaultConfig.addPreviewsAndVideos("1", new Size[] { new Size(3264, 1836), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1280, 720) });
					defaultConfig.addPreviewsAndVideos("3", new Size[] { new Size(2640, 1488), new Size(2640, 1188), new Size(1968, 1968), new Size(2400, 1080), new Size(1920, 1440) });
					// 60 with 4032x3024 is set here, while the largest size registered above is
					// 4032x2268.
					captureProfile.setSizes(60, new Size(4032, 3024), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-n97") || model2.toLowerCase().contains("sm-g97")) {
					// configured here is the static field set from flag at the top of
					// configureForDevice.
					if (configured) {
						// Only two entries for key "0" in this path: a 1920x1080 video and a
						// 2560x1440 photo-and-preview size; previewConfig and activeSizes stay
						// separate empty registries.
						defaultConfig.addVideo("0", new Size(1920, 1080));
						defaultConfig.addPhotoAndPreview("0", new Size(2560, 1440));
						captureProfile.setSizes(120, new Size(4608, 3456), null, null, null, null);
					}
					else {
						// Ten preview and video sizes for key "0", from 1920x1080 up to 3264x2448,
						// while key "1" gets two sizes appended below.
						defaultConfig.addPreviewsAndVideos("0", new Size[] { new Size(1920, 1080), new Size(2288, 1080), new Size(1088, 1088), new Size(2048, 1152), new Size(2560, 1440), new Size(3264, 1836), new Size(2160, 2160), new Size(2880, 2160), new Size(3840, 2160), new Size(3264, 2448) });
						util.SizeUtils.appendSize(1920, 1080, defaultConfig, "1");
						util.SizeUtils.appendSize(2560, 1440, defaultConfig, "1");
						// With fastMode false, this path ends with the tables filled but no
						// captureProfile call.
						if (DeviceSizeConfig.fastMode) {
							final Size captureSize2 = new Size(4608, 3456);
							// Within this group, the only call that fills the third pair (120 with
							// 4608x3456) while leaving the second pair null.
							captureProfile.setSizes(30, captureSize2, null, null, 120, new Size(4608, 3456));
						}
					}
				}
				else if (model2.toLowerCase().contains("sm-g98") || model2.toLowerCase().contains("scg01") || model2.toLowerCase().contains("sc-51a") || model2.toLowerCase().contains("sm-n98") || model2.toLowerCase().contains("sm-g78") || model2.toLowerCase().contains("sm-gm78")) {
					if (configured) {
						// The same four substrings as the start of the outer test; a model matched
						// by one of the last two skips straight to the primaryConfig additions.
						if (model2.toLowerCase().contains("sm-g98") || model2.toLowerCase().contains("scg01") || model2.toLowerCase().contains("sc-51a") || model2.toLowerCase().contains("sm-n98")) {
							defaultConfig.addAllSizes("0", new Size[] { new Size(1920, 1080), new Size(3840, 2160) });
							defaultConfig.addPhoto("0", new Size(2560, 1440));
						}
						// Key "52" of primaryConfig gets 7680x3296 through the append helper and
						// 7680x4320 through addPhotoAndVideo, the same size then passed to
						// setSizes with 120.
						util.SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
						primaryConfig.addPhotoAndVideo("52", new Size(7680, 4320));
						captureProfile.setSizes(120, new Size(7680, 4320), null, null, null, null);
						// For the last two substrings setSizes runs a second time, after the 120
						// call above, with 30 and 4032x3024, so this is the last setSizes call on
						// captureProfile for them.
						if (model2.toLowerCase().contains("sm-g78") || model2.toLowerCase().contains("sm-gm78")) {
							// Keys "1" and "3" get thirteen sizes each, topping out at 3264x2448
							// and 2640x1980; these two keys are filled only for the last two
							// substrings.
							defaultConfig.addAllSizes("1", new Size[] { new Size(3264, 2448), new Size(3264, 1836), new Size(2448, 2448), new Size(3264, 1468), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1920, 824), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720), new Size(960, 720) });
							defaultConfig.addAllSizes("3", new Size[] { new Size(2640, 1980), new Size(2640, 1488), new Size(1968, 1968), new Size(2640, 1188), new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1920, 824), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720), new Size(960, 720) });
							captureProfile.setSizes(30, new Size(4032, 3024), null, null, null, null);
						}
					}
					else {
						// Four sizes go in as all kinds for key "0" and 3840x2160 as photo and
						// video only; the model-specific blocks below then add to the same key.
						defaultConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1440, 1080), new Size(1920, 1080), new Size(1088, 1088) });
						defaultConfig.addPhotoAndVideo("0", new Size(3840, 2160));
						if (!model2.toLowerCase().contains("sm-g78")) {
							model2.toLowerCase().contains("sm-gm78");
						}
						// Only for the fourth substring of the outer test: four large preview and
						// video sizes up to 4000x3000 and two all-kind sizes.
						if (model2.toLowerCase().contains("sm-n98")) {
							defaultConfig.addPreviewsAndVideos("0", new Size[] { new Size(4000, 3000), new Size(2992, 2992), new Size(4000, 2252), new Size(4000, 1868) });
							defaultConfig.addAllSizes("0", new Size[] { new Size(2320, 1080), new Size(1920, 896) });
						}
						// The first three substrings of the outer test, excluding the fourth and
						// the last two.
						if (model2.toLowerCase().contains("sm-g98") || model2.toLowerCase().contains("scg01") || model2.toLowerCase().contains("sc-51a")) {
							// Both the API level and zoomLevel gate this block. Example: API level
							// 30 with n = 3.0 adds the ten sizes; API level 31, or n = 3.5, skips
							// them, while the two calls after this block still add 1920x864,
							// 2400x1080, 4032x2268 and 4032x1816.
							if (Build.VERSION.SDK_INT < 31 && zoomLevel <= 3.1f) {
								defaultConfig.addPreviewsAndVideos("0", new Size[] { new Size(4032, 3024), new Size(3024, 3024), new Size(4032, 2268), new Size(3840, 2106), new Size(1088, 1088) });
								defaultConfig.addAllSizes("0", new Size[] { new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 720), new Size(960, 720) });
							}
							defaultConfig.addAllSizes("0", new Size[] { new Size(1920, 864), new Size(2400, 1080) });
							defaultConfig.addPreviewsAndVideos("0", new Size[] { new Size(4032, 2268), new Size(4032, 1816) });
						}
						// A narrower substring than the group's first, so only that one variant
						// also gets key "2", with six sizes up to 4000x2252.
						if (model2.toLowerCase().contains("sm-g988b")) {
							defaultConfig.addPreviewsAndVideos("2", new Size[] { new Size(4000, 2252), new Size(3840, 2160), new Size(4000, 1800), new Size(2400, 1080), new Size(1920, 1080), new Size(1280, 720) });
						}
						// Key "1" gets 1920x1080 and 2560x1440 for every model in the group when
						// configured is false.
						util.SizeUtils.appendSize(1920, 1080, defaultConfig, "1");
						util.SizeUtils.appendSize(2560, 1440, defaultConfig, "1");
						// The aliasing happens after all defaultConfig additions for this branch.
						// Because the registries are shared objects, later additions would still
						// appear through previewConfig and activeSizes.
						previewConfig = (activeSizes = defaultConfig);
						// primaryConfig key "52" gets 7680x3296 and 7680x4320 through the same
						// append helper, where the configured path used addPhotoAndVideo for the
						// second size.
						util.SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
						util.SizeUtils.appendSize(7680, 4320, primaryConfig, "52");
						Size captureSize;
						// As in the group above, captureProfile is called here only when fastMode
						// is true, and then with 60 and 7680x4320.
						if (DeviceSizeConfig.fastMode) {
							captureSize = new Size(7680, 4320);
							captureProfile.setSizes(60, captureSize, null, null, null, null);
						}
					}
				}
				else if (model2.toLowerCase().contains("sm-f91")) {
					// This branch and the next have identical bodies: only captureProfile changes,
					// to 30 with 4000x3000, and every registry stays empty.
					captureProfile.setSizes(30, new Size(4000, 3000), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-f92")) {
					captureProfile.setSizes(30, new Size(4000, 3000), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-g99")) {
					// A narrower substring splits this group. Both paths add a full list to key
					// "0", copy it to "2" and alias previewConfig and activeSizes; they differ
					// only in the list, which tops out at 4000x3000 in the first and 4032x3024 in
					// the second.
					if (model2.toLowerCase().contains("sm-g998")) {
						defaultConfig.addAllSizes("0", new Size[] { new Size(4000, 3000), new Size(4000, 2252), new Size(4000, 1800), new Size(2992, 2992), new Size(3840, 2160), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720) });
						defaultConfig.copyEntry("0", "2");
						previewConfig = (activeSizes = defaultConfig);
					}
					else {
						defaultConfig.addAllSizes("0", new Size[] { new Size(4032, 3024), new Size(4032, 2268), new Size(4032, 1816), new Size(3024, 3024), new Size(3840, 2160), new Size(2400, 1080), new Size(1920, 1080), new Size(1920, 864), new Size(1440, 1080), new Size(1088, 1088), new Size(1280, 720), new Size(960, 720) });
						defaultConfig.copyEntry("0", "2");
						previewConfig = (activeSizes = defaultConfig);
					}
					// Runs for both paths above, after the if/else, so every model in the group
					// gets key "52" and 60 with 7680x4320.
					util.SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
					primaryConfig.addPhotoAndVideo("52", new Size(7680, 4320));
					captureProfile.setSizes(60, new Size(7680, 4320), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-n99")) {
					// Six sizes through addAllSizes, then four more one at a time through the
					// append helper, so key "0" has ten entries before copyEntry to "2".
					defaultConfig.addAllSizes("0", new Size[] { new Size(1280, 720), new Size(1920, 864), new Size(1440, 1080), new Size(1920, 1080), new Size(2400, 1080), new Size(3840, 2160) });
					util.SizeUtils.appendSize(1088, 1088, defaultConfig, "0");
					util.SizeUtils.appendSize(4000, 2252, defaultConfig, "0");
					util.SizeUtils.appendSize(2992, 2992, defaultConfig, "0");
					util.SizeUtils.appendSize(4000, 3000, defaultConfig, "0");
					defaultConfig.copyEntry("0", "2");
					previewConfig = (activeSizes = defaultConfig);
					util.SizeUtils.appendSize(7680, 3296, primaryConfig, "52");
					primaryConfig.addPhotoAndVideo("52", new Size(7680, 4320));
					captureProfile.setSizes(60, new Size(7680, 4320), null, null, null, null);
				}
				else if (model2.toLowerCase().contains("sm-s90") || model2.toLowerCase().contains("sm-f93") || model2.toLowerCase().contains("sm-f721") || model2.toLowerCase().contains("sm-g721")) {
					// sizesApplied true: only captureProfile changes inside this branch, through
					// setHighRateSizes with 7680x4320, 50 and 1920x1080; the key "6" and "7"
					// additions after the if/else still run.
					if (sizesApplied) {
						captureProfile.setHighRateSizes(new Size(7680, 4320), 50, new Size(1920, 1080));
					}
					else {
						// putSize, not addSize, for the 4000x3000 key "0" entry. Key "0" is then
						// copied to "5", "2", "6" and "7" before the aliasing, and the same
						// fan-out follows for primaryConfig with 7680x4320.
						util.SizeUtils.putSize(4000, 3000, defaultConfig, "0");
						defaultConfig.copyEntry("0", "5");
						defaultConfig.copyEntry("0", "2");
						defaultConfig.copyEntry("0", "6");
						defaultConfig.copyEntry("0", "7");
						previewConfig = (activeSizes = defaultConfig);
						util.SizeUtils.addSize(7680, 4320, primaryConfig, "0");
						primaryConfig.copyEntry("0", "2");
						primaryConfig.copyEntry("0", "5");
						primaryConfig.copyEntry("0", "6");
						primaryConfig.copyEntry("0", "7");
						captureProfile.setHighRateSizes(new Size(7680, 4320), 60, new Size(4000, 3000));
					}
					// Both paths reach these two calls. In the sizesApplied path nothing else was
					// written to primaryConfig, so these two 3840x2160 entries are its only
					// content.
					util.SizeUtils.addSize(3840, 2160, primaryConfig, "6");
					util.SizeUtils.addSize(3840, 2160, primaryConfig, "7");
					// Set last, so altSettings and wideConfig show every primaryConfig write made
					// in either path.
					altSettings = (wideConfig = primaryConfig);
				}
				else if (model2.toLowerCase().contains("sm-s91") || model2.toLowerCase().contains("sm-s71") || model2.toLowerCase().contains("sm-f94") || model2.toLowerCase().contains("sm-f731") || model2.toLowerCase().contains("sm-g731") || model2.toLowerCase().contains("sm-s92") || model2.toLowerCase().contains("sm-f95") || model2.toLowerCase().contains("sm-f741") || model2.toLowerCase().contains("sm-g741")) {
					// Same layout as the previous group, with two differences: setHighRateSizes is
					// called after the if/else for every path, and the sizesApplied path writes
					// tables only for two of the nine substrings.
					if (sizesApplied) {
						if (model2.toLowerCase().contains("sm-s91") || model2.toLowerCase().contains("sm-s92")) {
							// This writes into activeSizes, which is still a fresh registry
							// separate from defaultConfig. previewConfig is then pointed at it,
							// and defaultConfig stays empty for these models.
							util.SizeUtils.putSize(3840, 2160, activeSizes, "0");
							// Keys "5", "2", "6" and "7" are copied from key "0" right after its
							// single put, in that order.
							activeSizes.copyEntry("0", "5");
							activeSizes.copyEntry("0", "2");
							activeSizes.copyEntry("0", "6");
							activeSizes.copyEntry("0", "7");
							previewConfig = activeSizes;
						}
					}
					else {
						util.SizeUtils.putSize(4000, 3000, defaultConfig, "0");
						defaultConfig.copyEntry("0", "5");
						defaultConfig.copyEntry("0", "2");
						defaultConfig.copyEntry("0", "6");
						defaultConfig.copyEntry("0", "7");
						previewConfig = (activeSizes = defaultConfig);
						util.SizeUtils.addSize(7680, 4320, primaryConfig, "0");
						primaryConfig.copyEntry("0", "2");
						primaryConfig.copyEntry("0", "5");
						primaryConfig.copyEntry("0", "6");
						primaryConfig.copyEntry("0", "7");
					}
					util.SizeUtils.addSize(3840, 2160, primaryConfig, "6");
					util.SizeUtils.addSize(3840, 2160, primaryConfig, "7");
					altSettings = (wideConfig = primaryConfig);
					// Runs whatever sizesApplied is, with 60 and 4000x3000, where the previous
					// group's sizesApplied path used 50 and 1920x1080.
					captureProfile.setHighRateSizes(new Size(7680, 4320), 60, new Size(4000, 3000));
				}
				else if (model.equalsIgnoreCase("samsungs25")) {
					if (sizesApplied) {
						// Same activeSizes-only layout as the sizesApplied path of the previous
						// group: defaultConfig stays empty and previewConfig becomes activeSizes.
						util.SizeUtils.putSize(3840, 2160, activeSizes, "0");
						activeSizes.copyEntry("0", "5");
						activeSizes.copyEntry("0", "2");
						activeSizes.copyEntry("0", "6");
						activeSizes.copyEntry("0", "7");
						previewConfig = activeSizes;
					}
					else {
						// 4080x3060 here, where the two groups above used 4000x3000 for
						// defaultConfig and 7680x4320 for primaryConfig key "0".
						util.SizeUtils.putSize(4080, 3060, defaultConfig, "0");
						defaultConfig.copyEntry("0", "5");
						defaultConfig.copyEntry("0", "2");
						defaultConfig.copyEntry("0", "6");
						defaultConfig.copyEntry("0", "7");
						previewConfig = (activeSizes = defaultConfig);
						util.SizeUtils.addSize(4080, 3060, primaryConfig, "0");
						primaryConfig.copyEntry("0", "2");
						primaryConfig.copyEntry("0", "5");
						primaryConfig.copyEntry("0", "6");
						primaryConfig.copyEntry("0", "7");
					}
					util.SizeUtils.addSize(3840, 2160, primaryConfig, "6");
					util.SizeUtils.addSize(3840, 2160, primaryConfig, "7");
					altSettings = (wideConfig = primaryConfig);
					// setSizes with 120 and 4000x3000 runs for both paths, after the aliasing.
					captureProfile.setSizes(120, new Size(4000, 3000), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga14")) {
					// The remaining name checks touch at most one registry key or captureProfile;
					// the three that write defaultConfig leave previewConfig and activeSizes as
					// empty separate registries.
					util.SizeUtils.putSize(2400, 1080, defaultConfig, "0");
				}
				else if (model.equalsIgnoreCase("samsunga52g")) {
					captureProfile.setSizes(30, new Size(4032, 3024), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga52s")) {
					captureProfile.setSizes(30, new Size(3840, 2160), null, null, null, null);
					util.SizeUtils.putSize(1920, 1080, defaultConfig, "0");
				}
				else if (model.equalsIgnoreCase("samsunga72g")) {
					captureProfile.setSizes(30, new Size(4032, 3024), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga53")) {
					util.SizeUtils.putSize(2400, 1080, defaultConfig, "0");
				}
				else if (model.equalsIgnoreCase("samsunga73")) {
					captureProfile.setSizes(30, new Size(4000, 2252), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga54")) {
					captureProfile.setSizes(30, new Size(3840, 2160), null, null, null, null);
				}
				else if (model.equalsIgnoreCase("samsunga82")) {
					captureProfile.setSizes(30, new Size(3840, 2160), null, null, null, null);
				}
				break;
			}
			case "nothing": {
				// The first model name fills key "0", aliases previewConfig and activeSizes and
				// leaves the case through the break inside the if, with no captureProfile call.
				if (model.equalsIgnoreCase("nothingphone1")) {
					defaultConfig.addAllSizes("0", new Size[] { new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1600, 720), new Size(1440, 1080), new Size(1280, 960), new Size(1440, 720), new Size(1280, 720) });
					previewConfig = (activeSizes = defaultConfig);
					break;
				}
				if (model.equalsIgnoreCase("nothingphone2")) {
					// Twenty-five preview and video sizes, then a nineteen-entry photo and raw
					// list that leaves out the first six entries of that list; 4096x3072, the head
					// of the first list, is also what setSizes receives.
					defaultConfig.addPreviewsAndVideos("0", new Size[] { new Size(4096, 3072), new Size(4080, 3072), new Size(4096, 2304), new Size(4096, 2304), new Size(3072, 3072), new Size(4080, 2304), new Size(3840, 2160), new Size(3280, 2464), new Size(4096, 1856), new Size(4080, 1856), new Size(3280, 1856), new Size(2460, 2460), new Size(2592, 1944), new Size(3280, 1476), new Size(1920, 1440), new Size(2400, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1080, 1080), new Size(1600, 720), new Size(1440, 720), new Size(1280, 720) });
					defaultConfig.addPhotosAndRaws("0", new Size[] { new Size(3840, 2160), new Size(3280, 2464), new Size(4096, 1856), new Size(4080, 1856), new Size(3280, 1856), new Size(2460, 2460), new Size(2592, 1944), new Size(3280, 1476), new Size(1920, 1440), new Size(2400, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960), new Size(1080, 1080), new Size(1600, 720), new Size(1440, 720), new Size(1280, 720) });
					defaultConfig.copyEntry("0", "2");
					previewConfig = (activeSizes = defaultConfig);
					captureProfile.setSizes(120, new Size(4096, 3072), null, null, null, null);
				}
				break;
			}
		}
	}

    // Device-specific size configurations
    public static void applyAsusSizes(final String deviceName) {
        // Chooses by the model argument only, lower-cased with the default locale; an unknown name
        // falls out of the switch with nothing written. The helper writes to wideConfig and
        // defaultConfig and reassigns the alias fields.
        final String lowerName = deviceName.toLowerCase();
        switch (lowerName) {
            case "asusrogfon6":
                // For this model everything goes into wideConfig key "0", and only primaryConfig
                // is pointed at it; altSettings keeps its own fresh registry, and defaultConfig,
                // previewConfig and activeSizes stay empty.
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
                primaryConfig = wideConfig;
                // 7680x4320 is one of the sizes just added to wideConfig, passed with 30 as the
                // only filled pair.
                captureProfile.setSizes(
                    30, new Size(7680, 4320), // 16:9, 8K
                    null, null,
                    null, null
                );
                break;

            case "asuszenfone8flip":
            case "asuszenfone8":
                // Fifteen sizes for key "0", from 4576x2574 down to 1080x1080; keys "1", "6" and
                // "7" are then copied from it.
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
                defaultConfig.copyEntry("0", "6");
                defaultConfig.copyEntry("0", "7");

                // wideConfig key "0" starts with a single 7680x4320 photo and raw entry, copied to
                // "1", "6" and "7" before key "1" also gets the full fifteen-size list.
                SizeHelper.addPhotoAndRawSize(7680, 4320, wideConfig, "0");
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

                // Chained assignment evaluates right to left: primaryConfig takes wideConfig's
                // reference, then altSettings takes the same one.
                altSettings = primaryConfig = wideConfig;

                // Key "2" gets five sizes and is copied to "4"; keys "10" and "11" get a 24-size
                // list next, so defaultConfig ends with keys "0", "1", "6", "7", "2", "4", "10"
                // and "11".
                defaultConfig.addAllSizes("2", new Size[]{
                        new Size(3840, 2160),
                        new Size(1920, 1080),
                        new Size(1920, 864),
                        new Size(1280, 960),
                        new Size(1080, 1080) // 1:1
                });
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
                defaultConfig.copyEntry("10", "11");

                // Set after every defaultConfig write; since these are aliases, their position
                // relative to those writes does not change what the two names show.
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                captureProfile.setSizes(
                    30, new Size(7680, 4320), // 16:9, 8K
                    null, null,
                    null, null
                );
                break;
            // Two labels share a body; the equalsIgnoreCase check inside picks addPhotosAndRaws
            // for the first label and addAllSizes for the second, with the same eight-size list.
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
                // Key "3" is copied from "0" right after its sixteen-entry list, from 4096x3072
                // down to 1080x1080.
                defaultConfig.copyEntry("0", "3");

                // deviceName is the original argument, not lowerName; equalsIgnoreCase makes the
                // comparison equivalent.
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
                // Runs after either branch, so wideConfig key "3" is copied from key "0" whichever
                // call added its eight sizes.
                wideConfig.copyEntry("0", "3");

                // Key "2" gets its own seventeen-entry list topping out at 4032x3024 and is not
                // copied to any other key.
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
                // Done after the wideConfig writes; primaryConfig and altSettings become the same
                // object as wideConfig.
                altSettings = primaryConfig = wideConfig;
                captureProfile.setSizes(
                    30, new Size(7680, 4320), // 16:9, 8K
                    null, null,
                    null, null
                );
                break;
        }
    }

    /**
     * Chooses by the model argument in four name groups; names outside them change nothing. Two
     * groups fill activeSizes directly while defaultConfig stays empty, one fills defaultConfig
     * without aliasing anything, and one is a deliberate no-op.
     */
    public static void applyGooglePixelSizes(final String deviceName) {
        if (deviceName.equalsIgnoreCase("googlepixel4") ||
                deviceName.equalsIgnoreCase("googlepixel4a")) {
            // Ten photo and raw sizes go to defaultConfig key "0", but previewConfig and
            // activeSizes are not pointed at it and captureProfile is not called for these two
            // names.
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
            // activeSizes is still the fresh registry made by configureForDevice here, so these
            // keys go into an object separate from defaultConfig; previewConfig is pointed at it
            // after all its writes.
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

            // Key "4" only for the two pro names of the group, with the same six sizes as key "3".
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

            previewConfig = activeSizes;
            // Set independently of the lists above: 4096x3072 does not appear among them, whose
            // widest entry is 4032x2268.
            captureProfile.setSizes(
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
            // Repeats the previous group's keys and sizes exactly; only the name lists and which
            // names get key "4" differ.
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

            // Three of the four names get key "4"; the base name gets keys "0", "1" and "3".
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
            captureProfile.setSizes(
                    60, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        }
    }

    /**
     * Three name branches, each aliasing previewConfig and activeSizes to defaultConfig; only the
     * last also fills wideConfig and aliases primaryConfig and altSettings to it.
     */
    public static void applyHonorSizes(final String deviceName) {
        if (deviceName.equalsIgnoreCase("honormagic4ultimate")) {
            // Twenty-four sizes for key "0", from 4080x3072 down to 960x720; captureProfile then
            // gets 240 with 4096x3072.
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
            captureProfile.setSizes(
                    240, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        } else if (deviceName.equalsIgnoreCase("honor70")) {
            // Filled under key "4" first and copied to "0" afterwards, the reverse of the
            // direction most branches use, so key "0" depends on this list being added before the
            // copy.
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
            defaultConfig.copyEntry("4", "0");
            activeSizes = defaultConfig;
            previewConfig = defaultConfig;
            captureProfile.setSizes(
                    240, new Size(4096, 3072), // 4:3, 12MP
                    null, null,
                    null, null
            );
        } else if (deviceName.equalsIgnoreCase("honormagic5pro")
                || deviceName.equalsIgnoreCase("honormagic6pro")
                || deviceName.equalsIgnoreCase("honormagic7pro")) {
            // Seven keys get one base size each; key "4" then also receives seven photo and raw
            // sizes, the same seven later added to wideConfig key "4".
            SizeHelper.addSize(4096, 3072, defaultConfig, "0");
            SizeHelper.addSize(4064, 3048, defaultConfig, "1");
            SizeHelper.addSize(4096, 3072, defaultConfig, "2");
            SizeHelper.addSize(4032, 3024, defaultConfig, "4");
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

            // wideConfig key "0" holds six large sizes copied to "2", "4", "6" and "7"; key "4"
            // then gets the same seven photo and raw sizes as defaultConfig key "4", after the
            // copy.
            wideConfig.addAllSizes("0", new Size[]{
                    new Size(7680, 4320), // 33mp 16:9
                    new Size(7680, 3296), // 25mp
                    new Size(5760, 4320), // 25mp
                    new Size(6016, 3384), // 20mp 16:9
                    new Size(5760, 3240), // 19mp 16:9
                    new Size(6016, 2776),
            });
            wideConfig.copyEntry("0", "2");
            wideConfig.copyEntry("0", "4");
            wideConfig.copyEntry("0", "6");
            wideConfig.copyEntry("0", "7");
            SizeHelper.addPhotoAndRawSize(4096, 3072, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 2304, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 1872, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4096, 1760, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4032, 3024, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(4032, 1840, wideConfig, "4");
            SizeHelper.addPhotoAndRawSize(3840, 2160, wideConfig, "4");
            altSettings = primaryConfig = wideConfig;
            // The one setSizes call in this helper that fills two pairs: 30 with 7680x4320 and 240
            // with 4096x3072.
            captureProfile.setSizes(
                    30, new Size(7680, 4320), // 33mp 16:9, 8K
                    240, new Size(4096, 3072), // 4:3, 12MP
                    null, null
            );
        }
    }

    // Registers the known output sizes per camera id for specific device models.
    public static void applyHuaweiSizes() {
        // Ignores any model argument and tests Build.MODEL, lower-cased with Locale.ROOT, for
        // substrings ending in a hyphen, so a code must contain the prefix followed by '-' to
        // match. The else-if chain applies the first match only; no branch calls captureProfile.
        String lowerCase = Build.MODEL.toLowerCase(Locale.ROOT);
        if (lowerCase.contains("col-")) {
            // One 1920x1080 entry for key "0"; no aliasing, so previewConfig and activeSizes stay
            // empty.
            SizeUtils.addSize(1920, 1080, defaultConfig, "0");
        } else if (lowerCase.contains("stf-")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(1536, 864), new Size(1920, 1080)});
            // Key "1" is copied from key "0" after its two sizes are added.
            defaultConfig.copyEntry("0", "1");
        } else if (lowerCase.contains("oxf-")) {
            // The array is filled slot by slot up to its declared length of 19; a slot left unset
            // would stay null and be passed on as such, so the length and the assignments must
            // change together. The same holds for the other index-filled arrays below.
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
            // Key "2" is copied from "0" before key "4" is filled, so "4" has its own twelve-entry
            // list that takes part in no copy.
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
            // Chained alias, set after all three keys are filled.
            activeSizes = previewConfig = defaultConfig;
        } else if (lowerCase.contains("clt-") || lowerCase.contains("eml-") || lowerCase.contains("yal-") || lowerCase.contains("alp-")) {
            // These four prefixes get just two key "0" entries and no aliasing of previewConfig or
            // activeSizes.
            SizeUtils.addAltSize(1920, 1080, defaultConfig, "0");
            defaultConfig.addPhotoAndPreview("0", new Size(2560, 1440));
        } else if (lowerCase.contains("vog-") || lowerCase.contains("ele-")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2560, 1080), new Size(2048, 1536)});
            defaultConfig.addPhotosAndRaws("0", new Size[]{new Size(2336, 1080), new Size(2560, 1440)});
            // Copied to "4" after the photo and raw additions but before the extra 3264x1840
            // entry, so that entry is on key "0" alone.
            defaultConfig.copyEntry("0", "4");
            SizeUtils.addAltSize(3264, 1840, defaultConfig, "0");
            SizeUtils.addSize(1920, 1080, defaultConfig, "6");
        } else if (lowerCase.contains("lio-") || lowerCase.contains("tas-")) {
            // Here the aliasing comes before the copy to "4" and the key "6" entry; because the
            // three names share one object, those later writes show through previewConfig and
            // activeSizes too.
            defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(1920, 1080), new Size(2560, 1080), new Size(2048, 1536), new Size(3840, 2160)});
            defaultConfig.addPhotosAndRaws("0", new Size[]{new Size(1920, 1080), new Size(2336, 1080), new Size(2560, 1080), new Size(2560, 1440), new Size(2048, 1536)});
            SizeRegistry sizeRegistry3 = defaultConfig;
            previewConfig = sizeRegistry3;
            activeSizes = sizeRegistry3;
            sizeRegistry3.copyEntry("0", "4");
            SizeUtils.addSize(1920, 1080, defaultConfig, "6");
        } else if (lowerCase.contains("els-")) {
            // Five keys, "0", "1", "2", "4" and "6", each get their own array of 14, 18, 31, 26
            // and 19 entries; none is copied from another.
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
            // Aliases set before the last addAltSize, which still lands in the same object through
            // the local sizeRegistry9.
            previewConfig = sizeRegistry9;
            activeSizes = sizeRegistry9;
            SizeUtils.addAltSize(4096, 3072, sizeRegistry9, "2");
        } else if (lowerCase.contains("ana-")) {
            // Thirteen sizes for key "0", from 1920x1080 up to 4096x3072, then aliasing.
            defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(3840, 1648), new Size(3264, 1840), new Size(4096, 1864), new Size(2592, 1952), new Size(2688, 2016), new Size(3840, 2160), new Size(3008, 2256), new Size(3120, 2340), new Size(2448, 2448), new Size(3264, 2448), new Size(3072, 3072), new Size(4096, 3072)});
            activeSizes = previewConfig = defaultConfig;
        }
    }

    // Registers the per-camera size lists of the supported LG models.
    public static void configureLgDevice(String modelName) {
        // Matched on the model argument with equalsIgnoreCase in an else-if chain; a name that
        // matches nothing still reaches the setSizes call after the chain.
        if (modelName.equalsIgnoreCase("lgg7")
                || modelName.equalsIgnoreCase("lgv35")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(1440, 1080),
                    new Size(1408, 1152),
                    new Size(2048, 1536),
                    new Size(3264, 1632),
                    new Size(3264, 1836),
                    new Size(3264, 2448),
                    new Size(3492, 3492),
                    new Size(3840, 2160)
            });
            // Key "2" is copied from "0" after the nine preview and video sizes; primaryConfig
            // holds 4656x3492 alone under "0" and "2" for these two names.
            defaultConfig.copyEntry("0", "2");
            previewConfig = activeSizes = defaultConfig;

            primaryConfig.addAllSizes("0", new Size[]{
                    new Size(4656, 3492)
            });
            primaryConfig.copyEntry("0", "2");
            altSettings = wideConfig = primaryConfig;
        } else if (modelName.equalsIgnoreCase("lgv60")) {
            // Same nine defaultConfig sizes as the previous branch; only the primaryConfig list
            // grows, to seven sizes ending at 7680x4320.
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(1440, 1080),
                    new Size(1408, 1152),
                    new Size(2048, 1536),
                    new Size(3264, 1632),
                    new Size(3264, 1836),
                    new Size(3264, 2448),
                    new Size(3492, 3492),
                    new Size(3840, 2160)
            });
            defaultConfig.copyEntry("0", "2");
            previewConfig = activeSizes = defaultConfig;

            primaryConfig.addAllSizes("0", new Size[]{
                    new Size(4656, 3492),
                    new Size(5760, 3240),
                    new Size(5760, 4320),
                    new Size(6016, 2776),
                    new Size(6016, 3384),
                    new Size(7680, 3296),

                    new Size(7680, 4320)
            });
            primaryConfig.copyEntry("0", "2");
            altSettings = wideConfig = primaryConfig;
        } else if (modelName.equalsIgnoreCase("lgv50")) {
            // Ten sizes, the previous nine in a different order plus 4032x2272, copied to "2" and
            // "3"; primaryConfig is not touched.
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1440, 1080),
                    new Size(1920, 1080),
                    new Size(1408, 1152),
                    new Size(2048, 1536),
                    new Size(3264, 1632),
                    new Size(3264, 1836),
                    new Size(3264, 2448),
                    new Size(3492, 3492),
                    new Size(3840, 2160),
                    new Size(4032, 2272)
            });
            defaultConfig.copyEntry("0", "2");
            defaultConfig.copyEntry("0", "3");
            previewConfig = activeSizes = defaultConfig;
        } else if (modelName.equalsIgnoreCase("lgg8")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(1920, 1080),
                    new Size(2268, 1080),
                    new Size(2560, 1080),
                    new Size(3280, 1560),
                    new Size(3280, 1848),
                    new Size(3840, 2160),
                    new Size(4032, 2160),
                    new Size(4032, 2272),
                    new Size(3280, 2460),
                    new Size(4032, 3024)
            });

            // Key "2" repeats key "0" and adds 4160x3120 and 4656x2620, so it is filled separately
            // rather than by copyEntry.
            defaultConfig.addPreviewsAndVideos("2", new Size[]{
                    new Size(1920, 1080),
                    new Size(2268, 1080),
                    new Size(2560, 1080),
                    new Size(3280, 1560),
                    new Size(3280, 1848),
                    new Size(3840, 2160),
                    new Size(4032, 2160),
                    new Size(4032, 2272),
                    new Size(3280, 2460),
                    new Size(4032, 3024),
                    new Size(4160, 3120),
                    new Size(4656, 2620)
            });
            // A Build.MODEL substring narrows this branch further: only that variant also gets key
            // "5", copied from key "0".
            if (Build.MODEL.toLowerCase().contains("lm-g810ea")) {
                defaultConfig.copyEntry("0", "5");
            }
            previewConfig = activeSizes = defaultConfig;
        } else if (modelName.equalsIgnoreCase("lgv40")) {
            defaultConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(4032, 2272), new Size(1920, 1080), new Size(3840, 2160),
                    new Size(3264, 1836), new Size(3264, 1632), new Size(2048, 1536),
                    new Size(1408, 1152), new Size(2560, 1080), new Size(2268, 1080),
                    new Size(1440, 1080), new Size(1440, 960), new Size(1280, 960),
                    new Size(1280, 768), new Size(1440, 720), new Size(1280, 720),
                    new Size(960, 720), new Size(720, 720)
            });
            defaultConfig.addPreviewsAndVideos("2", new Size[]{
                    new Size(4032, 2272), new Size(3840, 2160), new Size(4160, 2080),
                    new Size(3264, 1836), new Size(3264, 1632), new Size(2048, 1536),
                    new Size(1408, 1152), new Size(2560, 1080), new Size(2268, 1080),
                    new Size(1920, 1080), new Size(1440, 1080), new Size(1440, 960),
                    new Size(1280, 960), new Size(1280, 768), new Size(1440, 720),
                    new Size(1280, 720), new Size(960, 720), new Size(720, 720)
            });
            // Key "3" gets two entries one at a time through util.SizeUtils.addSize.
            util.SizeUtils.addSize(1920, 1080, defaultConfig, "3");
            util.SizeUtils.addSize(1280, 768, defaultConfig, "3");
            previewConfig = activeSizes = defaultConfig;
        } else if (modelName.equalsIgnoreCase("lgvelvetg5")) {
            // A single 3840x2160 entry for key "0" through addSizeEntry, then aliasing.
            util.SizeUtils.addSizeEntry(3840, 2160, defaultConfig, "0");
            previewConfig = activeSizes = defaultConfig;
        }

        // Outside the chain, so it runs for every name passed in, matched or not, leaving two
        // pairs set: 30 with 7680x4320 and 60 with 4160x3120.
        captureProfile.setSizes(30, new Size(7680, 4320),
                60, new Size(4160, 3120), null, null);
    }

    // Registers the per-camera size lists of the supported Meizu models.
    public static void applyMeizuSizes(String modelName) {
        // Switches on the model argument with Locale.ROOT; there are two labels, and other names
        // leave the registries and captureProfile untouched.
        switch (modelName.toLowerCase(Locale.ROOT)) {
            case "meizu18pro":
                // Key "0" gets seven preview and video sizes first, then twenty-eight sizes of all
                // kinds.
                defaultConfig.addPreviewsAndVideos("0", new Size[]{
                        new Size(4080, 3060), new Size(4080, 2292), new Size(4080, 1836),
                        new Size(4000, 3000), new Size(3060, 3060), new Size(3840, 2160),
                        new Size(3280, 2460)
                });
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(3280, 1844), new Size(3280, 1476), new Size(3264, 2448),
                        new Size(3264, 1836), new Size(3264, 1468), new Size(3200, 2400),
                        new Size(2976, 2976), new Size(3200, 1440), new Size(2840, 2132),
                        new Size(2560, 1440), new Size(2448, 2448), new Size(2464, 2464),
                        new Size(2304, 1728), new Size(2400, 1080), new Size(2048, 1080),
                        new Size(2048, 1024), new Size(1920, 1440), new Size(1920, 1080),
                        new Size(1600, 1200), new Size(1440, 1080), new Size(1440, 720),
                        new Size(1920, 960), new Size(1280, 960), new Size(1280, 768),
                        new Size(1280, 720), new Size(1080, 1080), new Size(1024, 738),
                        new Size(1024, 768)
                });
                // altSettings is still its own fresh registry here; it collects 7680x4320 and the
                // key "3" lists below before primaryConfig and wideConfig are pointed at it at the
                // end.
                util.SizeUtils.addSize(7680, 4320, altSettings, "0");
                defaultConfig.addPreviewsAndVideos("3", new Size[]{
                        new Size(4080, 3060), new Size(4080, 1836), new Size(4000, 3000),
                        new Size(3840, 2160), new Size(3280, 2460), new Size(3280, 1844),
                        new Size(3280, 1476), new Size(3264, 2448), new Size(3264, 1836),
                        new Size(3264, 1468), new Size(3200, 2400), new Size(3200, 1440),
                        new Size(2840, 2132), new Size(2560, 1440), new Size(2448, 2448)
                });
                defaultConfig.addAllSizes("3", new Size[]{
                        new Size(2464, 2464), new Size(2304, 1728), new Size(2400, 1080),
                        new Size(2048, 1080), new Size(2048, 1024), new Size(1920, 1440),
                        new Size(1920, 1080), new Size(1600, 1200), new Size(1440, 1080),
                        new Size(1440, 720), new Size(1920, 960), new Size(1280, 960),
                        new Size(1280, 768), new Size(1280, 720), new Size(1080, 1080),
                        new Size(1024, 738), new Size(1024, 768)
                });
                // Key "1" is copied from "3" after both key "3" lists are added.
                defaultConfig.copyEntry("3", "1");
                previewConfig = activeSizes = defaultConfig;
                // Between this addition to key "3" and the next, copyEntry to "2" runs, so "2" is
                // taken when "3" holds the first nine sizes; "1" is copied after the second nine.
                altSettings.addAllSizes("3", new Size[]{
                        new Size(3840, 2160), new Size(3264, 2448), new Size(3264, 1836),
                        new Size(3264, 1468), new Size(3200, 2400), new Size(3200, 1440),
                        new Size(2840, 2132), new Size(2560, 1440), new Size(2448, 2448)
                });
                altSettings.copyEntry("3", "2");

                altSettings.addAllSizes("3", new Size[]{
                        new Size(4080, 3060), new Size(4080, 2292), new Size(4080, 1836),
                        new Size(4000, 3000), new Size(3060, 3060), new Size(3280, 2460),
                        new Size(3280, 1844), new Size(3280, 1476), new Size(2976, 2976)
                });
                altSettings.copyEntry("3", "1");
                // Chained right to left: wideConfig, then primaryConfig, take altSettings'
                // reference. There is no captureProfile call for this model.
                primaryConfig = wideConfig = altSettings;
                break;

            case "meizu20":
                // Twenty-eight sizes, with 5760x3240 and 6016x3384 at the end; the five larger
                // sizes go in separately as photo and raw only.
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(4080, 3060), new Size(4000, 3000), new Size(3060, 3060),
                        new Size(4080, 2292), new Size(3520, 2640), new Size(2976, 2976),
                        new Size(3840, 2160), new Size(3280, 2460), new Size(3264, 2448),
                        new Size(3200, 2400), new Size(4080, 1836), new Size(2592, 1944),
                        new Size(2592, 1940), new Size(2688, 1512), new Size(2048, 1536),
                        new Size(1920, 1440), new Size(2400, 1080), new Size(1920, 1080),
                        new Size(1600, 1200), new Size(1440, 1080), new Size(1280, 960),
                        new Size(1080, 1080), new Size(1280, 768), new Size(1280, 720),
                        new Size(1024, 768), new Size(1024, 738), new Size(5760, 3240),
                        new Size(6016, 3384)
                });
                defaultConfig.addPhotosAndRaws("0", new Size[]{
                        new Size(5760, 4320), new Size(5792, 4344), new Size(7680, 3296),
                        new Size(6016, 4512), new Size(7680, 4320)
                });
                // activeSizes comes from defaultConfig.copy() and then gets two sizes through
                // addDerivedSize; previewConfig is taken from a copy of activeSizes after both
                // additions.
                activeSizes = defaultConfig.copy();
                util.SizeUtils.addDerivedSize(5760, 4320, activeSizes, "0");
                util.SizeUtils.addDerivedSize(5792, 4344, activeSizes, "0");
                previewConfig = activeSizes.copy();
                // Seven large sizes under key "0" alone; no copies to other keys for this model.
                altSettings.addAllSizes("0", new Size[]{
                        new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                        new Size(5792, 4344), new Size(7680, 3296), new Size(6016, 4512),
                        new Size(7680, 4320)
                });
                primaryConfig = wideConfig = altSettings;
                captureProfile.setSizes(240, new Size(7680, 4320), null, null, null, null);
                break;
        }

    }

    /**
     * Two stages: a switch on Build.MODEL lower-cased with the default locale picks a small char
     * code, and a second switch on that code applies the sizes. The tag argument then selects
     * further overrides, independent of the first stage.
     */
    public static void applyModelOverrides(String tag) {
        // A char is used as a small integer code; escape literals such as '\f' and '\t' are the
        // values 12 and 9.
        char c;
        switch (android.os.Build.MODEL.toLowerCase()) {
            case "xt1965":
                // '\f' is 12, which falls into the shared group of cases 2 through 13 below.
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
                c = '\uffff';
                break;
        }
        // Boxed Integer values for setSizes, whose pairs accept null; i (60) is used in the first
        // stage and i2 (240) in the second.
        Integer i = 60;
        Integer i2 = 240;
        switch (c) {
            case 0:
                // Code 0: fifteen sizes for key "0" from 1280x720 to 4000x3000, which is also the
                // size given to setSizes.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720), new Size(1920, 864), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080), new Size(2048, 1080), new Size(2560, 1440), new Size(3264, 1468), new Size(3840, 1728), new Size(4000, 1800), new Size(3264, 1836), new Size(3840, 2160), new Size(4000, 2250), new Size(3264, 2448), new Size(4000, 3000)});
                SizeRegistry sizeRegistry = defaultConfig;
                activeSizes = sizeRegistry;
                previewConfig = sizeRegistry;
                captureProfile.setSizes(i, new Size(4000, 3000), null, null, null, null);
                break;
            case 1:
                // Code 1: 7680x4320 into wideConfig, which primaryConfig and altSettings then
                // alias, and twenty-four sizes into defaultConfig.
                util.SizeUtils.addSize(7680, 4320, wideConfig, "0");
                primaryConfig = wideConfig;
                altSettings = primaryConfig;
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080), new Size(2340, 1080), new Size(2880, 1328), new Size(3008, 1388), new Size(3264, 1506), new Size(2880, 1620), new Size(3008, 1692), new Size(3840, 1776), new Size(3264, 1836), new Size(4608, 2126), new Size(2880, 2160), new Size(3840, 2160), new Size(3008, 2256), new Size(3264, 2448), new Size(4608, 2592), new Size(5760, 2658), new Size(6016, 2776), new Size(5760, 3240), new Size(6016, 3384), new Size(4608, 3456), new Size(5760, 4320), new Size(6016, 4512)});
                SizeRegistry sizeRegistry2 = defaultConfig;
                activeSizes = sizeRegistry2;
                previewConfig = sizeRegistry2;
                captureProfile.setSizes(i, new Size(7680, 4320), null, null, null, null);
                break;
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
                // Codes 2 to 13 share one body: 1920x1080 for key "0" and aliasing. Example: a
                // model mapped to '\t' (9) or '\r' (13) lands here.
                util.SizeUtils.addSize(1920, 1080, defaultConfig, "0");
                SizeRegistry sizeRegistry3 = defaultConfig;
                activeSizes = sizeRegistry3;
                previewConfig = sizeRegistry3;
                break;
        }
        // Further overrides chosen by the device tag passed in
        if (!tag.equalsIgnoreCase("medge30pro") && !tag.equalsIgnoreCase("medge30ultra")) {
            if (tag.equalsIgnoreCase("medge30")) {
                // Only captureProfile changes: i2 (240) with 4096x3072.
                captureProfile.setSizes(i2, new Size(4096, 3072), null, null, null, null);
            } else if (tag.equalsIgnoreCase("motorolax40")) {
                // Same wideConfig alias pattern as code 1 above; if the first stage also ran code
                // 1, wideConfig receives 7680x4320 a second time.
                util.SizeUtils.addSize(7680, 4320, wideConfig, "0");
                primaryConfig = wideConfig;
                altSettings = primaryConfig;
                captureProfile.setSizes(i2, new Size(7680, 4320), null, null, null, null);
            } else if (tag.equalsIgnoreCase("medge50ultra")) {
                // Whether these puts reach one registry or two depends on the first stage: after a
                // matched Build.MODEL, activeSizes already names defaultConfig, so keys "0" and
                // "2" are put twice into one object; with no match, activeSizes is still separate
                // and defaultConfig gets only "0" and "2".
                util.SizeUtils.putSize(3840, 2160, defaultConfig, "0");
                util.SizeUtils.putSize(3840, 2160, defaultConfig, "2");
                util.SizeUtils.putSize(3840, 2160, activeSizes, "0");
                util.SizeUtils.putSize(3840, 2160, activeSizes, "2");
                util.SizeUtils.putSize(3840, 2160, activeSizes, "3");
                util.SizeUtils.putSize(3840, 2160, activeSizes, "5");
                previewConfig = activeSizes;
                captureProfile.setSizes(i2, new Size(7680, 4320), null, null, null, null);
            } else if (tag.equalsIgnoreCase("medge50pro")) {
                util.SizeUtils.putSize(1920, 1440, defaultConfig, "0");
                // Here the alias is set before the remaining puts, so keys "2", "3" and "5" go
                // into defaultConfig whatever the first stage did.
                activeSizes = defaultConfig;
                util.SizeUtils.putSize(3840, 2160, activeSizes, "2");
                util.SizeUtils.putSize(3840, 2160, activeSizes, "3");
                util.SizeUtils.putSize(3840, 2160, activeSizes, "5");
                previewConfig = activeSizes;
                captureProfile.setSizes(i2, new Size(4096, 3072), null, null, null, null);
            }
        } else {
            // The two tag names share this branch: 7680x4320 into wideConfig, the usual alias, and
            // 240 with 7680x4320 on captureProfile.
            util.SizeUtils.addSize(7680, 4320, wideConfig, "0");
            primaryConfig = wideConfig;
            altSettings = primaryConfig;
            captureProfile.setSizes(i2, new Size(7680, 4320), null, null, null, null);
        }
    }

    // Apply model-specific camera resolution configurations based on device model
    public static void applyModelSizes() {
        // Boxed 480, passed to every captureProfile call in this helper.
        Integer integer = 480;

        // Takes no argument: the switch is on Build.MODEL lower-cased with the default locale, and
        // unlisted models change nothing.
        switch (Build.MODEL.toLowerCase()) {

            case "nx563j":
                // The first two labels give key "0" two sizes and alias previewConfig and
                // activeSizes, with no captureProfile call.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2016, 1136)});
                activeSizes = previewConfig = defaultConfig;
                break;

            case "nx629j":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2560, 1440)});
                activeSizes = previewConfig = defaultConfig;
                break;

            case "nx702j":
                // Thirty-three sizes for key "0" from 6016x4512 down, copied to "2", "3" and "4".
                // wideConfig gets eight sizes from 7680x4320 for the same keys, plus a 23-entry
                // photo and raw list under "1", a key defaultConfig does not get here.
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
                captureProfile.setSizes(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx712j":

                // Same lists and steps as the previous case, written out again as its own label
                // block.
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
                captureProfile.setSizes(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx713j":

                // Differs from the two cases above in its defaultConfig key "0" and wideConfig key
                // "1" lists, which drop 4624x3472, 4608x3456, 4160x3120, 4608x2592 and 4624x2080
                // and add 4096x3072 and 4096x2304, giving 30 and 20 entries.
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
                captureProfile.setSizes(integer, new Size(7680, 4320), null, null, null, null);
                break;

            case "nx721j":

                // One size per key through SizeHelper.putSize for keys "0" to "4", with 4624x3472
                // on "3" and 1920x1080 on "1".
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
                captureProfile.setSizes(integer, new Size(7680, 4320), null, null, null, null);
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
                // setHighRateSizes instead of setSizes, with 7680x4320, the shared 480 value and
                // 3840x2160, the size put on four of the five keys above.
                captureProfile.setHighRateSizes(new Size(7680, 4320), integer, new Size(3840, 2160));
                break;

            default:
                break;
        }
    }

    /**
     * Two stages: a switch on Build.MODEL lower-cased with Locale.ROOT, then checks on the string
     * argument. A device can match both, in which case the second stage writes on top of the
     * first.
     */
    public static void applyOnePlusSizes(String string) {
        switch (Build.MODEL.toLowerCase(Locale.ROOT)) {
            case "oneplus 8t":
            case "kb2000":
            case "kb2001":
            case "kb2003":
            case "kb2005":
            case "kb2007": {
                // Thirty-three sizes of all kinds, then ten larger preview and video sizes up to
                // 4000x3000, all under key "0"; no aliasing in this case.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(2376, 1080), new Size(2592, 1168), new Size(1200, 1200), new Size(1600, 1200), new Size(3265, 1208), new Size(2304, 1296), new Size(3168, 1440), new Size(3264, 1472), new Size(4000, 1480), new Size(2688, 1512), new Size(3840, 1644), new Size(2304, 1728), new Size(2328, 1748), new Size(4000, 1800), new Size(4000, 1818), new Size(3264, 1836), new Size(1944, 1944), new Size(2592, 1944), new Size(2752, 2064), new Size(2880, 2160)});
                defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(3840, 2160), new Size(4000, 2250), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(3280, 2464), new Size(3456, 2592), new Size(3840, 2880), new Size(3000, 3000), new Size(4000, 3000)});
                // Strings.KeyBuilder is the nested type of the imported app.platform.Strings, not
                // the separately imported strings.KeyBuilder, which is what the simple name
                // KeyBuilder denotes.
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
                // Keys "0", "1" and "2" are filled directly, with "1" holding the longest list, 22
                // sizes up to 3456x3456.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(4000, 1800), new Size(2592, 1944), new Size(3840, 2160)});
                defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000)});
                defaultConfig.addAllSizes("1", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(2328, 1746), new Size(4000, 1800), new Size(4160, 1920), new Size(2592, 1944), new Size(4608, 2080), new Size(4608, 2112), new Size(3840, 2160), new Size(4096, 2304), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(4608, 2592), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000), new Size(3120, 3120), new Size(3456, 3456)});
                defaultConfig.addPreviewsAndVideos("2", new Size[]{new Size(1920, 1080), new Size(1440, 1080), new Size(1080, 1080)});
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
                // wideConfig has had nothing added by this point, so primaryConfig and altSettings
                // become names for an empty registry.
                primaryConfig = altSettings = wideConfig;
                Strings.KeyBuilder.applyMaxSize(4000, 3000, captureProfile, 60);
                break;
            }
            case "in2020":
            case "in2023":
            case "in2025": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 864), new Size(2080, 960), new Size(1920, 1080), new Size(3264, 1468), new Size(2688, 1512), new Size(4000, 1800), new Size(2592, 1944), new Size(3840, 2160), new Size(3200, 2400), new Size(2448, 2448), new Size(3264, 2448), new Size(2976, 2976), new Size(3000, 3000), new Size(4000, 3000), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                // Six sizes from 7680x4320 down go to wideConfig key "0" and are copied to "1",
                // "2" and "3"; defaultConfig key "2" then gets its own 41-size list, copied on to
                // "3".
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(7680, 3296), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
                wideConfig.copyEntry("0", "1");
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                defaultConfig.addAllSizes("1", new Size[]{new Size(1280, 720), new Size(1600, 720), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1080, 1080), new Size(1440, 1080), new Size(1920, 1080), new Size(2160, 1080), new Size(1200, 1200), new Size(1600, 1200), new Size(2328, 1748)});
                defaultConfig.addAllSizes("2", new Size[]{new Size(4000, 3000), new Size(3120, 3120), new Size(4000, 2250), new Size(3000, 3000), new Size(3456, 2592), new Size(3840, 2160), new Size(3264, 2448), new Size(4160, 1890), new Size(4160, 1872), new Size(3200, 2400), new Size(4000, 1818), new Size(3840, 1644), new Size(2880, 2160), new Size(3264, 1836), new Size(2448, 2448), new Size(2592, 1944), new Size(3264, 1472), new Size(3168, 1440), new Size(2688, 1512), new Size(1944, 1944), new Size(2592, 1168), new Size(2376, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1600, 1200), new Size(1920, 864), new Size(1920, 822), new Size(1440, 1080), new Size(1200, 1200), new Size(1600, 800), new Size(1280, 960), new Size(1080, 1080), new Size(1600, 720), new Size(1280, 768), new Size(1280, 720), new Size(1200, 540), new Size(1188, 540), new Size(5760, 4320), new Size(6016, 3384), new Size(5760, 3240), new Size(6016, 2776)});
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
                // One extra 6016x3384 size through the nested KeyBuilder, after the 43-size key
                // "0" list.
                Strings.KeyBuilder.addExtraSize(6016, 3384, defaultConfig, "0");
                defaultConfig.addAllSizes("2", new Size[]{new Size(4096, 3072), new Size(3072, 3072), new Size(4000, 3008), new Size(3008, 3008), new Size(4000, 3000), new Size(3000, 3000), new Size(3840, 2880), new Size(3456, 2592), new Size(3280, 2464), new Size(3264, 2448), new Size(3200, 2400), new Size(4000, 2250), new Size(3840, 2160), new Size(2880, 2160), new Size(2752, 2064), new Size(2592, 1944), new Size(1944, 1944), new Size(4096, 1862), new Size(4096, 1840), new Size(3264, 1836), new Size(4000, 1818), new Size(4000, 1800), new Size(2328, 1748), new Size(2304, 1728), new Size(3840, 1644), new Size(2688, 1512), new Size(3264, 1472), new Size(3168, 1440), new Size(2560, 1440), new Size(2304, 1296), new Size(3264, 1208), new Size(1600, 1200), new Size(1200, 1200), new Size(2592, 1168), new Size(2376, 1080), new Size(2160, 1080), new Size(2048, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1080, 1080), new Size(1280, 960), new Size(1920, 864), new Size(1920, 822), new Size(1600, 800), new Size(1280, 768), new Size(1024, 768), new Size(1600, 720), new Size(1584, 720), new Size(1280, 720)});
                // The string argument narrows further: two names get wideConfig sizes and two more
                // sizes for defaultConfig keys "0" and "2"; other models in the case leave
                // wideConfig empty before it is aliased.
                if (string.equalsIgnoreCase("oneplus9pro") || string.equalsIgnoreCase("oneplus9")) {
                    wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(7680, 3296), new Size(6016, 3384), new Size(5760, 4320), new Size(5760, 3240)});
                    wideConfig.copyEntry("0", "2");
                    defaultConfig.addAllSizes("0", new Size[]{new Size(6016, 3384), new Size(5760, 3240)});
                    defaultConfig.addAllSizes("2", new Size[]{new Size(6016, 3384), new Size(5760, 3240)});
                }
                primaryConfig = altSettings = wideConfig;
                activeSizes = previewConfig = defaultConfig;
                // Runs for every model in this case, whether or not the inner name test matched.
                Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 120);
                break;
            }
            case "mt2110":
            case "mt2111": {
                defaultConfig.addAllSizes("0", new Size[]{new Size(1024, 768), new Size(1280, 720), new Size(1280, 768), new Size(1584, 720), new Size(1600, 720), new Size(1608, 720), new Size(1080, 1080), new Size(1280, 960), new Size(1600, 800), new Size(1200, 1200), new Size(1440, 1080), new Size(1920, 860), new Size(1920, 864), new Size(1600, 1200), new Size(1920, 1080), new Size(2160, 1080), new Size(2376, 1018), new Size(2400, 1080), new Size(2412, 1080), new Size(2520, 1080), new Size(1920, 1440), new Size(2304, 1296), new Size(2560, 1440), new Size(1944, 1944), new Size(2328, 1746), new Size(2328, 1728), new Size(2752, 1548), new Size(3216, 1440), new Size(2592, 1944), new Size(2752, 2064), new Size(3264, 1836), new Size(2464, 2464), new Size(3840, 1644), new Size(3840, 1728), new Size(4000, 1790), new Size(4096, 1840), new Size(3200, 2400), new Size(3264, 2448), new Size(3280, 2464), new Size(3840, 2160), new Size(3000, 3000), new Size(4000, 2250), new Size(3072, 3072), new Size(4096, 2304), new Size(4000, 3000), new Size(4096, 3072), new Size(5760, 3240), new Size(6016, 3384)});
                activeSizes = previewConfig = defaultConfig;
                // The first 44 of the 48 defaultConfig key "0" sizes, stopping before 4000x3000,
                // go here as preview and video sizes.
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
                // Twenty-three sizes topping out at 4000x3008, which is also the size passed to
                // applyMaxSize.
                defaultConfig.addAllSizes("0", new Size[]{new Size(4000, 3008), new Size(4000, 2252), new Size(3840, 2160), new Size(3280, 2464), new Size(3264, 2448), new Size(4000, 1792), new Size(3840, 1644), new Size(2592, 1944), new Size(3216, 1440), new Size(2560, 1440), new Size(1920, 1440), new Size(2520, 1080), new Size(2412, 1080), new Size(2160, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1200, 1200), new Size(1600, 800), new Size(1280, 960), new Size(1080, 1080), new Size(1608, 720), new Size(1280, 720), new Size(1024, 768)});
                activeSizes = previewConfig = defaultConfig;
                Strings.KeyBuilder.applyMaxSize(4000, 3008, captureProfile, 120);
                break;
            }
            case "oneplusnordce": {
                // Keys "0" and "1" get the same eleven sizes up to 1920x1080; no aliasing and no
                // captureProfile call. The label is compared against Build.MODEL like the others
                // in this switch.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080)});
                defaultConfig.addAllSizes("1", new Size[]{new Size(1280, 720), new Size(1584, 720), new Size(1600, 720), new Size(1024, 768), new Size(1280, 768), new Size(1600, 800), new Size(1920, 822), new Size(1920, 864), new Size(1280, 960), new Size(1440, 1080), new Size(1920, 1080)});
                break;
            }
            default: {
                break;
            }
        }
        // Devices recognised by the given device name rather than by Build.MODEL.
        if (string.equalsIgnoreCase("oneplus115g")) {
            defaultConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4000, 3000), new Size(3840, 2160), new Size(3280, 2464), new Size(3136, 2352), new Size(3840, 1644), new Size(3136, 1760), new Size(3216, 1440), new Size(2304, 1728), new Size(2560, 1440), new Size(2304, 1296), new Size(1920, 1440), new Size(2520, 1080), new Size(2412, 1080), new Size(2304, 1032), new Size(2160, 1080), new Size(1920, 1080), new Size(1640, 1232), new Size(1440, 1080), new Size(1640, 928), new Size(1200, 1200), new Size(1600, 800), new Size(1280, 960), new Size(1080, 1080), new Size(1608, 720), new Size(1280, 720), new Size(1024, 768)});
            defaultConfig.addPreviewsAndVideos("0", new Size[]{new Size(6016, 3384), new Size(5760, 3240)});
            defaultConfig.copyEntry("0", "2");
            activeSizes = previewConfig = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
            wideConfig.copyEntry("0", "2");
            primaryConfig = altSettings = wideConfig;
            // The call here fills all three pairs: 30 with 7680x4320, 60 with 6016x3384 and 240
            // with 3840x2160.
            captureProfile.setSizes(30, new Size(7680, 4320), 60, new Size(6016, 3384), 240, new Size(3840, 2160));
            return;
        }
        if (string.equalsIgnoreCase("oneplus12")) {
            // addMaxSize puts one base size on each of five keys; the same six large photo and raw
            // sizes are then added to four of those keys, all but "5".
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
        // Like the previous name but without key "4", and the six large sizes go to wideConfig key
        // "0" instead of defaultConfig.
        if (string.equalsIgnoreCase("oneplus12r5g")) {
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
        // Inverted test: any name other than the last two returns here, so the code after it runs
        // for those two alone.
        if (!string.equalsIgnoreCase("oneplus13") && !string.equalsIgnoreCase("oneplus13r")) {
            return;
        }
        // One shared array for four addPhotosAndRaws calls; its six sizes match the inline arrays
        // used for the earlier name.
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
        // 480 here, the same as for the first of these names and unlike the 60 of the name before;
        // all three pass 7680x4320.
        Strings.KeyBuilder.applyMaxSize(7680, 4320, captureProfile, 480);
    }

    /**
     * Fills the size lists for specific Oppo / OnePlus models and products.
     */
    public static void applyOppoSizes(String product) {
        Size optimalSize;
        // Holds Build.MODEL lower-cased with the default locale; the product argument is checked
        // only after this switch.
        String brand = Build.MODEL.toLowerCase();
        switch (brand) {
            case "cph2025":
                // The first two labels have identical bodies: four sizes up to 3840x2160 and
                // aliasing, with no captureProfile call.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080),new Size(2160, 1080),new Size(3264, 1836),new Size(3840, 2160)});
                previewConfig = activeSizes = defaultConfig;
                break;
            case "cph2023":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080),new Size(2160, 1080),new Size(3264, 1836),new Size(3840, 2160)});
                previewConfig = activeSizes = defaultConfig;
                break;
            case "cph2173":
                optimalSize = new Size(4096,3072);
                // Three labels in a row repeat the same 44-size list and 60 with 4096x3072 as
                // separate case blocks.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072)});
                previewConfig = activeSizes = defaultConfig;
                captureProfile.setSizes(60, optimalSize, null, null, null, null);
                break;
            case "peem00":
                optimalSize = new Size(4096,3072);
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072)});
                previewConfig = activeSizes = defaultConfig;
                captureProfile.setSizes(60, optimalSize, null, null, null, null);
                break;
            case "opg03":
                optimalSize = new Size(4096,3072);
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072)});
                previewConfig = activeSizes = defaultConfig;
                captureProfile.setSizes(60, optimalSize, null, null, null, null);
                break;
            case "cph2305":
                optimalSize = new Size(7680,4320);
                // The same 44 sizes plus five larger ones up to 7680x4320, which also go to
                // wideConfig on their own.
                defaultConfig.addAllSizes("0", new Size[]{new Size(1280, 720),new Size(1584, 720),new Size(1600, 720),new Size(1608, 720),new Size(1024, 768),new Size(1280, 768),new Size(1600, 800),new Size(1920, 860),new Size(1920, 864),new Size(1280, 960),new Size(2376, 1018),new Size(1080, 1080),new Size(1440, 1080),new Size(1920, 1080),new Size(2160, 1080),new Size(2400, 1080),new Size(2412, 1080),new Size(2520, 1080),new Size(1200, 1200),new Size(1600, 1200),new Size(2304, 1296),new Size(1920, 1440),new Size(2560, 1440),new Size(3216, 1440),new Size(2752, 1548),new Size(2304, 1728),new Size(2328, 1746),new Size(4000, 1790),new Size(4096, 1834),new Size(3264, 1836),new Size(1944, 1944),new Size(2592, 1944),new Size(2752, 2064),new Size(3840, 2160),new Size(4000, 2250),new Size(4096, 2304),new Size(3200, 2400),new Size(3264, 2448),new Size(2464, 2464),new Size(3280, 2464),new Size(3000, 3000),new Size(4000, 3000),new Size(3072, 3072),new Size(4096, 3072),new Size(5760, 3240),new Size(6016, 3384),new Size(5760, 4320),new Size(7680, 3296),new Size(7680, 4320)});
                wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),new Size(6016, 3384),new Size(5760, 4320),new Size(7680, 3296),new Size(7680, 4320)});
                previewConfig = activeSizes = defaultConfig;
                altSettings = primaryConfig = wideConfig;
                captureProfile.setSizes(240, optimalSize, null, null, null, null);
                break;
            case "cph2159":
                defaultConfig.addAllSizes("0", new Size[]{new Size(1024, 768),new Size(1280, 720),new Size(1600, 720),new Size(1140, 1080),new Size(1600, 1200),new Size(1920, 1080),new Size(1920, 1440)});
                SizeUtils.addSize(2304, 1728, defaultConfig, "0");
                SizeUtils.addSize(3264, 1472, defaultConfig, "0");
                // The assignment inside the argument runs first and yields defaultConfig, so this
                // put goes to defaultConfig and activeSizes names that object from here on; the
                // next two puts through activeSizes land in the same place.
                SizeUtils.putSize(2592, 1944, activeSizes = defaultConfig, "0");
                SizeUtils.putSize(2448, 2448, activeSizes, "0");
                SizeUtils.putSize(3264, 1840, activeSizes, "0");
                previewConfig = activeSizes;
                break;
            default:
                break;
        }
        // Runs after the Build.MODEL switch whatever it matched, so a device can get both sets of
        // writes; the three product names are exclusive of each other.
        if (product.equalsIgnoreCase("oppofindx6pro")) {
            optimalSize = new Size(7680,4320);
            // registerSize puts 4096x3072 on key "0" before the five large sizes are added to the
            // same key and key "3" is copied from it.
            SizeUtils.registerSize(4096, 3072, defaultConfig, "0");
            defaultConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            defaultConfig.copyEntry("0", "3");
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            wideConfig.copyEntry("0", "3");
            previewConfig = activeSizes = defaultConfig;
            altSettings = primaryConfig = wideConfig;
            captureProfile.setSizes(240, optimalSize, null, null, null, null);
        } else if (product.equalsIgnoreCase("oppofindx5")) {
            optimalSize = new Size(7680,4320);
            SizeUtils.registerSize(4096, 3072, defaultConfig, "0");
            previewConfig = activeSizes = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            altSettings = primaryConfig = wideConfig;
            captureProfile.setSizes(240, optimalSize, null, null, null, null);
        } else if (product.equalsIgnoreCase("oppofindx8ultra")) {
            optimalSize = new Size(7680,4320);
            SizeUtils.registerSize(4096, 3072, defaultConfig, "0");
            previewConfig = activeSizes = defaultConfig;
            wideConfig.addAllSizes("0", new Size[]{new Size(5760, 3240),
                    new Size(6016, 3384),
                    new Size(5760, 4320),
                    new Size(7680, 3296),
                    new Size(7680, 4320)});
            altSettings = primaryConfig = wideConfig;
            captureProfile.setSizes(240, optimalSize, null, null, null, null);
        }
    }

    // Registers the capture sizes known to work on specific device models.
    public static void applyRealmeSizes(String uid) {
        // Stage one switches on Build.MODEL lower-cased with the default locale; stage two checks
        // the uid argument afterwards and can add to whatever stage one wrote.
        String deviceName = Build.MODEL;

        switch (deviceName.toLowerCase()) {

            case "rmx3363": {

                // Twenty-seven sizes for key "0"; this case sets no aliases and makes no
                // captureProfile call.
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

                // Two sizes go to wideConfig one at a time, and primaryConfig and altSettings then
                // alias it; previewConfig and activeSizes are left as separate empty registries.
                SizeUtil.addSingleHighResSize(5760, 3240, wideConfig, "0");
                SizeUtil.addSingleHighResSize(7680, 4320, wideConfig, "0");

                primaryConfig = altSettings = wideConfig;

                break;
            }

            case "rmx2202":
            case "rmx3366": {

                // Two labels share this body. It fills key "0" and sets 240 with 4096x3072, but
                // previewConfig and activeSizes are not pointed at defaultConfig.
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

                captureProfile.setSizes(240, new Size(4096, 3072), null,
                        null, null, null);

                break;
            }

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

                // For the third label this call is followed by a second setSizes with 7680x4320,
                // the last made on captureProfile for that model.
                captureProfile.setSizes(240, new Size(4096, 3072), null,
                        null, null, null);

                // Only the third of the three labels gets wideConfig sizes and the second capture
                // call.
                if (deviceName.toLowerCase().equalsIgnoreCase("rmx3551")) {
                    wideConfig.addAllSizes("0", new Size[]
                            {new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                                    new Size(7680, 3296), new Size(7680, 4320)});

                    primaryConfig = altSettings = wideConfig;

                    captureProfile.setSizes(240, new Size(7680, 4320),
                            null, null, null, null);
                }

                // Aliasing comes after the label check, so it applies to all three labels.
                previewConfig = activeSizes = defaultConfig;

                break;
            }
            case "rmx3706":

                // One 4096x3072 entry for key "0" and 240 with 7680x4320 on captureProfile; no
                // aliasing.
                SizeUtil.addSingleSize(4096, 3072, defaultConfig, "0");
                captureProfile.setSizes(240, new Size(7680, 4320),
                        null, null, null, null);

                break;

            case "rmx3700":

                SizeUtil.addSingleSize(3840, 2160, defaultConfig, "0");
                captureProfile.setSizes(240, new Size(3840, 2160),
                        null, null, null, null);

                break;

            case "rmx3709":

                // The key is the string "all" rather than a numeric key; its handling is up to
                // SizeUtil.addSingleSize.
                SizeUtil.addSingleSize(4096, 3072, defaultConfig, "all");
                // wideConfig gets five large sizes, but unlike the third label of the earlier
                // case, primaryConfig and altSettings are not pointed at it.
                wideConfig.addAllSizes("0", new Size[]
                        {new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                                new Size(7680, 3296), new Size(7680, 4320)});

                captureProfile.setSizes(240, new Size(7680, 4320),
                        null, null, null, null);

                break;

            case "rmx2063l1":
                // This label and the next fill key "0" alone; neither aliases nor calls
                // captureProfile.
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
                // Two preview and video sizes and aliasing, with no captureProfile call.
                defaultConfig.addPreviewsAndVideos("0",
                        new Size[]{new Size(1920, 1080), new Size(1280, 720)});
                previewConfig = activeSizes = defaultConfig;
                break;

            default:
                break;
        }

        // Applied after stage one for any Build.MODEL, with the same writes as the case that uses
        // the "all" key above.
        if (uid.equalsIgnoreCase("realmegt7pro")) {
            SizeUtil.addSingleSize(4096, 3072, defaultConfig, "all");
            wideConfig.addAllSizes("0", new Size[]
                    {new Size(5760, 3240), new Size(6016, 3384), new Size(5760, 4320),
                            new Size(7680, 3296), new Size(7680, 4320)});

            captureProfile.setSizes(240, new Size(7680, 4320),
                    null, null, null, null);
        }
    }

    // Applies the per-model size and frame rate overrides for the given device id.
    public static void applyDeviceProfile(final String model) {
        // Matches the model argument only, in an else-if chain of eight branches; unmatched names
        // change nothing.
        if (model.equalsIgnoreCase("sonyfromxzp")) {
            Size resolution = new Size(2880, 1620);
            // addToAll with key "0", twice; primaryConfig is then shared with wideConfig and
            // altSettings. No captureProfile call here.
            primaryConfig.addToAll("0", resolution);
            Size resolution4 = new Size(3040, 1710);
            primaryConfig.addToAll("0", resolution4);
            wideConfig = (altSettings = primaryConfig);
        } else if (model.equalsIgnoreCase("sonyfromxz2")) {
            // Only captureProfile changes for this name: 24 with 3264x2448.
            Integer level = 24;
            Size cropResolution = new Size(3264, 2448);
            captureProfile.setSizes(level, cropResolution, null, null, null, null);
        } else if (model.equalsIgnoreCase("sonyfromx1")) {
            Size resolution = new Size(1920, 1080);
            // Key "0" gets a video and a photo-and-preview size, then "3" and "4" are copied from
            // it; primaryConfig gets the same two addToAll sizes as the first branch.
            defaultConfig.addVideo("0", resolution);
            Size resolution2 = new Size(2560, 1440);
            defaultConfig.addPhotoAndPreview("0", resolution2);
            defaultConfig.copyEntry("0", "3");
            defaultConfig.copyEntry("0", "4");
            Size resolution3 = new Size(2880, 1620);
            primaryConfig.addToAll("0", resolution3);
            Size resolution4 = new Size(3040, 1710);
            primaryConfig.addToAll("0", resolution4);
            wideConfig = (altSettings = primaryConfig);
        } else if (model.equalsIgnoreCase("sonyfromx12")) {
            Size resolution = new Size(1680, 720);
            // Key "0" receives a 1680x720 video, three all-kind sizes, a 2560x1440 addToAll and
            // 3840x2160 through SizeTables.addMainStreamSize; key "2" follows a shorter parallel
            // sequence below.
            defaultConfig.addVideo("0", resolution);
            Size resolution2 = new Size(1920, 1080);
            Size resolution3 = new Size(2520, 1080);
            Size resolution4 = new Size(3840, 1644);
            defaultConfig.addAllSizes("0", new Size[]{resolution2, resolution3, resolution4});
            Size resolution5 = new Size(2560, 1440);
            defaultConfig.addToAll("0", resolution5);
            SizeTables.addMainStreamSize(3840, 2160, defaultConfig, "0");
            // API level 30 and up also fills fallbackConfig2 key "0" with five preview and video
            // sizes; below 30 it stays empty.
            if (Build.VERSION.SDK_INT >= 30) {
                Size resolution7 = new Size(1280, 720);
                Size resolution8 = new Size(1680, 720);
                Size resolution9 = new Size(2520, 1080);
                Size resolution10 = new Size(3840, 1644);
                Size resolution11 = new Size(3840, 2160);
                fallbackConfig2.addPreviewsAndVideos("0", new Size[]{resolution7, resolution8, resolution9, resolution10, resolution11});
            }
            Size resolution12 = new Size(1680, 720);
            defaultConfig.addVideo("2", resolution12);
            Size resolution13 = new Size(2560, 1440);
            defaultConfig.addToAll("2", resolution13);
            SizeTables.addStreamSize(3840, 2160, defaultConfig, "2");
            Integer level = 60;
            Size cropResolution = new Size(3840, 2160);
            // Below API level 30 this is the last captureProfile call, leaving 60 with 3840x2160;
            // from 30 on the block below calls setSizes again with 120.
            captureProfile.setSizes(level, cropResolution, null, null, null, null);
            if (Build.VERSION.SDK_INT >= 30) {
                // Key "3" gets 1920x1080 and is copied to "4" only on API level 30 and up.
                SizeTables.addStreamSize(1920, 1080, defaultConfig, "3");
                defaultConfig.copyEntry("3", "4");
                Integer level2 = 120;
                Size cropResolution2 = new Size(3840, 2160);
                captureProfile.setSizes(level2, cropResolution2, null, null, null, null);
            }
        } else if (model.equalsIgnoreCase("sonyfromx52") || model.equalsIgnoreCase("sonyfromx13") || model.equalsIgnoreCase("sonyfromx53") || model.equalsIgnoreCase("sonyproi")) {
            // Four names share this branch. It begins like the previous branch without its API
            // checks, then builds activeSizes and previewConfig from copies and adds 1920x1080 to
            // captureProfile.sizeOptions.
            Size resolution = new Size(1680, 720);
            defaultConfig.addVideo("0", resolution);
            Size resolution2 = new Size(1920, 1080);
            Size resolution3 = new Size(2520, 1080);
            Size resolution4 = new Size(3840, 1644);
            defaultConfig.addAllSizes("0", new Size[]{resolution2, resolution3, resolution4});
            Size resolution5 = new Size(2560, 1440);
            defaultConfig.addToAll("0", resolution5);
            SizeTables.addMainStreamSize(3840, 2160, defaultConfig, "0");
            Size resolution7 = new Size(1280, 720);
            Size resolution8 = new Size(1680, 720);
            Size resolution9 = new Size(1920, 1080);
            Size resolution10 = new Size(2520, 1080);
            Size resolution11 = new Size(3840, 1644);
            Size resolution12 = new Size(3840, 2160);
            // Six sizes here, one more than the previous branch's list (1920x1080), and key "0" is
            // then copied to "2".
            fallbackConfig2.addPreviewsAndVideos("0", new Size[]{resolution7, resolution8, resolution9, resolution10, resolution11, resolution12});
            fallbackConfig2.copyEntry("0", "2");
            Size resolution13 = new Size(1680, 720);
            defaultConfig.addVideo("2", resolution13);
            Size resolution14 = new Size(2560, 1440);
            defaultConfig.addToAll("2", resolution14);
            SizeTables.addStreamSize(3840, 2160, defaultConfig, "2");
            SizeTables.addStreamSize(1920, 1080, defaultConfig, "3");
            defaultConfig.copyEntry("3", "4");
            (activeSizes = defaultConfig.copy()).clearPreviewAndPhoto("0");
            // The preceding parenthesised assignment stored the copy in activeSizes before
            // clearing key "0" on it, so this second clear also acts on that copy, not on
            // defaultConfig.
            activeSizes.clearPreviewAndPhoto("2");
            // Taken after both clear calls, so previewConfig is made from activeSizes in its
            // cleared state.
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(3840, 2160);
            captureProfile.setSizes(level, cropResolution, null, null, null, null);
            Size extraSize = new Size(1920, 1080);
            // A reference to the profile's own list, not a new one, so the add below changes
            // captureProfile directly.
            ArrayList supportedSizes = captureProfile.sizeOptions;
            // android.util.Size compares by width and height, so the contains test stops a second
            // 1920x1080 entry even though a new Size object is built; repeated configureForDevice
            // calls for this model add it once, since captureProfile is never recreated.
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
            // Thirteen sizes in one array, passed to both addPreviews and addVideos for key "0";
            // activeSizes is written directly while defaultConfig stays empty.
            Size[] mainSizes = new Size[]{resolution, resolution2, resolution3, resolution4, resolution5, resolution6, resolution7, resolution8, resolution9, resolution10, resolution11, resolution12, resolution13};
            activeSizes.addPreviews("0", mainSizes);
            activeSizes.addVideos("0", mainSizes);
            Size resolution14 = new Size(1920, 1080);
            Size[] secondarySizes = new Size[]{resolution14};
            activeSizes.addPreviews("2", secondarySizes);
            activeSizes.addVideos("2", secondarySizes);
            // Keys "3" and "4" take from key "0" after both its calls; key "2" has 1920x1080
            // alone.
            activeSizes.copyEntry("0", "3");
            activeSizes.copyEntry("0", "4");
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(4096, 3072);
            captureProfile.setSizes(level, cropResolution, null, null, null, null);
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
            // Eleven sizes for activeSizes key "0" alone; no other keys and no defaultConfig
            // writes.
            activeSizes.addAllSizes("0", new Size[]{resolution, resolution2, resolution3, resolution4, resolution5, resolution6, resolution7, resolution9, resolution10, resolution11, resolution12});
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(3840, 2160);
            captureProfile.setSizes(level, cropResolution, null, null, null, null);
        } else if (model.equalsIgnoreCase("sonyfromx16") || model.equalsIgnoreCase("sonyfromx56")) {
            Size resolution = new Size(1280, 720);
            Size resolution2 = new Size(1680, 720);
            Size resolution3 = new Size(1920, 1080);
            Size resolution4 = new Size(2520, 1080);
            Size resolution5 = new Size(3840, 1644);
            Size resolution6 = new Size(3840, 2160);
            // Six preview and video sizes into fallbackConfig2 and one 4096x3072 entry into
            // defaultConfig through SizeTables.addStillSize; activeSizes and previewConfig then
            // come from copies.
            fallbackConfig2.addPreviewsAndVideos("0", new Size[]{resolution, resolution2, resolution3, resolution4, resolution5, resolution6});
            SizeTables.addStillSize(4096, 3072, defaultConfig, "0");
            defaultConfig.copyEntry("0", "2");
            activeSizes = defaultConfig.copy();
            previewConfig = activeSizes.copy();
            Integer level = 120;
            Size cropResolution = new Size(4096, 3072);
            captureProfile.setSizes(level, cropResolution, null, null, null, null);
        }
    }

    /**
     * Outer test inverted: the if handles every name except the first two, which both go to the
     * else, where a nested check separates them. Unlisted names fall through every branch and
     * change nothing.
     */
    public static void applyVivoSizes(String str) {
        if (!str.equalsIgnoreCase("vivox70") && !str.equalsIgnoreCase("vivox80")) {
            if (str.equalsIgnoreCase("vivox90")) {
                SizeRegistry defaultConfig2 = defaultConfig;
                // Twenty-two sizes for key "0", copied to "2", "3", "5" and "6"; key "6" then also
                // gets three larger 4608-wide sizes, added after the copy.
                defaultConfig2.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(4096, 1848), new Size(4000, 3000), new Size(4000, 2252), new Size(4000, 1800), new Size(3840, 2160), new Size(3264, 2448), new Size(3264, 1836), new Size(3264, 1472), new Size(2400, 1080), new Size(2048, 1536), new Size(1920, 1920), new Size(1920, 1440), new Size(1920, 1080), new Size(1632, 1224), new Size(1600, 1200), new Size(1600, 720), new Size(1440, 1080), new Size(1280, 960), new Size(1280, 720), new Size(1088, 1088)});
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
                defaultConfig.addAllSizes("6", new Size[]{new Size(4608, 3456), new Size(4608, 2592), new Size(4608, 2080)});
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                // 4608x3456 is the first of the three sizes added to key "6", passed with 480.
                captureProfile.setSizes(480, new Size(4608, 3456), null, null, null, null);
            } else if (str.equalsIgnoreCase("vivov21")) {
                SizeRegistry defaultConfig5 = defaultConfig;
                // Twenty-one sizes up to 2592x1944 for key "0", copied to "1"; no captureProfile
                // call for this name.
                defaultConfig5.addAllSizes("0", new Size[]{new Size(2592, 1944), new Size(2560, 1920), new Size(2080, 1560), new Size(2048, 1536), new Size(3264, 1472), new Size(2592, 1460), new Size(2560, 1440), new Size(1632, 1224), new Size(1600, 1200), new Size(2080, 1172), new Size(2592, 1168), new Size(2400, 1080), new Size(1920, 1080), new Size(1440, 1080), new Size(1440, 990), new Size(1280, 960), new Size(2080, 936), new Size(1600, 900), new Size(1024, 768), new Size(1600, 720), new Size(1280, 720)});
                defaultConfig.copyEntry("0", "1");
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
            } else if (str.equalsIgnoreCase("vivox100pro")) {
                // no size overrides for this model
            } else if (str.equalsIgnoreCase("vivox100ultra")) {
                // The imported strings.KeyBuilder, not the Strings.KeyBuilder nested type used
                // elsewhere; one 4096x3072 entry on "0" is copied to keys "2" through "5".
                KeyBuilder.putSize(4096, 3072, defaultConfig, "0");
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                defaultConfig.copyEntry("0", "5");
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                // All three pairs filled; the same call is repeated in the next three non-empty
                // branches below.
                captureProfile.setSizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            } else if (str.equalsIgnoreCase("vivox100spro")) {
                // no size overrides for this model
            } else if (str.equalsIgnoreCase("vivoxfold3pro")) {
                // Unlike its neighbours, this branch does not set previewConfig, so it stays the
                // fresh empty registry while activeSizes names defaultConfig.
                KeyBuilder.putSize(4096, 2304, defaultConfig, "0");
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "5");
                activeSizes = defaultConfig;
                wideConfig.addPhotosAndRaws("0", new Size[]{new Size(5760, 3240), new Size(5760, 4320), new Size(6016, 4512), new Size(5792, 4344), new Size(7680, 4320), new Size(7680, 3296)});
                SizeRegistry sizeRegistry = wideConfig;
                sizeRegistry.copyEntry("0", "2");
                sizeRegistry.copyEntry("0", "3");
                sizeRegistry.copyEntry("0", "4");
                sizeRegistry.copyEntry("0", "5");
                primaryConfig = wideConfig;
                altSettings = wideConfig;
                captureProfile.setSizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            } else if (str.equalsIgnoreCase("vivoiqoo12")) {
                // Two keys with 4096x2304 and only activeSizes aliased; previewConfig and the
                // wideConfig group are not touched.
                KeyBuilder.putSize(4096, 2304, defaultConfig, "0");
                KeyBuilder.putSize(4096, 2304, defaultConfig, "4");
                activeSizes = defaultConfig;
                captureProfile.setSizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            } else if (str.equalsIgnoreCase("vivox200ultra")) {
                KeyBuilder.putSize(4096, 3072, defaultConfig, "0");
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                defaultConfig.copyEntry("0", "5");
                activeSizes = defaultConfig;
                previewConfig = defaultConfig;
                captureProfile.setSizes(30, new Size(7680, 4320), 60, new Size(4096, 3072), 120, new Size(3840, 2160));
            }
        } else {
            // Both names get the 25-size key "0" list, copied to "2", and a 17-size key "1" list;
            // the nested check below adds keys "3" and "5" or key "4".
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
            // Keys "3" and "5" for this name, key "4" for the other; each of those lists is
            // written only here.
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
            // Both names end with 480 and 4080x3060, the first size in the key "0" list.
            captureProfile.setSizes(480, new Size(4080, 3060), null, null, null, null);
        }
    }

    /**
     * Registers the camera sizes known for the current device model and for the given device name,
     * and sets the largest capture size and frame rate.
     */
    public static void configureForModel(String deviceName) {
        // Boxed 60 passed to many capture calls below; other branches pass 120, 240 or 480
        // literals instead.
        Integer frameRate = 60;
        // The raw string is kept as well as the lower-cased one because the nested switches later
        // lower-case it again.
        String model = Build.MODEL;
        String lowercaseModel = model.toLowerCase(Locale.ROOT);
        // Stage one switches on Build.MODEL lower-cased with Locale.ROOT; stage two, the else-if
        // chain on deviceName after this switch, runs whatever stage one matched, and a third
        // check follows it.
        switch (lowercaseModel) {
            case ("jasmine"):
            case ("daisy_sprout"):
            case ("m1805d1sg"):
            case ("m1805d2sg"):
            case ("daisy"):
            case ("jasmine_sprout"): {
                // One photo size for key "0"; no aliasing and no capture call for these six
                // labels.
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
                // Aliasing comes before the 2688x1512 additions, so the three calls below, through
                // defaultConfig, activeSizes and previewConfig, reach one registry: it receives
                // addPhotoAndVideo twice and addPhotoSize once.
                previewConfig = defaultConfig;
                activeSizes = defaultConfig;
                defaultConfig.addPhotoAndVideo("0", new Size(2688, 1512));
                activeSizes.addPhotoAndVideo("0", new Size(2688, 1512));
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
                // Key "2" is copied after the first ten sizes but before 4624x2600 and 4624x3472
                // are added, so those two go to key "0" alone.
                defaultConfig.copyEntry("0", "2");
                defaultConfig.addAllSizes("0", new Size[]{new Size(4624, 2600), new Size(4624, 3472)});
                activeSizes = previewConfig = defaultConfig;
                // 4624x3472, the last size added to key "0", goes to captureProfile with frameRate
                // (60) through SizeUtils.setCaptureSize.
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
                // Keys "0" to "4" each get their own list of 24, 9, 18, 12 and 15 sizes; no
                // copyEntry calls in this case.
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
                // fallbackConfig2 gets one 3840x2160 video entry, and captureProfile 120 with
                // 6016x4512, the first key "0" size.
                fallbackConfig2.addVideo("0", new Size(3840, 2160));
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
                // Keys "2" and "3" are copied from "0" before key "3" gets three more sizes, so
                // only "3" has them; key "4" is copied from "0" afterwards and does not include
                // them.
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.addAllSizes("3", new Size[]{new Size(4096, 2160), new Size(4032, 3024), new Size(5184, 3880)});
                defaultConfig.copyEntry("0", "4");
                activeSizes = previewConfig = defaultConfig;
                // 5184x3880, the largest size added in this case, sits under key "3".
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
                // Four sizes for key "0", plus a 4000x3000 photo size when deviceName also
                // matches, and then "0" is copied to key "21".
                defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2688, 1512), new Size(3840, 2160),
                        new Size(4000, 2250)});
                if (deviceName.equalsIgnoreCase("xiaomimi9")) {
                    SizeUtils.addPhotoSize(4000, 3000, defaultConfig, "0");
                }
                defaultConfig.copyEntry("0", "21");
                // previewConfig is written directly while it is still a fresh registry, separate
                // from defaultConfig; it gets the same four sizes plus two preview and video ones,
                // and activeSizes is then built from its copy, leaving defaultConfig unaliased.
                previewConfig.addAllSizes("0", new Size[]{new Size(1920, 1080), new Size(2688, 1512), new Size(3840, 2160),
                        new Size(4000, 2250)});
                previewConfig.addPreviewsAndVideos("0", new Size[]{new Size(4000, 3000), new Size(5120, 2880)});
                previewConfig.copyEntry("0", "21");
                activeSizes = previewConfig.copy();
                // primaryConfig key "0" has one 5120x2880 photo size, copied to "20" and "21"
                // before wideConfig and altSettings alias it.
                SizeUtils.addPhotoSize(5120, 2880, primaryConfig, "0");
                primaryConfig.copyEntry("0", "20");
                primaryConfig.copyEntry("0", "21");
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
                // Four large sizes in wideConfig, aliased by primaryConfig and altSettings;
                // 7680x4320 from that list goes to captureProfile with 60.
                wideConfig.addAllSizes("0", new Size[]{new Size(7680, 4320), new Size(6016, 4512), new Size(5792, 4344),
                        new Size(5760, 4320)});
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
                // A single preview size through addPreview; no aliasing or capture call.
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
                // One array passed to addPhotos and addPreviews for key "0", then 2688x1512
                // through addPreviewAndRaw.
                defaultConfig.addPhotos("0", sizes);
                defaultConfig.addPreviews("0", sizes);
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
                // Eleven sizes up to 2592x1944 and aliasing, with no capture call.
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
                // Seventeen sizes for key "0" and eleven for key "1", topping out at 4000x3000 and
                // 2592x1940.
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
                // Five sizes passed as one array to addPhotos and addPreviews, then copied from
                // key "0" to "21".
                Size[] sizes = {new Size(1280, 720), new Size(1280, 760), new Size(1280, 960), new Size(1440, 1080),
                        new Size(1920, 1080)};
                defaultConfig.addPhotos("0", sizes);
                defaultConfig.addPreviews("0", sizes);
                defaultConfig.copyEntry("0", "21");
                activeSizes = previewConfig = defaultConfig;
                break;
            }
            case ("poco f3 pro"):
            case ("poco f3"):
            case ("pocophone f3 pro"):
            case ("pocophone f3"): {
                // Five sizes up to 4000x3000, which setCaptureSize then uses with 60.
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
                // Two square preview and video sizes first, then thirteen all-kind sizes for key
                // "0"; keys "1" and "3" get their own lists.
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
                // activeSizes gets two 6016-wide preview and video sizes on top of the copy, and
                // previewConfig is taken as a copy of activeSizes after them; the two sizes are
                // added through activeSizes, not through defaultConfig.
                activeSizes = defaultConfig.copy();
                activeSizes.addPreviewsAndVideos("0", new Size[]{new Size(6016, 4512), new Size(6016, 3384)});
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
                // Fifteen sizes then four preview and video sizes for key "0", copied to "21"
                // after both; key "1" gets fourteen sizes plus two photo sizes.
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
            case ("m2101k9c"):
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
                // Key "2" is copied from "0" and key "3" from "1", then 240 with 7680x4320 goes to
                // captureProfile.
                defaultConfig.copyEntry("0", "2");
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
                // Sixteen all-kind sizes and seven preview and video sizes for key "0", then seven
                // for key "1"; key "3" is chosen by the nested switch below.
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
                switch (model.toLowerCase(Locale.ROOT)) {
                    // model.toLowerCase(Locale.ROOT) yields the same string as lowercaseModel. These labels
                    // must stay lower case and be among the outer group's labels to ever match.
                    case ("m2102k1ac"):
                    case ("m2102k1ag"):
                    case ("m2102k1c"):
                    case ("m2102k1g"):
                    case ("mi11 ultra"):
                    case ("mi11ultra"): {
                        // Ten sizes up to 4000x3000 for key "3" for the listed variants; the
                        // others copy key "1" to "3" instead.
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
                        defaultConfig.copyEntry("1", "3");
                        break;
                }
                // Copies to "2" and "4" follow the nested switch but take from "0", so they are
                // the same for every model in this group.
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "4");
                activeSizes = previewConfig = defaultConfig;
                // primaryConfig key "0" gets ten sizes, then 6016x4512 and 7680x4320 again as
                // preview and video.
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
                // previewConfig names defaultConfig at this point, so this photo size goes into
                // defaultConfig; activeSizes is then replaced by a copy taken after it.
                SizeUtils.addPhotoSize(6016, 4512, previewConfig, "0");
                activeSizes = previewConfig.copy();
                // Second split on the same variants: they copy primaryConfig key "0" to "2" and
                // "3"; the others give key "2" one 4208x3120 photo size.
                switch (model.toLowerCase(Locale.ROOT)) {
                    case ("m2102k1ac"):
                    case ("m2102k1ag"):
                    case ("m2102k1c"):
                    case ("m2102k1g"):
                    case ("mi11 ultra"):
                    case ("mi11ultra"):
                        primaryConfig.copyEntry("0", "2");
                        primaryConfig.copyEntry("0", "3");
                        break;
                    default:
                        SizeUtils.addPhotoSize(4208, 3120, primaryConfig, "2");
                        break;
                }
                altSettings = wideConfig = primaryConfig;
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
                break;
            }
            case ("m2012k11ai"): {
                // Twelve entries for key "0" up to 4000x3000, then 60 with 4000x3000.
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
                // Fifteen sizes for key "0" and eight for key "1"; the primaryConfig,
                // previewConfig and capture steps after them repeat those of the large group
                // above.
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
                // As in that group, previewConfig names defaultConfig here, so the photo size goes
                // into defaultConfig before activeSizes is replaced by a copy.
                SizeUtils.addPhotoSize(6016, 4512, previewConfig, "0");
                activeSizes = previewConfig.copy();
                altSettings = wideConfig = primaryConfig;
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
                break;
            }
            case ("mi note 10 lite"): {
                // One photo size and aliasing only.
                SizeUtils.addPhotoSize(1920, 1080, defaultConfig, "0");
                previewConfig = activeSizes = defaultConfig;
                break;
            }
            case ("mi note 10"): {
                // defaultConfig and activeSizes are still separate here: defaultConfig gets a
                // preview size on keys "0" and "21", activeSizes gets the same preview plus a
                // 3008x1692 photo size on both keys, and previewConfig then names activeSizes.
                SizeUtils.addPreviewSize(1920, 1080, defaultConfig, "0");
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

        // Stage two: this else-if chain on deviceName runs after stage one for any Build.MODEL, so
        // its writes add to what stage one put in the same registries.
        if (deviceName.equalsIgnoreCase("xiaomimi11t")) {
            // One 3840x2160 entry and aliasing; stage one's entries stay if there were any.
            SizeUtils.addSize(3840, 2160, defaultConfig, "0");
            activeSizes = previewConfig = defaultConfig;
        } else if (deviceName.equalsIgnoreCase("xiaomi12") || deviceName.equalsIgnoreCase("xiaomi12x")) {
            // The two names differ in this first list, where 7680x4320 and 7680x3296 are left out
            // for the second, and in the value passed to setCaptureSize at the end.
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
            // Key "4" is copied from "0" after both additions, so it includes the name-specific
            // list.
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
            wideConfig.copyEntry("0", "4");
            altSettings = primaryConfig = wideConfig;
            // 60 for the first name, 480 for the second, both with 7680x4320.
            if (deviceName.equalsIgnoreCase("xiaomi12")) {
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
            } else {
                SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
            }
        } else if (deviceName.equalsIgnoreCase("xiaomimi8")) {
            // Eleven sizes up to 3840x2160 and aliasing, no capture call.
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
            // Four keys each filled from their own list of 15, 15, 8 and 16 sizes, then
            // setCaptureSize with 4000x3000 and 240.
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
            // wideConfig key "0" with seven sizes copied to "2", "3" and "4"; defaultConfig gets
            // 4096x3072 under the "all" key; fallbackConfig2 gets two photo sizes, copied to "8",
            // and then also serves as nightSizes and nightSizeTable. No capture call for this
            // name.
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
            SizeUtils.addPhotoSize(1280, 720, fallbackConfig2, "0");
            SizeUtils.addPhotoSize(1920, 1080, fallbackConfig2, "0");
            fallbackConfig2.copyEntry("0", "8");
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
            // activeSizes is a copy of defaultConfig plus a 5792x4344 preview, and previewConfig
            // is a copy of that plus 6016x4512; each size is added after the copy that produced
            // its target.
            activeSizes = defaultConfig.copy();
            SizeUtils.addPreviewSize(5792, 4344, activeSizes, "0");
            previewConfig = activeSizes.copy();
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
            // Twenty-two sizes for key "0", copied to keys "1" through "4"; key "4" then also gets
            // 2448x2448, added after the copy. No aliasing for this name.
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
            defaultConfig.copyEntry("0", "1");
            defaultConfig.copyEntry("0", "2");
            defaultConfig.copyEntry("0", "3");
            defaultConfig.copyEntry("0", "4");
            defaultConfig.addAllSizes("4", new Size[]{new Size(2448, 2448)});
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 480);
        } else if (deviceName.equalsIgnoreCase("xiaomiredminote11")) {
            // One photo size, then ten all-kind sizes, all on key "0" and copied to "1" through
            // "4" before aliasing.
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
            // defaultConfig gets keys "0" and "1"; wideConfig gets five all-kind and three photo
            // and raw sizes on "0", eight photo and raw sizes on "1", and "1" is copied to "2" and
            // "3".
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
            wideConfig.copyEntry("1", "2");
            wideConfig.copyEntry("1", "3");
            previewConfig = activeSizes = defaultConfig;
            primaryConfig = altSettings = wideConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, 240);
        } else if (deviceName.equalsIgnoreCase("xiaomipocox5pro")) {
            // Keys "0" and "1" with sixteen and fourteen sizes; 240 with 3840x2160 goes to
            // captureProfile.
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
            // Six sizes up to 1920x1080, aliasing, no capture call.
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
            // Sixteen sizes for key "0" and aliasing only.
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
            // Nineteen sizes up to 3840x2160, which is also the capture size, passed with 240.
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
            // Keys "4" and "7" copied from wideConfig key "0"; defaultConfig gets 4096x3072 under
            // "all"; 480 with 7680x4320.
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
        } else if (deviceName.equalsIgnoreCase("xiaomi13")) {
            // Five keys with one size each: 4096x3072 on "0" and "7", 3648x2736 on "3", and
            // 4000x3000 on "2" and "4".
            SizeUtils.addSize(4096, 3072, defaultConfig, "0");
            SizeUtils.addSize(4096, 3072, defaultConfig, "7");
            SizeUtils.addSize(3648, 2736, defaultConfig, "3");
            SizeUtils.addSize(4000, 3000, defaultConfig, "2");
            SizeUtils.addSize(4000, 3000, defaultConfig, "4");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(4096, 3072, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("redmik70")) {
            // The same steps and values as the branch two names above, under another name.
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
            // primaryConfig gets ten sizes and a copy to "6"; altSettings and wideConfig are
            // filled separately with three sizes each, since no alias is set for this name.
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
            primaryConfig.copyEntry("0", "6");
            altSettings.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            wideConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            captureProfile.setHighRateSizes(new Size(7680, 4320), frameRate, new Size(4096, 3072));
        } else if (deviceName.equalsIgnoreCase("xiaomi14tpro")) {
            // Same as the previous name except primaryConfig key "0" gets the three smaller sizes
            // alone.
            primaryConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            primaryConfig.copyEntry("0", "6");
            altSettings.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            wideConfig.addAllSizes("0", new Size[]{new Size(4096, 3072), new Size(4096, 2304), new Size(3072, 3072)});
            SizeUtils.addSize(4096, 3072, defaultConfig, "all");
            activeSizes = previewConfig = defaultConfig;
            captureProfile.setHighRateSizes(new Size(7680, 4320), frameRate, new Size(4096, 3072));
        } else if (deviceName.equalsIgnoreCase("xiaomi13t")) {
            // Filled under key "7" and copied to "0", for defaultConfig and primaryConfig alike;
            // only altSettings is pointed at primaryConfig, so wideConfig stays separate.
            SizeUtils.addSize(3840, 2160, defaultConfig, "7");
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
            // The first name copies to "3", "4" and "5" in addition to "2"; the other two copy to
            // "2" and "5".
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
            // Two 1920x1080 entries, no aliasing, no capture call.
            SizeUtils.addSize(1920, 1080, defaultConfig, "0");
            SizeUtils.addSize(1920, 1080, defaultConfig, "1");
        } else if (deviceName.equalsIgnoreCase("redminote13pro4g")) {
            // Two sizes in wideConfig, aliased by altSettings and primaryConfig; defaultConfig
            // untouched.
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
            // wideConfig key "0" is copied to "10", matching defaultConfig's 4096x3072 on "0" and
            // "10".
            wideConfig.copyEntry("0", "10");
            altSettings = primaryConfig = wideConfig;
            SizeUtils.addSize(4096, 3072, defaultConfig, "0");
            SizeUtils.addSize(4096, 3072, defaultConfig, "10");
            SizeUtils.addSize(1920, 1080, defaultConfig, "3");
            SizeUtils.addSize(1920, 1080, defaultConfig, "4");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomipocox6pro5g") || deviceName.equalsIgnoreCase("xiaomipocox7pro")) {
            // Both names: 3840x2160 on key "0", 1728x1728 on "1", 1600x1200 on "4", then 60 with
            // 3840x2160.
            SizeUtils.addSize(3840, 2160, defaultConfig, "0");
            SizeUtils.addSize(1728, 1728, defaultConfig, "1");
            SizeUtils.addSize(1600, 1200, defaultConfig, "4");
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(3840, 2160, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomiredminote14pro5g")) {
            SizeUtils.addSize(1920, 1080, defaultConfig, "0");
            activeSizes = previewConfig = defaultConfig;
        }

        // A new if, not part of the else-if chain above, so it is evaluated after that chain
        // whatever branch ran there; its names appear nowhere in that chain.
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

            // Only the first name also gets the seven large sizes in defaultConfig, copied to "2"
            // through "5"; the other two keep the "all" entry alone.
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
                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");
                defaultConfig.copyEntry("0", "4");
                defaultConfig.copyEntry("0", "5");
            }
            activeSizes = previewConfig = defaultConfig;
            SizeUtils.setCaptureSize(7680, 4320, captureProfile, frameRate);
        } else if (deviceName.equalsIgnoreCase("xiaomipocox65g")) {
            // One size and setHighRateSizes with 4096x3072, 60 and 1920x1080; previewConfig and
            // activeSizes are not aliased.
            defaultConfig.addAllSizes("0", new Size[]{new Size(1920, 1080)});
            captureProfile.setHighRateSizes(new Size(4096, 3072), frameRate, new Size(1920, 1080));
        }
    }

    // Registers the known camera sizes for the given device model; unknown models are left untouched.
    public static void selectSizesForModel(final String model) {
        // Switches on the model argument lower-cased with the default locale; two labels.
        switch (model.toLowerCase()) {
            case "zteaxon9pro":
                // Seventeen sizes up to 4032x3024, no aliasing, and 60 with 3840x2160 for capture.
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(4032, 3024),
                        new Size(4032, 2268),
                        new Size(4016, 2008),
                        new Size(3934, 1890),
                        new Size(3840, 2160),
                        new Size(2560, 1920),
                        new Size(2560, 1280),
                        new Size(2240, 2240),
                        new Size(1920, 1920),
                        new Size(1920, 1080),
                        new Size(1686, 810),
                        new Size(1440, 720),
                        new Size(1280, 960),
                        new Size(1280, 720),
                        new Size(1080, 1080),
                        new Size(1024, 768),
                        new Size(960, 720)
                });

                captureProfile.setSizes(60, new Size(3840, 2160), null, null, null, null);
                break;
            case "zteaxon40ultra":
                // Nineteen preview and video sizes, then eight all-kind sizes for key "0", copied
                // to "2" and "3" after both.
                defaultConfig.addPreviewsAndVideos("0", new Size[]{
                        new Size(4624, 3472),
                        new Size(4608, 3456),
                        new Size(4160, 3120),
                        new Size(4080, 3072),
                        new Size(4000, 3000),
                        new Size(4608, 2592),
                        new Size(3616, 2720),
                        new Size(4624, 2080),
                        new Size(2976, 2976),
                        new Size(4096, 2160),
                        new Size(3840, 2160),
                        new Size(3280, 2460),
                        new Size(3264, 2448),
                        new Size(2592, 1944),
                        new Size(2560, 1920),
                        new Size(2304, 1728),
                        new Size(2048, 1536),
                        new Size(1920, 1440),
                        new Size(2400, 1080)
                });
                defaultConfig.addAllSizes("0", new Size[]{
                        new Size(1920, 1080),
                        new Size(1600, 1200),
                        new Size(1440, 1080),
                        new Size(1280, 960),
                        new Size(1560, 720),
                        new Size(1024, 1024),
                        new Size(1280, 720),
                        new Size(1024, 768)
                });

                defaultConfig.copyEntry("0", "2");
                defaultConfig.copyEntry("0", "3");

                // Five preview and video entries up to 7680x4320 under wideConfig key "0".
                wideConfig.addPreviewsAndVideos("0", new Size[]{
                    new Size(7680, 4320),
                    new Size(6016, 4512),
                    new Size(5792, 4344),
                    new Size(5760, 4320),
                    new Size(5792, 4344)
                });
                wideConfig.copyEntry("0", "2");
                wideConfig.copyEntry("0", "3");
                // Runs after the copies, so the sizes added above are seen through all three names.
                // From here on primaryConfig and altSettings refer to the same object as wideConfig.
                primaryConfig = altSettings = wideConfig;

                // 60 with 7680x4320, the first wideConfig size; previewConfig and activeSizes stay
                // unaliased for this model.
                captureProfile.setSizes(60, new Size(7680, 4320), null, null, null, null);
                break;
        }
    }
}
