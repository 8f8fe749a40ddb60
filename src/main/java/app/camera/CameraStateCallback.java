/*
 * Keeps a CameraController in step with the lifecycle of one camera2 device. Each callback writes
 * only into the owner and into CameraController's static fields, and the open, disconnect and
 * error paths release owner.cameraLock before anything else. onOpened stores the device and loads
 * its CameraCharacteristics. It turns them into capability flags, ranges, defaults and choice
 * lists, with per-device overrides, then runs the controller's setup steps in a fixed order and
 * posts a StateTask. onDisconnected and onError close the device, clear the stored handle and
 * reset the controller, while onClosed only clears the busy flag and, if a reopen was requested,
 * starts it.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;

import app.camera.prefs.PrefsHolder;
import d1.Strings;
import e7.CaptureKeys;
import e7.MetadataKeys;
import i7.VendorKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

// Handles camera device state changes and reads the opened camera's characteristics
public final class CameraStateCallback extends CameraDevice.StateCallback {
    /**
     * Controller whose fields every callback reads and writes; the callback keeps no state of its
     * own.
     */
    public final CameraController owner;

    public CameraStateCallback(CameraController owner) {
        this.owner = owner;
    }

    /**
     * Runs once the device has fully closed. The pending flag is cleared before reopenCamera, so a
     * close caused by that reopen does not start another one.
     */
    @Override
    public final void onClosed(CameraDevice device) {
        super.onClosed(device);
        this.owner.cameraBusy = false;
        if (this.owner.reopenPending) {
            this.owner.reopenPending = false;
            this.owner.reopenCamera();
        }
    }

    /**
     * Releases the lock first. When skipDisconnect is set, the flag is consumed and the method
     * returns with cameraDevice, controller state and cameraBusy untouched; only the next
     * disconnect runs the full teardown.
     */
    @Override
    public final void onDisconnected(CameraDevice device) {
        this.owner.cameraLock.release();
        this.owner.sessionActive.booleanValue();
        if (this.owner.skipDisconnect) {
            this.owner.skipDisconnect = false;
            return;
        }
        // A failure while closing is logged and otherwise ignored, so the stored handle is still
        // cleared below.
        try {
            device.close();
        } catch (Exception e) {
            this.owner.logError(e, new Pair[0]);
            e.printStackTrace();
        }
        // The handle is cleared, the controller reset and cameraBusy dropped in that order, the
        // same sequence onError uses.
        this.owner.cameraDevice = null;
        this.owner.resetCameraState();
        this.owner.cameraBusy = false;
    }

    /**
     * Same teardown as a full disconnect, with no skip flag, followed by a StateTask with argument
     * 1 on the background executor. The shutdown check keeps execute from being called on an
     * executor that would reject new work.
     */
    @Override
    public final void onError(CameraDevice device, int error) {
        this.owner.cameraLock.release();
        this.owner.sessionActive.booleanValue();
        try {
            device.close();
        } catch (Exception e) {
            this.owner.logError(e, new Pair[0]);
            e.printStackTrace();
        }
        this.owner.cameraDevice = null;
        this.owner.resetCameraState();
        this.owner.cameraBusy = false;
        if (!CameraController.backgroundExecutor.isShutdown()) {
            CameraController.backgroundExecutor.execute(new StateTask(this, 1));
        }
    }

    /**
     * Called on a successful open. Everything from the characteristics read to the choice lists
     * runs only when characteristics could be fetched. The setup calls after that block run either
     * way, unless isValid rejects the characteristics, which returns before them.
     */
    @Override
    public final void onOpened(CameraDevice camera) {
        // Local aliases to the owner's lists, not copies, so the clear and add calls further down
        // change the owner's lists directly.
        final ArrayList<String> presetValues = this.owner.presetValues;
        final ArrayList<Integer> valueChoices = this.owner.valueChoices;
        final ArrayList<Integer> modeChoices = this.owner.modeChoices;
        final ArrayList<String> supportedKeys = this.owner.supportedKeys;
        // Released on every path through this method, including the early returns below.
        this.owner.cameraLock.release();
        Activity activity = this.owner.activity;
        // If the activity is gone or finishing, the device is closed and the method returns
        // before storing it. Nothing further is set up.
        if (activity == null || activity.isFinishing()) {
            if (camera != null) {
                camera.close();
            }
            return;
        }
        // Stored before the null check, so a null device leaves cameraDevice null and resets the
        // controller.
        this.owner.cameraDevice = camera;
        if (camera == null) {
            this.owner.resetCameraState();
            return;
        }
        this.owner.cameraId = camera.getId();
        // Cleared first so that a CameraAccessException leaves it null and the whole
        // characteristics block below is skipped, rather than reading the previous camera's data.
        this.owner.cameraCharacteristics = null;
        try {
            this.owner.cameraCharacteristics = this.owner.cameraManager.getCameraCharacteristics(this.owner.cameraId);
        } catch (CameraAccessException e) {
            this.owner.logError(e, new Pair[0]);
            e.printStackTrace();
        }
        CameraCharacteristics cameraCharacteristics = this.owner.cameraCharacteristics;
        if (cameraCharacteristics != null) {
            // Compared with the camera2 LENS_FACING constants by value: 0 is LENS_FACING_FRONT, so
            // isFrontFacing is true only for a front lens.
            this.owner.lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            this.owner.isFrontFacing = this.owner.lensFacing.intValue() == 0;
            CameraController.updateCameraInfo(this.owner);
            // The "camera" preference is written for any lens facing except 2
            // (LENS_FACING_EXTERNAL), using the static CameraController.cameraId rather than
            // owner.cameraId.
            if (!this.owner.lensFacing.equals(2)) {
                this.owner.prefs.putStringPref("camera", CameraController.cameraId);
            }
            cameraCharacteristics = this.owner.cameraCharacteristics;
            // Any exception in this block is swallowed by the empty catch below. A failing read
            // therefore stops the calibration step at that point and skips needsCalibration, while
            // the rest of onOpened continues.
            try {
                this.owner.referenceIlluminant1 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT1);
                // The illuminant 2 characteristic is a Byte, absent (null) for a sensor with one
                // calibration; needsCalibration then stays false.
                Byte illuminant2 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT2);
                // Unboxed to int only when present, so both illuminant fields hold Integer values
                // and the second one may be null.
                this.owner.referenceIlluminant2 = illuminant2 == null ? null : (int) illuminant2.byteValue();
                this.owner.forwardMatrix1 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_FORWARD_MATRIX1);
                this.owner.forwardMatrix2 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_FORWARD_MATRIX2);
                this.owner.calibrationTransform1 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);
                this.owner.calibrationTransform2 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM2);
                this.owner.colorTransform1 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_COLOR_TRANSFORM1);
                this.owner.colorTransform2 = cameraCharacteristics.get(CameraCharacteristics.SENSOR_COLOR_TRANSFORM2);
                // The (0, 0) default stays in place below API 31, where SENSOR_INFO_BINNING_FACTOR
                // does not exist. Since (0, 0) matches neither 2x2 nor 3x3, the override below can
                // only apply from API 31 on.
                Size binningFactor = new Size(0, 0);
                if (Build.VERSION.SDK_INT >= 31) {
                    binningFactor = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_BINNING_FACTOR);
                }
                Integer filterArrangement = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
                // Binned Xiaomi sensors with this filter arrangement get fixed calibration data
                if (CameraController.manufacturer.equalsIgnoreCase("xiaomi") && (binningFactor.equals(new Size(2, 2)) || binningFactor.equals(new Size(3, 3))) && 2 == filterArrangement.intValue() && !this.owner.hasCustomMatrices) {
                    this.owner.referenceIlluminant1 = 21;
                    this.owner.referenceIlluminant2 = 17;
                    this.owner.forwardMatrix1 = new ColorSpaceTransform(new Rational[]{new Rational(44115, 65536), new Rational(12782, 65536), new Rational(6293, 65536), new Rational(18100, 65536), new Rational(53622, 65536), new Rational(-6187, 65536), new Rational(1419, 65536), new Rational(-15234, 65536), new Rational(67896, 65536)});
                    this.owner.forwardMatrix2 = new ColorSpaceTransform(new Rational[]{new Rational(37650, 65536), new Rational(12059, 65536), new Rational(13481, 65536), new Rational(12702, 65536), new Rational(48849, 65536), new Rational(3984, 65536), new Rational(-950, 65536), new Rational(-34648, 65536), new Rational(89680, 65536)});
                    this.owner.calibrationTransform1 = new ColorSpaceTransform(new Rational[]{new Rational(65536, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(65536, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(65536, 65536)});
                    this.owner.calibrationTransform2 = new ColorSpaceTransform(new Rational[]{new Rational(65536, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(65536, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(0, 65536), new Rational(65536, 65536)});
                    this.owner.colorTransform1 = new ColorSpaceTransform(new Rational[]{new Rational(43699, 65536), new Rational(-10413, 65536), new Rational(-5619, 65536), new Rational(-37614, 65536), new Rational(91081, 65536), new Rational(9373, 65536), new Rational(-9036, 65536), new Rational(17377, 65536), new Rational(39559, 65536)});
                    this.owner.colorTransform2 = new ColorSpaceTransform(new Rational[]{new Rational(100366, 65536), new Rational(-30776, 65536), new Rational(-14094, 65536), new Rational(-31210, 65536), new Rational(94721, 65536), new Rational(439, 65536), new Rational(-4702, 65536), new Rational(15645, 65536), new Rational(15267, 65536)});
                }
                // Runs after the override, so any replaced illuminants are the ones applied.
                if (this.owner.needsCalibration()) {
                    CameraController.applyReferenceIlluminants(this.owner.referenceIlluminant1, this.owner.referenceIlluminant2);
                }
            } catch (Exception ex) {
            }
            cameraCharacteristics = this.owner.cameraCharacteristics;
            this.owner.hasHardwareAwb = this.owner.isCapabilitySupported(cameraCharacteristics, 1);
            this.owner.isCapabilitySupported(cameraCharacteristics, 0);
            // Looks for value 3 (REQUEST_AVAILABLE_CAPABILITIES_RAW). rawCapability is only ever
            // set to 1 here; otherwise it keeps whatever value it already had.
            for (int value : cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)) {
                if (value == 3) {
                    this.owner.rawCapability = 1;
                    break;
                }
            }
            // The static videoCodec is rewritten from "raw" to "avc" when rawCapability equals 0.
            // Because the field is static, the change outlives this open.
            if (CameraController.videoCodec.equals("raw") && this.owner.rawCapability.equals(0)) {
                CameraController.videoCodec = "avc";
            }
            CameraController.initSensorInfo(this.owner, this.owner.cameraCharacteristics);
            cameraCharacteristics = this.owner.cameraCharacteristics;
            // Cleared on every open so the use cases of a previously opened camera do not remain.
            // The list stays empty below API 33 or when the key is absent.
            this.owner.streamUseCases.clear();
            if (Build.VERSION.SDK_INT >= 33) {
                long[] streamUseCases = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                if (streamUseCases != null) {
                    for (long streamUseCase : streamUseCases) {
                        this.owner.streamUseCases.add(Long.valueOf(streamUseCase));
                    }
                }
            }
            CameraController.initStreamInfo(this.owner, this.owner.cameraCharacteristics);
            CameraController.initAeInfo(this.owner, this.owner.cameraCharacteristics);
            cameraCharacteristics = this.owner.cameraCharacteristics;
            // Reset to FALSE first and set TRUE only when the available modes include 0; a null
            // array leaves it FALSE.
            this.owner.faceDetectSupported = Boolean.FALSE;
            int[] availableFaceDetectModes = cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
            if (availableFaceDetectModes != null) {
                for (int availableFaceDetectMode : availableFaceDetectModes) {
                    if (availableFaceDetectMode == 0) {
                        this.owner.faceDetectSupported = Boolean.TRUE;
                        break;
                    }
                }
            }
            cameraCharacteristics = this.owner.cameraCharacteristics;
            // Both flags start FALSE. A 0 in the list sets lensShadingOffSupported and a 1 sets
            // lensShadingOnSupported, independently of each other.
            this.owner.lensShadingOnSupported = this.owner.lensShadingOffSupported = Boolean.FALSE;
            int[] availableLensShadingModes = cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_LENS_SHADING_MAP_MODES);
            if (availableLensShadingModes != null) {
                for (int availableLensShadingMode : availableLensShadingModes) {
                    if (availableLensShadingMode == 0) {
                        this.owner.lensShadingOffSupported = Boolean.TRUE;
                    }
                    if (availableLensShadingMode == 1) {
                        this.owner.lensShadingOnSupported = Boolean.TRUE;
                    }
                }
            }
            // Read only for lens facing 0 with frontMetadataEnabled, and only when the vendor key
            // name is in supportedKeys. The assignment sits inside the condition, so it runs only
            // after the contains check passes, and a null result becomes an empty array. If the
            // key is not listed, customKeyValues keeps its previous value.
            if (this.owner.frontMetadataEnabled && this.owner.lensFacing.equals(0)) {
                CameraCharacteristics.Key frontKey = VendorKeys.frontKey;
                if (supportedKeys.contains(frontKey.getName())
                        && (this.owner.customKeyValues = (int[]) this.owner.cameraCharacteristics.get(frontKey)) == null) {
                    this.owner.customKeyValues = new int[0];
                }
            }
            // With streams waiting, the cached size index is set to -1 and a new default size is
            // computed from the data just loaded.
            if (!this.owner.pendingStreams.isEmpty()) {
                CameraController.lastSizeIndex = -1;
                CameraController.lastSizeValue = this.owner.computeDefaultSize();
            }

            CameraController.initFocusRanges(this.owner, this.owner.cameraCharacteristics);
            // These three are reset on every open and refilled only when useMetadataKeys is on and
            // legacyMode is off. Each lookup has its own try, so one failing key leaves the others
            // readable.
            this.owner.metadataArray = null;
            this.owner.hasColorKey = false;
            this.owner.hasHdrKey = false;
            if (this.owner.useMetadataKeys && !CameraController.legacyMode) {
                try {
                    this.owner.metadataArray = (int[]) CameraController.characteristicsOf(this.owner).get(MetadataKeys.metadataKey);
                } catch (Exception ignore1) {
                }
                try {
                    this.owner.hasColorKey = supportedKeys.contains(CaptureKeys.colorKey.getName());
                } catch (Exception ignore2) {
                }
                try {
                    this.owner.hasHdrKey = supportedKeys.contains(CaptureKeys.hdrKey.getName());
                } catch (Exception ignore3) {
                }
            }
            CameraController.initFlashInfo(this.owner, CameraController.characteristicsOf(this.owner));
            CameraController.initShadingInfo(this.owner, CameraController.characteristicsOf(this.owner));
            CameraController.initZoom(this.owner, CameraController.characteristicsOf(this.owner));
            CameraController.initFaceDetect(this.owner, CameraController.characteristicsOf(this.owner));
            // From here on, each read goes through characteristicsOf(owner). exposureTimeRange may
            // stay null, which later keeps manualExposureSupported FALSE.
            this.owner.exposureTimeRange = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            this.owner.aeCompRange = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            // hasAeComp is true unless the range is missing or exactly [0, 0]. For example, [-12,
            // 12] sets it and reads the step, while [0, 0] leaves aeCompStep at its previous
            // value.
            this.owner.hasAeComp = false;
            if (this.owner.aeCompRange != null && (!this.owner.aeCompRange.getLower().equals(0) || !this.owner.aeCompRange.getUpper().equals(0))) {
                this.owner.hasAeComp = true;
                this.owner.aeCompStep = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            }
            CameraController.initCompensation(this.owner, CameraController.characteristicsOf(this.owner));
            this.owner.sensorOrientation = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A missing orientation defaults to 90.
            if (this.owner.sensorOrientation == null) {
                this.owner.sensorOrientation = 90;
            }
            CameraController.initAntibanding(this.owner, CameraController.characteristicsOf(this.owner));
            // The three shading flags are reset, then set from SHADING_AVAILABLE_MODES: 2 sets
            // shadingHighQuality, 1 sets shadingFast and 0 sets shadingOffSupported. A
            // NullPointerException inside is logged and leaves the flags as far as they had been
            // set.
            this.owner.shadingHighQuality = false;
            this.owner.shadingFast = false;
            this.owner.shadingOffSupported = false;
            try {
                int[] availableShadingModes = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SHADING_AVAILABLE_MODES);
                if (availableShadingModes != null) {
                    for (int availableShadingMode : availableShadingModes) {
                        if (availableShadingMode == 2) {
                            this.owner.shadingHighQuality = true;
                        } else if (availableShadingMode == 1) {
                            this.owner.shadingFast = true;
                        } else if (availableShadingMode == 0) {
                            this.owner.shadingOffSupported = true;
                        }
                    }
                }
            } catch (NullPointerException e) {
                this.owner.logError(e, new Pair[0]);
                e.printStackTrace();
            }
            // A shadingMode of -1 takes the best available mode in the order 2, 1, 0. If none of
            // the three flags is set, it stays -1.
            if (CameraController.shadingMode.equals(-1)) {
                if (this.owner.shadingHighQuality) {
                    CameraController.shadingMode = 2;
                } else if (this.owner.shadingFast) {
                    CameraController.shadingMode = 1;
                } else if (this.owner.shadingOffSupported) {
                    CameraController.shadingMode = 0;
                }
            }
            // The array is sorted and then filtered to values 0 to 3, so the rebuilt array is
            // ascending; for example, [3, 1, 0] becomes [0, 1, 3]. When the saved antibandingMode
            // is negative, the lowest mode is chosen and saved under a key built from "ab_" and
            // CameraController.cameraId.
            this.owner.antibandingModes = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
            if (this.owner.antibandingModes != null) {
                Arrays.sort(this.owner.antibandingModes);
                ArrayList<Integer> antiModes = new ArrayList<Integer>();
                for (int mode : this.owner.antibandingModes) {
                    if (mode == 0 || mode == 3 || mode == 1 || mode == 2) {
                        antiModes.add(Integer.valueOf(mode));
                    }
                }
                this.owner.antibandingModes = UiUtils.toIntArray(antiModes);
                if (CameraController.antibandingMode.intValue() < 0) {
                    CameraController.antibandingMode = this.owner.antibandingModes[0];
                    PrefsHolder prefs = this.owner.prefs;
                    prefs.putIntPref(Strings.start(prefs, "ab_").append(CameraController.cameraId).toString(), CameraController.antibandingMode);
                }
            }
            BlackLevelPattern blackLevelPattern = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN);
            if (blackLevelPattern != null) {
                blackLevelPattern.getOffsetForIndex(0, 0);
                blackLevelPattern.getOffsetForIndex(1, 0);
                blackLevelPattern.getOffsetForIndex(0, 1);
                blackLevelPattern.getOffsetForIndex(1, 1);
            }
            // A missing filter arrangement defaults to 0 and a missing white level to 1023, so
            // neither field is null after this point in the method.
            this.owner.colorFilterArrangement = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
            if (this.owner.colorFilterArrangement == null) {
                this.owner.colorFilterArrangement = 0;
            }
            this.owner.whiteLevel = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);
            if (this.owner.whiteLevel == null) {
                this.owner.whiteLevel = 1023;
            }
            // FLASH_INFO_AVAILABLE may leave flashAvailable null. forceFlash overrides it to TRUE
            // only when the static cameraId is "0".
            this.owner.flashAvailable = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (this.owner.forceFlash && CameraController.cameraId.equals("0")) {
                this.owner.flashAvailable = Boolean.TRUE;
            }
            this.owner.pixelArraySize = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
            // sensorSize takes the pre-correction active array's width and height when that is
            // reported, and otherwise the full pixel array size.
            Rect rect = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_INFO_PRE_CORRECTION_ACTIVE_ARRAY_SIZE);
            if (rect != null) {
                int width = rect.width();
                int height = rect.height();
                this.owner.sensorSize = new Size(width, height);
            } else {
                int width = this.owner.pixelArraySize.getWidth();
                int height = this.owner.pixelArraySize.getHeight();
                this.owner.sensorSize = new Size(width, height);
            }
            this.owner.maxAfRegions = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            this.owner.maxAeRegions = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
            this.owner.meteringRegions = null;
            // When the active array is missing, a rect is built whose right and bottom are the
            // sensor size minus 1, so its width() is one less than the sensor width; a 4000-wide
            // sensor gives width() 3999.
            CameraController.activeArraySize = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (CameraController.activeArraySize == null) {
                CameraController.activeArraySize = new Rect(0, 0, this.owner.sensorSize.getWidth() - 1, this.owner.sensorSize.getHeight() - 1);
            }
            // regionWidth and regionHeight start as the active array size minus 1. They are kept
            // as the region for the model tested below, and activeRect spans the same size from
            // (0, 0).
            int regionWidth = CameraController.activeArraySize.width() - 1;
            int regionHeight = CameraController.activeArraySize.height() - 1;
            this.owner.activeRect = new Rect(0, 0, regionWidth, regionHeight);
            int startX;
            int startY;
            // For other models, the region is a 3840x2160 area centred in the active array. For
            // example, a 4032-wide array gives startX = (4032 - 3841) / 2 = 95.
            if (!CameraController.deviceModel.equalsIgnoreCase("xiaomimia3")) {
                startX = (CameraController.activeArraySize.width() - 3841) / 2;
                startY = (CameraController.activeArraySize.height() - 2161) / 2;
                regionWidth = 3840;
                regionHeight = 2160;
            } else {
                startX = 0;
                startY = 0;
            }
            // An array smaller than the centred area along one axis gives a negative start. That
            // axis then starts at 0 with the full size minus 1; a 2000-high array gives (2000 -
            // 2161) / 2 = -80, so startY becomes 0 and regionHeight 1999.
            if (startX < 0) {
                regionWidth = CameraController.activeArraySize.width() - 1;
                startX = 0;
            }
            if (startY < 0) {
                regionHeight = CameraController.activeArraySize.height() - 1;
                startY = 0;
            }

            // The rectangle uses weight 0. It becomes the single metering region only when at
            // least one AF region is supported and the model is not one of the four listed;
            // otherwise meteringRegions stays null.
            MeteringRectangle meteringRectangle = new MeteringRectangle(startX, startY, regionWidth, regionHeight, 0);
            if (this.owner.maxAfRegions != null && this.owner.maxAfRegions.intValue() > 0) {
                if (!CameraController.deviceModel.equalsIgnoreCase("lgv30") && !CameraController.deviceModel.equalsIgnoreCase("htcu12plus") && !CameraController.deviceModel.equalsIgnoreCase("huaweip20") && !CameraController.deviceModel.equalsIgnoreCase("huaweip20pro")) {
                    this.owner.meteringRegions = new MeteringRectangle[]{meteringRectangle};
                }
            }
            if (this.owner.maxAeRegions != null) {
                this.owner.maxAeRegions.intValue();
            }
            CameraController.initMetering(this.owner);
            // The vendor video-size table is read only for lens facing 0 or 1, on the two listed
            // models or when highResAllowed is set, and only if its key is listed in
            // supportedKeys.
            if ((CameraController.deviceModel.equalsIgnoreCase("sonyfromxzp") || CameraController.deviceModel.equalsIgnoreCase("sonyfromxz2") || this.owner.highResAllowed) && (this.owner.lensFacing.intValue() == 1 || this.owner.lensFacing.intValue() == 0)) {
                CameraCharacteristics.Key videoKey = VendorKeys.videoKey;
                if (supportedKeys.contains(videoKey.getName())) {
                    // Entries come in groups of four: width, height and frame duration sit at positions 1 to 3
                    int position = 0;
                    int height = 0;
                    int width = 0;
                    // position cycles 0, 1, 2, 3 and back; the entry at position 0 is read but not
                    // used.
                    for (long value : (long[]) CameraController.characteristicsOf(this.owner).get(videoKey)) {
                        switch (position) {
                            case 1:
                                width = (int) value;
                                break;
                            case 2:
                                height = (int) value;
                                break;
                            case 3:
                                // Integer division of one second in nanoseconds by the duration.
                                // For example, 33333333 gives 30 and lands in sizes30, sizes25 and
                                // sizes24; 40000000 gives 25 and lands in sizes25 and sizes24;
                                // 41708333 gives 23 and is dropped. Heights above 1536 are kept
                                // only with highResAllowed.
                                long fps = 1000000000L / value;
                                boolean isOneOfAll = false;
                                if (fps >= 30L && (height <= 1536 || this.owner.highResAllowed)) {
                                    this.owner.sizes30.add(new Size(width, height));
                                    isOneOfAll = true;
                                }
                                if (fps >= 25L && (height <= 1536 || this.owner.highResAllowed)) {
                                    this.owner.sizes25.add(new Size(width, height));
                                    isOneOfAll = true;
                                }
                                if (fps >= 24L && (height <= 1536 || this.owner.highResAllowed)) {
                                    this.owner.sizes24.add(new Size(width, height));
                                    isOneOfAll = true;
                                }
                                // A size accepted into any of the three rate lists is also added
                                // once to sizesAll, sizesVideo and sizesPreview. These lists are
                                // appended to here, not cleared.
                                if (isOneOfAll) {
                                    this.owner.sizesAll.add(new Size(width, height));
                                    this.owner.sizesVideo.add(new Size(width, height));
                                    this.owner.sizesPreview.add(new Size(width, height));
                                }
                                break;
                        }
                        // Wrapping from 3 back to 0 makes each group of four entries go through
                        // the same switch positions.
                        if (position == 3) {
                            position = 0;
                        } else {
                            position++;
                        }
                    }
                }
            }
            CameraController.initRawSizes(this.owner, CameraController.characteristicsOf(this.owner));
            // Manual exposure requires AE mode 0 in the list, plus a non-null exposureTimeRange
            // and a non-null static manualSensorSupport.
            this.owner.manualExposureSupported = Boolean.FALSE;
            int[] availableAeModes = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            if (availableAeModes != null) {
                for (int aeMode : availableAeModes) {
                    if (this.owner.exposureTimeRange != null && CameraController.manualSensorSupport != null && aeMode == 0) {
                        this.owner.manualExposureSupported = Boolean.TRUE;
                    }
                }
            }
            // A rejected characteristics set returns here. This happens after the device is
            // stored, but before any of the setup calls below and before the StateTask is posted.
            if (!this.owner.isValid(CameraController.characteristicsOf(this.owner))) {
                return;
            }
            // The setup steps run in this order on the calling thread. The UI task with argument
            // 16 is handed to the activity's UI thread.
            CameraController.setupPreview(this.owner);
            this.owner.applyDefaults();
            CameraController.setupVideo(this.owner);
            this.owner.prepareSession();
            CameraController.setupSurfaces(this.owner);
            this.owner.updateUi();
            this.owner.activity.runOnUiThread(new CameraUiTask(this.owner, 16));
            // A null videoSizes after these setup calls is reported through reportError with code
            // 1, and setup still continues.
            if (CameraController.videoSizes == null) {
                this.owner.reportError(1, "Cannot get available video sizes (CAMERA_RESOLUTION)");
            }
            // The choice lists are cleared so that a reopen refills them instead of appending to
            // the previous camera's entries; presetsReady is reset alongside them.
            modeChoices.clear();
            valueChoices.clear();
            presetValues.clear();
            this.owner.wbPresetIds.clear();
            this.owner.wbPresets.clear();
            this.owner.awbOffSupported = Boolean.FALSE;
            this.owner.presetsReady = false;
            int[] availableAwbModes = CameraController.characteristicsOf(this.owner).get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
            if (availableAwbModes != null) {
                // AWB off (mode 0) counts as supported unless the named manufacturer lacks
                // hardware AWB or the model is one of the two listed. Mode 1 is added to
                // modeChoices in this first pass.
                for (Integer mode : availableAwbModes) {
                    if (mode.equals(0)) {
                        if ((this.owner.hasHardwareAwb || !CameraController.manufacturer.equalsIgnoreCase("sony")) && !CameraController.deviceModel.equalsIgnoreCase("huaweip20") && !CameraController.deviceModel.equalsIgnoreCase("huaweip20pro")) {
                            this.owner.awbOffSupported = Boolean.TRUE;
                        }
                    } else if (mode.equals(1)) {
                        modeChoices.add(mode);
                    }
                }
            }
            this.owner.awbLockSupported = Boolean.FALSE;
            this.owner.colorGainsEnabled = Boolean.FALSE;
            // With AWB off available, 0 is added after mode 1, and the remaining modes follow in
            // reported order. For example, reported [0, 1, 3] gives modeChoices [1, 0, 3]; without
            // AWB off, 0 is left out.
            if (this.owner.awbOffSupported) {
                // colorGainsEnabled additionally requires COLOR_CORRECTION_GAINS to be listed in
                // supportedKeys.
                if (supportedKeys.contains(CaptureResult.COLOR_CORRECTION_GAINS.getName())) {
                    this.owner.colorGainsEnabled = Boolean.TRUE;
                }
                modeChoices.add(0);
                presetValues.add("0");
                // wbPresetIds starts with 0 and then gains one id per stored preset, so its entry
                // i + 1 belongs to wbPresets entry i.
                this.owner.wbPresetIds.add(0);
                Set<String> storedKeys = this.owner.wbPresetPrefs.getAll().keySet();
                ArrayList<String> prefKeys = new ArrayList<String>();
                prefKeys.addAll(storedKeys);
                // Stored keys are sorted with KeyedComparator(3) before loading, which fixes the
                // preset order. Keys whose value is null are skipped.
                Collections.sort(prefKeys, new KeyedComparator(3));
                for (String name : prefKeys) {
                    String preset = this.owner.wbPresetPrefs.getString(name, null);
                    if (preset != null) {
                        this.owner.wbPresets.add(preset);
                        // The id is the text before the first "|". It must parse as an integer, or
                        // Integer.valueOf throws out of onOpened.
                        this.owner.wbPresetIds.add(Integer.valueOf(preset.split("\\|", -1)[0]));
                    }
                }
                valueChoices.addAll(Arrays.asList(0, 1, 10, 2, 3, 4, 5, 6, 7, 8, 13, 11, 9, 12, 100));
            }
            // The second pass adds every mode other than 0 and 1, so they come after 1 and the
            // optional 0.
            if (availableAwbModes != null) {
                for (Integer mode : availableAwbModes) {
                    if (!mode.equals(0) && !mode.equals(1)) {
                        modeChoices.add(mode);
                    }
                }
            }
            CameraController.setupHdr(this.owner, CameraController.characteristicsOf(this.owner));
            // When the retry count is below 16, or the device is one of the listed models (two of
            // them only below API 30), the encoder mode and profile are set to 0 and 1. retryCount
            // returns to 0, and a focusSlot of 3 becomes 0.
            if (this.owner.retryCount.intValue() < 16 || CameraController.deviceModel.equalsIgnoreCase("htcu12plus")
                    || CameraController.deviceModel.equalsIgnoreCase("googlepixel4") && Build.VERSION.SDK_INT < 30
                    || CameraController.deviceModel.equalsIgnoreCase("googlepixel4a") && Build.VERSION.SDK_INT < 30
                    || CameraController.deviceModel.equalsIgnoreCase("huaweip30") || CameraController.deviceModel.equalsIgnoreCase("huaweip30pro")
                    || CameraController.deviceModel.equalsIgnoreCase("honor20")) {
                CameraController.encoderMode = 0;
                CameraController.encoderProfile = 1;
                this.owner.retryCount = 0;
                if (CameraController.focusSlot.equals(3)) {
                    CameraController.focusSlot = 0;
                }
            }
            // Requires both videoSupported and a codec of "avc" in any letter case, including the
            // fallback set earlier in this method.
            this.owner.useAvcEncoder = this.owner.videoSupported && CameraController.videoCodec.equalsIgnoreCase("avc");
        }
        // These steps run whether or not characteristics were available.
        CameraController.setupFocus(this.owner);
        CameraController.setupExposure(this.owner);
        this.owner.startBackground();
        // A pending reset runs after the background start and before white balance setup. The flag
        // is cleared only after resetCamera returns.
        if (this.owner.needsReset) {
            this.owner.resetCamera();
            this.owner.needsReset = false;
        }
        CameraController.setupWhiteBalance(this.owner);
        CameraController.setupCapture(this.owner);
        CameraController.initPrefs(this.owner);
        // Posts a StateTask with argument 0, where onError uses 1, unless the shared executor has
        // been shut down.
        if (!CameraController.backgroundExecutor.isShutdown()) {
            CameraController.backgroundExecutor.execute(new StateTask(this, 0));
        }
    }
}
