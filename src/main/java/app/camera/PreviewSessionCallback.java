/*
 * Camera2 session state callback that stores a newly configured session on the CameraController,
 * writes focus, pixel-mode and vendor keys into the controller's shared requestBuilder, and pushes
 * it. When the session becomes active, it restores every saved control, pushes the builder again
 * and resets frame timestamp tracking. The framework calls onConfigured before onActive, and
 * camera.pendingFocusMode carries a touch-then-auto focus handoff across both. The sessionOpening
 * flag is cleared in onActive, onClosed, onConfigureFailed and onConfigured's catch. Activation
 * and failure both queue PlayerTask mode 1 on the static executor.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;

import java.util.concurrent.ExecutorService;

import huawei.HuaweiKeys;
import lg.LgKeys;
import lv.brivirio.mcpro24fps.demo.R;
import oneplus.OnePlusKeys;
import e7.CaptureKeys;
import vivo.VivoKeys;
import e7.MetadataKeys;

public final class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    /**
     * Task that opened this session. Its camera is the controller whose builder and session fields
     * every callback here mutates, and its changeHdr flag makes onActive request a restart.
     */
    public final SurfaceConfigTask host;
    /**
     * True when the session was created as a constrained high-speed session. onConfigured then
     * casts and stores it as highSpeedSession, unless camera.forceRegularSession is set.
     */
    public final boolean highSpeed;

    public PreviewSessionCallback(final SurfaceConfigTask host, final boolean highSpeed) {
        this.host = host;
        this.highSpeed = highSpeed;
    }

    @Override
    public final void onActive(final CameraCaptureSession session) {
        final CameraController camera = host.camera;

        // PlayerTask mode 1 is submitted only while the shared executor exists and is not shut
        // down. A rejection or other exception is logged, and activation continues.
        try {
            final ExecutorService executor = CameraController.executor;
            if (executor != null && !executor.isShutdown()) {
                CameraController.executor.execute(new PlayerTask(camera, 1));
            }
        }
        catch (Exception e) { camera.logError(e, new Pair[0]); e.printStackTrace(); }
        super.onActive(session);
        // The open is over once the session is active. The flag is cleared only after the executor
        // task is queued.
        camera.sessionOpening = false;

        // For the listed models above 60 fps in auto focus, the preview starts in touch focus.
        // Setting focusMode to touch makes the switch call setupTouchFocus, and pendingFocusMode
        // keeps auto for the switch-back further down. Example: 120 fps with auto runs touch focus
        // first, then clicks focus_auto.
        if ((CameraController.deviceModel.equalsIgnoreCase("sonyfromx52") || (CameraController.deviceModel.equalsIgnoreCase("sonyfromx12") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) || CameraController.deviceModel.equalsIgnoreCase("sonyfromx13") || CameraController.deviceModel.equalsIgnoreCase("sonyfromx53") || CameraController.deviceModel.equalsIgnoreCase("sonyproi")) && CameraController.frameRate > 60 && CameraController.focusMode.equalsIgnoreCase("auto")) {
            CameraController.focusMode = "touch";
            camera.pendingFocusMode = "auto";
        }
            // Focus is applied before every other control. Manual and touch push the builder at
            // once, while auto and unknown modes wait for the updatePreview after the restores.
            switch (CameraController.focusMode) {
                case "auto":
                    camera.applyDefaultFocus();
                    break;
                case "manual":
                    camera.prepareManualFocus();
                    camera.updatePreview(camera.requestBuilder, false);
                    camera.refreshManualFocus();
                    break;
                case "touch":
                    camera.setupTouchFocus();
                    camera.updatePreview(camera.requestBuilder, false);
                    break;
                default:
                    camera.applyDefaultFocus();
            }
            // Each restore brings back one saved control. The single updatePreview after the last
            // restore then pushes the builder with all of them combined.
            camera.restoreExposure();
            camera.restoreWhiteBalance();
            camera.restoreIso();
            camera.restoreShutter();
            camera.restoreStabilization();
            camera.restoreAntibanding();
            camera.restoreZoom();
            camera.restoreNoiseReduction();
            camera.restoreSharpness();
            camera.restoreToneMap();
            camera.restoreColorEffect();
            camera.restoreSceneMode();
            camera.restoreFlash();
            camera.restoreAeLock();
            camera.updatePreview(camera.requestBuilder, false);
            // For the listed models, unless the codec is raw, BackgroundTask mode 8 is posted to
            // the camera handler. A null handler skips the post, and a failed post is only logged.
            if (!CameraController.videoCodec.equals("raw") && (CameraController.deviceModel.equalsIgnoreCase("xiaomimi11")  || CameraController.deviceModel.equalsIgnoreCase("xiaomimi10") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi10tpro"))) {
                final Handler handler = camera.cameraHandler;
                if (handler != null) {
                    try {
                        handler.post(new BackgroundTask(camera, 8));
                    } catch (Exception e) { camera.logError(e, new Pair[0]); e.printStackTrace(); }
                }
            }
            // Manual focus distance is re-applied only when manual focus is enabled, manualMode is
            // 1, focusMode is manual and focusDistance is not 0. With restrictFocus set on camera
            // id 0 or 2, the distance must also differ from 5.11f. onConfigured tests the same
            // condition.
            if (camera.manualFocusEnabled && (camera.manualMode) == 1 && !CameraController.focusDistance.equals(0) && ((!camera.restrictFocus || (!camera.cameraId.equals("0") && !camera.cameraId.equals("2")) || !CameraController.focusDistance.equals(5.11f))) && CameraController.focusMode.equalsIgnoreCase("manual"))
            {
                camera.prepareManualFocus();
                camera.applyFocusDistance(camera.requestBuilder);
            }

        // Second half of the focus handoff. pendingFocusMode is auto only if set above or by
        // onConfigured. Clicking focus_auto returns the running preview to auto, and resetting it
        // to an empty string stops the click repeating on the next activation.
        if ((CameraController.deviceModel.equalsIgnoreCase("sonyfromx52") || (CameraController.deviceModel.equalsIgnoreCase("sonyfromx12") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) || CameraController.deviceModel.equalsIgnoreCase("sonyfromx13") || CameraController.deviceModel.equalsIgnoreCase("sonyfromx53") || CameraController.deviceModel.equalsIgnoreCase("sonyproi")) && CameraController.frameRate > 60 && camera.pendingFocusMode.equalsIgnoreCase("auto")) {
                camera.clickView(R.id.focus_auto);
                camera.pendingFocusMode = "";
        }
            // previewActive becomes true only after every control has been pushed. UI task 19 then
            // runs on the main thread.
            camera.onPreviewStarted();
            camera.previewActive = true;
            camera.activity.runOnUiThread(new CameraUiTask(camera, 19));

            try {
                // The three timestamp fields are zeroed and hasFrameSource is set, so tracking for
                // this session starts from zero. A missing tracker is skipped, and an exception
                // here is only logged.
                if (camera.timestampTracker != null) {
                    camera.timestampTracker.presentationTimeBase = 0;
                    camera.timestampTracker.lastTimestampBase = 0;
                    camera.timestampTracker.lastTimestamp = 0;
                    camera.timestampTracker.hasFrameSource = true;
                }
            }catch (Exception e) { camera.logError(e, new Pair[0]); e.printStackTrace(); }
            camera.refreshControls();
            // This runs last, after all state above is set. restartPreview gets 300 and a label
            // only when the opening task requested an HDR change.
            if (host.changeHdr) { camera.restartPreview(300,"changeHDR LG", false); }
        }


    /**
     * Only the opening flag is cleared; the stored session fields are left unchanged.
     */
    @Override public final void onClosed(CameraCaptureSession session) {super.onClosed(session); host.camera.sessionOpening = false;}

    /**
     * On a failed configuration, the flag is cleared, a message is shown and the unusable session
     * is closed. PlayerTask mode 1 is then queued with the same executor guard used in onActive.
     */
    @Override public final void onConfigureFailed(CameraCaptureSession session) {
        final CameraController camera =  host.camera;
        camera.sessionOpening = false;
        camera.showMessage(0, "Preview restart failed");
        session.close();
        try {
            final ExecutorService executor = CameraController.executor;
            if (executor != null && !executor.isShutdown()) {
                CameraController.executor.execute(new PlayerTask(camera, 1));
            }
        }
        catch (Exception e) {camera.logError(e, new Pair[0]); e.printStackTrace(); }
    }
    @Override
    public final void onConfigured(CameraCaptureSession session) {
        final CameraController camera = host.camera;
        // Both session fields are nulled before one is assigned, so at most one refers to the new
        // session. If the cast below throws, both stay null.
        camera.resetFocusState(false, false);
        camera.sessionConfigured = true;
        camera.highSpeedSession = null;
        camera.captureSession = null;
        try {

            // A high-speed session must be a CameraConstrainedHighSpeedCaptureSession. A failed
            // cast lands in the catch, which closes the session and reports the failure the same
            // way onConfigureFailed does.
            if (highSpeed && !camera.forceRegularSession) {
                camera.highSpeedSession = (CameraConstrainedHighSpeedCaptureSession) session;
            } else {
                camera.captureSession = session;
            }
        } catch (Exception e) {

            camera.logError(e, new Pair[0]); e.printStackTrace();
            camera.sessionOpening = false;
            camera.showMessage(0, "Preview restart failed");
            session.close();
            try {
                final ExecutorService executor = CameraController.executor;
                if (executor != null && !executor.isShutdown()) {
                    CameraController.executor.execute(new PlayerTask(camera, 1));
                }
            } catch (Exception e8) {camera.logError(e8, new Pair[0]); e8.printStackTrace(); }}

        // Same manual-focus test as in onActive. On that path, AF mode is set to auto with a
        // CANCEL trigger, which stops any running autofocus scan before onActive applies the
        // distance.
        if (camera.manualFocusEnabled && (camera.manualMode) == 1 && !CameraController.focusDistance.equals(0) && ((!camera.restrictFocus || (!camera.cameraId.equals("0") && !camera.cameraId.equals("2")) || !CameraController.focusDistance.equals(5.11f))) && CameraController.focusMode.equalsIgnoreCase("manual"))
        {
            camera.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            camera.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

        }

        // First half of the focus handoff for the listed models above 60 fps in auto focus.
        // Clicking focus_touch moves the UI to touch focus, and pendingFocusMode records auto for
        // onActive to restore.
        if ((CameraController.deviceModel.equalsIgnoreCase("sonyfromx52") || (CameraController.deviceModel.equalsIgnoreCase("sonyfromx12") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) || CameraController.deviceModel.equalsIgnoreCase("sonyfromx13") || CameraController.deviceModel.equalsIgnoreCase("sonyfromx53") || CameraController.deviceModel.equalsIgnoreCase("sonyproi")) && CameraController.frameRate > 60 && CameraController.focusMode.equalsIgnoreCase("auto")) {
            camera.clickView(R.id.focus_touch);
            camera.pendingFocusMode = "auto";
        }

        // zenfone10
        if (CameraController.deviceModel.equalsIgnoreCase("asuszenfone10") && (camera.cameraId.equals("0") || camera.cameraId.equals("3")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The pixel count selects the sensor pixel mode. For example, 4000 x 3000 gives
            // 12,000,000, which is not above 12582912, so mode 0 is set; only a strictly larger
            // count selects mode 1.
            if ((CameraController.captureSize.getWidth() * CameraController.captureSize.getHeight()) > 12582912) {
                camera.requestBuilder.set(CaptureRequest.SENSOR_PIXEL_MODE, 1); // full resolution above 12 MP
            } else {
                camera.requestBuilder.set(CaptureRequest.SENSOR_PIXEL_MODE, 0); // default pixel mode
            }
        }

        // LG initial state
        if (CameraController.manufacturer.equalsIgnoreCase("lge") && camera.vendorExtensions) {
            // The vendor blocks below share one rule. When captureMode equals 10 and
            // vendorModeActive is true, the vendor keys get their on values. Otherwise most keys
            // are written back to zero values, so the builder does not keep an earlier on value.
            if(camera.captureMode().equals(10) && camera.vendorModeActive()) {
                if (camera.requestBuilder != null) {
                    // Each key is set in its own try, so a device that rejects one key still gets
                    // the other. Failures are only logged.
                    try {
                        camera.requestBuilder.set(LgKeys.mode, (byte) 2);
                    } catch (Exception e) {
                        camera.logError(e, new Pair[0]); e.printStackTrace();
                    }
                    try {
                        camera.requestBuilder.set(LgKeys.enabled, 1);
                    } catch (Exception e) {
                        camera.logError(e, new Pair[0]); e.printStackTrace();

                    }
                }
            } else {
                if (camera.requestBuilder != null) {
                    try {
                        camera.requestBuilder.set(LgKeys.mode, (byte) 0);
                    } catch (Exception e) {
                        camera.logError(e, new Pair[0]); e.printStackTrace();
                    }
                    try {
                        camera.requestBuilder.set(LgKeys.enabled, 0);
                    } catch (Exception e) {
                        camera.logError(e, new Pair[0]); e.printStackTrace();
                    }
                }
            }
        }

        if (CameraController.deviceModel.equalsIgnoreCase("xiaomi12sultra") || CameraController.deviceModel.equalsIgnoreCase("xiaomi13tpro") || CameraController.deviceModel.equalsIgnoreCase("xiaomi13ultra") || CameraController.deviceModel.equalsIgnoreCase("xiaomi13pro") || CameraController.deviceModel.equalsIgnoreCase("xiaomi13") || CameraController.deviceModel.equalsIgnoreCase("redmik70") || CameraController.deviceModel.equalsIgnoreCase("xiaomipocox6pro5g") || CameraController.deviceModel.equalsIgnoreCase("xiaomipocox7pro") || CameraController.deviceModel.equalsIgnoreCase("xiaomi14tpro")) {
            // The listed models get the single-element array 0xa2 on operationModes. This is set
            // before, and apart from, the vendorExtensions checks below.
            camera.requestBuilder.set(MetadataKeys.operationModes, new int[]{0xa2});
        }

        // Xiaomi vendor keys
        if (CameraController.manufacturer.equalsIgnoreCase("xiaomi") && camera.vendorExtensions) {
            if(camera.captureMode().equals(10) && camera.vendorModeActive()) {
                if (camera.requestBuilder != null) {

                    String incremental = Build.VERSION.INCREMENTAL;
                    // marketCode lets a device match a branch by its market code as well as by
                    // deviceModel.
                    String xiaomimarket = CameraController.marketCode();


                    // A null key is skipped instead of set, and any exception from setting it is
                    // logged.
                    if(CameraController.deviceModel.equalsIgnoreCase("xiaomi12x") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11tpro") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11x") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11lite") || xiaomimarket.equalsIgnoreCase("mcmi11pqrst") || xiaomimarket.equalsIgnoreCase("mcmi11uvw") || xiaomimarket.equalsIgnoreCase("mcmi10pqrst") || xiaomimarket.equalsIgnoreCase("mcmi10uvw")) {
                        try {
                            CaptureRequest.Key<Byte> key;
                            if ((key = MetadataKeys.mi11Mode) != null) {
                                // vendorMode 1 writes 2 and any other value writes 1. The off
                                // branch below writes 0.
                                camera.requestBuilder.set(key, (byte) (CameraController.vendorMode.equals(1) ? 2 : 1));
                            }
                        }
                        catch (Exception e) { camera.logError(e, new Pair[0]); e.printStackTrace(); }
                    }

                    else if(CameraController.deviceModel.equalsIgnoreCase("xiaomi12") || xiaomimarket.equalsIgnoreCase("mc12pqrst") || xiaomimarket.equalsIgnoreCase("mc12uvw")) {
                        try {
                            CaptureRequest.Key<Byte> key;
                            if ((key = MetadataKeys.xiaomi12Mode) != null) {
                                camera.requestBuilder.set(key, (byte) 3);
                            }
                        } catch (Exception e) {
                            camera.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                        try {
                            CaptureRequest.Key<Integer> key;
                            if ((key = MetadataKeys.xiaomi12Level) != null) {
                                camera.requestBuilder.set(key, 3);
                            }
                        } catch (Exception e) {
                            camera.logError(e, new Pair[0]); e.printStackTrace();
                        }
                    }

                    // extraModeEnabled adds one more key. The four listed models use the array key
                    // extraModes, with {3} on and {0} off. Other models use the integer key
                    // extraEnabled, with 1 on and 0 off.
                    if(camera.extraModeEnabled) {
                        if(CameraController.deviceModel.equalsIgnoreCase("xiaomi13tpro") || CameraController.deviceModel.equalsIgnoreCase("xiaomipocox6pro5g") || CameraController.deviceModel.equalsIgnoreCase("xiaomipocox7pro") || CameraController.deviceModel.equalsIgnoreCase("xiaomi14tpro")) {
                            try {
                                CaptureRequest.Key<int[]> key;
                                if ((key = MetadataKeys.extraModes) != null) {
                                    camera.requestBuilder.set(key, new int[]{3});
                                }
                            } catch (Exception e) {
                                camera.logError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                CaptureRequest.Key<Integer> key;
                                if ((key = MetadataKeys.extraEnabled) != null) {
                                    camera.requestBuilder.set(key, 1);
                                }
                            } catch (Exception e) {
                                camera.logError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                if (camera.requestBuilder != null) {
                    String incremental = Build.VERSION.INCREMENTAL;
                    String xiaomimarket = CameraController.marketCode();
                    if(CameraController.deviceModel.equalsIgnoreCase("xiaomi12x") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11tpro") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11x") || CameraController.deviceModel.equalsIgnoreCase("xiaomimi11lite") || xiaomimarket.equalsIgnoreCase("mcmi11pqrst") || xiaomimarket.equalsIgnoreCase("mcmi11uvw") || xiaomimarket.equalsIgnoreCase("mcmi10pqrst") || xiaomimarket.equalsIgnoreCase("mcmi10uvw")) {
                        try {
                            CaptureRequest.Key<Byte> key;
                            if ((key = MetadataKeys.mi11Mode) != null) {
                                camera.requestBuilder.set(key, (byte) 0);
                            }
                        }
                        catch (Exception e) { camera.logError(e, new Pair[0]);e.printStackTrace(); }
                    }

                    else if(CameraController.deviceModel.equalsIgnoreCase("xiaomi12") || xiaomimarket.equalsIgnoreCase("mc12pqrst") || xiaomimarket.equalsIgnoreCase("mc12uvw")) {
                        try {
                            CaptureRequest.Key<Byte> key;
                            if ((key = MetadataKeys.xiaomi12Mode) != null) {
                                camera.requestBuilder.set(key, (byte) 0);
                            }
                        } catch (Exception e) {
                            camera.logError(e, new Pair[0]); e.printStackTrace();
                        }
                    }
                    else {
                        // Models in neither list only get defaultModeEnabled set to false, in the
                        // off branch. The on branch sets no mode key for them.
                        try {
                            CaptureRequest.Key<Boolean> key;
                            if ((key = MetadataKeys.defaultModeEnabled) != null) {
                                camera.requestBuilder.set(key, false);
                            }
                        }
                        catch (Exception e) { camera.logError(e, new Pair[0]);e.printStackTrace(); }
                    }
                    if(camera.extraModeEnabled) {
                        if(CameraController.deviceModel.equalsIgnoreCase("xiaomi13tpro") || CameraController.deviceModel.equalsIgnoreCase("xiaomipocox6pro5g") || CameraController.deviceModel.equalsIgnoreCase("xiaomipocox7pro") || CameraController.deviceModel.equalsIgnoreCase("xiaomi14tpro")) {
                            try {
                                CaptureRequest.Key<int[]> key;
                                if ((key = MetadataKeys.extraModes) != null) {
                                    camera.requestBuilder.set(key, new int[]{0});
                                }
                            } catch (Exception e) {
                                camera.logError(e, new Pair[0]); e.printStackTrace();
                            }
                        } else {
                            try {
                                CaptureRequest.Key<Integer> key;
                                if ((key = MetadataKeys.extraEnabled) != null) {
                                    camera.requestBuilder.set(key, 0);
                                }
                            } catch (Exception e) {
                                camera.logError(e, new Pair[0]); e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // OnePlus vendor keys
        if (CameraController.manufacturer.equalsIgnoreCase("oneplus") && camera.vendorExtensions) {
            if(camera.captureMode().equals(10) && camera.vendorModeActive()) {
                if (camera.requestBuilder != null) {
                        try {
                            camera.requestBuilder.set(OnePlusKeys.mode, (byte) 2);
                        }
                        catch (Exception e) { camera.logError(e, new Pair[0]); e.printStackTrace(); }
                }
            } else {
                if (camera.requestBuilder != null) {
                        try {
                            camera.requestBuilder.set(OnePlusKeys.mode, (byte) 0);
                        }
                        catch (Exception e) { camera.logError(e, new Pair[0]); e.printStackTrace(); }
                }
            }
        }

        // Samsung vendor keys
        if (CameraController.manufacturer.equalsIgnoreCase("samsung") && camera.vendorExtensions) {
            if(camera.captureMode().equals(10) && camera.vendorModeActive()) {
                if (camera.requestBuilder != null) {

                    try {

                        // The on value is 2 when the mode is supported and enabled, unless
                        // samsungVersionCheck is set and samsungApiVersion is at least 5.1; every
                        // other case writes 1. Example: supported, enabled, checked, version 5.0
                        // gives 2, and version 5.1 gives 1.
                        if(camera.samsungModeSupported && camera.samsungModeEnabled) {
                            if(camera.samsungVersionCheck && camera.samsungApiVersion() >= 5.1f) {
                                camera.requestBuilder.set(CaptureKeys.mode, 1);
                            } else {
                                camera.requestBuilder.set(CaptureKeys.mode, 2);
                            }
                        } else {
                            camera.requestBuilder.set(CaptureKeys.mode, 1);
                        }

                    } catch (Exception e) {
                        camera.logError(e, new Pair[0]); e.printStackTrace();
                    }
                }
            } else {
                if (camera.requestBuilder != null) {
                    try {
                                // The off value is 0 regardless of support, enablement or version.
                                camera.requestBuilder.set(CaptureKeys.mode, 0);
                    } catch (Exception e) {
                            camera.logError(e, new Pair[0]); e.printStackTrace();
                            }
                }
            }
        }

        // vivo vendor keys
        if ((CameraController.deviceModel.equalsIgnoreCase("vivox70") || CameraController.deviceModel.equalsIgnoreCase("vivox80")) && camera.vendorExtensions) {
            // These two models get both keys set to 3 when on. There is no off branch, so
            // otherwise the keys keep whatever the builder already holds.
            if (camera.captureMode().equals(10) && camera.vendorModeActive()) {
                if (camera.requestBuilder != null) {
                    try {
                        camera.requestBuilder.set(VivoKeys.primaryMode, 3);
                        camera.requestBuilder.set(VivoKeys.secondaryMode, 3);
                    } catch (Exception e) {
                        camera.logError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
            }
        }

        // Huawei vendor keys
        if (CameraController.manufacturer.equalsIgnoreCase("huawei") && camera.vendorExtensions) {
            if (camera.captureMode().equals(10) && camera.vendorModeActive()) {
                if (camera.requestBuilder != null) {
                    // Only the two listed models of this manufacturer get keys. Both null-checked
                    // sets share one try, so an exception on the first skips the second.
                    if(CameraController.deviceModel.equalsIgnoreCase("huaweimate50") || CameraController.deviceModel.equalsIgnoreCase("huaweimate50pro") )  {
                        try {
                            CaptureRequest.Key<Integer> key;
                            if ((key = HuaweiKeys.primaryMode) != null) {
                                camera.requestBuilder.set(key, 3);
                            }
                            if ((key = HuaweiKeys.secondaryMode) != null) {
                                camera.requestBuilder.set(key, 3);
                            }
                        } catch (Exception e) {
                            camera.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (camera.requestBuilder != null) {
                    if(CameraController.deviceModel.equalsIgnoreCase("huaweimate50") || CameraController.deviceModel.equalsIgnoreCase("huaweimate50pro") )  {
                        try {
                            CaptureRequest.Key<Integer> key;
                            if ((key = HuaweiKeys.primaryMode) != null) {
                                camera.requestBuilder.set(key, 0);
                            }
                            if ((key = HuaweiKeys.secondaryMode) != null) {
                                camera.requestBuilder.set(key, 0);
                            }
                        } catch (Exception e) {
                            camera.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Vendor settings are applied after every key above. The builder is then pushed with true
        // as the second updatePreview argument, unlike the false used throughout onActive.
        camera.applyVendorSettings();
        camera.updatePreview(camera.requestBuilder, true);

    }

}
