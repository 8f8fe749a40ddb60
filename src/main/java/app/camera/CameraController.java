package app.camera;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;

import lv.brivirio.mcpro24fps.MainActivity;

/**
 * The controller behind the main screen. MainActivity creates one and hands it its lifecycle,
 * permission results and key events; the camera, the preview, the controls and the settings
 * all run through it.
 */
public final class CameraController implements View.OnCreateContextMenuListener {
    public static final String[] videoPermissions = {Manifest.permission.CAMERA};
    // PermissionCallback matches the first two entries.
    public static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public final MainActivity activity;
    public final Context context;
    public final Resources resources;

    public CameraController(MainActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.resources = activity.getResources();
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // No view of the main screen registers a context menu, so there is nothing to add.
    }

    // Camera and control work runs in order on one thread; slower jobs (thumbnails, scopes, LUTs) on the background pool.
    public static java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public static java.util.concurrent.ExecutorService backgroundExecutor = java.util.concurrent.Executors.newCachedThreadPool();
    // handler posts to the main thread; cameraHandler to the camera thread that takes the Camera2 callbacks.
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public android.os.HandlerThread cameraThread;
    public android.os.Handler cameraHandler;

    // GL filter chain state (GlFilterRenderer, FrameRecorder). The counts size the shader arrays and the UBOs;
    // whoever fills a buffer sets its *Updated flag, and the renderer uploads it on the next frame and clears the flag.
    // logPointsBuffer holds logPointCount vec4 entries; lutPointsBuffer and linearPointsBuffer hold the LUT tables
    // (vec layout: N, N, 9, 2, N, 9 floats; combined layout: lutBufferLength floats); nrParamsBuffer holds
    // NR radius, NR strength, sharpen radius, sharpen strength; the extras buffers hold 20 floats and 20 ints.
    // 1024 entries each (FrameRecorder falls back to 1024 too); each LUT buffer holds N, N, 9, 2, N, 9 floats.
    public static int logPointCount = 1024;
    public static int lutPointCount = 1024;
    public static int lutBufferLength = 3 * 1024 + 20;
    public static boolean useVecLuts;
    public static java.nio.FloatBuffer logPointsBuffer = ViewUtils.toFloatBuffer(new float[1024 * 4]);
    public static java.nio.FloatBuffer lutPointsBuffer = ViewUtils.toFloatBuffer(new float[3 * 1024 + 20]);
    public static java.nio.FloatBuffer linearPointsBuffer = ViewUtils.toFloatBuffer(new float[3 * 1024 + 20]);
    public static java.nio.FloatBuffer nrParamsBuffer;
    public static java.nio.FloatBuffer extrasFloatBuffer;
    public static java.nio.IntBuffer extrasIntBuffer;
    public static boolean logPointsUpdated;
    public static boolean lutPointsUpdated;
    public static boolean nrParamsUpdated;
    public static boolean extrasUpdated;
    public static boolean logEnabled;
    public static boolean imageExtrasEnabled;
    public static boolean noiseReductionEnabled;
    public static boolean sharpenEnabled;
    public static boolean lutEnabled;
    public static boolean focusPeakingEnabled;
    public static float focusPeakingStrength;
    // Monitor overlay: 0 none, 1 zebra, 2 false colour, 3 saturation, 4 skin tone, 5 skin tone alt; its limits.
    public static int monitorMode;
    public static float monitorBottom;
    public static float monitorTop;
    public static float monitorTopScale;
    // Recording crop/desqueeze: aspect preset (width/height*100, e.g. 178, 235), anamorphic ratio (>1 desqueezes;
    // axis 1 widens the width, otherwise the height shrinks), preview scale applied after it.
    public static int aspectPreset;
    public static Float anamorphicRatio = 1.0f;
    public static Integer anamorphicAxis = 0;
    public static Float previewScale = 1.0f;
    // Minimum time between two preview draws of FrameRecorder.
    public static long frameIntervalNanos;

    // ---- Camera open and capabilities (CameraStateCallback reads the characteristics into these) ----
    // Device identity: manufacturer as reported, model as manufacturer+model in lower case without spaces or
    // punctuation (e.g. "googlepixel4a", "xiaomimia3"); the size tables and the model checks match on it.
    public static String manufacturer = android.os.Build.MANUFACTURER;
    public static String deviceModel = (android.os.Build.MANUFACTURER + android.os.Build.MODEL).toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
    // The camera in use (saved as pref "camera"); cameraApi is 2 for Camera2.
    public static String cameraId = "0";
    public static int cameraApi = 2;
    public android.hardware.camera2.CameraManager cameraManager;
    public android.hardware.camera2.CameraDevice cameraDevice;
    public android.hardware.camera2.CameraCaptureSession captureSession;
    public android.hardware.camera2.CameraCharacteristics cameraCharacteristics;
    // Held from openCamera until a CameraStateCallback answer, so two opens never overlap.
    public final java.util.concurrent.Semaphore cameraLock = new java.util.concurrent.Semaphore(1);
    // cameraBusy: an open or close is under way. reopenPending: open again once the device reports closed.
    public boolean cameraBusy;
    public boolean reopenPending;
    // One-shot: the next disconnect is expected (we closed the device ourselves) and is ignored.
    public boolean skipDisconnect;
    public Boolean sessionActive = Boolean.FALSE;
    public boolean sessionSwitchable;
    public boolean cameraReady;
    public boolean cameraPaused;
    public boolean cameraSwitched;
    public boolean restartPending;
    public boolean needsReset;
    public boolean needsRefresh;
    // Bits: 1 camera opened, 2 views bound, 4 layout ready (listeners attached).
    public static Integer cameraState = 0;
    // Lens facing of the open camera (the "camera info" a selection is compared with) and of the selected one.
    public Object activeCameraInfo;
    public Object selectedCameraInfo;
    public Integer lensFacing;
    public boolean isFrontFacing;
    // Names of every characteristics, request and result key the open camera lists.
    public java.util.ArrayList<String> supportedKeys = new java.util.ArrayList<>();
    public java.util.ArrayList<Long> streamUseCases = new java.util.ArrayList<>();
    // Colour calibration of the sensor (DNG-style).
    public Integer referenceIlluminant1;
    public Integer referenceIlluminant2;
    public static int illuminant1;
    public static int illuminant2;
    public android.hardware.camera2.params.ColorSpaceTransform forwardMatrix1;
    public android.hardware.camera2.params.ColorSpaceTransform forwardMatrix2;
    public android.hardware.camera2.params.ColorSpaceTransform calibrationTransform1;
    public android.hardware.camera2.params.ColorSpaceTransform calibrationTransform2;
    public android.hardware.camera2.params.ColorSpaceTransform colorTransform1;
    public android.hardware.camera2.params.ColorSpaceTransform colorTransform2;
    public boolean hasCustomMatrices;
    public boolean hasHardwareAwb;
    public Integer rawCapability = 0;
    public static String videoCodec = "avc";
    public static Boolean legacyMode = Boolean.FALSE;
    public static Boolean manualSensorSupport;
    public Boolean faceDetectSupported = Boolean.FALSE;
    public int maxFaceCount;
    public Boolean lensShadingOnSupported = Boolean.FALSE;
    public Boolean lensShadingOffSupported = Boolean.FALSE;
    public android.util.Size shadingMapSize;
    public boolean frontMetadataEnabled;
    public int[] customKeyValues;
    // Sizes asked for before the camera opened; the default size is picked among them.
    public java.util.ArrayList<android.util.Size> pendingStreams = new java.util.ArrayList<>();
    public static int lastSizeIndex = -1;
    public static android.util.Size lastSizeValue;
    public int[] metadataArray;
    public boolean hasColorKey;
    public boolean hasHdrKey;
    public boolean useMetadataKeys = true;
    public android.util.Range<Long> exposureTimeRange;
    public android.util.Range<Integer> aeCompRange;
    public boolean hasAeComp;
    public android.util.Rational aeCompStep;
    public static Integer exposureCompensation = 0;
    public Integer sensorOrientation = 90;
    public boolean shadingHighQuality;
    public boolean shadingFast;
    public boolean shadingOffSupported;
    // -1: not chosen yet.
    public static Integer shadingMode = -1;
    public int[] antibandingModes;
    public static Integer antibandingMode = -1;
    public Integer colorFilterArrangement;
    public Integer whiteLevel;
    public Boolean flashAvailable = Boolean.FALSE;
    public boolean forceFlash;
    public int[] flashModes;
    public android.util.Size pixelArraySize;
    public android.util.Size sensorSize;
    public Integer maxAfRegions;
    public Integer maxAeRegions;
    public android.hardware.camera2.params.MeteringRectangle[] meteringRegions;
    public android.hardware.camera2.params.MeteringRectangle[] aeRegions;
    public static android.graphics.Rect activeArraySize;
    public android.graphics.Rect activeRect;
    public boolean highResAllowed;
    // Sizes from the vendor video key, by the lowest rate they reach.
    public java.util.ArrayList<android.util.Size> sizes30 = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> sizes25 = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> sizes24 = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> sizesAll = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> sizesVideo = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> sizesPreview = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> rawSizes = new java.util.ArrayList<>();
    public Boolean manualExposureSupported = Boolean.FALSE;
    // Video sizes the camera can record (null when the stream map gives none).
    public static android.util.Size[] videoSizes;
    public static android.util.Size videoSize;
    // The preview area on the screen in pixels (updateScreenMetrics), and the camera's preview stream (setupPreview).
    public static android.util.Size previewSize;
    public static android.util.Size previewStreamSize;
    public java.util.ArrayList<android.util.Range<Integer>> fpsRanges = new java.util.ArrayList<>();
    public java.util.ArrayList<android.util.Size> highSpeedSizes = new java.util.ArrayList<>();
    // White balance choices: AWB modes, the value list of the WB wheel, the stored presets.
    public java.util.ArrayList<Integer> modeChoices = new java.util.ArrayList<>();
    public java.util.ArrayList<Integer> valueChoices = new java.util.ArrayList<>();
    public java.util.ArrayList<String> presetValues = new java.util.ArrayList<>();
    public java.util.ArrayList<Integer> presetIds = new java.util.ArrayList<>();
    public java.util.ArrayList<String> presetNames = new java.util.ArrayList<>();
    public Boolean awbOffSupported = Boolean.FALSE;
    public boolean presetsReady;
    public Boolean awbLockSupported = Boolean.FALSE;
    public Boolean aeLockSupported = Boolean.FALSE;
    public Boolean colorGainsEnabled = Boolean.FALSE;
    // Stored WB presets, "id|..." per entry.
    public android.content.SharedPreferences presetStore;
    // Failed encoder starts in a row; encoder mode/profile fall back to the defaults below 16.
    public Integer retryCount = 0;
    public static Integer encoderMode = 0;
    public static Integer encoderProfile = 1;
    public boolean useAvcEncoder;
    public boolean videoSupported;

    // Crash reporting (the controller's companion object): a caught error is logged with its key/value details.
    public static final ErrorReporter Log2 = new ErrorReporter();

    public static final class ErrorReporter {
        public void recordException(Throwable error, android.util.Pair[] details) {
            StringBuilder text = new StringBuilder("Non-fatal");
            java.util.Arrays.asList(details).forEach(detail -> text.append(' ').append(detail.first).append('=').append(detail.second));
            android.util.Log.e("CameraController", text.toString(), error);
        }
    }

    public void reportError(Exception error, android.util.Pair[] details) {
        Log2.recordException(error, details);
    }

    // ---- Start-up, permissions, layout ----
    public static Boolean debugFlag = Boolean.FALSE;
    public static Boolean globalFlag = Boolean.FALSE;
    public static Boolean crutchesDisabled = Boolean.FALSE;
    // Permission bookkeeping (prefs "permission_request", "nongranted_*_request_count", "use_gps_location").
    public Boolean permissionRequested = Boolean.FALSE;
    public static Integer nongrantedVideoCount = 0;
    public static Integer nongrantedAudioCount = 0;
    public static Integer nongrantedStorageCount = 0;
    public static Integer useGpsLocation = 0;
    public android.location.LocationManager locationManager;
    public android.location.LocationListener locationListener;
    public android.location.Location lastLocation;
    // Remote-control notifications on camera open/close: 0 off, 1 always, 2 only while settings are unlocked.
    public static Integer controlMode = 0;
    public Boolean settingsLocked = Boolean.FALSE;
    public boolean recording;
    // The display the activity shows on, the UI orientation (degrees, from the rotation and the sensor), the tap point.
    public android.view.Display display;
    public int orientation;
    public static Integer touchX;
    public static Integer touchY;
    // "auto", "touch" or "manual"; focusSlot is what the focus wheel drives (0 focus, 1 zoom).
    public static String focusMode = "auto";
    public static Integer focusSlot = 0;
    public android.view.View mainLayout;
    public android.view.ViewGroup previewContainer;
    public android.view.View previewFrame;
    public android.view.View gridFrame;
    public android.view.View focusMarker;
    public android.widget.LinearLayout infoContainer;
    public android.graphics.SurfaceTexture previewTarget;
    public android.util.DisplayMetrics screenMetrics = new android.util.DisplayMetrics();
    public boolean navigationBarHidden;
    // Bluetooth remote: the saved device, reconnected on start when the permission allows it.
    public static android.bluetooth.BluetoothDevice bluetoothDevice;
    public static String btPermission = android.Manifest.permission.BLUETOOTH_CONNECT;
    public static String legacyBtPermission = android.Manifest.permission.BLUETOOTH;
    public android.bluetooth.BluetoothAdapter bluetoothAdapter;
    public android.bluetooth.BluetoothGatt bluetoothGatt;
    // ---- Panels and toggles of the main screen (ControlStateTask) ----
    public android.widget.TextView skipNextButton;
    public android.widget.TextView skipNext60Button;
    public android.widget.TextView skipNextSelector;
    public android.widget.TextView skipNext60Selector;
    public android.view.View sidePanel;
    public android.view.View sidePanelToggle;
    public android.view.View modeButtonA;
    public android.view.View modeButtonB;
    public android.view.View modeButtonC;
    public android.view.View modeButtonD;
    public android.view.View modeButtonE;
    public android.view.View modeLabelA;
    public android.view.View modeLabelB;
    public android.view.View modeLabelC;
    public android.view.View infoPanel;
    public android.view.View fpsPanel;
    public android.view.View fpsToggle;
    public android.view.View bitratePanel;
    public android.view.View bitrateToggle;
    public android.view.View histogramPanel;
    public android.view.View histogramToggle;
    public android.view.View gridPanel;
    public android.view.View levelPanel;
    public android.view.View levelToggle;
    public android.view.View focusButtonA;
    public android.view.View focusButtonB;
    public android.view.View focusButtonC;
    public android.view.View focusButtonD;
    public android.view.View focusButtonE;
    public android.view.View zoomPanel;
    public android.view.View zoomBar;
    public android.view.View zoomToggle;
    public android.view.View flashPanel;
    public android.view.View flashToggle;
    public android.widget.TextView wbButton;
    public android.view.View infoBar;
    public android.view.View statusLabel;
    public android.view.View autoExpToggle;
    public android.view.View autoWbToggle;
    public android.view.View overlayPanel;
    public android.view.View fallbackPanel;
    public java.util.Timer refreshTimer;
    public java.text.DecimalFormat zoomFormat = new java.text.DecimalFormat("0.##");
    // ---- Recording format shown in the info line (ControlStateTask 21) ----
    public static Integer captureFps = 30;
    public static Integer targetFps = 30;
    public static String rawFormat = "raw10log";
    public static Integer scaleMode = 0;
    public static Float scaleFactor = 1.0f;
    public static Integer scaleAxis = 1;
    public static Integer cropAmount = 0;
    public static Float zoomScale = 1.0f;
    // Bit rates in Mbit/s (baseBitrate, the one chosen) and in bit/s (the codec defaults).
    public static Integer baseBitrate = 50;
    public int defaultBitrate = 100000000;
    public int apvBitrate = 400000000;
    public int av1Bitrate = 60000000;
    public int vp8Bitrate = 80000000;
    public int vp9Bitrate = 80000000;
    public int hevcBitrate = 80000000;
    public int dolbyBitrate = 80000000;
    public Float bitDepthScale = 1.0f;
    // HDR video chosen (the HDR button; saved per camera as "hdr_" + id).
    public static Boolean hdrEnabled = Boolean.FALSE;
    public static Integer showResolution = 1;
    public static Integer showFrameRate = 1;
    public static Integer showBitrate = 1;
    public static Integer showCodec = 1;
    public static Integer showBitDepth = 0;
    public static Integer infoBarMode = 1;
    // White balance: mode 0 is manual (button shown), state 0 unlocked.
    public static Integer wbMode = 0;
    public static Integer wbState = 0;
    public boolean hasWbControl;
    public boolean hasWbLock;
    // Exposure time limits and value in ns; -1 means no limit.
    public static long minShutter = -1;
    public static long maxShutter = -1;
    public static long shutterValue = 20000000L;

    // Scope analysis (histogram, EV and Kelvins meters) of read-back preview frames, one frame after another.
    public static java.util.concurrent.ExecutorService analysisExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    // Follow-up steps of the external-display layout chain.
    public static java.util.concurrent.ExecutorService taskExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    // Display byte value (0..255) of each channel to its LUT-mapped value on the same scale; a negative entry keeps
    // that pixel out of the EV and Kelvins meters.
    public static float[] lutRed;
    public static float[] lutGreen;
    public static float[] lutBlue;
    // Metering windows: each side of the frame is divided by the block to give the excluded margin (4 meters the
    // centre half); 0 or less meters the whole frame.
    public static int evBlock;
    public static int kelvinsBlock;
    // Width stretch of the external-display video (multiple-of-4 rounding); in scale mode 1 a custom factor above 1
    // replaces it.
    public static float widthScale = 1.0f;
    public static Float customScale;
    // Preview sources shown on the external display's P and R views (the int of PreviewPresentation.getPreviewSize).
    public static int previewSourceP;
    public static int previewSourceR;
    // Restart requests that came in while a restart was running; CpuTextureTask kind 3 turns them into one restart.
    public int pendingPreviewRestarts;

    // Rebuilds the preview request and restarts the preview (PreviewTask 0) after delayMs; caller traces who asked.
    // Asked while a restart runs and its session is not yet made, it is only counted: when that restart ends
    // (PlayerTask 1, or PreviewTask 0's balance), CpuTextureTask 3 turns the count into one restart.
    public void restartPreview(int delayMs, String caller, boolean treeAccess) {
        handler.postDelayed(() -> {
            if (restartingPreview && !sessionConfigured) {
                pendingPreviewRestarts++;
                return;
            }
            if (!executor.isShutdown()) {
                executor.execute(new PreviewTask(0, this, caller, treeAccess));
            }
        }, delayMs);
    }

    // 1 renders the HDMI preview surfaces at half size.
    public static Integer previewScaleMode = 0;
    // Size of the camera's capture stream; the main-screen CPU previews show it cropped to the video aspect.
    public static android.util.Size captureSize;
    // The HDMI presentation while one is shown, else null (PrefsHolder and PreviewTransformTask called it presentation).
    public PreviewPresentation playbackHandler;

    // Live RGB histogram of the preview, and who is told when its range (offset, gain) changes.
    public lv.brivirio.mcpro24fps.HistogramView histogramView;
    public RangeListener rangeListener;

    // ---- Launch and lifecycle (MainActivity forwards these) ----
    public void onCreate(Bundle savedInstanceState) {
        // The executors are shut down in onDestroy; a new activity instance gets fresh ones.
        if (executor.isShutdown()) {
            executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        if (backgroundExecutor.isShutdown()) {
            backgroundExecutor = java.util.concurrent.Executors.newCachedThreadPool();
        }
        // Settings are read from here on.
        if (prefs == null) {
            createPrefs();
        }
        CameraController.appContext = context;
        // The screen state the activity kept (ViewUpdateTask2 18 applies it).
        CameraController.savedState = savedInstanceState;
        cameraManager = (android.hardware.camera2.CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        display = activity.getWindowManager().getDefaultDisplay();
        presetStore = activity.getSharedPreferences("main_presets", Context.MODE_PRIVATE);
        refreshPresetLists();
        cameraId = prefs.getStringPref("camera", cameraId);
        permissionRequested = prefs.getBooleanPref("permission_request", false);
        nongrantedVideoCount = prefs.getIntPref("nongranted_video_request_count", 0);
        nongrantedAudioCount = prefs.getIntPref("nongranted_audio_request_count", 0);
        nongrantedStorageCount = prefs.getIntPref("nongranted_storage_request_count", 0);
        useGpsLocation = prefs.getIntPref("use_gps_location", 0);
        legacyMode = prefs.getBooleanPref("legacy_mode", false);
        highResAllowed = prefs.getBooleanPref("high_res_allowed", false);
        crutchesDisabled = prefs.getBooleanPref("disable_crutches", false);
        // The model's own size tables (SizeRegistry) on top of what the camera reports. With crutches disabled
        // only the capture profile is applied; the Samsung tables depend on the One UI version.
        DeviceSizeConfig.configureForDevice(manufacturer, deviceModel, legacyMode, highResAllowed, crutchesDisabled, samsungApiVersion());
        // The camera a launcher shortcut names (manageCameraShortcuts), when the device has it, else the saved one; a
        // saved camera this device does not have falls back to its first camera. Its characteristics give the video
        // and preview stream sizes before it is opened, so the preview's buffer is sized at once.
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (java.util.Arrays.asList(ids).contains(activity.getIntent().getStringExtra("camera"))) {
                CameraController.cameraId = activity.getIntent().getStringExtra("camera");
            }
            if (ids.length > 0 && !java.util.Arrays.asList(ids).contains(CameraController.cameraId)) {
                CameraController.cameraId = ids[0];
            }
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
        initSettings();
        refreshCameraInfo(this);
        if (cameraCharacteristics != null) {
            setupVideo(this);
        }
        // The first layout pass finishes the UI set-up; later passes follow rotations.
        mainLayout = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_layout);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, mainLayout));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_p).addOnLayoutChangeListener(new RotationLayoutListener(this));
        requestPermissions();
    }

    public void onResume() {
        startBackground();
        // Settings are reloaded (unless locked) and the remote is told the camera is back.
        executor.execute(new LifecycleTask(new ActivityHolder(this), 2));
        // Queued behind the pause steps of onPause, so the camera they closed is opened again.
        executor.execute(() -> {
            cameraPaused = false;
            if (hasPermissions(videoPermissions)) {
                reopenCamera();
            }
        });
        // Once the window size has settled: lay out again for it, and hide the navigation bar again.
        android.view.Choreographer.getInstance().postFrameCallback(new ViewSizeFrameWatcher(this, 0));
        android.view.Choreographer.getInstance().postFrameCallback(new ViewSizeFrameWatcher(this, 1));
        // back from a pause: the audio input loop starts again (the first start is setupAudio's)
        if (audioManager != null) {
            restartAudioInput();
        }
    }

    public void onPause() {
        ActivityHolder holder = new ActivityHolder(this);
        // Preview and surfaces first, then the session and the device.
        executor.execute(new LifecycleTask(holder, 0));
        executor.execute(new LifecycleTask(holder, 1));
        stopLocation();
        // the audio input loop ends with the screen (the recorder is released)
        stopAudioInput();
    }

    public void onDestroy() {
        // Taps on the manual controls are ignored from here on (ViewClickHandler2).
        released = true;
        releaseAudio();
        pauseCamera();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        // the external display is no longer followed, and its presentation goes with the activity
        if (displayListener != null) {
            ((android.hardware.display.DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(displayListener);
            displayListener = null;
        }
        if (playbackHandler != null) {
            playbackHandler.dismiss();
        }
        executor.shutdown();
        backgroundExecutor.shutdown();
        stopBackground();
    }

    // Asks for every permission the app uses that is not granted yet: camera, microphone, storage below API 30.
    public void requestPermissions() {
        java.util.ArrayList<String> needed = new java.util.ArrayList<>();
        java.util.ArrayList<String> wanted = new java.util.ArrayList<>(java.util.Arrays.asList(videoPermissions));
        wanted.addAll(java.util.Arrays.asList(audioPermissions));
        if (android.os.Build.VERSION.SDK_INT < 30) {
            wanted.addAll(java.util.Arrays.asList(storagePermissions));
        }
        for (String permission : wanted) {
            if (!hasPermission(permission)) {
                needed.add(permission);
            }
        }
        if (!needed.isEmpty()) {
            activity.requestPermissions(needed.toArray(new String[0]), 1);
        }
    }

    // Request 1 (camera, microphone, storage) goes to PermissionCallback 0 as a name -> granted map, request 2
    // (location) to PermissionCallback 1. Without the camera the app cannot go on, and the quit dialog shows.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        java.util.LinkedHashMap<String, Boolean> results = new java.util.LinkedHashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
        }
        // Location (request 2, or asked along with storage by ClickHandler2 19 through permissionLauncher) turns the
        // GPS tags on when granted.
        if (requestCode == 2 || results.containsKey(locationPermissions[0])) {
            new PermissionCallback(this, 1).onActivityResult(results);
            return;
        }
        new PermissionCallback(this, 0).onActivityResult(results);
        if (hasPermissions(videoPermissions)) {
            reopenCamera();
        } else {
            showQuitDialog();
        }
    }

    // The app's exit path: a dialog whose button ends the task.
    public void showQuitDialog() {
        if (activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMessage("Camera permission is required.")
                .setCancelable(false)
                .setPositiveButton(lv.brivirio.mcpro24fps.demo.R.string.m_ok, new FinishOnClickListener(activity))
                .show();
    }

    public boolean hasPermission(String permission) {
        return activity.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    // One UI version on Samsung (from SEM_PLATFORM_INT, e.g. 140100 is 5.1); 0 elsewhere.
    public float samsungApiVersion() {
        try {
            int platform = android.os.Build.VERSION.class.getDeclaredField("SEM_PLATFORM_INT").getInt(null);
            int version = platform - 90000;
            return Float.parseFloat((version / 10000) + "." + ((version % 10000) / 100));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    // ---- Settings store ----
    // One PrefsHolder over the app's default SharedPreferences (value) with this controller as extra; the files
    // call it prefs, settings and mainPrefs. createPrefs() must run before anything reads a setting.
    public app.camera.prefs.PrefsHolder prefs;
    public app.camera.prefs.PrefsHolder settings;
    public app.camera.prefs.PrefsHolder mainPrefs;

    public void createPrefs() {
        android.content.SharedPreferences store = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        prefs = new app.camera.prefs.PrefsHolder(store, 1, this);
        settings = prefs;
        mainPrefs = prefs;
    }

    // ---- Camera device: open, close, reopen (CameraStateCallback answers) ----
    // The camera thread that takes the Camera2 callbacks; started before an open, ended in onDestroy.
    public void startBackground() {
        if (cameraThread != null && cameraThread.isAlive()) {
            return;
        }
        cameraThread = new android.os.HandlerThread("CameraBackground");
        cameraThread.start();
        cameraHandler = new android.os.Handler(cameraThread.getLooper());
    }

    public void stopBackground() {
        if (cameraThread == null) {
            return;
        }
        cameraThread.quitSafely();
        try {
            cameraThread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        cameraThread = null;
        cameraHandler = null;
    }

    // Opens cameraId. A device that is still open is closed first; CameraStateCallback.onClosed then opens again
    // (reopenPending), and so does a close that is still under way.
    public void reopenCamera() {
        if (cameraDevice != null) {
            reopenPending = true;
            stopUpdates();
            closeCaptureSession();
            captureSession = null;
            closeCameraDevice();
            return;
        }
        if (cameraBusy) {
            reopenPending = true;
            return;
        }
        if (cameraPaused || activity.isFinishing() || !hasPermissions(videoPermissions)) {
            return;
        }
        startBackground();
        try {
            // Released by CameraStateCallback (opened, disconnected or error).
            if (!cameraLock.tryAcquire(2500, java.util.concurrent.TimeUnit.MILLISECONDS)) {
                reportError(1, "Time out waiting to lock camera opening.");
                return;
            }
        } catch (InterruptedException e) {
            reportError(e, new android.util.Pair[0]);
            return;
        }
        cameraBusy = true;
        try {
            cameraManager.openCamera(cameraId, new CameraStateCallback(this), cameraHandler);
        } catch (Exception e) {
            // CameraAccessException, SecurityException or an unknown id: nothing will call back.
            cameraLock.release();
            cameraBusy = false;
            reportError(e, new android.util.Pair[0]);
        }
    }

    // The same after delayMs, on the camera executor; caller names who asked. Without force a camera that is open
    // by then is left as it is.
    public void reopenCamera(int delayMs, String caller, boolean force) {
        handler.postDelayed(() -> {
            logDebug(caller + " > reopenCamera");
            if (!executor.isShutdown()) {
                executor.execute(() -> {
                    if (force || cameraDevice == null) {
                        reopenCamera();
                    }
                });
            }
        }, delayMs);
    }

    // Pause: stop the updates and close session and device; onResume opens the camera again.
    public void pauseCamera() {
        reopenPending = false;
        stopUpdates();
        closeCaptureSession();
        captureSession = null;
        closeCameraDevice();
        resetCameraState();
    }

    public void closeCaptureSession() {
        sessionActive = Boolean.FALSE;
        if (captureSession == null) {
            return;
        }
        try {
            captureSession.close();
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // Closing is answered by CameraStateCallback.onClosed, which clears cameraBusy. The device is handed off once: the
    // field is taken and cleared (under the lock, as a pause and a reopen may close on two threads at once) before the
    // close, so that onClosed (on the camera thread) finds no device and opens again instead of closing once more.
    public void closeCameraDevice() {
        android.hardware.camera2.CameraDevice closing;
        synchronized (this) {
            closing = cameraDevice;
            cameraDevice = null;
        }
        if (closing == null) {
            return;
        }
        try {
            closing.close();
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // After a disconnect, an error or a pause: nothing runs on the camera any more.
    public void resetCameraState() {
        cameraReady = false;
        sessionActive = Boolean.FALSE;
        captureSession = null;
        CameraController.cameraState = CameraController.cameraState & ~1;
    }

    // Periodic work tied to the running preview: the refresh timer (ControlStateTask 15) and the repeating request.
    public void stopUpdates() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
        }
    }

    // Stops the preview: the repeating request always, in-flight captures with abortCaptures, the session itself
    // with closeSession; refresh redraws the controls afterwards.
    public void stopPreview(boolean abortCaptures, boolean closeSession, boolean refresh) {
        sessionActive = Boolean.FALSE;
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
                if (abortCaptures) {
                    captureSession.abortCaptures();
                }
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
            if (closeSession) {
                closeCaptureSession();
                captureSession = null;
            }
        }
        if (refresh) {
            activity.runOnUiThread(this::refreshUi);
        }
    }

    // The surfaces made for the last session (setupSurfaces) are released; a new session makes new ones.
    public java.util.ArrayList<android.view.Surface> sessionSurfaces = new java.util.ArrayList<>();

    public void releaseSurfaces() {
        for (android.view.Surface surface : sessionSurfaces) {
            surface.release();
        }
        sessionSurfaces.clear();
        previewSurface = null;
    }

    // The preview's SurfaceTexture, sized to the preview; the next session draws into it.
    public void attachPreview(android.graphics.SurfaceTexture target) {
        previewTarget = target;
        if (target != null && previewStreamSize != null) {
            target.setDefaultBufferSize(previewStreamSize.getWidth(), previewStreamSize.getHeight());
        }
        // A camera that opened before its target existed starts its preview now.
        if (target != null && restartPending && cameraReady && cameraDevice != null) {
            restartPending = false;
            if (previewSurface == null) {
                setupSurfaces(this);
            }
            restartPreview(0, "attachPreview", false);
        }
    }

    // Session output for the preview, made from previewTarget by setupSurfaces.
    public android.view.Surface previewSurface;

    // The main screen's CPU preview views (texture views) for the P and R preview streams.
    public lv.brivirio.mcpro24fps.PreviewTextureRenderer previewViewP;
    public lv.brivirio.mcpro24fps.PreviewTextureRenderer previewViewR;
    // Mirror settings of the P and R preview views: 1 shows the picture flipped left to right.
    public static Integer flagP;
    public static Integer flagR;
    // True when the preview is mirrored; adds a half turn to the display rotation of the previews.
    public static boolean mirrored;

    // An on/off setting held as an Integer: 1 is on, any other value off, and an unset (null) one gives fallback.
    public boolean isFlagSet(Integer setting, boolean fallback) {
        return setting == null ? fallback : setting.equals(1);
    }

    // Debug trace of the preview steps: with debugFlag on, logs a step as it starts (finished false) or ends.
    public void setTracing(String step, boolean finished) {
        if (debugFlag) android.util.Log.d("CameraController", finished ? step + " finished" : step);
    }

    // ---- Capabilities read from the open camera's characteristics (CameraStateCallback.onOpened) ----
    public static android.util.Range<Integer> isoRange;
    public Integer maxAnalogIso;
    public static Float minFocusDistance = 0.0f;
    public Float hyperfocalDistance;
    public boolean autoFocusSupported;
    public boolean touchFocusSupported;
    public boolean manualFocusSupported;
    public float[] focalLengths;
    public float[] apertures;
    // Zoom times 10 (10 is 1x); the values are the same as whole numbers.
    public static float minZoom = 10.0f;
    public static float baseZoom = 10.0f;
    public static float maxZoom = 10.0f;
    public static Long maxZoomValue = 10L;
    public static long minZoomValue = 10L;
    public android.util.Range<Float> zoomRatioRange;
    // 10-bit dynamic range profiles (API 33): HLG, HDR10 and one more vendor profile (0 none).
    public boolean hlgSupported;
    public boolean hdr10Supported;
    public boolean hdrAvailable;
    public long extraDynamicRangeProfile;
    // All the profiles the camera lists, e.g. "1,2,4" (the recording's metadata, DRModes).
    public String dynamicRangeString = "";

    public static android.hardware.camera2.CameraCharacteristics characteristicsOf(CameraController cc) {
        return cc.cameraCharacteristics;
    }

    public boolean isCapabilitySupported(android.hardware.camera2.CameraCharacteristics characteristics, int capability) {
        int[] capabilities = characteristics.get(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities == null) {
            return false;
        }
        for (int value : capabilities) {
            if (value == capability) {
                return true;
            }
        }
        return false;
    }

    // The opened camera becomes the active one; its key names are collected for the vendor-key checks.
    public static void updateCameraInfo(CameraController cc) {
        android.hardware.camera2.CameraCharacteristics characteristics = cc.cameraCharacteristics;
        cc.activeCameraInfo = cc.lensFacing;
        cc.selectedCameraInfo = cc.lensFacing;
        CameraController.cameraState = CameraController.cameraState | 1;
        cc.supportedKeys.clear();
        // The key lists come from the camera's available-keys entries; a camera without them (the lists then throw
        // AssertionError) offers no vendor keys.
        try {
            for (android.hardware.camera2.CameraCharacteristics.Key<?> key : characteristics.getKeys()) {
                cc.supportedKeys.add(key.getName());
            }
            for (android.hardware.camera2.CaptureRequest.Key<?> key : characteristics.getAvailableCaptureRequestKeys()) {
                cc.supportedKeys.add(key.getName());
            }
            for (android.hardware.camera2.CaptureResult.Key<?> key : characteristics.getAvailableCaptureResultKeys()) {
                cc.supportedKeys.add(key.getName());
            }
        } catch (AssertionError e) {
            cc.logDebug("Camera " + CameraController.cameraId + " lists no available keys");
        }
        // A logical multi-camera can change lens without a new session.
        cc.sessionSwitchable = android.os.Build.VERSION.SDK_INT >= 28 && !characteristics.getPhysicalCameraIds().isEmpty();
        Integer level = characteristics.get(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        cc.hwLevel = level != null ? level : 0;
        // The vendor keys the preview request writes (PreviewTask 0), where the camera lists them.
        cc.manualSensor = cc.isKeySupported(e7.CaptureKeys.sensitivity) && cc.isKeySupported(e7.CaptureKeys.exposureTime);
        cc.supportsIsoKey = cc.isKeySupported(e7.CaptureKeys.isoMode);
        cc.focusLockSupported = cc.isKeySupported(samsung.SamsungKeys.focusLockMode) || cc.isKeySupported(samsung.SamsungKeys.trackingMode);
    }

    // Calibration illuminants for the colour pipeline (EXIF LightSource codes, e.g. 21 D65, 17 standard light A).
    public static void applyReferenceIlluminants(int first, int second) {
        CameraController.illuminant1 = first;
        CameraController.illuminant2 = second;
    }

    // Colour calibration is used only when the sensor reports both matrices sets.
    public boolean needsCalibration() {
        return referenceIlluminant1 != null && referenceIlluminant2 != null && forwardMatrix1 != null && forwardMatrix2 != null
                && colorTransform1 != null && colorTransform2 != null;
    }

    public static void initSensorInfo(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        CameraController.isoRange = characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        cc.maxAnalogIso = characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY);
        // null when the camera has no manual sensor control (capability 1).
        CameraController.manualSensorSupport = cc.isCapabilitySupported(characteristics, 1) ? Boolean.TRUE : null;
    }

    // Frame-rate ranges and high-speed sizes.
    public static void initStreamInfo(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        cc.fpsRanges.clear();
        android.util.Range<Integer>[] ranges = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges != null) {
            cc.fpsRanges.addAll(java.util.Arrays.asList(ranges));
        }
        cc.hasFpsRange = !cc.fpsRanges.isEmpty();
        cc.highSpeedSizes.clear();
        android.hardware.camera2.params.StreamConfigurationMap map = characteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null && cc.isCapabilitySupported(characteristics, 9)) {
            cc.highSpeedSizes.addAll(java.util.Arrays.asList(map.getHighSpeedVideoSizes()));
        }
    }

    public static void initAeInfo(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        cc.aeLockSupported = Boolean.TRUE.equals(characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE));
    }

    // Focus: minimum distance (0 for fixed focus), AF modes (1 auto, 3 continuous video, 0 off for manual).
    public static void initFocusRanges(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        Float minimum = characteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        CameraController.minFocusDistance = minimum != null ? minimum : 0.0f;
        cc.hyperfocalDistance = characteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);
        cc.focalLengths = characteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        cc.apertures = characteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
        // The aperture saved for this camera (ClickHandler 19), else the lens's first one.
        if (cc.apertures != null && cc.apertures.length > 0 && cc.prefs != null) {
            CameraController.aperture = ((android.content.SharedPreferences) cc.prefs.value).getFloat("aperture_" + CameraController.cameraId, cc.apertures[0]);
        }
        Integer afRegions = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        cc.autoFocusSupported = false;
        cc.touchFocusSupported = false;
        cc.manualFocusSupported = false;
        int[] afModes = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (afModes != null) {
            for (int mode : afModes) {
                if (mode == 3 || mode == 4) {
                    cc.autoFocusSupported = true;
                } else if (mode == 1) {
                    cc.touchFocusSupported = afRegions != null && afRegions > 0;
                } else if (mode == 0) {
                    cc.manualFocusSupported = CameraController.minFocusDistance > 0.0f;
                }
            }
        }
        // A lens focused by hand can have its infinity saved (the manual-focus panel's infinity panel).
        CameraController.infinityEnabled = cc.manualFocusSupported;
    }

    // Flash modes this camera can use: 0 off, 1 single, 2 torch.
    public static void initFlashInfo(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        Boolean available = characteristics.get(android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE);
        cc.flashModes = Boolean.TRUE.equals(available) ? new int[]{0, 1, 2} : new int[]{0};
    }

    // The lens shading map size, and whether the camera has preset tone curves (TONEMAP_MODE_PRESET_CURVE).
    public static void initShadingInfo(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        cc.shadingMapSize = characteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_INFO_SHADING_MAP_SIZE);
        int[] toneMapModes = characteristics.get(android.hardware.camera2.CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES);
        cc.supportsPreset = toneMapModes != null && java.util.Arrays.stream(toneMapModes).anyMatch(mode -> mode == 4);
    }

    // Zoom limits from the zoom-ratio range (API 30) or the maximum digital zoom.
    public static void initZoom(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        float lower = 1.0f;
        float upper = 1.0f;
        cc.zoomRatioRange = null;
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            cc.zoomRatioRange = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        }
        if (cc.zoomRatioRange != null) {
            lower = cc.zoomRatioRange.getLower();
            upper = cc.zoomRatioRange.getUpper();
        } else {
            Float digital = characteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (digital != null) {
                upper = digital;
            }
        }
        CameraController.minZoom = lower * 10.0f;
        CameraController.maxZoom = upper * 10.0f;
        CameraController.minZoomValue = Math.round(CameraController.minZoom);
        CameraController.maxZoomValue = (long) Math.round(CameraController.maxZoom);
        cc.buildZoomButtons();
    }

    public static void initFaceDetect(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        Integer count = characteristics.get(android.hardware.camera2.CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        cc.maxFaceCount = count != null ? count : 0;
    }

    // The saved exposure compensation of this camera, kept inside the camera's range.
    public static void initCompensation(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        Integer saved = cc.prefs.getIntPref("exposure_compensation_" + CameraController.cameraId, 0);
        if (cc.hasAeComp && cc.aeCompRange != null) {
            CameraController.exposureCompensation = cc.aeCompRange.clamp(saved);
        } else {
            CameraController.exposureCompensation = 0;
        }
    }

    // The saved antibanding mode of this camera ("ab_" + id); -1 until one is chosen.
    public static void initAntibanding(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        CameraController.antibandingMode = cc.prefs.getIntPref("ab_" + CameraController.cameraId, -1);
    }

    // AE metering uses the same default region as AF when the camera takes AE regions.
    public static void initMetering(CameraController cc) {
        cc.aeRegions = cc.maxAeRegions != null && cc.maxAeRegions > 0 ? cc.meteringRegions : null;
    }

    public static void initRawSizes(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        cc.rawSizes.clear();
        android.hardware.camera2.params.StreamConfigurationMap map = characteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null && cc.rawCapability.equals(1)) {
            android.util.Size[] sizes = map.getOutputSizes(android.graphics.ImageFormat.RAW_SENSOR);
            if (sizes != null) {
                cc.rawSizes.addAll(java.util.Arrays.asList(sizes));
            }
        }
    }

    // 10-bit output (capability 18, DYNAMIC_RANGE_TEN_BIT) and the profiles the camera can record with it (API 33).
    public static void setupHdr(CameraController cc, android.hardware.camera2.CameraCharacteristics characteristics) {
        CameraController.hdrCapable = cc.isCapabilitySupported(characteristics, 18);
        cc.hlgSupported = false;
        cc.hdr10Supported = false;
        cc.extraDynamicRangeProfile = 0L;
        cc.dynamicRangeString = "";
        if (android.os.Build.VERSION.SDK_INT >= 33 && cc.isCapabilitySupported(characteristics, 18)) {
            android.hardware.camera2.params.DynamicRangeProfiles profiles = characteristics.get(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                for (Long profile : profiles.getSupportedProfiles()) {
                    cc.dynamicRangeString += (cc.dynamicRangeString.isEmpty() ? "" : ",") + profile;
                    if (profile == 2L) {
                        cc.hlgSupported = true;
                    } else if (profile == 4L) {
                        cc.hdr10Supported = true;
                    } else if (profile >= 8L && cc.extraDynamicRangeProfile == 0L) {
                        cc.extraDynamicRangeProfile = profile;
                    }
                }
            }
        }
        cc.hdrAvailable = cc.hlgSupported || cc.hdr10Supported || cc.extraDynamicRangeProfile > 0L;
    }

    // Main-screen click, touch and key handlers. Flags read into unused locals by the handlers.
    public static Boolean flag = Boolean.FALSE;
    public static Boolean traceEnabled = Boolean.FALSE;
    public static Boolean featureFlag = Boolean.FALSE;

    // Busy states that make the handlers ignore a click: a capture, a UI transition, a panel action.
    public Boolean captureBusy = Boolean.FALSE;
    public boolean uiBusy;
    public boolean active;
    public boolean busy;
    public boolean pending;

    // 0 video, 2 photo burst (long click consumed while a capture runs).
    public static Integer captureMode = 0;

    // ActivityInfo.SCREEN_ORIENTATION_* chosen by the orientation lock (-1 or 10: follows the sensor); pref "orientation".
    public static int screenOrientation = -1;

    // Last OrientationEventListener angle (degrees, -1 unknown).
    public int orientationSource = -1;

    // Preview LUT mode (1-3 one LUT, 4-6 activated; 2/3 and 5/6 the half-screen variants) and whether halves are on.
    public static int previewLutType = 1;
    public static Integer previewLutTypeSet = 0;

    // Remote-button mapping: the JSON rows, code -> function, the panel that shows the rows.
    public org.json.JSONArray layoutJson = new org.json.JSONArray();
    public java.util.HashMap<String, Integer> buttonMap = new java.util.HashMap<>();
    public android.widget.LinearLayout buttonContainer;
    public int buttonRow;
    public boolean buttonsBuilt;
    public android.view.View panel;
    public boolean panelOpen;
    public android.view.View toggleButton;

    // The preset family shown (0 general, 1 GPU, 2 NR, 3 image), which the preset buttons and wheels work on; each
    // family selects currentPreset, currentGpuPreset, nrPresetId or currentImagePreset (ids < 100 are built in).
    public Integer presetSlot = 0;

    // Colour panel tab (1..3), saved per camera by prefs.saveColorTabs().
    public static Integer colorTab = 1;

    // Exposure-time step family for the current frame rate: 0, 1 or 2 (see ControlClickListener4 26).
    public static int exposureStep = 0;

    // Set while settings are being restored, so changes are not written back.
    public boolean restoring;

    // Clipping fix and saturation type toggles (0/1), prefs "clipping_bugfix", "saturation_type".
    public static int clippingBugfix = 0;
    public static int saturationType = 0;

    // Info and extra panels.
    public android.view.View extraPanel;
    public boolean extraPanelVisible;
    public boolean infoPanelVisible;

    // Control lock: while locked, panels do not open; above level 1 the notice shows on a view, else as a toast.
    public boolean locked;
    public static int lockLevel;
    public android.view.View lockNoticeTarget;
    public NoticeToast lockNotifier;
    public static String lockNoticeText;

    // Infinity focus: focus values are stored as diopters times focusScale; minFocus is the close-focus limit (diopters).
    public static Long infinityFocus = 0L;
    public static Long altInfinityFocus = 0L;
    public static boolean useAltInfinityFocus;
    public static Long focusOffset = 0L;
    public static Long focusScale = 1000L;
    public static float minFocus = 10.0f;
    public static Integer lensSetting = 0;
    public static boolean infinityEnabled;

    // Double-tap magnification of the preview (DoubleTapListener mode 1). The preview shown: "cpup" (previewGpu 0,
    // cpu_preview_p, the camera's target), "cpur", "gpup", "gpur".
    public String activePreview = "cpup";
    public lv.brivirio.mcpro24fps.PreviewSurfaceRenderer gpuPreviewP;
    public lv.brivirio.mcpro24fps.PreviewSurfaceRenderer gpuPreviewR;
    public lv.brivirio.mcpro24fps.PreviewTextureRenderer cpuPreviewP;
    public lv.brivirio.mcpro24fps.PreviewTextureRenderer cpuPreviewR;
    public boolean doubleTapZoomed;
    public static float doubleTapZoomTarget;
    public int previewZoom = 1;
    public ZoomIndicatorView zoomIndicator;

    // Double-tap resets (DoubleTapListener mode 2) and the alert toast.
    public static Integer alertTapMode = 0;
    public android.app.Dialog alertToast;
    public static Integer exposureMode = 0;
    public android.widget.TextView exposureCompensationText;
    public static Integer whiteBalanceMode = 0;
    public static Integer curvePreset = 0;
    public static int curveVariant = 0;
    public boolean curveChanged;

    // Preview touch: focus by tap, swipes, and the 2-D pad (points 0..2000 on each axis).
    public static float touchSlop = 20.0f;
    public static Integer touchMode = 0;
    public static Integer touchPointX = 1000;
    public static Integer touchPointY = 1000;
    public Boolean padReleased = Boolean.TRUE;
    public boolean manualControlsDirty;

    // PlayerClickListener 4's record start: debounce, mode, auto start, the page shown.
    public long lastClickTime;
    public static Integer recordingMode = 0;
    public Boolean autoStart = Boolean.FALSE;
    public static Integer currentState = 0;
    public static Integer idleState = 0;
    public boolean startPending;
    public int currentIndex;
    public FrameRecorder frameRecorder;

    // Inactivity timer for the screen-off close.
    public long lastActivityTime = System.currentTimeMillis();

    // Settings import/export (SAF) and runtime permissions.
    public boolean exportStarted;
    public boolean importStarted;
    public static Integer playerMode = 0;
    public static int locationRequestCount;
    public static final String[] scopedStoragePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher;

    // Privacy policy consent.
    public Boolean privacyPolicyAccepted = Boolean.FALSE;
    public android.widget.CheckBox privacyPolicyCheckBox;
    public android.view.View privacyPolicyView;

    // RAW codec acceptance (0 not asked, 1 accepted in the dialog, 2 accepted for a named codec); pref "raw_codec_accepted".
    public static Integer rawCodecAccepted = 0;

    // Info overlay items and log/LUT toggles of the settings screen (ToggleListener).
    public static Boolean useBigLog = Boolean.FALSE;
    public android.view.View alphaView;
    public int bigLogFlag;
    public static Boolean deLogPreset = Boolean.FALSE;
    public static Integer showAlevel = 1;
    public static Integer showAkbps = 0;
    public static Integer showCurve = 1;
    public static Integer showGpuCurve = 0;
    public static Integer showWb = 1;
    public static Integer showAsource = 0;
    public static Integer showAswap = 0;
    public static int lutBrightnessRecover;
    public static int lutShadowsRecover;
    public android.view.View brightnessRecoverView;
    public android.view.View shadowsRecoverView;

    // Storage and output-target buttons (ToggleClickListener).
    public android.view.ViewGroup storageButtons;
    public android.view.ViewGroup targetButtons;
    public boolean storageChanging;
    public boolean storagePermissionGranted;

    // General preset list shown in R.id.presets_spinner (ids) and the root view it sits in.
    public java.util.ArrayList<Integer> presetList = new java.util.ArrayList<>();
    public android.view.View rootView;

    // Manual controls screen (ViewClickHandler2).
    public boolean released;
    public boolean switching;
    public boolean pendingReset;
    public boolean pendingRestart;
    public static Integer focusType = 0;
    public android.view.View manualFocusButton;
    public android.view.View touchFocusButton;
    public android.view.View focusPanel;
    public android.view.View manualPanel;
    public android.view.View touchPanel;
    public android.view.View exposurePanel;
    public android.view.View isoPanel;
    public boolean manualActive;
    public boolean touchActive;
    public android.view.View autoModeButton;
    public android.view.View zoomModeButton;
    public android.view.View presetModeButton;
    public android.view.View selectedModeButton;
    public boolean wbEnabled;
    public android.view.View wbPanel;
    public android.view.ViewGroup wbGroup;
    public android.view.ViewGroup wbContainer;

    // FPS / size / mode selection (ViewClickHandler2 17).
    public ValueSpinner fpsSpinner;
    public ValueSpinner sizeSpinner;
    public ValueSpinner modeSpinner;
    public android.widget.TextView fpsLabel;
    public static Integer frameRate = 30;
    public static Integer niFps = 30;
    public static Integer videoGpu = 0;
    public static Integer exposureType = 0;
    public static Integer previewGpu = 0;
    public boolean gpuSupported;
    public boolean supportsFast;
    public boolean fastEnabled;
    public String fpsKey = "";
    public String fpsKeyAlt = "";
    public java.util.concurrent.Future<?> cameraFuture;
    public java.util.concurrent.Future<?> sessionFuture;
    public static String storage;
    public static Integer uiMode = 0;

    // LUT/grading settings (the LUT export, the look presets and their wheels): look preset type
    // (4 = top-limited) with its top limits, source/target profile and gamut, the codec's colour standard and
    // processing, WB offset, brightness/shadows recovery levels, preset shape values and the .cube size.
    public static Integer lutPresetType;
    public static int presetTopLimit;
    public static int gpuPresetTopLimit;
    public static Integer colorStandard;
    public static Integer colorProcessing = 0;
    public static Integer sourceProfile;
    public static int lutPresetTo = 1;
    public static Integer lutPresetToGamut;
    public static Integer lutPresetFromGamut;
    public static Integer wbOffset = 1000;
    public static int lutBrightnessLevel;
    public static int lutShadowsLevel;
    public static Float presetHeight;
    public static Float presetBlack;
    public static Float presetBrightness;
    public static int presetStops;
    public static int presetWidth;
    public static int presetLevel;
    public static int lutPresetSize;

    // ---- Settings saved by PrefsHolder; per-camera keys end in cameraId, e.g. "iso_0" ----
    // Brand as Build reports it (the model checks use deviceModel).
    public static String deviceBrand = android.os.Build.BRAND;
    // When the camera list was last read (pref "cameras_last_update").
    public static String camerasLastUpdate;
    // Output folder (pref "storage").
    // HDR capability of the open camera: ten-bit dynamic range (its HDR profiles are hdrAvailable, its vendor HDR key
    // hasHdrKey), an HDR video encoder.
    public static boolean hdrCapable;
    public static boolean hdrVideoSupported;
    // Recording: bit depth, colour range and the HDR10 metadata removal per codec (0 keep, 1 remove).
    public static int bits = 8;
    public static int colorRange;
    public static int colorRangeDolby;
    public static int colorRangeAvc;
    public static int removeHdr10;
    public static int removeHdr10r;
    public static int removeHdr10rDolby;
    public static int removeHdr10rAvc;
    public static int constantFpsModeType;
    public static int bitrateMode;
    public static int niBitrate;
    public static int niExpo;
    public static int iframe;
    public static int codecProfile;
    public static int deblocking;
    public static int slowdown;
    // Metadata written after recording (0 off, 1 on).
    public static int useLocalTimecode;
    public static int useGyroData;
    public static int useLutValue;
    public static int useBitrateHack;
    public static int addDatetimeDir;
    public static int snapshotAllowed;
    public static int saturationControl;
    // Audio: source (0 default mic, 4 Bluetooth SCO), rate, bit rate, channel swap, mic level.
    public static Integer audioSource = 0;
    public static int audioSampleRate;
    public static int audioBitrate;
    public static int microSwap;
    public static Integer microValue = 1000;
    // Screen layout: top block, control layers, info sizes on preview and while recording, screen mode, colour tabs.
    public static int topBlockPosition;
    public static int controlLayerLeft;
    public static int controlLayerRight;
    public static int sizeOnPreview;
    public static int sizeOnRecording;
    public static int screenMode;
    public static int colorSubTab;
    public static int gamutPresetsTab;
    // External display: preview and video output on HDMI (0 off).
    public static int previewHdmi;
    public static int videoHdmi;
    // GPU preview/video processing and the preview LUT.
    public static int previewLut;
    // LUT export options (prefs "lut_preset_*").
    // Gallery file type: 0 video, 1 image, 2 files (pref "filelist_filetype").
    public static int fileType;
    // Desqueeze and proportions of the recorded video.
    public static int desqueeze;
    public static int dofAdapter;
    public static int gridProportions;
    public static int videoProportions;
    public static float videoDesqueezeFloat = 1.0f;
    public static int videoDesqueezeType;
    public static int videoScale;
    public static int metaDesqueezeType;
    // Exposure, flash, aperture, stabilization, ISO.
    public static int flash;
    public static Float aperture = 0.0f;
    public static int stabilization;
    public static Integer iso = 100;
    // Image processing: noise reduction, dark current, edge, hot pixels, aberration.
    public static int noiseReduction;
    public static int dcValue;
    public static int edge;
    public static int hotPixels;
    public static int aberration;
    // White balance: offsets, saturation and hue (overall and per channel), presets, gamut, Kelvins (the gains are
    // wbValue and wbGreenLevel, below).
    // Their neutral values (WheelChangeTask's double-tap reset): offsets and saturations 1000, hue 1800, channel hues 300.
    public static Integer wbOffsetRed = 1000;
    public static Integer wbOffsetGreen = 1000;
    public static Integer wbOffsetBlue = 1000;
    public static Integer wbSaturation = 1000;
    public static Integer wbSaturationRed = 1000;
    public static Integer wbSaturationGreen = 1000;
    public static Integer wbSaturationBlue = 1000;
    public static Integer wbHue = 1800;
    public static Integer wbHueRed = 300;
    public static Integer wbHueGreen = 300;
    public static Integer wbHueBlue = 300;
    public static int wbCustomPreset;
    public static Integer wbGamut = 0;
    public static int selectedKelvins;
    // The selected noise-reduction preset (ids from 100 are the user's); the other families' are currentPreset,
    // currentGpuPreset and currentImagePreset, the WB presets' wbPresetId.
    public static Integer nrPresetId = 0;
    // General preset and its range, dot density and curve values.
    public static int presetRange;
    public static int newDotDensity;
    // Focus and zoom: focus type, focal length, limits and positions, zoom type and style.
    public static float focalLength;
    public static long maxFocusLimit = -1;
    public static long minFocusLimit = -1;
    public static long zoom;
    public static long maxZoomLimit = -1;
    public static long minZoomLimit = -1;
    public static int zoomType;
    public static float zoomStyle;

    // HDR video needs a ten-bit capable encoder: HEVC, Dolby Vision, AV1, VP9 or APV; AVC, VP8 and raw have none.
    public boolean isHdrSupported() {
        return java.util.Arrays.asList("hevc", "dolby", "av1", "vp9", "apv").contains(videoCodec);
    }

    // Asks the shown presentation for its video and preview surfaces again (for its current mode) and redraws it.
    public void refreshPresentation() {
        PreviewPresentation presentation = playbackHandler;
        if (presentation == null) {
            return;
        }
        presentation.setDisplayMode(presentation.displayMode, presentation.secondaryFlag);
        presentation.postRefresh();
        showPresentationRenderer(presentation);
    }

    // ---- Sizes and the set-up chain after an open ----
    // Characteristics the app can work with: a stream configuration map is needed for every output.
    public boolean isValid(android.hardware.camera2.CameraCharacteristics characteristics) {
        if (characteristics != null && characteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) != null) {
            return true;
        }
        reportError(1, "Camera " + CameraController.cameraId + " reports no stream configuration");
        return false;
    }

    // The first size asked for (pendingStreams) that the camera can record, else the largest one up to 3840x2160.
    public android.util.Size computeDefaultSize() {
        android.hardware.camera2.params.StreamConfigurationMap map = cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        android.util.Size[] sizes = map != null ? map.getOutputSizes(android.media.MediaRecorder.class) : null;
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        java.util.List<android.util.Size> recordable = java.util.Arrays.asList(sizes);
        for (android.util.Size size : pendingStreams) {
            if (recordable.contains(size)) {
                return size;
            }
        }
        android.util.Size best = null;
        for (android.util.Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area <= 3840L * 2160L && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best != null ? best : sizes[0];
    }

    // Recordable sizes: what the camera reports, the vendor key's sizes and the model's table (SizeRegistry),
    // largest first; null when there are none.
    public void loadVideoSizes() {
        java.util.ArrayList<android.util.Size> sizes = new java.util.ArrayList<>();
        android.hardware.camera2.params.StreamConfigurationMap map = cameraCharacteristics == null ? null
                : cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null && map.getOutputSizes(android.media.MediaRecorder.class) != null) {
            sizes.addAll(java.util.Arrays.asList(map.getOutputSizes(android.media.MediaRecorder.class)));
        }
        java.util.ArrayList<android.util.Size> extra = new java.util.ArrayList<>(sizesVideo);
        if (DeviceSizeConfig.activeSizes != null) {
            extra.addAll(DeviceSizeConfig.activeSizes.getVideoSizes(CameraController.cameraId));
        }
        for (android.util.Size size : extra) {
            if (!sizes.contains(size)) {
                sizes.add(size);
            }
        }
        java.util.Collections.sort(sizes, (a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
        CameraController.videoSizes = sizes.isEmpty() ? null : sizes.toArray(new android.util.Size[0]);
        videoSupported = CameraController.videoSizes != null;
    }

    // Keeps videoSize when the camera can record it; otherwise the last chosen size, else the largest up to 4K.
    public static void updateVideoSize() {
        if (CameraController.videoSizes == null) {
            return;
        }
        java.util.List<android.util.Size> sizes = java.util.Arrays.asList(CameraController.videoSizes);
        if (CameraController.videoSize != null && sizes.contains(CameraController.videoSize)) {
            return;
        }
        if (CameraController.lastSizeValue != null && sizes.contains(CameraController.lastSizeValue)) {
            CameraController.videoSize = CameraController.lastSizeValue;
            return;
        }
        android.util.Size best = null;
        for (android.util.Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area <= 3840L * 2160L && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        CameraController.videoSize = best != null ? best : CameraController.videoSizes[CameraController.videoSizes.length - 1];
    }

    // What follows the video size: the preview stream size and its buffer, and the saved choice (width_/height_ + id).
    public static void applyVideoSettings(CameraController cc) {
        if (CameraController.videoSize == null) {
            return;
        }
        CameraController.lastSizeValue = CameraController.videoSize;
        setupPreview(cc);
        cc.attachPreview(cc.previewTarget);
        cc.prefs.saveVideoSize();
    }

    // Preview stream size: of the SurfaceTexture sizes up to 1920x1080, the one nearest the video's aspect (16:9 without
    // one), the tallest of those (AspectRatioComparator); the last listed size when none is that small.
    public static void setupPreview(CameraController cc) {
        android.hardware.camera2.params.StreamConfigurationMap map = cc.cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        android.util.Size[] sizes = map != null ? map.getOutputSizes(android.graphics.SurfaceTexture.class) : null;
        if (sizes == null || sizes.length == 0) {
            return;
        }
        double aspect = CameraController.videoSize != null ? (double) CameraController.videoSize.getWidth() / CameraController.videoSize.getHeight() : 16.0 / 9.0;
        java.util.ArrayList<android.util.Size> fitting = new java.util.ArrayList<>();
        for (android.util.Size size : sizes) {
            if (size.getWidth() <= 1920 && size.getHeight() <= 1080) {
                fitting.add(size);
            }
        }
        java.util.Collections.sort(fitting, new AspectRatioComparator(aspect));
        CameraController.previewStreamSize = fitting.isEmpty() ? sizes[sizes.length - 1] : fitting.get(0);
    }

    // Frame rates the camera cannot reach fall back to the highest supported one up to 30 fps.
    public void applyDefaults() {
        int fallback = 0;
        boolean captureOk = false;
        for (android.util.Range<Integer> range : fpsRanges) {
            if (range.getUpper().equals(CameraController.captureFps)) {
                captureOk = true;
            }
            if (range.getUpper() <= 30 && range.getUpper() > fallback) {
                fallback = range.getUpper();
            }
        }
        if (!captureOk && fallback > 0) {
            CameraController.captureFps = fallback;
            CameraController.targetFps = fallback;
            CameraController.frameRate = fallback;
            CameraController.fps = fallback;
        }
    }

    // The saved video size of this camera, or a size the camera can record.
    public static void setupVideo(CameraController cc) {
        cc.loadVideoSizes();
        // Saved by PrefsHolder.saveVideoSize as "width_" / "height_" + id.
        android.content.SharedPreferences store = (android.content.SharedPreferences) cc.prefs.value;
        String id = CameraController.cameraId;
        if (store.contains("width_" + id) && store.contains("height_" + id) && CameraController.videoSizes != null) {
            android.util.Size size = new android.util.Size(store.getInt("width_" + id, 0), store.getInt("height_" + id, 0));
            if (java.util.Arrays.asList(CameraController.videoSizes).contains(size)) {
                CameraController.videoSize = size;
            }
        }
        updateVideoSize();
        applyVideoSettings(cc);
    }

    // A new session needs new surfaces, and the preview starts once the camera is set up.
    public void prepareSession() {
        releaseSurfaces();
        sessionActive = Boolean.FALSE;
        restartPending = true;
    }

    // The preview surface for the next session, from the preview's SurfaceTexture when there is one.
    public static void setupSurfaces(CameraController cc) {
        if (cc.previewTarget == null) {
            return;
        }
        cc.attachPreview(cc.previewTarget);
        cc.previewSurface = new android.view.Surface(cc.previewTarget);
        cc.sessionSurfaces.add(cc.previewSurface);
        // With the GPU preview the camera already draws into FrameRecorder's texture: that output is the recording's too.
        if (cc.frameRecorder != null && cc.previewTarget == cc.frameRecorder.surfaceTexture) {
            cc.frameSurface = cc.previewSurface;
        }
        // The HDMI presentation's CPU renderer, when it shows one, is a second output.
        if (cc.presentationTexture != null) {
            cc.sessionSurfaces.add(new android.view.Surface(cc.presentationTexture));
        }
        // The raw format's reader is an output of its own.
        setupRawReader(cc);
    }

    // Capability flags, then the controls that follow them.
    public void updateUi() {
        updateCapabilities();
        updateControls();
    }

    // The focus mode must be one the camera has: auto, then touch, then manual.
    public static void setupFocus(CameraController cc) {
        boolean fits = CameraController.focusMode.equals("auto") && cc.autoFocusSupported
                || CameraController.focusMode.equals("touch") && cc.touchFocusSupported
                || CameraController.focusMode.equals("manual") && cc.manualFocusSupported;
        if (fits) {
            return;
        }
        if (cc.autoFocusSupported) {
            CameraController.focusMode = "auto";
        } else if (cc.touchFocusSupported) {
            CameraController.focusMode = "touch";
        } else if (cc.manualFocusSupported) {
            CameraController.focusMode = "manual";
        }
    }

    // Shutter limits from the exposure-time range (manual exposure only); the value stays inside them.
    public static void setupExposure(CameraController cc) {
        if (Boolean.TRUE.equals(cc.manualExposureSupported) && cc.exposureTimeRange != null) {
            CameraController.minShutter = cc.exposureTimeRange.getLower();
            CameraController.maxShutter = cc.exposureTimeRange.getUpper();
            CameraController.shutterValue = cc.exposureTimeRange.clamp(CameraController.shutterValue);
        } else {
            CameraController.minShutter = -1;
            CameraController.maxShutter = -1;
        }
    }

    // Back to automatic focus, exposure and zoom for this camera (needsReset), and saved so.
    public void resetCamera() {
        if (autoFocusSupported) {
            CameraController.focusMode = "auto";
        }
        CameraController.exposureCompensation = 0;
        CameraController.zoomScale = 1.0f;
        CameraController.wbState = 0;
        prefs.saveExposureCompensation();
    }

    // WB lock support and the WB controls' availability.
    public static void setupWhiteBalance(CameraController cc) {
        cc.awbLockSupported = Boolean.TRUE.equals(cc.cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE));
        cc.hasWbControl = Boolean.TRUE.equals(cc.awbOffSupported);
        cc.hasWbLock = Boolean.TRUE.equals(cc.awbLockSupported);
        cc.presetsReady = true;
    }

    // The camera is ready; the preview starts at once when its target is there (else on attachPreview).
    public static void setupCapture(CameraController cc) {
        cc.cameraReady = true;
        cc.switching = false;
        if (cc.previewTarget != null && cc.restartPending) {
            cc.restartPending = false;
            cc.restartPreview(0, "onOpened", false);
        }
    }

    // The list of this device's cameras is kept in prefs ("cameras").
    public static void initPrefs(CameraController cc) {
        try {
            cc.prefs.saveCameras(String.join(",", cc.cameraManager.getCameraIdList()));
        } catch (Exception e) {
            cc.reportError(e, new android.util.Pair[0]);
        }
    }

    // A message for the user (toast) that is also logged; level 1 and above count as errors.
    public void reportError(int level, String message) {
        if (level > 0) {
            Log2.recordException(new IllegalStateException(message), new android.util.Pair[0]);
        } else {
            android.util.Log.w("CameraController", message);
        }
        handler.post(() -> android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show());
    }

    // Hint area of the main screen; the LUT export shows it while writing (its progress in progressText) and
    // ActivityTask 15 hides it again.
    public android.view.View hintView;
    public lv.brivirio.mcpro24fps.LUTSavingView progressText;

    // Shows a toast with the string resource; may be called from any thread.
    public void showToast(int resId, int duration) {
        activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, resId, duration).show());
    }

    /**
     * Follows the external (HDMI) display. While HDMI preview or video output is on and a presentation display is
     * attached, the presentation is shown on it, turned like the main preview; when that display goes away or
     * changes, or the output is off, it is dismissed (its DismissListener releases the recorder surface). caller
     * names who asked, for the trace; the presentation's listener (PrefsHolder role 5) carries it on.
     */
    public void refreshDisplay(String caller) {
        this.setTracing(caller + " > refreshDisplay", false);
        android.hardware.display.DisplayManager hdmiManager = (android.hardware.display.DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        android.view.Display[] hdmiDisplays = hdmiManager.getDisplays(android.hardware.display.DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        boolean hdmiOutputOn = previewHdmi > 0 || videoHdmi > 0;
        android.view.Display hdmiDisplay = hdmiOutputOn && hdmiDisplays.length > 0 ? hdmiDisplays[0] : null;
        PreviewPresentation hdmiShown = this.playbackHandler;
        boolean hdmiKeep = hdmiShown != null && hdmiDisplay != null && hdmiShown.getDisplay().getDisplayId() == hdmiDisplay.getDisplayId();
        if (hdmiShown != null && !hdmiKeep) hdmiShown.dismiss();
        if (hdmiShown != null && !hdmiKeep) this.playbackHandler = null;
        if (hdmiDisplay == null || hdmiKeep) return;
        int hdmiTurns = (display.getRotation() + (mirrored ? 2 : 0)) % 4;
        boolean hdmiSwap = ViewUtils.isMirrored(ViewUtils.getCameraInfo(activity, display), hdmiTurns);
        this.playbackHandler = new PreviewPresentation(activity, hdmiDisplay, hdmiSwap, hdmiTurns, new app.camera.prefs.PrefsHolder(caller, 5, this));
        this.playbackHandler.show();
        showPresentationRenderer(this.playbackHandler);
    }

    // ---- Main-screen UI state and views (UI update tasks) ----
    // The view whose controls are open; it is highlighted while its panel shows.
    public android.view.View activeControl;
    // Audio jobs that are running (recording, monitoring); the audio source is switched only when none is.
    public java.util.List<Object> activeTasks = new java.util.ArrayList<>();
    // Physical lens ids: the one in use and the camera's default one.
    public static String activeLensId = "";
    public static String defaultLensId = "";
    public android.widget.TextView afAutoButton;
    public android.widget.TextView afTouchButton;
    public android.widget.TextView afTypeButton;
    // Set when an AF trigger was sent; cleared when the AF result arrives.
    public boolean afTriggered;
    public android.app.Dialog infoToast;
    // Audio input: buffer bytes per read = audioBufferSize * audioBufferMultiplier.
    public static int audioBufferSize = 4096;
    public static int audioBufferMultiplier = 2;
    // Audio record format: 9997/9998 use the second sample rate, 9998/10000 are float PCM, others 16-bit.
    public static Integer audioFormat = 0;
    public static android.media.AudioFormat audioConfig;
    public float audioGain = 1.0f;
    // The monitoring / metering loop runs while this is true.
    public static Boolean audioLoopRunning = Boolean.FALSE;
    public android.media.AudioManager audioManager;
    public android.widget.TextView audioSourceHeader;
    public android.view.ViewGroup audioSourceOptions;
    public android.widget.ScrollView audioSourceScroll;
    public android.widget.TextView autoButton;
    // Exposure automation: 1 and 2 are the automatic modes the EV meter trusts.
    public static Integer autoMode = 0;
    public android.widget.TextView awbButton;
    public boolean awbLocked;
    public android.view.View badgeLabel;
    public android.graphics.drawable.AnimationDrawable bluetoothAnimation;
    public android.widget.TextView bluetoothLabel;
    public android.view.View bottomBar;
    public android.view.View bottomHint;
    public static String captureFormat = "";
    public android.view.View centerHint;
    public android.view.View closeButton;
    public boolean closeEnabled;
    // Video container: "mp4", "mov" or "system".
    public static String containerFormat = "mov";
    public android.widget.TextView containerLabel;
    public ControlPanel controlPanel;
    public android.view.View controlsBar;
    public android.view.View controlsBarBackground;
    public android.view.View controlsBarContent;
    public boolean controlsInitialized;
    public android.view.View controlsOverlay;
    // Below 0 the steppers and sliders are disabled.
    public static Integer controlsState = 0;
    // The counter (timer / countdown): value moves by counterStep each tick, never above counterLimit.
    public static long counterValue;
    public static Long counterLimit = Long.MAX_VALUE;
    public long counterStep = 1L;
    public java.util.Timer counterTimer;
    public CounterTask counterTask;
    public CounterDisplay counterDisplay;
    // 1 while video is selected (the thermal alerts then speak of stopping the recording).
    public static Integer currentMode = 1;
    public static long currentZoomValue = 10L;
    public android.view.View customWbPanel;
    public android.view.View wbPresetPanel;
    public android.widget.TextView doNotDisturbHeader;
    public static Integer doNotDisturbMode = -1;
    public android.view.ViewGroup doNotDisturbOptions;
    public android.widget.ScrollView doNotDisturbScroll;
    // Depth-of-field adapter: entries found and mode (0 = apply).
    public static int dofCount;
    public static int dofMode;
    public android.widget.TextView evLabel;
    public lv.brivirio.mcpro24fps.EVMeterView evMeter;
    public android.view.View evPanel;
    // 1: the EV meter takes 0.2167 as middle grey, else 0.18.
    public static Integer evScaleMode = 0;
    // Exposure compensation in EV; negative means automatic.
    public static float evValue = -1.0f;
    public android.view.View exposureBar;
    public android.view.View isoBar;
    public android.view.View exposureRow;
    public boolean exposureShown;
    public float[] exposureSteps;
    public android.widget.TextView exposureText;
    public String exposureUnit = "";
    public static float exposureValue;
    // The screen-off warning may push the deadline out once.
    public boolean extendTimeout = true;
    public android.view.View extraModeButton;
    public android.view.View extraModeLabel;
    public static Integer extraModeLevel = 0;
    public android.view.View fadeView;
    public float[] primaryValues = new float[0];
    public android.widget.TextView firstNoticeText;
    public android.widget.TextView secondNoticeText;
    public android.widget.TextView thirdNoticeText;
    public android.widget.TextView fourthNoticeText;
    public android.widget.TextView fifthNoticeText;
    public android.view.View firstModeButton;
    public android.view.View firstModeLabel;
    public android.view.View secondModeButton;
    public android.view.View secondModeLabel;
    public android.view.View thirdModeButton;
    public android.view.View modeHeader;
    public android.view.View modeHeaderLabel;
    public android.view.View firstSlider;
    public android.view.View firstSliderRow;
    public android.view.View secondSlider;
    public android.view.View secondSliderRow;
    public android.view.View firstStepper;
    public android.view.View firstStepperDecrease;
    public android.view.View firstStepperIncrease;
    public android.view.View secondStepper;
    public android.view.View secondStepperDecrease;
    public android.view.View secondStepperIncrease;
    public android.view.View thirdStepper;
    public android.view.View thirdStepperDecrease;
    public android.view.View thirdStepperIncrease;
    public android.view.View firstTab;
    public android.view.View secondTab;
    public android.view.View thirdTab;
    public android.view.View tabAlt;
    public android.view.View tabIndicator;
    public android.view.View flashButton;
    // Holds the focal-length buttons and the zoom preset buttons (tags "focallengh…" / "zoomvalue…").
    public android.widget.LinearLayout focalLengthButtons;
    public android.widget.TextView focusButton;
    public android.view.View focusModeGroup;
    public android.view.View focusOverlay;
    public boolean focusPanelShown;
    public boolean limitsShown;
    public android.view.View limitsPanel;
    public lv.brivirio.mcpro24fps.TouchFocusView focusRectView;
    public android.view.View fullOffButton;
    public android.view.View fullOffPanel;
    public android.widget.TextView hdrButton;
    public android.widget.TextView hdrLabel;
    // HDR transfer: 1 HDR10, 2 HLG, 99 linear.
    public static Integer hdrMode = 0;
    public boolean heatStopped;
    public boolean overheatAlerted;
    public int lastThermalStatus;
    public android.view.View hideView;
    public android.view.View showView;
    public float hintLeftMargin;
    public float hintRightMargin;
    public android.widget.TextView hintText;
    public android.view.View leftHint;
    public android.view.View rightHint;
    public static Integer imagePresetState = 0;
    public static Integer noiseReductionState = 0;
    // Index of the shown indicator (-1 none) and its mode (1, 2 show it).
    public static Integer indicatorIndex = -1;
    public static Integer indicatorMode = 0;
    public android.view.View indicatorView;
    public android.widget.TextView infoText;
    public android.view.View infoView;
    public static Boolean initFlag = Boolean.FALSE;
    // Interactions during which the focus/zoom limit panels stay hidden.
    public boolean isZooming;
    public boolean isFocusing;
    public boolean isExposing;
    public boolean isIsoAdjusting;
    public boolean isWhiteBalancing;
    public boolean isTouching;
    public boolean isSwiping;
    public boolean isRecordingPaused;
    public boolean isScanning;
    public boolean isDialogShown;
    // The device drops preview frames at high fps/size (the preview is then hidden while recording).
    public boolean isSupported;
    public Boolean isToggled = Boolean.FALSE;
    public android.widget.TextView isoButton;
    public boolean isoEnabled;
    public Integer isoLimit;
    public android.view.View leftPanel;
    public android.view.View rightPanel;
    // Audio level meters: 0 off, 1 always, 2 outside the secondary mode; layout 1 horizontal, else vertical.
    public static Integer levelMeterMode = 1;
    public static Integer meterLayout = 1;
    public android.view.View listPanel;
    public static Integer listVisibility = 0;
    public android.view.View loadingView;
    public android.widget.TextView lutButton;
    public android.widget.TextView lutButtonAlt;
    public android.view.ViewGroup lutToList;
    public android.view.ViewGroup lutToGamutList;
    public android.view.ViewGroup lutFromGamutList;
    // Selected LUT (0 none).
    public static int lutSelection;
    public android.view.View menuContainer;
    public android.view.View menuView;
    // Audio meters run their redraw tasks here.
    public static java.util.concurrent.ExecutorService meterExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    // EV meter source: mode 0 auto exposure, 1 manual; source 0/1 metering, above 0 another source; value the reading.
    public static Integer meterMode = 0;
    public static Integer meterSource = 0;
    public static float meterValue;
    public static Integer modeRestriction = 0;
    public static Integer selectedMode = 0;
    public android.media.AudioTrack monitorTrack;
    public android.widget.TextView noticeText;
    public android.view.View noticeView;
    // The video encoder's output format, kept by CodecCallback when the encoder reports it.
    public android.media.MediaFormat outputFormat;
    public android.view.View overlayButton;
    public android.view.View overlayContainer;
    public android.view.ViewGroup overlayContent;
    public lv.brivirio.mcpro24fps.LUTView overlayGuide;
    public android.view.View overlayIcon;
    public android.view.View overlayLeft;
    public android.view.View overlayRight;
    public lv.brivirio.mcpro24fps.CurveView overlayView;
    public lv.brivirio.mcpro24fps.CurveView zoomUpdater;
    public android.view.View panelAlt;
    public android.view.View panelOff;
    public android.view.View panelOn;
    public android.view.View panelOverlay;
    // Set when the status should be refreshed on the next timer tick.
    public boolean pendingRefresh;
    public boolean pendingUpdate;
    public boolean updateRequested;
    public android.view.View playbackButton;
    public android.view.View playbackOverlay;
    // Posts to the main thread for delayed retries.
    public android.os.Handler postHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    // The saved main presets are listed here.
    public android.view.ViewGroup presetContainer;
    public static float presetZoom = 1.0f;
    public boolean previewBlocked;
    public boolean previewSuppressed;
    public android.hardware.camera2.CaptureRequest.Builder previewBuilder;
    public static Integer previewMode = 1;
    public static Integer previewOption = -1;
    public static Integer previewOptionsEnabled = 0;
    public android.view.View previewOptionIndicator;
    public android.widget.TextView previewOptionLabel;
    public android.view.View previewOverlay;
    public static android.view.View previewView;
    public java.util.Timer primaryTimer;
    public java.util.TimerTask primaryTimerTask;
    public java.util.Timer secondaryTimer;
    public java.util.TimerTask secondaryTimerTask;
    public android.app.Dialog progressDialog;
    public android.view.View ratioOverlay;
    public android.view.View rawControlA;
    public android.view.View rawControlB;
    public android.view.View rawControlC;
    // Zoom label: the raw zoom ratio, or the native one, instead of the converted ratio.
    public static boolean rawZoomLabel;
    public static boolean nativeZoomLabel;
    public boolean resultKeysSet;
    public static android.os.Bundle savedState;
    public android.content.BroadcastReceiver scoReceiver;
    public boolean scoReceiverRegistered;
    public int sdkLevel = android.os.Build.VERSION.SDK_INT;
    public boolean secondaryMode;
    public static boolean settingEnabled;
    public android.widget.TextView settingStateLabel;
    public android.view.View sideView;
    public boolean skipZoomUpdate;
    public float sliderOffset;
    public android.view.View sliderThumb;
    public static Integer smoothZoomMode = 0;
    public static Integer stabMode = 0;
    public android.view.View statusPanel;
    public android.widget.TextView statusText;
    public android.view.View swipeArea;
    public static Integer switchState = 0;
    public android.widget.TextView switchStateLabel;
    public boolean syncEnabled;
    public Integer syncMode = 0;
    public android.view.View syncModeView;
    public android.view.View syncPrimaryView;
    public boolean syncOverride;
    public android.view.View tapTarget;
    public android.widget.TextView textView;
    public static boolean texturesEnabled;
    // Inactivity timeout before the activity closes.
    public long timeoutMs = 600000L;
    // The recording clock and size labels (RecordingTimeView, RecordingSizeView).
    public lv.brivirio.mcpro24fps.RecordingTimeView timerText;
    public lv.brivirio.mcpro24fps.RecordingSizeView timerLabel;
    public android.view.View timerView;
    public android.view.View tipView;
    public android.view.View titleBar;
    public android.view.View topGroup;
    public android.view.View topGroupAlt;
    public static int viewMode;
    public static Integer yesNoOption = 0;
    public android.widget.TextView yesNoLabel;
    public static boolean zoomDigital;
    public static boolean zoomLinear;
    public android.media.Ringtone zoomFeedback;
    public static Integer zoomFeedbackMode = 0;
    public android.widget.TextView zoomIcon;
    // Current camera index within the zoomable range zoomMin..zoomMax.
    public static int zoomIndex;
    public static int zoomMin;
    public static int zoomMax;
    public android.widget.TextView zoomLabel;
    public float[] zoomLevels;
    public static Float zoomValue = 1.0f;
    // An extra upper limit on the zoom value; -1 or lower means none.
    public static long zoomValueLimit = -1L;
    public static Integer monitoringLevel = 0;
    public int monitorVolumeThreshold;

    // The noise-reduction and sharpen values in nrParamsBuffer (NR radius, NR strength, sharpen radius, sharpen
    // strength) switch the two passes on or off, and are uploaded with the next frame.
    public static void applyNoiseReduction() {
        java.nio.FloatBuffer params = nrParamsBuffer;
        if (params != null && params.capacity() >= 4) {
            noiseReductionEnabled = params.get(0) > 0.0f && params.get(1) > 0.0f;
            sharpenEnabled = params.get(2) > 0.0f && params.get(3) > 0.0f;
        }
        nrParamsUpdated = true;
    }

    // ---- Other names the UI tasks use for members above ----
    public void applyControlChange(int delayMs, String caller, boolean treeAccess) {
        restartPreview(delayMs, caller, treeAccess);
    }

    public void postDelayedAction(int delayMs, String caller, boolean treeAccess) {
        restartPreview(delayMs, caller, treeAccess);
    }

    public void reloadSettings() {
        initSettings();
    }

    public String stringFor(int resId) {
        return resources.getString(resId);
    }

    public boolean supportsHdr10() {
        return hdr10Supported;
    }

    public boolean supportsHlg() {
        return hlgSupported;
    }

    public static boolean isHdrAvailable() {
        return hdrCapable;
    }

    public void refreshSurface(String caller, boolean fromUser) {
        showActiveSurface(caller, fromUser);
    }

    public void logStep(String step) {
        setTracing(step, false);
    }

    public void logError(Exception error) {
        reportError(error, new android.util.Pair[0]);
    }

    public void reportException(Exception error, android.util.Pair[] details) {
        reportError(error, details);
    }

    public void showError(Exception error, android.util.Pair[] details) {
        reportError(error, details);
    }

    public Context getContext() {
        return context;
    }

    public void restartCamera(int delayMs, String caller, boolean force) {
        // A restart closes an open camera and opens it again (reopenCamera without force only opens a closed one).
        reopenCamera(delayMs, caller, true);
    }

    // The audio level meters (horizontal and vertical) of the input monitoring; the same views as peakMeterView and
    // peakMeterVerticalView.
    public lv.brivirio.mcpro24fps.PeakMeterView horizontalMeter;
    public lv.brivirio.mcpro24fps.PeakMeterVerticalView verticalMeter;

    // ---- Main-screen UI steps ----
    // Selects the child of group tagged tag and clears the others; with no such child none stays selected.
    public static void selectByTag(android.view.ViewGroup group, String tag) {
        group.dispatchSetSelected(false);
        View match = group.findViewWithTag(tag);
        if (match != null) {
            match.setSelected(true);
        }
    }

    // Adds child's position to offset, walking up through parent until the scroll view: the result is where child
    // sits inside the scroll view's content.
    public static void findOffsetInScroll(android.widget.ScrollView scroll, android.view.ViewParent parent, View child, android.graphics.Point offset) {
        offset.x += child.getLeft();
        offset.y += child.getTop();
        if (parent != scroll && parent instanceof View) {
            View parentView = (View) parent;
            findOffsetInScroll(scroll, parentView.getParent(), parentView, offset);
        }
    }

    // The label of a do-not-disturb choice: the text of its option button ("don_not_disturb_<mode>").
    public CharSequence doNotDisturbLabel(Integer mode) {
        View option = doNotDisturbOptions.findViewWithTag("don_not_disturb_" + mode);
        return option instanceof android.widget.TextView ? ((android.widget.TextView) option).getText() : "";
    }

    // Mode 2 lets only priority notifications through, 3 none, 4 only alarms (the NotificationManager interruption
    // filters of the same numbers); any other mode lets all through again. Needs the notification-policy access.
    public void applyDoNotDisturb(int mode) {
        android.app.NotificationManager notifications = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifications == null || !notifications.isNotificationPolicyAccessGranted()) {
            return;
        }
        notifications.setInterruptionFilter(mode == 2 || mode == 3 || mode == 4 ? mode : android.app.NotificationManager.INTERRUPTION_FILTER_ALL);
    }

    // Opens this app's page in the system settings (where a permission refused for good can be granted).
    public static void openAppSettings(Context context) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- Audio input, monitoring and level meters ----
    // The running input loop (PlayerUiTask 25), so a restart can wait for it to end.
    public static java.util.concurrent.Future<?> audioInputTask;

    // Folds the audio source list back under its header.
    public void closeAudioSourceList() {
        audioSourceOptions.setVisibility(View.GONE);
        audioSourceHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv.brivirio.mcpro24fps.demo.R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
    }

    // The header shows the chosen source: the text of its option button ("audio_source_<source>").
    public void updateAudioSourceHeader() {
        View option = audioSourceOptions.findViewWithTag("audio_source_" + audioSource);
        if (option instanceof android.widget.TextView) {
            audioSourceHeader.setText(((android.widget.TextView) option).getText());
        }
    }

    // Ends the input loop; it releases its recorder when it sees the flag.
    public void stopAudioInput() {
        audioLoopRunning = false;
    }

    // Routes the input through the Bluetooth headset (SCO); DeviceStateReceiver type 0 follows the SCO state.
    public void startBluetoothAudio() {
        if (scoReceiver == null) {
            scoReceiver = new DeviceStateReceiver(this, 0);
        }
        if (!scoReceiverRegistered) {
            activity.registerReceiver(scoReceiver, new android.content.IntentFilter(android.media.AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            scoReceiverRegistered = true;
        }
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
    }

    // Input rates: [0] the rate set for recording (48 kHz when none is set), [1] the device's native rate, which the
    // formats 9997 and 9998 record at.
    public int[] getSampleRates() {
        int configured = audioSampleRate > 0 ? audioSampleRate : 48000;
        int nativeRate = configured;
        String property = audioManager != null ? audioManager.getProperty(android.media.AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) : null;
        if (property != null) {
            try {
                nativeRate = Integer.parseInt(property);
            } catch (NumberFormatException ignored) {
                nativeRate = configured;
            }
        }
        return new int[]{configured, nativeRate};
    }

    // The input format of the current settings: stereo; float for formats 9998 and 10000, else 16-bit; at the rate
    // the format records at.
    public android.media.AudioFormat createAudioConfig() {
        int[] rates = getSampleRates();
        boolean nativeRate = audioFormat.equals(9997) || audioFormat.equals(9998);
        boolean floatSamples = audioFormat.equals(9998) || audioFormat.equals(10000);
        return new android.media.AudioFormat.Builder()
                .setChannelMask(android.media.AudioFormat.CHANNEL_IN_STEREO)
                .setEncoding(floatSamples ? android.media.AudioFormat.ENCODING_PCM_FLOAT : android.media.AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(nativeRate ? rates[1] : rates[0])
                .build();
    }

    // Stops the input loop, waits for it to end, then starts it again with the current settings (source -1 is no
    // input; without the audio permission nothing starts). Restarts run one after the other, each ending the loop the
    // one before started, so one loop runs at most.
    public void restartAudioInput() {
        stopAudioInput();
        backgroundExecutor.execute(() -> {
            synchronized (CameraController.audioRestartLock) {
                stopAudioInput();
                java.util.concurrent.Future<?> previous = audioInputTask;
                if (previous != null) {
                    try {
                        previous.get();
                    } catch (Exception e) {
                        reportError(e, new android.util.Pair[0]);
                    }
                }
                if (audioSource.intValue() > -1 && hasPermissions(audioPermissions)) {
                    audioLoopRunning = true;
                    audioInputTask = backgroundExecutor.submit(new PlayerUiTask(this, 25));
                }
            }
        });
    }

    public static final Object audioRestartLock = new Object();

    // Stops and frees a recorder the input loop is done with.
    public void releaseRecorder(android.media.AudioRecord recorder) {
        try {
            if (recorder.getRecordingState() == android.media.AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
        } catch (IllegalStateException e) {
            reportError(e, new android.util.Pair[0]);
        }
        recorder.release();
    }

    // The level meters follow the audio settings (which one shows, if any).
    public void updateAudioViews() {
        activity.runOnUiThread(new PlayerUiTask(this, 28));
    }

    // Empties both meters after the source changed: green for a live input, red for none (source -1).
    public void updateAudioMeter() {
        int color = audioSource.equals(-1) ? android.graphics.Color.RED : android.graphics.Color.GREEN;
        peakMeterView.pushLevels(0.0f, color, 0.0f, color);
        peakMeterVerticalView.pushLevels(0.0f, color, 0.0f, color);
    }

    // ---- Zoom buttons, labels and zoom changes ----
    // A zoom level (a ratio, as ZoomButtonListener takes it) as the ratio shown, to one decimal: 2.345 gives 2.3.
    public static float toZoomRatio(float zoom) {
        return Math.round(zoom * 10.0f) / 10.0f;
    }

    // A zoom ratio relative to the base lens (baseZoom is its 1x, as zoom ×10): with baseZoom 10, 2.0 stays 2.0.
    public static float convertZoom(float ratio) {
        return ratio * 10.0f / baseZoom;
    }

    // The zoom label for the current zoom value: the ratio itself, or the one relative to the base lens.
    public String zoomLabelText() {
        float ratio = currentZoomValue / 10.0f;
        return "x" + zoomFormat.format(rawZoomLabel || nativeZoomLabel ? ratio : convertZoom(ratio));
    }

    public void updateZoomLabel(float ratio) {
        activity.runOnUiThread(() -> zoomLabel.setText("x" + zoomFormat.format(ratio)));
    }

    // A zoom change starts: the limit panels hide until it is applied.
    public void beginZoomChange() {
        isZooming = true;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    // A turn of the focus wheel starts: the limit panels hide until it is let go (hideManualControls).
    public void beginFocusChange() {
        isFocusing = true;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    // Sends currentZoomValue (zoom ×10) to the camera: the zoom ratio from API 30, else a crop of the active array
    // around its centre; then the limit panels may show again.
    public void applyZoom() {
        float ratio = currentZoomValue / 10.0f;
        android.hardware.camera2.CaptureRequest.Builder builder = previewBuilder;
        if (builder != null) {
            if (android.os.Build.VERSION.SDK_INT >= 30 && zoomRatioRange != null) {
                builder.set(android.hardware.camera2.CaptureRequest.CONTROL_ZOOM_RATIO, ratio);
            } else if (activeArraySize != null && ratio >= 1.0f) {
                int width = Math.round(activeArraySize.width() / ratio);
                int height = Math.round(activeArraySize.height() / ratio);
                int left = activeArraySize.left + (activeArraySize.width() - width) / 2;
                int top = activeArraySize.top + (activeArraySize.height() - height) / 2;
                builder.set(android.hardware.camera2.CaptureRequest.SCALER_CROP_REGION, new android.graphics.Rect(left, top, left + width, top + height));
            }
            submitRequest(builder, false);
        }
        isZooming = false;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    // The zoom preset the user picked (presetZoom, an overall ratio) as the camera's zoom value, kept in range.
    public void applyPresetZoom() {
        long value = UiUtils.zoomToValue(maxZoom, minZoom, baseZoom, maxZoomValue, UiUtils.getCropFactor(cropAmount), presetZoom, videoSize, activeArraySize);
        currentZoomValue = Math.max(minZoomValue, Math.min(maxZoomValue, value));
        applyZoom();
        updateZoomButtons();
    }

    // Moves the zoom value step by step (one step per frame) from low to high (direction 1) or from high to low
    // (direction -1), applying each step; showLabel updates the label as it goes.
    public void animateZoom(int kind, boolean showLabel, boolean save, long high, long low, int step, int direction) {
        long target = direction > 0 ? high : low;
        beginZoomChange();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long next = currentZoomValue + (long) direction * step;
                if (direction > 0 ? next >= target : next <= target) {
                    next = target;
                }
                currentZoomValue = next;
                applyZoom();
                if (showLabel) {
                    updateZoomLabel(rawZoomLabel || nativeZoomLabel ? next / 10.0f : convertZoom(next / 10.0f));
                }
                if (next != target) {
                    handler.postDelayed(this, 16L);
                } else {
                    updateZoomButtons();
                }
            }
        });
    }

    // The zoom presets of the open camera: the usual stops 0.5x to 10x that lie within minZoom..maxZoom (zoom ×10),
    // kept as ratios (ZoomButtonListener checks ratio ×10 against minZoom..maxZoom).
    public void applyZoomRange() {
        float[] stops = {5.0f, 10.0f, 20.0f, 30.0f, 50.0f, 100.0f};
        java.util.ArrayList<Float> levels = new java.util.ArrayList<>();
        for (float stop : stops) {
            if (stop >= minZoom && stop <= maxZoom) {
                levels.add(stop / 10.0f);
            }
        }
        zoomLevels = new float[levels.size()];
        for (int i = 0; i < zoomLevels.length; i++) {
            zoomLevels[i] = levels.get(i);
        }
    }

    // Keeps the current zoom within the camera's range (and the extra limit) and applies it.
    public void applyZoomStep() {
        long upper = zoomValueLimit > -1 ? Math.min(zoomValueLimit, maxZoomValue) : maxZoomValue;
        currentZoomValue = Math.max(minZoomValue, Math.min(upper, currentZoomValue));
        applyZoom();
    }

    // Selects the zoom button of the current zoom (its tag is "zoomvalue" + the value the buttons were built with).
    public void updateZoomButtons() {
        float value = zoomLinear || zoomDigital ? currentZoomValue / 10.0f : toZoomRatio(currentZoomValue / 10.0f);
        activity.runOnUiThread(new UiUpdateRunnable(this, value, 3));
    }

    // ---- Control state, panels and messages ----
    // Set when a setting was changed by hand since the last preset; the badge shows it.
    public boolean settingsChanged;

    // Before a control type changes, the panels of the old one close.
    public void prepareControlChange() {
        hidePanels();
    }

    // The camera runs: a session is up and the preview shows.
    public boolean isActive() {
        return Boolean.TRUE.equals(sessionActive) && previewActive;
    }

    // True when the open camera offers video stabilization (stabMode 2 asks for it).
    public boolean getBoolValue() {
        int[] modes = cameraCharacteristics != null ? cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES) : null;
        if (modes != null) {
            for (int mode : modes) {
                if (mode == android.hardware.camera2.CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    // Continuous video AF when on, else AF off (the lens stays where the manual focus put it).
    public void setAfMode(boolean on) {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, on ? android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_OFF);
        }
    }

    // AF auto was just set: one request starts the focus scan, later requests carry no trigger.
    public void onAfTriggered() {
        android.hardware.camera2.CameraCaptureSession session = captureSession;
        if (previewBuilder == null || session == null) {
            return;
        }
        try {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_START);
            session.capture(previewBuilder.build(), null, cameraHandler);
        } catch (android.hardware.camera2.CameraAccessException | IllegalStateException e) {
            reportError(e, new android.util.Pair[0]);
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    }

    // Shows the preview views of the processing in use (GPU when videoGpu is 1, else CPU) and hides the others;
    // caller names who asked, for the trace.
    public void showActiveSurface(String caller, boolean fromUser) {
        setTracing(caller, false);
        boolean gpu = CameraController.previewGpu.equals(1);
        // The double tap magnifies the P preview that shows (DoubleTapListener 1).
        activePreview = gpu ? "gpup" : "cpup";
        showView(gpuPreviewP, gpu);
        showView(gpuPreviewR, gpu);
        showView(cpuPreviewP, !gpu);
        showView(cpuPreviewR, !gpu);
        refreshPresentation();
    }

    // An alert toast (touchable; a double tap closes it).
    public void showAlert(int resId) {
        activity.runOnUiThread(new UiUpdateTask3(this, resources.getString(resId), 8));
    }

    // A short toast with the string resource.
    public void showMessage(int resId) {
        activity.runOnUiThread(new ToastTask(this, resources.getString(resId), android.widget.Toast.LENGTH_SHORT));
    }

    // Closes the panels over the preview (the menus, settings and overlay stay); may be called off the UI thread.
    public void hidePanels() {
        activity.runOnUiThread(() -> closePanels(true, true, true));
    }

    // Below 0 controlsState dims the steppers and sliders and stops their input (ViewUpdateTask2 20).
    public void setControlsEnabled(boolean enabled) {
        CameraController.controlsState = enabled ? 0 : -1;
        activity.runOnUiThread(new ViewUpdateTask2(this, 20));
    }

    // Marks the control whose panel is open; off clears the mark.
    public void highlightControl(View control, boolean on) {
        activeControl = on ? control : null;
        if (control != null) {
            activity.runOnUiThread(() -> control.setActivated(on));
        }
    }

    public void hideSubmenu() {
        showView(secondaryMenu, false);
    }

    // The menu shows its entries again (after one changed); toTop scrolls a scrolling menu back to its first entry.
    public void refreshMenu(View menu, boolean toTop) {
        if (menu == null) {
            return;
        }
        if (toTop && menu instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) menu).scrollTo(0, 0);
        }
        menu.refreshDrawableState();
        UiUtils.refreshView(menu);
    }

    // The overlays over the preview (LUT split, curves) are drawn again, here and on the external display.
    public void refreshOverlays() {
        if (overlayGuide != null) {
            overlayGuide.postInvalidate();
        }
        if (overlayView != null) {
            overlayView.postInvalidate();
        }
        refreshPresentation();
    }

    // The EV meter gets readings: a session is up and the meter shows.
    public boolean isMeteringActive() {
        return Boolean.TRUE.equals(sessionActive) && evMeter != null && evMeter.getVisibility() == View.VISIBLE;
    }

    // The indicator shows only for an indicator index above -1 in mode 1 or 2.
    public boolean shouldHideIndicator() {
        return !(CameraController.indicatorIndex.intValue() > -1 && (CameraController.indicatorMode.equals(1) || CameraController.indicatorMode.equals(2)));
    }

    public boolean shouldShowBadge() {
        return settingsChanged;
    }

    public void markSettingsChanged() {
        settingsChanged = true;
        activity.runOnUiThread(() -> showView(badgeLabel, true));
    }

    // The side panel is back in place: swiping is over and the limit panels may show again.
    public void onSidePanelReset() {
        isSwiping = false;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    // Restores the screen state the activity saved: the page shown and the toggle.
    public void applyState(android.os.Bundle state) {
        if (state == null) {
            return;
        }
        currentIndex = state.getInt("current_index", currentIndex);
        isToggled = state.getBoolean("toggled", isToggled);
        showPage(currentIndex, false);
    }

    // Shows page index (0..2) of the tabbed panel: its tab is the selected one; another index clears the tabs.
    public void showPage(int index, boolean animate) {
        currentIndex = index;
        activity.runOnUiThread(new ViewUpdateTask2(this, index >= 0 && index <= 2 ? 13 + index : 16));
    }

    // Panels closed, side controls back.
    public void resetControls() {
        closePanels(false, true, true);
        restoreControls();
    }

    // The panels follow their open flags.
    public void refreshPanels() {
        showView(infoPanel, infoPanelVisible);
        showView(extraPanel, extraPanelVisible);
        showView(panelOverlay, panelOpen);
    }

    // How many LUTs (.cube files) the app's LUT folder holds.
    public int getLutCount() {
        java.io.File folder = new java.io.File(activity.getExternalFilesDir(null), "LUT");
        java.io.File[] files = folder.listFiles((dir, name) -> name.toLowerCase(java.util.Locale.ROOT).endsWith(".cube"));
        return files != null ? files.length : 0;
    }

    // The secondary (multi-lens) mode with its physical lenses' focal lengths known.
    public boolean isDualMode() {
        return secondaryMode && primaryValues.length > 0;
    }

    // Adds a focal-length button (tag "focallengh" + f): a click sets that focal length and selects the button.
    public void applyValue(float focal) {
        android.widget.Button button = new android.widget.Button(activity);
        button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(44.0f), ViewUtils.dpToPx(44.0f)));
        button.setBackgroundResource(lv.brivirio.mcpro24fps.demo.R.drawable.check_button_multi);
        button.setMinHeight(0);
        button.setMinWidth(0);
        button.setAllCaps(false);
        button.setTextSize(1, 11.0f);
        button.setTextColor(android.graphics.Color.BLACK);
        button.setTag("focallengh" + focal);
        button.setText(zoomFormat.format(focal) + "mm");
        button.setOnClickListener(view -> {
            CameraController.focalLength = focal;
            if (previewBuilder != null) {
                previewBuilder.set(android.hardware.camera2.CaptureRequest.LENS_FOCAL_LENGTH, focal);
                submitRequest(previewBuilder, false);
            }
            activity.runOnUiThread(new PlayerUiTask(this, 29));
        });
        activity.runOnUiThread(new ButtonAddTask(this, button, 0));
    }

    // The mode header and the preview-option indicator follow the mode.
    public void updateMode() {
        activity.runOnUiThread(new PlayerUiTask(this, 13));
        activity.runOnUiThread(new PlayerUiTask(this, 14));
    }

    // The previews drop the double-tap magnification.
    public void resetPreviewLayout() {
        if (gpuPreviewP != null) {
            gpuPreviewP.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (gpuPreviewR != null) {
            gpuPreviewR.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (cpuPreviewP != null) {
            cpuPreviewP.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (cpuPreviewR != null) {
            cpuPreviewR.applyTransform(1.0f, 0.0f, 0.0f);
        }
        doubleTapZoomed = false;
        previewZoom = 1;
        if (zoomIndicator != null) {
            zoomIndicator.update();
        }
    }

    // Every panel and menu closed, the side controls back.
    public void resetUi() {
        closePanels(false, false, false);
        restoreControls();
    }

    // An enabled view takes clicks at full opacity; a disabled one is dimmed.
    public void setViewEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setClickable(enabled);
        view.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void setCaptureEnabled(boolean enabled) {
        setViewEnabled(shutterButton, enabled);
    }

    // The info panel follows its flag and its line is written again for the current settings.
    public void refreshInfo() {
        showView(infoPanel, infoPanelVisible);
        updateInfoText();
    }

    // ---- Limits, counter, capture keys, exposure and colour steps ----
    // Shows the mark of a zoom limit (R.id.zoom_top_limit / zoom_bottom_limit) when that limit is set.
    public void showZoomLimit(int id) {
        View mark = zoomPanel.findViewById(id);
        long limit = id == lv.brivirio.mcpro24fps.demo.R.id.zoom_top_limit ? maxZoomLimit : minZoomLimit;
        // the mark stays to be long-clicked (LongClickHandler 7/8); selected while its limit is set
        showView(mark, true);
        mark.setSelected(limit > 0);
        limitsShown = limitsShown || limit > 0;
    }

    // Shows the mark of a focus limit (R.id.focus_top_limit / focus_bottom_limit) when that limit is set.
    public void showFocusLimit(int id) {
        View mark = focusPanel.findViewById(id);
        long limit = id == lv.brivirio.mcpro24fps.demo.R.id.focus_top_limit ? maxFocusLimit : minFocusLimit;
        showView(mark, true);
        mark.setSelected(limit > 0);
        limitsShown = limitsShown || limit > 0;
    }

    // The overlay container finished appearing: its content is drawn for the current settings.
    public void onOverlayShown() {
        refreshOverlays();
        UiUtils.refreshView(overlayContent);
    }

    // A new white-balance gamut was picked: the white balance is applied again (off the UI thread).
    public void prepareViewUpdate() {
        applyWhiteBalance(true);
    }

    // The counter restarts from here in reset mode.
    public long counterStartValue;

    // The status line shows the counter (m:ss).
    public void refreshStatus() {
        long seconds = counterValue;
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    }

    public void resetStatus() {
        statusText.setText("");
    }

    // In reset mode a counter that reached a bound starts over.
    public void onCounterBoundReached() {
        counterValue = counterStartValue;
    }

    public void stopCounter() {
        if (counterTask != null) {
            counterTask.cancel();
        }
    }

    // The counter stopped at its bound: the status line is cleared.
    public void onCounterStopped() {
        activity.runOnUiThread(this::resetStatus);
    }

    // The preview option's label: off for -1, else its number.
    public String describePreviewOption(Integer option) {
        return option == null || option.equals(-1) ? resources.getString(lv.brivirio.mcpro24fps.demo.R.string.m_ni_off) : String.valueOf(option);
    }

    // How many extended scene modes (beyond "disabled") the open camera offers.
    public int extraModeCount() {
        if (android.os.Build.VERSION.SDK_INT < 30 || cameraCharacteristics == null) {
            return 0;
        }
        android.hardware.camera2.params.Capability[] modes = cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AVAILABLE_EXTENDED_SCENE_MODE_CAPABILITIES);
        int count = 0;
        if (modes != null) {
            for (android.hardware.camera2.params.Capability mode : modes) {
                if (mode.getMode() != android.hardware.camera2.CameraMetadata.CONTROL_EXTENDED_SCENE_MODE_DISABLED) {
                    count++;
                }
            }
        }
        return count;
    }

    // Result keys the app watches join supportedKeys, as request keys do in addKeys.
    public void setResultKeys(java.util.ArrayList<String> names, boolean onlyListed) {
        addKeys(names, onlyListed);
    }

    // The controls that depend on the reported keys show or hide, and the exposure row follows.
    public void setupCaptureControls() {
        // The exposure controls (the aperture with them) go on the running request.
        restoreExposure();
        updatePreview();
        updateControls();
        activity.runOnUiThread(new UiUpdateTask2(this, 25));
    }

    // The mode header and indicator follow the capture mode; on a physical lens its focal-length buttons are
    // built; restart restarts the preview with it.
    public void updateCaptureMode(boolean restart, boolean physicalLens) {
        updateMode();
        if (physicalLens) {
            activity.runOnUiThread(new ViewUpdateTask3(this, 26));
        }
        if (restart) {
            restartPreview(0, "updateCaptureMode", false);
        }
    }

    // Exposure, focus and white balance back to automatic in the preview request.
    public void resetManualControls() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AE_MODE_ON);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
    }

    // ISO back to automatic: auto exposure chooses the sensitivity again.
    public void resetIsoControls() {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AE_MODE_ON);
        }
    }

    // The preview request goes back to the whole field of view (no zoom).
    public void resetPreview() {
        currentZoomValue = Math.round(baseZoom);
        if (previewBuilder == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 30 && zoomRatioRange != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_ZOOM_RATIO, 1.0f);
        } else if (activeArraySize != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.SCALER_CROP_REGION, new android.graphics.Rect(activeArraySize));
        }
    }

    // The video and preview sizes are chosen again for the current settings; withPresentation also relays the
    // external display.
    public void updatePreviewSize(boolean withPresentation) {
        updateVideoSize();
        setupPreview(this);
        if (withPresentation) {
            refreshPresentation();
        }
    }

    // EV steps from the camera's compensation range; evValue is the current compensation in EV (negative when
    // the camera has none).
    public void updateEvControls() {
        if (!hasAeComp || aeCompRange == null || aeCompStep == null) {
            exposureSteps = null;
            evValue = -1.0f;
            return;
        }
        float step = aeCompStep.floatValue();
        int lower = aeCompRange.getLower();
        int upper = aeCompRange.getUpper();
        exposureSteps = new float[upper - lower + 1];
        for (int i = 0; i < exposureSteps.length; i++) {
            exposureSteps[i] = (lower + i) * step;
        }
        evValue = exposureCompensation * step;
    }

    public void refreshEvLabel() {
        activity.runOnUiThread(new UiUpdateTask2(this, 16));
    }

    // UI thread: the exposure row and its label.
    public void updateExposureUi() {
        updateExposureLabel();
        new UiUpdateTask2(this, 25).run();
    }

    // The shutter time in milliseconds for the exposure label.
    public void updateExposureLabel() {
        exposureValue = shutterValue / 1000000.0f;
        exposureUnit = "ms";
        exposureShown = minShutter > -1 && maxShutter > -1;
    }

    // ---- Colour presets and white balance ----
    public android.view.ViewGroup imagePresetList;
    public android.widget.TextView imagePresetLabel;
    public View imageTab;
    public android.view.ViewGroup nrPresetList;
    public android.widget.TextView nrPresetLabel;
    public View nrTab;
    public View imageControls;

    // The image extras (the selected image preset) are read again by the renderer.
    public void applyImagePreset() {
        imageExtrasEnabled = currentImagePreset.intValue() != 0;
        extrasUpdated = true;
    }

    // A picked image preset's button is the selected one, and the image wheels take its stored values (which they
    // send to the renderer).
    public void updateImagePresetViews() {
        if (imagePresetList != null) {
            selectByTag(imagePresetList, "image_preset_" + currentImagePreset);
        }
        resetSlot3();
    }

    // The image wheels take input only while an image preset is on.
    public void updateImageControls() {
        setViewEnabled(imageControls, currentImagePreset.intValue() != 0);
    }

    // The label shows the selected image preset's name (its button text).
    public void updateImageLabels() {
        if (imagePresetList == null || imagePresetLabel == null) {
            return;
        }
        View option = imagePresetList.findViewWithTag("image_preset_" + currentImagePreset);
        if (option instanceof android.widget.TextView) {
            imagePresetLabel.setText(((android.widget.TextView) option).getText());
        }
    }

    // The image tab is marked while an image preset is on.
    public void updateImageIcons() {
        if (imageTab != null) {
            imageTab.setActivated(currentImagePreset.intValue() != 0);
        }
    }

    // The look (curves and image extras) is pushed to the renderer again; fromUser also redraws the overlays.
    public void updateLook(boolean fromUser) {
        logPointsUpdated = true;
        extrasUpdated = true;
        if (fromUser) {
            refreshOverlays();
        }
    }

    // Every colour input of the renderer (LUT, noise reduction, extras) is read again; save also writes the settings.
    public void applyColorSettings(boolean save) {
        lutPointsUpdated = true;
        nrParamsUpdated = true;
        extrasUpdated = true;
        if (save) {
            saveSettings();
        }
    }

    // The same for a picked NR preset and the NR wheels.
    public void updateNoiseReductionViews() {
        if (nrPresetList != null) {
            selectByTag(nrPresetList, "nr_preset_" + nrPresetId);
        }
        resetSlot2();
    }

    public void updateNoiseReductionLabels() {
        if (nrPresetList == null || nrPresetLabel == null) {
            return;
        }
        View option = nrPresetList.findViewWithTag("nr_preset_" + nrPresetId);
        if (option instanceof android.widget.TextView) {
            nrPresetLabel.setText(((android.widget.TextView) option).getText());
        }
    }

    public void updateNoiseReductionIcons() {
        if (nrTab != null) {
            nrTab.setActivated(nrPresetId.intValue() != 0);
        }
    }

    // White balance mode 0 is auto, 1 custom (AWB off, the custom gains apply), 2..8 the camera's presets
    // (incandescent … shade, the same numbers as CONTROL_AWB_MODE); submit sends the request at once.
    public void applyWhiteBalance(boolean submit) {
        if (previewBuilder == null) {
            return;
        }
        int mode = CameraController.whiteBalanceMode.intValue();
        if (mode == 1) {
            applyCustomWhiteBalance();
        } else {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE, mode == 0
                    ? android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO : Math.max(2, Math.min(8, mode)));
        }
        if (submit) {
            submitRequest(previewBuilder, false);
        }
    }

    // The WB button is selected while the white balance is not automatic.
    public void updateWhiteBalanceViews() {
        if (wbButton != null) {
            wbButton.setSelected(!CameraController.whiteBalanceMode.equals(0));
        }
    }

    // The preset list shows unless the custom white balance is chosen.
    public void refreshWbList() {
        showView(wbPresetPanel, !CameraController.whiteBalanceMode.equals(1));
    }

    // The WB indicator marks a locked or manual white balance.
    public void updateWbIndicator() {
        if (wbButton != null) {
            wbButton.setActivated(awbLocked || !CameraController.whiteBalanceMode.equals(0));
        }
    }
    public lv.brivirio.mcpro24fps.PeakMeterView peakMeterView;
    public lv.brivirio.mcpro24fps.PeakMeterVerticalView peakMeterVerticalView;

    // ---- Switching camera (CameraSelectListener) ----
    // The camera buttons (children tagged with their camera id); the selected one follows cameraId.
    public android.view.ViewGroup cameraButtons;

    // What a camera id is compared by: its lens facing (0 front, 1 back, 2 external), -1 when it cannot be read.
    public Integer resolveCameraInfo(int api, String id, boolean report) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(id).get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);
            return facing != null ? facing : -1;
        } catch (Exception e) {
            if (report) {
                reportError(e, new android.util.Pair[0]);
            }
            return -1;
        }
    }

    // A switch to a camera on the other side: the preview stops, the device closes and the new one opens (from
    // CameraStateCallback.onClosed); its own saved settings are read unless keepSettings.
    public void switchCamera(String id, boolean keepSettings) {
        cameraReady = false;
        // Until the new camera is ready (setupCapture), no mode change is applied (ViewClickHandler2 18).
        switching = true;
        stopUpdates();
        stopPreview(false, true, false);
        releaseSurfaces();
        CameraController.cameraId = id;
        prefs.putStringPref("camera", id);
        selectedCameraInfo = resolveCameraInfo(CameraController.cameraApi, id, true);
        if (!keepSettings) {
            initSettings();
        }
        restartPending = true;
        cameraSwitched = true;
        reopenCamera();
        activity.runOnUiThread(this::applyCameraSelection);
    }

    // A camera option picked from the list: the same as its button.
    public void onCameraOptionClicked(String id) {
        new CameraSelectListener(this, new String[]{id}, 1).onClick(cameraButtons);
    }

    // The characteristics of the selected (not yet opened) camera.
    public static void refreshCameraInfo(CameraController cc) {
        try {
            cc.cameraCharacteristics = cc.cameraManager.getCameraCharacteristics(CameraController.cameraId);
        } catch (Exception e) {
            cc.reportError(e, new android.util.Pair[0]);
            return;
        }
        cc.lensFacing = cc.cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);
        cc.isFrontFacing = cc.lensFacing != null && cc.lensFacing == 0;
    }

    public static void refreshSensorInfo(CameraController cc) {
        android.hardware.camera2.CameraCharacteristics characteristics = cc.cameraCharacteristics;
        if (characteristics == null) {
            return;
        }
        Integer orientation = characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION);
        cc.sensorOrientation = orientation != null ? orientation : 90;
        cc.pixelArraySize = characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        CameraController.activeArraySize = characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (CameraController.activeArraySize != null) {
            cc.sensorSize = new android.util.Size(CameraController.activeArraySize.width(), CameraController.activeArraySize.height());
        }
        initSensorInfo(cc, characteristics);
    }

    public static void refreshLensInfo(CameraController cc) {
        if (cc.cameraCharacteristics == null) {
            return;
        }
        initFocusRanges(cc, cc.cameraCharacteristics);
        initZoom(cc, cc.cameraCharacteristics);
    }

    public static void refreshExposureInfo(CameraController cc) {
        android.hardware.camera2.CameraCharacteristics characteristics = cc.cameraCharacteristics;
        if (characteristics == null) {
            return;
        }
        cc.exposureTimeRange = characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        cc.aeCompRange = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        cc.hasAeComp = cc.aeCompRange != null && (cc.aeCompRange.getLower() != 0 || cc.aeCompRange.getUpper() != 0);
        if (cc.hasAeComp) {
            cc.aeCompStep = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        }
        initCompensation(cc, characteristics);
        setupExposure(cc);
    }

    // Capability flags the controls follow.
    public void updateCapabilities() {
        hasWbControl = Boolean.TRUE.equals(awbOffSupported);
        hasWbLock = Boolean.TRUE.equals(awbLockSupported);
        if (cameraCharacteristics != null) {
            initFocusRanges(this, cameraCharacteristics);
        }
    }

    public void updateControls() {
        activity.runOnUiThread(this::updateCameraControls);
    }

    // UI thread: controls the camera cannot use are hidden (only the views that are bound).
    public void updateCameraControls() {
        if (flashToggle != null) {
            flashToggle.setVisibility(Boolean.TRUE.equals(flashAvailable) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if (wbButton != null) {
            new ControlStateTask(this, 19).run();
        }
        // the compensation read-out by the EV steps
        refreshAeUi();
        if (focusMarker != null && !CameraController.focusMode.equals("touch")) {
            focusMarker.setVisibility(android.view.View.GONE);
        }
        // the focus mode group and focus button by manual focus, its icon by the infinity save, the HDR button by the HDR
        // profiles, the ISO button by the ISO, the container label by the codec
        if (focusModeGroup != null) {
            new UiUpdateTask2(this, 27).run();
            new UiUpdateTask2(this, 21).run();
            new UiUpdateTask2(this, 29).run();
            new UiUpdateTask2(this, 14).run();
            new ControllerUiTask(this, 9).run();
        }
    }

    // UI thread: the button of the selected camera is the selected one.
    public void applyCameraSelection() {
        if (cameraButtons == null) {
            return;
        }
        for (int i = 0; i < cameraButtons.getChildCount(); i++) {
            android.view.View button = cameraButtons.getChildAt(i);
            button.setSelected(CameraController.cameraId.equals(button.getTag()));
        }
    }

    // UI thread: the parts of the screen that show camera state (WB button, info line, controls).
    public void refreshUi() {
        // The info line only once the views are bound (state bit 2).
        if (util.FlagChecker.matches(CameraController.cameraState, 2) && !CameraController.executor.isShutdown()) {
            CameraController.executor.execute(new ControlStateTask(this, 21));
        }
        updateCameraControls();
        applyCameraSelection();
        // The preview shows while a camera is open (a switch hid it, PlayerDelayTask 19).
        setPreviewVisible(cameraDevice != null);
    }

    public void logDebug(String message) {
        if (CameraController.debugFlag) {
            android.util.Log.d("CameraController", message);
        }
    }

    // ---- Location for GPS tags (PermissionCallback 1) ----
    public void prepareLocation() {
        if (locationManager == null) {
            locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationListener == null) {
            // Keeps the GPS running and follows the provider being turned on or off; the fixes themselves are read
            // from the location manager when a photo or a recording is tagged (updateLocation).
            locationListener = new LocationForwarder(this, 0);
        }
    }

    public void startLocation() {
        if (locationManager == null || !hasPermissions(locationPermissions) || !CameraController.useGpsLocation.equals(1)) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 5000L, 10.0f, locationListener, android.os.Looper.getMainLooper());
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    public void stopLocation() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    // ---- Remote control notifications (controlMode): a broadcast other apps can follow ----
    public static Context appContext;

    public static void notifyCameraOpened() {
        if (CameraController.appContext != null) {
            CameraController.appContext.sendBroadcast(new android.content.Intent(CameraController.appContext.getPackageName() + ".CAMERA_OPENED"));
        }
    }

    public static void notifyCameraClosed() {
        if (CameraController.appContext != null) {
            CameraController.appContext.sendBroadcast(new android.content.Intent(CameraController.appContext.getPackageName() + ".CAMERA_CLOSED"));
        }
    }

    // ---- First layout, settings, rotation and size settle ----
    // Views of the main layout (more are bound by initViews as the layout gains them); state bit 2.
    public void initViews() {
        mainLayout = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_layout);
        // ---- Views of activity_main; each field holds the view of its id (two fields name one view where they share an id) ----
        rootView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_layout);
        cpuPreviewP = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_p);
        previewViewP = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_p);
        CameraController.previewView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_p);
        cpuPreviewR = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_r);
        previewViewR = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_r);
        gpuPreviewP = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preview_p);
        gpuPreviewR = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preview_r);
        previewFrame = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_frame);
        gridFrame = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.grid_frame);
        focusRectView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_rect_view);
        focusMarker = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_marker);
        afRegionView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.af_region_view);
        meteringRegionView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.metering_region_view);
        focusRegionView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_region_view);
        previewOverlay = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_overlay);
        ratioOverlay = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ratio_overlay);
        recordOverlayView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_overlay_view);
        previewContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_container);
        overlayContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_container);
        overlayContent = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_content);
        overlayView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_view);
        overlayGuide = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_guide);
        overlayLeft = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_left);
        overlayRight = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_right);
        titleBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.title_bar);
        topGroupAlt = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.top_group_alt);
        bottomBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bottom_bar);
        bottomHint = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bottom_hint);
        centerHint = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.center_hint);
        leftHint = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.left_hint);
        rightHint = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.right_hint);
        infoView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_view);
        sideView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.side_view);
        sliderThumb = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.slider_thumb);
        controlsBarContent = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.controls_bar_content);
        sidePanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.side_panel);
        menuView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.menu_view);
        topGroup = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.top_group);
        controlsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.controls_bar);
        controlsBarBackground = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.controls_bar_background);
        controlsOverlay = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.controls_overlay);
        focusController = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_controller);
        zoomSetter = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_controller);
        shutterButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.shutter_button);
        priorityModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.priority_mode_button);
        manualModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.manual_mode_button);
        bluetoothButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bluetooth_button);
        wbButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_button);
        awbButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.awb_button);
        isoButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.iso_button);
        focusButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_button);
        afAutoButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_auto);
        afTouchButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_touch);
        afTypeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.af_type_button);
        autoButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.auto_button);
        hdrButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hdr_button);
        flashButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.flash_button);
        zoomLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_label);
        zoomIcon = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_icon);
        zoomIndicator = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_indicator);
        exposureCompensationText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ae_compensation_text);
        manualWbButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.manual_wb_a);
        evLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ev_label);
        exposureText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_text);
        fpsLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fps_label);
        timerText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.timer_text);
        timerLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.timer_label);
        batteryLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.battery_label);
        storageLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.storage_label);
        statusText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.status_text);
        infoText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_text);
        bluetoothLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bluetooth_label);
        containerLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.container_label);
        hdrLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hdr_label);
        yesNoLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.yes_no_label);
        settingStateLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.setting_state_label);
        switchStateLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.switch_state_label);
        previewOptionLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_option_label);
        lutButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_button);
        lutButtonAlt = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_button_alt);
        textView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.text_view);
        noticeText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.notice_text);
        hintText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hint_text);
        messageView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.message_view);
        firstNoticeText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_notice_text);
        secondNoticeText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_notice_text);
        thirdNoticeText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.third_notice_text);
        fourthNoticeText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fourth_notice_text);
        fifthNoticeText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fifth_notice_text);
        skipNextButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.skip_next_button);
        skipNext60Button = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.skip_next60_button);
        skipNextSelector = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.skip_next_selector);
        skipNext60Selector = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.skip_next60_selector);
        fpsSpinner = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fps_spinner);
        sizeSpinner = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.size_spinner);
        modeSpinner = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_spinner);
        cameraButtons = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.camera_buttons);
        focalLengthButtons = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focal_length_buttons);
        buttonContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.button_container);
        optionsGroup = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.options_group);
        toggleView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.toggle_view);
        optionRow = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.option_row);
        infoContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_container);
        horizontalMeter = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.horizontal_meter);
        peakMeterView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.horizontal_meter);
        verticalMeter = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.vertical_meter);
        peakMeterVerticalView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.vertical_meter);
        recordingDropsView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.recording_drops_view);
        evMeter = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ev_meter);
        histogramView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.histogram_view);
        zoomPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_panel);
        focusPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_panel);
        wbPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_panel);
        wbScrollView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_scroll_view);
        wbHueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_hue_text);
        wbHueRedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_hue_red_text);
        wbHueGreenText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_hue_green_text);
        wbHueBlueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_hue_blue_text);
        wbOffsetText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_offset_text);
        wbOffsetRedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_offset_red_text);
        wbOffsetGreenText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_offset_green_text);
        wbOffsetBlueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_offset_blue_text);
        wbSaturationText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_text);
        wbSaturationRedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_red_text);
        wbSaturationGreenText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_green_text);
        wbSaturationBlueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_blue_text);
        tintWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_green);
        wbGreenBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_green_bar);
        wbWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_blue);
        wbSeekBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_seek_bar);
        wbGroup = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_group);
        wbContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_container);
        customWbPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.custom_wb_panel);
        wbPresetPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_preset_panel);
        wbPresetSpinner = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_preset_spinner);
        settingsPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_panel);
        audioSettingsScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_settings_scroll);
        audioLevelText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_level_text);
        audioLevelWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_level);
        monitoringLevelText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.monitoring_level_text);
        monitoringLevelWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.monitoring_level);
        audioSourceHeader = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_source_header);
        audioSourceScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_source_scroll);
        audioSourceOptions = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_source_options);
        doNotDisturbHeader = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.do_not_disturb_header);
        doNotDisturbScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.do_not_disturb_scroll);
        doNotDisturbOptions = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.do_not_disturb_options);
        lutSettingsScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_settings_scroll);
        lutBrightnessText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_brightness_text);
        lutBrightnessSeekBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_saving_brightness_level);
        brightnessRecoverView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_saving_brightness_level);
        lutShadowsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_shadows_text);
        lutShadowsSeekBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_saving_shadows_level);
        shadowsRecoverView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_saving_shadows_level);
        lutToList = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_to_list);
        lutToGamutList = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_to_gamut_list);
        lutFromGamutList = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_from_gamut_list);
        lutPresetViewA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_preset_view_a);
        lutPresetTypeGroup = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_preset_type_group);
        lutPresetSizeGroup = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_preset_size_group);
        focusSpeedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_speed_text);
        focusSpeedWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mechafocus_speed);
        focusGammaText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_gamma_text);
        focusGammaWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mechafocus_gamma);
        zoomSpeedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_speed_text);
        zoomSpeedWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mechazoom_speed);
        zoomGammaText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_gamma_text);
        zoomGammaWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mechazoom_gamma);
        gammaCurveView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gamma_curve_view);
        storageButtons = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.storage_buttons);
        targetButtons = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.target_buttons);
        privacyPolicyCheckBox = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.privacy_policy_check_box);
        privacyPolicyView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.privacy_policy_view);
        alphaView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.alpha_view);
        colorProfilePanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.color_profile_panel);
        colorProfileControls = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.color_profile_controls);
        presetScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_scroll);
        dotDensityText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.dot_density_text);
        dotDensityBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.dot_density);
        presetBlackText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_black_text);
        presetBlackBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_black);
        presetBlueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_blue_text);
        presetBlueBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_blue);
        presetBrightnessText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_brightness_text);
        presetBrightnessBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_brightness);
        presetCenterText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_center_text);
        presetCenterBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_center);
        presetContrastText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_contrast_text);
        presetContrastBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_contrast);
        presetGammaText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_gamma_text);
        presetGammaBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_gamma);
        presetGreenText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_green_text);
        presetGreenBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_green);
        presetHeightText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_height_text);
        presetHeightBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_height);
        presetHighlightsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_highlights_text);
        presetHighlightsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_highlights);
        presetLevelText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_level_text);
        presetLevelBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_level);
        presetMiddlesText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_middles_text);
        presetMiddlesBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_middles);
        presetRedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_red_text);
        presetRedBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_red);
        presetShadowsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_shadows_text);
        presetShadowsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_shadows);
        presetStopsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_stops_text);
        presetStopsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_stops);
        presetTopLimitText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_top_limit_text);
        presetTopLimitBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_toplimit);
        presetWidthText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_width_text);
        presetWidthBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_width);
        gpuPresetSpinner = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_spinner);
        gpuPresetScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_scroll);
        gpuPresetControls = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_controls);
        gpuBlackText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_black_text);
        gpuPresetBlackBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_black);
        gpuBlueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_blue_text);
        gpuPresetBlueBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_blue);
        gpuBrightnessText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_brightness_text);
        gpuPresetBrightnessBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_brightness);
        gpuCenterText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_center_text);
        gpuPresetCenterBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_center);
        gpuContrastText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_contrast_text);
        gpuPresetContrastBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_contrast);
        gpuGammaText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_gamma_text);
        gpuPresetGammaBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_gamma);
        gpuGreenText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_green_text);
        gpuPresetGreenBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_green);
        gpuHeightText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_height_text);
        gpuPresetHeightBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_height);
        gpuHighlightsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_highlights_text);
        gpuPresetHighlightsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_highlights);
        gpuMiddlesText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_middles_text);
        gpuPresetMiddlesBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_middles);
        gpuRedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_red_text);
        gpuPresetRedBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_red);
        gpuShadowsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_shadows_text);
        gpuPresetShadowsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_shadows);
        gpuTopLimitText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_top_limit_text);
        gpuPresetTopLimitBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_toplimit);
        gpuPresetPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_panel);
        presetSaveButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_save_button);
        presetPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_panel);
        imageTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_tab);
        nrTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_tab);
        imagePresetLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_label);
        imagePresetList = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_list);
        imagePresetScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_scroll);
        imageControls = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_controls);
        imageBlueText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_blue_text);
        imagePresetBlueBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_blue);
        imageContrastText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_contrast_text);
        imagePresetContrastBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_contrast);
        imageDesaturateText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_desaturate_text);
        imagePresetDesaturateBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_desature);
        imageGreenText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_green_text);
        imagePresetGreenBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_green);
        imageHighlightsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_highlights_text);
        imagePresetHighlightsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_highlights);
        imageRedText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_red_text);
        imagePresetRedBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_red);
        imageSaturationText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_saturation_text);
        imagePresetSaturationBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_saturation);
        imageShadowsText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_shadows_text);
        imagePresetShadowsBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_shadows);
        imageVibranceText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_vibrance_text);
        imagePresetVibranceBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.image_preset_vibrance);
        nrPresetLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_label);
        nrPresetList = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_list);
        nrPresetScroll = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_scroll);
        nrRadiusText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_radius_text);
        nrRadiusBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_nr_radius);
        nrStrengthText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_strength_text);
        nrStrengthBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_nr_strength);
        sharpenRadiusText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.sharpen_radius_text);
        sharpenRadiusBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_sharpen_radius);
        sharpenStrengthText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.sharpen_strength_text);
        sharpenStrengthBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.nr_preset_sharpen_strength);
        hintView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hint_view);
        progressText = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.progress_text);
        touchPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.touch_panel);
        padIndicator = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.pad_indicator);
        bluetoothPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bluetooth_panel);
        btDeviceContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bt_device_container);
        presetsPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.presets_panel);
        presetContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_container);
        detailsContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.details_container);
        panel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.panel);
        extraPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.extra_panel);
        infoPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_panel);
        gridPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.grid_panel);
        overlayPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_panel);
        fallbackPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fallback_panel);
        fpsPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fps_panel);
        bitratePanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bitrate_panel);
        histogramPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.histogram_panel);
        levelPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.level_panel);
        flashPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.flash_panel);
        manualPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.manual_panel);
        exposurePanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_panel);
        isoPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.iso_panel);
        evPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ev_panel);
        limitsPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.limits_panel);
        statusPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.status_panel);
        fullOffPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.full_off_panel);
        listPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.list_panel);
        leftPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.left_panel);
        rightPanel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.right_panel);
        panelAlt = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.panel_alt);
        panelOff = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.panel_off);
        panelOn = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.panel_on);
        panelOverlay = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.panel_overlay);
        secondaryMenu = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.secondary_menu);
        helpView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.help_view);
        menuContainer = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.menu_container);
        audioInfoView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_info_view);
        curveInfoView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.curve_info_view);
        gpuCurveInfoView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_curve_info_view);
        wbInfoView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_info_view);
        warningView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.warning_view);
        noticeView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.notice_view);
        tipView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.tip_view);
        loadingView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.loading_view);
        emptyView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.empty_view);
        playbackOverlay = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.playback_overlay);
        playbackButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.playback_button);
        controlViewA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.control_view_a);
        controlViewB = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.control_view_b);
        controlViewC = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.control_view_c);
        controlViewD = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.control_view_d);
        sidePanelToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.side_panel_toggle);
        modeButtonA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button_a);
        modeButtonB = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button_b);
        modeButtonC = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button_c);
        modeButtonD = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button_d);
        modeButtonE = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button_e);
        modeLabelA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_label_a);
        modeLabelB = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_label_b);
        modeLabelC = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_label_c);
        fpsToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fps_toggle);
        bitrateToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bitrate_toggle);
        histogramToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.histogram_toggle);
        levelToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.level_toggle);
        focusButtonA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_button_a);
        focusButtonB = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_button_b);
        focusButtonC = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_button_c);
        focusButtonD = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_button_d);
        focusButtonE = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_button_e);
        zoomBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_bar);
        zoomToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_toggle);
        flashToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.flash_toggle);
        infoBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_bar);
        statusLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.status_label);
        autoExpToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.auto_exp_toggle);
        autoWbToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.auto_wb_toggle);
        toggleButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.toggle_button);
        lockNoticeTarget = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lock_notice_target);
        manualFocusButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.manual_focus_button);
        touchFocusButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.touch_focus_button);
        autoModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.auto_mode_button);
        zoomModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_mode_button);
        presetModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_mode_button);
        badgeLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.badge_label);
        closeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.close_button);
        exposureBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_bar);
        isoBar = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.iso_bar);
        exposureRow = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_row);
        extraModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.extra_mode_button);
        extraModeLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.extra_mode_label);
        fadeView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fade_view);
        firstModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_mode_button);
        firstModeLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_mode_label);
        secondModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_mode_button);
        secondModeLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_mode_label);
        thirdModeButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.third_mode_button);
        modeHeader = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_header);
        modeHeaderLabel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_header_label);
        firstSlider = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_slider);
        firstSliderRow = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_slider_row);
        secondSlider = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_slider);
        secondSliderRow = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_slider_row);
        firstStepper = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_stepper);
        firstStepperDecrease = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_stepper_decrease);
        firstStepperIncrease = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_stepper_increase);
        secondStepper = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_stepper);
        secondStepperDecrease = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_stepper_decrease);
        secondStepperIncrease = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_stepper_increase);
        thirdStepper = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.third_stepper);
        thirdStepperDecrease = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.third_stepper_decrease);
        thirdStepperIncrease = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.third_stepper_increase);
        firstTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_tab);
        secondTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.second_tab);
        thirdTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.third_tab);
        tabAlt = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.tab_alt);
        tabIndicator = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.tab_indicator);
        focusModeGroup = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_mode_group);
        focusOverlay = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_overlay);
        fullOffButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.full_off_button);
        hideView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hide_view);
        showView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.show_view);
        indicatorView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.indicator_view);
        overlayButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_button);
        overlayIcon = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_icon);
        zoomUpdater = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_updater);
        previewOptionIndicator = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_option_indicator);
        rawControlA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.raw_control_a);
        rawControlB = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.raw_control_b);
        rawControlC = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.raw_control_c);
        swipeArea = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.swipe_area);
        syncModeView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.sync_mode_view);
        syncPrimaryView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.sync_primary_view);
        tapTarget = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.tap_target);
        timerView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.timer_view);
        modeButton0 = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button0);
        modeButton1 = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button1);
        modeButton2 = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.mode_button2);
        presetButtonA = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_button_a);
        presetButtonB = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_button_b);
        graphView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.graph_view);
        // The indicator strip that TransitionWatcher shows or hides when its layout transition ends.
        controlPanel = new ControlPanel(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.indicators_block));
        updateScreenMetrics();
        CameraController.cameraState = CameraController.cameraState | 2;
        // A camera opened before this first layout found no row for its zoom buttons (buildZoomButtons): they come now.
        if (zoomLevels != null) {
            buildZoomButtons();
        }
    }

    public void setLutEnabled(boolean enabled) {
        CameraController.lutEnabled = enabled;
        prefs.putBooleanPref("lut_enabled", enabled);
    }

    public void setPreviewVisible(boolean visible) {
        if (previewContainer != null) {
            previewContainer.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    // Identity tables (256 steps per channel) until a LUT is loaded.
    public void initLuts() {
        if (CameraController.lutRed != null) {
            return;
        }
        float[] identity = new float[256];
        for (int i = 0; i < identity.length; i++) {
            identity[i] = i;
        }
        CameraController.lutRed = identity.clone();
        CameraController.lutGreen = identity.clone();
        CameraController.lutBlue = identity.clone();
    }

    // Settings from prefs into the controller; the per-camera ones for cameraId.
    public void initSettings() {
        String id = CameraController.cameraId;
        CameraController.focusMode = prefs.getStringPref("focus_mode_" + id, CameraController.focusMode);
        CameraController.focusType = Integer.valueOf(prefs.getStringPref("focusType_" + id, String.valueOf(CameraController.focusType)));
        CameraController.captureFps = prefs.getIntPref("nifps_" + id, CameraController.captureFps);
        CameraController.targetFps = prefs.getIntPref("target_fps_" + id, CameraController.captureFps);
        // The saved capture rate is the session's and the encoder's (frameRate) and the rate spinner's (fps) too.
        CameraController.frameRate = CameraController.captureFps;
        CameraController.fps = CameraController.captureFps;
        CameraController.baseBitrate = prefs.getIntPref("bitrate_" + id, CameraController.baseBitrate);
        CameraController.exposureCompensation = prefs.getIntPref("exposure_compensation_" + id, 0);
        CameraController.videoCodec = prefs.getStringPref("codec", CameraController.videoCodec);
        CameraController.rawFormat = prefs.getStringPref("raw_format", CameraController.rawFormat);
        CameraController.bitDepth = prefs.getIntPref("bits", CameraController.bitDepth);
        CameraController.showResolution = prefs.getIntPref("show_info_resolution", CameraController.showResolution);
        CameraController.showFrameRate = prefs.getIntPref("show_info_fps", CameraController.showFrameRate);
        CameraController.showBitrate = prefs.getIntPref("show_info_mbps", CameraController.showBitrate);
        CameraController.showCodec = prefs.getIntPref("show_info_codec", CameraController.showCodec);
        CameraController.showBitDepth = prefs.getIntPref("show_info_bitdepth", CameraController.showBitDepth);
        CameraController.controlMode = prefs.getIntPref("control_mode", CameraController.controlMode);
        CameraController.crutchesDisabled = prefs.getBooleanPref("disable_crutches", CameraController.crutchesDisabled);
        CameraController.useGpsLocation = prefs.getIntPref("use_gps_location", CameraController.useGpsLocation);
        // Gyroscope samples into the recordings (the key the settings export writes, PrefsHolder.saveAllPreferences).
        CameraController.useGyroData = prefs.getIntPref("use_gyrodata", CameraController.useGyroData);
        android.content.SharedPreferences store = (android.content.SharedPreferences) prefs.value;
        if (store.contains("touchX") && store.contains("touchY")) {
            CameraController.touchX = store.getInt("touchX", 0);
            CameraController.touchY = store.getInt("touchY", 0);
        }
        String device = store.getString("bt_device", null);
        if (device != null && android.bluetooth.BluetoothAdapter.checkBluetoothAddress(device)) {
            if (bluetoothAdapter == null) {
                bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            }
            if (bluetoothAdapter != null) {
                CameraController.bluetoothDevice = bluetoothAdapter.getRemoteDevice(device);
            }
        }
        restoreSettings();
    }

    // Listeners of the screen: the camera buttons, GPS when it is on; state bit 4 lets rotations remap the tap point.
    public void initListeners() {
        // One button per camera of the device, tagged with its id, in the camera buttons row.
        if (cameraButtons != null && cameraButtons.getChildCount() == 0 && cameraManager != null) {
            try {
                for (String id : cameraManager.getCameraIdList()) {
                    android.widget.Button button = new android.widget.Button(activity);
                    button.setText(id);
                    button.setTag(id);
                    cameraButtons.addView(button);
                }
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
        }
        if (cameraButtons != null) {
            for (int i = 0; i < cameraButtons.getChildCount(); i++) {
                android.view.View button = cameraButtons.getChildAt(i);
                if (button.getTag() instanceof String) {
                    button.setOnClickListener(new CameraSelectListener(this, new String[]{(String) button.getTag()}, 1));
                }
            }
        }
        if (CameraController.useGpsLocation.equals(1) && hasPermissions(locationPermissions)) {
            prepareLocation();
            startLocation();
        }
        // ---- Listeners of the views of activity_main ----
        // Audio gain, monitoring, LUT recovery and mecha speed/gamma wheels (WheelValueListener tells them by id).
        WheelValueListener valueListener = new WheelValueListener(this);
        for (lv.brivirio.mcpro24fps.WheelViewHorizontal wheel : new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{
                audioLevelWheel, monitoringLevelWheel, lutBrightnessSeekBar, lutShadowsSeekBar, focusSpeedWheel,
                focusGammaWheel, zoomSpeedWheel, zoomGammaWheel}) {
            wheel.setOnWheelChangeListener(valueListener);
        }
        // Colour adjustment wheels (hue, offset, saturation per channel) and the green/magenta tint wheel.
        WheelChangeListener2 colourListener = new WheelChangeListener2(this);
        for (int id : new int[]{
                lv.brivirio.mcpro24fps.demo.R.id.wb_hue, lv.brivirio.mcpro24fps.demo.R.id.wb_hue_red,
                lv.brivirio.mcpro24fps.demo.R.id.wb_hue_green, lv.brivirio.mcpro24fps.demo.R.id.wb_hue_blue,
                lv.brivirio.mcpro24fps.demo.R.id.wb_offset, lv.brivirio.mcpro24fps.demo.R.id.wb_offset_red,
                lv.brivirio.mcpro24fps.demo.R.id.wb_offset_green, lv.brivirio.mcpro24fps.demo.R.id.wb_offset_blue,
                lv.brivirio.mcpro24fps.demo.R.id.wb_saturation, lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_red,
                lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_green,
                lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_blue}) {
            lv.brivirio.mcpro24fps.WheelViewHorizontal wheel = activity.findViewById(id);
            wheel.setOnWheelChangeListener(colourListener);
        }
        tintWheel.setOnWheelChangeListener(colourListener);
        // The blue/amber white-balance wheel.
        WhiteBalanceWheelListener wbListener = new WhiteBalanceWheelListener(this);
        wbWheel.setOnWheelChangeListener(wbListener);
        // The saved wheel values of this camera (saveWbValues keeps them as wb_blue_/wb_green_), and the colour
        // wheels' (PrefsHolder's wb_hue_/wb_offset_/wb_saturation_ names); each wheel stands at its value.
        CameraController.wbValue = prefs.getIntPref("wb_blue_" + CameraController.cameraId, CameraController.wbValue);
        CameraController.wbGreenLevel = prefs.getIntPref("wb_green_" + CameraController.cameraId, CameraController.wbGreenLevel);
        wbWheelListener = wbListener;
        tintWheelListener = colourListener;
        placeWbWheels();
        String[] colourNames = {"wb_hue_", "wb_hue_red_", "wb_hue_green_", "wb_hue_blue_", "wb_offset_", "wb_offset_red_",
                "wb_offset_green_", "wb_offset_blue_", "wb_saturation_", "wb_saturation_red_", "wb_saturation_green_",
                "wb_saturation_blue_"};
        Integer[] colourValues = {CameraController.wbHue, CameraController.wbHueRed, CameraController.wbHueGreen,
                CameraController.wbHueBlue, CameraController.wbOffset, CameraController.wbOffsetRed,
                CameraController.wbOffsetGreen, CameraController.wbOffsetBlue, CameraController.wbSaturation,
                CameraController.wbSaturationRed, CameraController.wbSaturationGreen, CameraController.wbSaturationBlue};
        int[] colourIds = {lv.brivirio.mcpro24fps.demo.R.id.wb_hue, lv.brivirio.mcpro24fps.demo.R.id.wb_hue_red,
                lv.brivirio.mcpro24fps.demo.R.id.wb_hue_green, lv.brivirio.mcpro24fps.demo.R.id.wb_hue_blue,
                lv.brivirio.mcpro24fps.demo.R.id.wb_offset, lv.brivirio.mcpro24fps.demo.R.id.wb_offset_red,
                lv.brivirio.mcpro24fps.demo.R.id.wb_offset_green, lv.brivirio.mcpro24fps.demo.R.id.wb_offset_blue,
                lv.brivirio.mcpro24fps.demo.R.id.wb_saturation, lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_red,
                lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_green,
                lv.brivirio.mcpro24fps.demo.R.id.wb_saturation_blue};
        for (int i = 0; i < colourIds.length; i++) {
            // the wheel's listener (WheelChangeListener2) takes the value into its field and label
            lv.brivirio.mcpro24fps.WheelViewHorizontal wheel = activity.findViewById(colourIds[i]);
            wheel.setValue(prefs.getIntPref(colourNames[i] + CameraController.cameraId, colourValues[i]), false);
        }
        // The wheels of the colour, GPU, image and noise-reduction presets (PresetWheelListener tells them by id).
        PresetWheelListener presetListener = new PresetWheelListener(this);
        for (lv.brivirio.mcpro24fps.WheelViewHorizontal wheel : new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{
                dotDensityBar, presetBlackBar, presetBlueBar, presetBrightnessBar, presetCenterBar,
                presetContrastBar, presetGammaBar, presetGreenBar, presetHeightBar, presetHighlightsBar,
                presetLevelBar, presetMiddlesBar, presetRedBar, presetShadowsBar, presetStopsBar, presetTopLimitBar,
                presetWidthBar, gpuPresetBlackBar, gpuPresetBlueBar, gpuPresetBrightnessBar, gpuPresetCenterBar,
                gpuPresetContrastBar, gpuPresetGammaBar, gpuPresetGreenBar, gpuPresetHeightBar,
                gpuPresetHighlightsBar, gpuPresetMiddlesBar, gpuPresetRedBar, gpuPresetShadowsBar,
                gpuPresetTopLimitBar, imagePresetBlueBar, imagePresetContrastBar, imagePresetDesaturateBar,
                imagePresetGreenBar, imagePresetHighlightsBar, imagePresetRedBar, imagePresetSaturationBar,
                imagePresetShadowsBar, imagePresetVibranceBar, nrRadiusBar, nrStrengthBar, sharpenRadiusBar,
                sharpenStrengthBar}) {
            wheel.setOnWheelChangeListener(presetListener);
        }
        // The focus/zoom arc wheel.
        focusController.setOnSeekBarChangeListener(new ActivityHolder2(this));
        // Taps, swipes and double taps on the preview; the exposure pad; press-and-hold help and double-tap resets.
        CameraController.previewView.setOnTouchListener(new PreviewTouchListener(this, CameraController.previewView));
        touchPanel.setOnTouchListener(new TouchFocusListener(this));
        PreviewTouchListener2 holdListener = new PreviewTouchListener2(this);
        for (int id : new int[]{
                lv.brivirio.mcpro24fps.demo.R.id.manual_exposure_help, lv.brivirio.mcpro24fps.demo.R.id.manual_wb_a,
                lv.brivirio.mcpro24fps.demo.R.id.temporary_wb_help,
                lv.brivirio.mcpro24fps.demo.R.id.ae_compensation_text,
                lv.brivirio.mcpro24fps.demo.R.id.infinity_value_text,
                lv.brivirio.mcpro24fps.demo.R.id.orientation_button, lv.brivirio.mcpro24fps.demo.R.id.preset_curve}) {
            activity.findViewById(id).setOnTouchListener(holdListener);
        }
        // The camera's preview target is the main preview's SurfaceTexture, once it is there.
        cpuPreviewP.setCallback(new PreviewTargetListener(this, cpuPreviewP));
        if (cpuPreviewP.isAvailable()) {
            attachPreview(cpuPreviewP.getSurfaceTexture());
        }
        // Focus-mode buttons, long-click limit toggles
        // Focus mode: auto, touch, and the focus button for manual (onFocusModeTapped: any other id is manual).
        afAutoButton.setOnClickListener(new ViewClickHandler2(this, 7));
        afTouchButton.setOnClickListener(new ViewClickHandler2(this, 8));
        focusButton.setOnClickListener(new ViewClickHandler2(this, 7));
        // A long click sets/unsets the top (7) or bottom (8) limit of the focus or zoom wheel at its position.
        for (int id : new int[]{lv.brivirio.mcpro24fps.demo.R.id.focus_top_limit, lv.brivirio.mcpro24fps.demo.R.id.zoom_top_limit}) {
            activity.findViewById(id).setOnLongClickListener(new LongClickHandler(this, 7));
        }
        for (int id : new int[]{lv.brivirio.mcpro24fps.demo.R.id.focus_bottom_limit, lv.brivirio.mcpro24fps.demo.R.id.zoom_bottom_limit}) {
            activity.findViewById(id).setOnLongClickListener(new LongClickHandler(this, 8));
        }
        // Zoom steps: the zoom scale one step (zoom_step / 10) down or up.
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_minus).setOnClickListener(new ViewClickHandler(this, 16));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.zoom_plus).setOnClickListener(new ViewClickHandler(this, 15));
        // The manual-focus panel (focus limits, infinity value), opened and closed in manual focus.
        manualFocusButton.setOnClickListener(new ViewClickHandler2(this, 9));
        // The ISO wheel and ISO modes; shutter, exposure and aperture steps
        isoWheel = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.iso_wheel);
        isoWheel.setOnSeekBarChangeListener(new ActivityHolder(this));
        int[] isoModeIds = {lv.brivirio.mcpro24fps.demo.R.id.iso_mode_1, lv.brivirio.mcpro24fps.demo.R.id.iso_mode_ae_lock,
                lv.brivirio.mcpro24fps.demo.R.id.iso_mode_2, lv.brivirio.mcpro24fps.demo.R.id.iso_mode_3,
                lv.brivirio.mcpro24fps.demo.R.id.iso_mode_4, lv.brivirio.mcpro24fps.demo.R.id.iso_mode_5};
        for (int i = 0; i < isoModeIds.length; i++) {
            activity.findViewById(isoModeIds[i]).setOnClickListener(new ViewClickHandler2(this, 21 + i));
        }
        int[][] stepButtons = {
                {lv.brivirio.mcpro24fps.demo.R.id.iso_up, 1}, {lv.brivirio.mcpro24fps.demo.R.id.iso_down, 2},
                {lv.brivirio.mcpro24fps.demo.R.id.ev_up, 3}, {lv.brivirio.mcpro24fps.demo.R.id.ev_down, 4},
                {lv.brivirio.mcpro24fps.demo.R.id.ev_reset, 5}, {lv.brivirio.mcpro24fps.demo.R.id.shutter_up, 7},
                {lv.brivirio.mcpro24fps.demo.R.id.shutter_down, 8}, {lv.brivirio.mcpro24fps.demo.R.id.fps_up, 20},
                {lv.brivirio.mcpro24fps.demo.R.id.fps_down, 21}, {lv.brivirio.mcpro24fps.demo.R.id.fps_reset, 22}};
        for (int[] button : stepButtons) {
            activity.findViewById(button[0]).setOnClickListener(new ViewClickHandler(this, button[1]));
        }
        int[][] stepSizeButtons = {
                {lv.brivirio.mcpro24fps.demo.R.id.iso_step_button, 2}, {lv.brivirio.mcpro24fps.demo.R.id.shutter_step_up, 4},
                {lv.brivirio.mcpro24fps.demo.R.id.shutter_step_down, 5}, {lv.brivirio.mcpro24fps.demo.R.id.ev_step_up, 17},
                {lv.brivirio.mcpro24fps.demo.R.id.ev_step_down, 18}, {lv.brivirio.mcpro24fps.demo.R.id.aperture_button, 19}};
        for (int[] button : stepSizeButtons) {
            activity.findViewById(button[0]).setOnClickListener(new ClickHandler(this, button[1]));
        }
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ae_lock_on).setOnClickListener(new ControlClickListener4(this, 11));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.ae_lock_off).setOnClickListener(new ControlClickListener4(this, 12));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_step_button).setOnClickListener(new ControlClickListener4(this, 26));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_mode_button).setOnClickListener(new ClickDispatcher(this, 25));
        // The ISO readout opens the exposure and ISO panels (with the exposure applied); the close button hides them.
        isoButton.setOnClickListener(new ViewClickHandler2(this, 14));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.exposure_panel_close).setOnClickListener(new ViewClickHandler2(this, 15));
        // The mecha speed and gamma wheels start at the values saved for the profile
        CameraController.mechaFocusSpeed = prefs.getIntPref("mechafocus_speed_a_" + CameraController.mechaProfile, CameraController.focusSpeed);
        CameraController.mechaFocusGamma = prefs.getIntPref("mechafocus_gamma_a_" + CameraController.mechaProfile, CameraController.focusGamma);
        CameraController.mechaZoomSpeed = prefs.getIntPref("mechazoom_speed_a_" + CameraController.mechaProfile, CameraController.zoomSpeed);
        CameraController.mechaZoomGamma = prefs.getIntPref("mechazoom_gamma_a_" + CameraController.mechaProfile, CameraController.zoomGamma);
        applyMechaFocus();
        applyMechaZoom();
        // The touch-focus button opens and closes the 2-D exposure pad (touchPanel, TouchFocusListener).
        touchFocusButton.setOnClickListener(new ViewClickHandler2(this, 13));
        // The white-balance mode list (one button per AWB mode of the camera, app mode 0 auto,
        // 1 custom, 2..8 the presets) and the AWB lock button (lock toggle, then the AWB keys on the request)
        if (wbContainer != null && wbContainer.getChildCount() == 0 && cameraManager != null) {
            int[] awbModes = null;
            try {
                awbModes = cameraManager.getCameraCharacteristics(CameraController.cameraId).get(android.hardware.camera2.CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
            for (int i = 0; awbModes != null && i < awbModes.length; i++) {
                int mode = awbModes[i] <= 1 ? 1 - awbModes[i] : awbModes[i];
                android.widget.Button option = new android.widget.Button(activity);
                option.setText(mode == 0 ? "AWB" : mode == 1 ? "K" : String.valueOf(mode));
                option.setTag("wb_list_button_" + i);
                option.setSelected(CameraController.whiteBalanceMode.equals(mode));
                option.setOnClickListener(new ControlClickListener3(this, mode, 9));
                wbContainer.addView(option);
            }
        }
        awbButton.setOnClickListener(v -> {
            new ViewUpdateTask3(this, 2).run();
            if (cameraHandler != null) {
                cameraHandler.post(new ActivityTask(this, 0));
            }
        });
        // The infinity save and the wheel's focus/zoom switch
        // The infinity sub-panel of the manual-focus panel (shown while infinity focus is enabled): a tap offers to
        // save the current focus as infinity (ControlClickListener5 11).
        manualPanel.setOnClickListener(new ControlClickListener5(this, 11));
        // The zoom toggle switches what the focus wheel drives: zoom (focusSlot 1, the wheel set up as ActivityTask
        // does, with its zoom bar) or focus again (ViewUpdateTask3 27).
        zoomToggle.setOnClickListener(v -> {
            if (CameraController.focusSlot.equals(1)) {
                new ViewUpdateTask3(this, 27).run();
                zoomBar.setVisibility(android.view.View.GONE);
                zoomToggle.setSelected(false);
            } else {
                CameraController.focusSlot = 1;
                focusController.setAuto(false);
                focusController.setZoom(true);
                focusController.setEnabled(true);
                refreshFocus();
                zoomBar.setVisibility(android.view.View.VISIBLE);
                zoomToggle.setSelected(true);
            }
        });
        // The wheel's own limit buttons: a long click sets/unsets the top (9) or bottom (other kind) limit of what the
        // wheel drives (focus, or zoom in zoom mode).
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wheel_top_limit).setOnLongClickListener(new LongClickHandler(this, 9));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wheel_bottom_limit).setOnLongClickListener(new LongClickHandler(this, 10));
        // The preset spinners (SpinnerSelectionListener 0 general with the curve alert, 1 GPU)
        // and the image/NR preset buttons (ControlClickListener3 7/8) show the stores read in onCreate
        refreshPresetList();
        // The record button (shutterButton, selected while recording) starts and stops a recording
        shutterButton.setOnClickListener(new ViewClickHandler(this, 23));
        // The recording indicators and the battery read-out of the overlay tick
        recordingView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.recording_view);
        realFpsView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.real_fps_view);
        slowmoView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.slowmo_view);
        batteryManager = (android.os.BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        showRecordingIndicators();
        // The audio, Bluetooth remote and key-mapping controls, then the audio input
        setupRemoteControls();
        setupAudio();
        // The WB list reset and gamut, the WB preset buttons; the colour preset buttons and family tabs
        // The WB list is on screen once built from the camera's AWB modes; its reset puts it back on its first entry.
        wbEnabled = wbContainer != null && wbContainer.getChildCount() > 0;
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_list_reset).setOnClickListener(new ViewClickHandler2(this, 20));
        // The WB gamut buttons, the gamut saved for this camera selected.
        wbGamutList = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_gamut_list);
        CameraController.wbGamut = prefs.getIntPref("wb_gamut_" + CameraController.cameraId, CameraController.wbGamut);
        if (wbGamutList != null && wbGamutList.getChildCount() == 0) {
            for (int g = 0; g < UiUtils.GAMUT_NAMES.length; g++) {
                android.widget.Button option = new android.widget.Button(activity);
                option.setText(UiUtils.GAMUT_NAMES[g]);
                option.setTag("wb_gamut_" + g);
                option.setSelected(CameraController.wbGamut.equals(g));
                option.setOnClickListener(new ControlClickListener3(this, g, 10));
                wbGamutList.addView(option);
            }
        }
        // WB presets: save or update (ControlClickListener5 13) and delete (12); a new one takes the wheels' values
        // (read above); the preset saved for this camera (restoreSettings) is the selected one.
        holdWbPresetValues();
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_preset_save_button).setOnClickListener(new ControlClickListener5(this, 13));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_preset_delete_button).setOnClickListener(new ControlClickListener5(this, 12));
        refreshWbPresetList();
        // The current family's preset: save or update (ControlClickListener 27), delete (26), reset (28).
        presetWheels = presetListener;
        presetSaveButton.setOnClickListener(new ControlClickListener(this, 27));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_delete_button).setOnClickListener(new ControlClickListener(this, 26));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_reset_button).setOnClickListener(new ControlClickListener(this, 28));
        // The family tabs, opened on the tabs saved for this camera (the general presets' tab at first).
        curveTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.curve_tab);
        gpuTab = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gpu_tab);
        CameraController.colorTab = prefs.getIntPref("color_tab_" + CameraController.cameraId, 0);
        CameraController.colorSubTab = prefs.getIntPref("color_sub_tab_" + CameraController.cameraId, CameraController.colorSubTab);
        CameraController.gamutPresetsTab = prefs.getIntPref("gamut_presets_tab_" + CameraController.cameraId, CameraController.gamutPresetsTab);
        showColorTab();
        curveTab.setOnClickListener(v -> {
            CameraController.colorTab = 0;
            prefs.saveColorTabs();
            showColorTab();
        });
        int[][] colourTabs = {{lv.brivirio.mcpro24fps.demo.R.id.gpu_tab, 3}, {lv.brivirio.mcpro24fps.demo.R.id.nr_tab, 14},
                {lv.brivirio.mcpro24fps.demo.R.id.image_tab, 23}};
        for (int[] tab : colourTabs) {
            ControlClickListener tabListener = new ControlClickListener(this, tab[1]);
            activity.findViewById(tab[0]).setOnClickListener(v -> {
                tabListener.onClick(v);
                showColorTab();
            });
        }
        // The gallery button opens the list of the saved type on the saved volume; the list of volumes
        CameraController.fileType = prefs.getIntPref("filelist_filetype", CameraController.fileType);
        CameraController.storage = prefs.getStringPref("storage", CameraController.storage);
        galleryButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.gallery_button);
        galleryButton.setOnClickListener(v -> openGallery());
        reloadStorage(context);
        // Photo mode (recordingMode 1, the record button takes photos) as the user left it
        CameraController.recordingMode = prefs.getIntPref("recording_mode", CameraController.recordingMode);
        // Camera toggles, info items, main presets, export/import, the video pickers
        // On/off buttons: each runs ControlClickListener4's kind for the other state (flash 0/1, stabilization 4/5,
        // HDR 6/17, noise reduction 15/16, lens correction 18/19, low light 20/21, slow motion 24/25, timer off 27),
        // the overlay ControlClickListener5 15/16, the grid ClickDispatcher 9; timer on is PlayerClickListener 3.
        // The saved grid, overlay and timer show as they were left.
        showView(gridPanel, prefs.getBooleanPref("grid", false));
        showView(overlayPanel, CameraController.overlay == 1);
        showView(timerView, CameraController.timerEnabled);
        bindToggle(flashButton, () -> CameraController.flash == 1, new ControlClickListener4(this, 1), new ControlClickListener4(this, 0));
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.flash_toggle), () -> CameraController.flash == 1, new ControlClickListener4(this, 1), new ControlClickListener4(this, 0));
        bindToggle(hdrButton, () -> CameraController.hdrEnabled, new ControlClickListener4(this, 17), new ControlClickListener4(this, 6));
        int[][] toggleKinds = {{lv.brivirio.mcpro24fps.demo.R.id.stabilization_toggle, 5, 4}, {lv.brivirio.mcpro24fps.demo.R.id.nr_toggle, 16, 15},
                {lv.brivirio.mcpro24fps.demo.R.id.lens_correction_toggle, 19, 18}, {lv.brivirio.mcpro24fps.demo.R.id.low_light_toggle, 21, 20},
                {lv.brivirio.mcpro24fps.demo.R.id.slow_motion_toggle, 25, 24}};
        java.util.function.BooleanSupplier[] toggleStates = {() -> CameraController.stabilization == 1, () -> CameraController.noiseReduction == 1,
                () -> CameraController.lensCorrection == 1, () -> lowLight, () -> slowMotion};
        for (int i = 0; i < toggleKinds.length; i++) {
            bindToggle(activity.findViewById(toggleKinds[i][0]), toggleStates[i], new ControlClickListener4(this, toggleKinds[i][1]), new ControlClickListener4(this, toggleKinds[i][2]));
        }
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.recording_mode_toggle), () -> CameraController.recordingMode == 1, new ControlClickListener4(this, 22), new ControlClickListener4(this, 22));
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.timer_toggle), () -> CameraController.timerEnabled, new ControlClickListener4(this, 27), new PlayerClickListener(this, 3));
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.overlay_toggle), () -> CameraController.overlay == 1, new ControlClickListener5(this, 16), new ControlClickListener5(this, 15));
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.grid_toggle), () -> gridPanel.getVisibility() == View.VISIBLE, new ClickDispatcher(this, 9), new ClickDispatcher(this, 9));
        // Clipping fix and saturation type (ControlClickListener5 5/6), reset of all settings (14), the output format.
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.clipping_bugfix_toggle), () -> CameraController.clippingBugfix == 1, new ControlClickListener5(this, 5), new ControlClickListener5(this, 5));
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.saturation_type_toggle), () -> CameraController.saturationType == 1, new ControlClickListener5(this, 6), new ControlClickListener5(this, 6));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_reset).setOnClickListener(new ControlClickListener5(this, 14));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.output_format_button).setOnClickListener(v -> showOutputFormatDialog());
        // Long clicks: the LUT button halves the preview LUTs (LongClickHandler 1), the orientation button locks it (2).
        lutButton.setOnLongClickListener(new LongClickHandler(this, 1));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.orientation_button).setOnLongClickListener(new LongClickHandler(this, 2));
        // The info-line items and the log/tone/crutches switches (ToggleListener 0); the do-not-disturb list.
        bindSettingChecks();
        buildDoNotDisturbOptions();
        // Main presets: the panel opens with its rows (and closes, ClickDispatcher 14); a new one is saved from the
        // current settings (ControlClickListener5 9). Export and import through the document picker (ClickHandler2 5/6).
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_presets_open).setOnClickListener(v -> {
            if (presetsPanelOpen) {
                new ClickDispatcher(this, 14).onClick(v);
            } else {
                showPresets(true);
            }
        });
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_preset_add).setOnClickListener(new ControlClickListener5(this, 9));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_export).setOnClickListener(new ClickHandler2(this, 5));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_import).setOnClickListener(new ClickHandler2(this, 6));
        // Frame rate, size and video mode: the pickers, applied together (ViewClickHandler2 17).
        fillVideoPickers();
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fps_size_apply).setOnClickListener(new ViewClickHandler2(this, 17));
        // The recording overlay (ButtonClickListener 21/22); the info panel (ControlClickListener5 3, a tap on it closes
        // it: 10) and the extra panel (7, a tap closes the panels).
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_overlay_toggle), () -> CameraController.recordOverlay, new ButtonClickListener(this, 22), new ButtonClickListener(this, 21));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_panel_button).setOnClickListener(new ControlClickListener5(this, 3));
        infoPanel.setOnClickListener(new ControlClickListener5(this, 10));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.extra_panel_button).setOnClickListener(new ControlClickListener5(this, 7));
        extraPanel.setOnClickListener(v -> closePanels(true, true, true));
        // The openers of the main screen: settings (ViewClickHandler2 5, its close 6), the colour panel (ClickHandler2
        // 26, its close 0), the white-balance panel (ViewClickHandler2 19), the main and the secondary menu
        // (ControlClickListener5 4/8), help (ClickDispatcher 7), the info panel (ClickDispatcher 3), the side panel
        // (ViewClickHandler 0) and the control lock (ViewClickHandler 27; a locked info panel tells it by lockNotifier).
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_button).setOnClickListener(new ViewClickHandler2(this, 5));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_close).setOnClickListener(new ViewClickHandler2(this, 6));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.color_button).setOnClickListener(new ClickHandler2(this, 26));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.color_close).setOnClickListener(new ClickHandler2(this, 0));
        wbButton.setOnClickListener(new ViewClickHandler2(this, 19));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.menu_button).setOnClickListener(new ControlClickListener5(this, 4));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.secondary_menu_button).setOnClickListener(new ControlClickListener5(this, 8));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.help_button).setOnClickListener(new ClickDispatcher(this, 7));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.info_button).setOnClickListener(new ClickDispatcher(this, 3));
        bindToggle(sidePanelToggle, () -> sidePanel.getVisibility() == View.VISIBLE, new ViewClickHandler(this, 0), new ViewClickHandler(this, 0));
        lockNotifier = new NoticeToast(activity);
        CameraController.lockNoticeText = getString(lv.brivirio.mcpro24fps.demo.R.string.m_locked);
        bindToggle(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lock_button), () -> locked, new ViewClickHandler(this, 27), new ViewClickHandler(this, 27));
        // The focus types (ViewClickHandler2 28: type 1, whose touch-focus button opens the control pad; 27: 2; 29: 3),
        // the next and the previous camera (ControlClickListener5 1/2), and the record button's long press that starts
        // at once (LongClickHandler 3).
        afTypeButton.setOnClickListener(new ViewClickHandler2(this, 28));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.af_type_2).setOnClickListener(new ViewClickHandler2(this, 27));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.af_type_3).setOnClickListener(new ViewClickHandler2(this, 29));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.camera_next).setOnClickListener(new ControlClickListener5(this, 1));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.camera_previous).setOnClickListener(new ControlClickListener5(this, 2));
        shutterButton.setOnLongClickListener(new LongClickHandler(this, 3));
        // The GPU preview as saved (preview_gpu) with its window, the preview LUT type and the
        // half-LUT switch on the LUT buttons' long click (LongClickHandler 1), the Kelvin meter
        kelvinsView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.kelvins_view);
        CameraController.previewGpu = prefs.getIntPref("preview_gpu", CameraController.previewGpu);
        CameraController.previewLutType = prefs.getIntPref("preview_lut_type", CameraController.previewLutType);
        CameraController.previewLutTypeSet = prefs.getIntPref("preview_lut_type_set", CameraController.previewLutTypeSet);
        lutButtonAlt.setOnLongClickListener(new LongClickHandler(this, 1));
        // the LUT badge over the preview and the LUT buttons show the saved type
        new PlayerUiTask(this, 24).run();
        new ControllerUiTask(this, 1).run();
        gpuPreviewP.getHolder().addCallback(new android.view.SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(android.view.SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(android.view.SurfaceHolder holder, int format, int width, int height) {
                gpuWindow = holder;
                gpuWindowWidth = width;
                gpuWindowHeight = height;
                bindGpuWindow();
            }

            @Override
            public void surfaceDestroyed(android.view.SurfaceHolder holder) {
                gpuWindow = null;
                bindGpuWindow();
            }
        });
        applyGpuPreview("initListeners");
        // The LUT export options and the save button
        initLutExport();
        // The HDMI outputs as saved; a presentation display there now, or added later, shows the presentation
        CameraController.previewHdmi = prefs.getIntPref("preview_hdmi", CameraController.previewHdmi);
        CameraController.videoHdmi = prefs.getIntPref("video_hdmi", CameraController.videoHdmi);
        followDisplays("initListeners");
        // the settings panel's choice of them: the preview off, on the P or on the R view; the video off or on
        addHdmiOptions(lv.brivirio.mcpro24fps.demo.R.id.hdmi_preview_options, "preview_hdmi", CameraController.previewHdmi, value -> CameraController.previewHdmi = value,
                lv.brivirio.mcpro24fps.demo.R.string.m_hdmi_preview_off, lv.brivirio.mcpro24fps.demo.R.string.m_hdmi_preview_p, lv.brivirio.mcpro24fps.demo.R.string.m_hdmi_preview_r);
        addHdmiOptions(lv.brivirio.mcpro24fps.demo.R.id.hdmi_video_options, "video_hdmi", CameraController.videoHdmi, value -> CameraController.videoHdmi = value,
                lv.brivirio.mcpro24fps.demo.R.string.m_hdmi_video_off, lv.brivirio.mcpro24fps.demo.R.string.m_hdmi_video_on);
        // The privacy-policy accept, the purchase, the launcher shortcuts, the location/storage permissions,
        // exit, the RAW codec, the store page and the how-to page.
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.privacy_policy_accept).setOnClickListener(new ClickHandler2(this, 21));
        // The purchase helper: no billing client until one connects; after a purchase check the settings screen is
        // shown again (ControlStateTask 2).
        serviceHelper = new app.camera.prefs.PrefsHolder(null, 6, new ControlStateTask(this, 2));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.purchase_button).setOnClickListener(new ClickDispatcher(this, 23));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.camera_shortcuts).setOnClickListener(new ClickHandler2(this, 10));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.permissions_request).setOnClickListener(new ClickHandler2(this, 19));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.app_exit).setOnClickListener(new ClickHandler2(this, 20));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.raw_codec_button).setOnClickListener(v -> chooseRawCodec());
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.store_button).setOnClickListener(new ClickHandler2(this, 12));
        // The other stores' pages: AppGallery, Amazon, RuStore, Galaxy Store (ClickHandler2 13, 14, 16, 17).
        int[] storeButtons = {lv.brivirio.mcpro24fps.demo.R.id.store_button_huawei, lv.brivirio.mcpro24fps.demo.R.id.store_button_amazon,
                lv.brivirio.mcpro24fps.demo.R.id.store_button_rustore, lv.brivirio.mcpro24fps.demo.R.id.store_button_samsung};
        int[] storeKinds = {13, 14, 16, 17};
        for (int i = 0; i < storeButtons.length; i++) {
            activity.findViewById(storeButtons[i]).setOnClickListener(new ClickHandler2(this, storeKinds[i]));
        }
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.how_to_button).setOnClickListener(new ClickHandler2(this, 15));
        // The GPU preview on/off toggle (on: enableGpuPreview, off: ViewClickHandler2 2), the
        // preview reset (ViewClickHandler2 3) and the histogram toggle
        android.view.View gpuToggle = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_gpu_toggle);
        bindToggle(gpuToggle, () -> CameraController.previewGpu.equals(1), new ViewClickHandler2(this, 2), v -> enableGpuPreview());
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preview_reset).setOnClickListener(v -> {
            new ViewClickHandler2(this, 3).onClick(v);
            gpuToggle.setSelected(false);
        });
        histogramToggle.setOnClickListener(v -> showHistogram(!v.isSelected()));
        // The general family's built-in curves after "Off" (id 0): the ids the code names, those that bring up the
        // curve warning (SpinnerSelectionListener 0: 23, 30, 35, 44, 51-79), 50 which the presets spinner marks with
        // the warning icon too (ColorSpinnerAdapter), and 27, the shaped preset (PresetDefaults). A record holds only
        // its id, which is also its name; its wheels take their neutral values (PresetValues).
        for (int id : new int[]{23, 27, 30, 35, 44}) {
            defaultPresets.add(String.valueOf(id));
        }
        for (int id = 50; id < 80; id++) {
            defaultPresets.add(String.valueOf(id));
        }
        refreshPresetLists();
        placePresetWheels();
        // The colour panel's options (ControlClickListener 0-2, 4-13, 15-22, 24-25), one view each with its kind as
        // tag; their setting (colorOptions) as saved for this camera, so a tap changes only its own bit of it.
        CameraController.colorOptions = prefs.getIntPref("color_options_" + CameraController.cameraId, CameraController.colorOptions);
        android.view.ViewGroup colorOptionViews = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.color_options);
        for (int i = 0; i < colorOptionViews.getChildCount(); i++) {
            android.view.View option = colorOptionViews.getChildAt(i);
            option.setOnClickListener(new ControlClickListener(this, Integer.parseInt(String.valueOf(option.getTag()))));
        }
        // Leaving from the privacy policy instead of accepting it (ClickHandler2 22: the task ends, then
        // the process).
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.privacy_policy_exit).setOnClickListener(new ClickHandler2(this, 22));
        // The running recording ends and its file is kept (ButtonClickListener 15) or deleted (16)
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_stop_save).setOnClickListener(new ButtonClickListener(this, 15));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_stop_discard).setOnClickListener(new ButtonClickListener(this, 16));
        // The Kelvin meter moves the WB pointer; both show with custom WB; the
        // LUT panel's source curve list marks the recording's curve (a tap marks it again, PresetClickListener2 0)
        wbPointerView = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.wb_pointer_view);
        kelvinsView.pointer = wbPointerView;
        refreshKelvins();
        if (lutPresetViewA.getChildCount() == 0) {
            for (int i = 0; i < CURVE_NAMES.length; i++) {
                android.widget.TextView option = new android.widget.TextView(activity);
                option.setText(CURVE_NAMES[i]);
                option.setTag("lut_preset_from_" + i);
                option.setPadding(UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f), UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f));
                option.setOnClickListener(new PresetClickListener2(this, 0));
                lutPresetViewA.addView(option);
            }
        }
        savePresetLut(lutPresetViewA, "lut_preset_from_" + CameraController.sourceProfile);
        // A build with its own folder (getSubfolder, e.g. "/demo") keeps its photos in
        // that folder inside a picked document tree too (JpegSaveTask); the saved storage picks how photos are written
        CameraController.useSubfolder = !getSubfolder().isEmpty();
        updateStorageMode();
        // ---- The other kinds of the merged listeners, on the buttons of their areas ----
        // Steps: aperture back (ViewClickHandler 29), focus nearer/farther (9/10) and Kelvin (11/12) and tint (13/14) steps, zoom
        // back to its start (17).
        int[][] stepKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.aperture_down, 29}, {lv.brivirio.mcpro24fps.demo.R.id.focus_near, 9}, {lv.brivirio.mcpro24fps.demo.R.id.focus_far, 10},
                {lv.brivirio.mcpro24fps.demo.R.id.wb_warmer, 11}, {lv.brivirio.mcpro24fps.demo.R.id.wb_cooler, 12}, {lv.brivirio.mcpro24fps.demo.R.id.tint_plus, 13},
                {lv.brivirio.mcpro24fps.demo.R.id.tint_minus, 14}, {lv.brivirio.mcpro24fps.demo.R.id.zoom_reset, 17}};
        for (int[] button : stepKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ViewClickHandler(this, button[1]));
        }
        // Step sizes (ClickHandler): zoom 0/1, WB 6, focus 9, the remote 11/12, the screen 13/14, the LAN remote 15/16, the focus,
        // ISO and exposure brackets 20-25, aperture 26/27, the burst 28/29; all back to auto (8).
        int[][] stepSizeKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.zoom_step_up, 0}, {lv.brivirio.mcpro24fps.demo.R.id.zoom_step_down, 1}, {lv.brivirio.mcpro24fps.demo.R.id.wb_step_button, 6},
                {lv.brivirio.mcpro24fps.demo.R.id.focus_step_button, 9}, {lv.brivirio.mcpro24fps.demo.R.id.ble_step_up, 11}, {lv.brivirio.mcpro24fps.demo.R.id.ble_step_down, 12},
                {lv.brivirio.mcpro24fps.demo.R.id.screen_step_up, 13}, {lv.brivirio.mcpro24fps.demo.R.id.screen_step_down, 14}, {lv.brivirio.mcpro24fps.demo.R.id.lan_step_up, 15},
                {lv.brivirio.mcpro24fps.demo.R.id.lan_step_down, 16}, {lv.brivirio.mcpro24fps.demo.R.id.focus_stack_up, 20}, {lv.brivirio.mcpro24fps.demo.R.id.focus_stack_down, 21},
                {lv.brivirio.mcpro24fps.demo.R.id.iso_stack_up, 22}, {lv.brivirio.mcpro24fps.demo.R.id.iso_stack_down, 23}, {lv.brivirio.mcpro24fps.demo.R.id.ev_stack_up, 24},
                {lv.brivirio.mcpro24fps.demo.R.id.ev_stack_down, 25}, {lv.brivirio.mcpro24fps.demo.R.id.aperture_step_up, 26}, {lv.brivirio.mcpro24fps.demo.R.id.aperture_step_down, 27},
                {lv.brivirio.mcpro24fps.demo.R.id.burst_up, 28}, {lv.brivirio.mcpro24fps.demo.R.id.burst_down, 29}, {lv.brivirio.mcpro24fps.demo.R.id.manual_reset, 8}};
        for (int[] button : stepSizeKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ClickHandler(this, button[1]));
        }
        // The value of the open panel up/down (ClickDispatcher 5/6), panels closed and side controls back (13), auto and manual
        // exposure (21/22), the option row (24, 26-28).
        int[][] dispatchKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.value_up, 5}, {lv.brivirio.mcpro24fps.demo.R.id.value_down, 6}, {lv.brivirio.mcpro24fps.demo.R.id.controls_reset, 13},
                {lv.brivirio.mcpro24fps.demo.R.id.auto_mode_on, 21}, {lv.brivirio.mcpro24fps.demo.R.id.auto_mode_off, 22}, {lv.brivirio.mcpro24fps.demo.R.id.option_button_1, 24},
                {lv.brivirio.mcpro24fps.demo.R.id.option_button_2, 26}, {lv.brivirio.mcpro24fps.demo.R.id.option_button_3, 27}, {lv.brivirio.mcpro24fps.demo.R.id.option_button_4, 28}};
        for (int[] button : dispatchKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ClickDispatcher(this, button[1]));
        }
        // Focus back to auto (ControlClickListener4 2), the AWB lock on/off (13/14).
        int[][] lockKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.focus_reset, 2}, {lv.brivirio.mcpro24fps.demo.R.id.awb_lock_on, 13}, {lv.brivirio.mcpro24fps.demo.R.id.awb_lock_off, 14}};
        for (int[] button : lockKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ControlClickListener4(this, button[1]));
        }
        // The camera reopened after a question (ClickHandler2 3); the colour panel's saves (1, 7); the settings pages (23-25,
        // 27-29).
        int[][] colourKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.camera_reopen, 3}, {lv.brivirio.mcpro24fps.demo.R.id.cm_save, 1}, {lv.brivirio.mcpro24fps.demo.R.id.colors_save, 7},
                {lv.brivirio.mcpro24fps.demo.R.id.settings_page_1, 23}, {lv.brivirio.mcpro24fps.demo.R.id.settings_page_2, 24},
                {lv.brivirio.mcpro24fps.demo.R.id.settings_page_3, 25}, {lv.brivirio.mcpro24fps.demo.R.id.settings_page_4, 27}, {lv.brivirio.mcpro24fps.demo.R.id.settings_page_5, 28},
                {lv.brivirio.mcpro24fps.demo.R.id.settings_page_6, 29}};
        for (int[] button : colourKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ClickHandler2(this, button[1]));
        }
        // The option rows (ButtonClickListener 0-2, 4; 5-9; 11-13), all panels closed (3), the self-timer's action at once (10),
        // the preview contrast (26).
        int[][] optionKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.primary_option_1, 0}, {lv.brivirio.mcpro24fps.demo.R.id.primary_option_2, 1}, {lv.brivirio.mcpro24fps.demo.R.id.primary_option_3, 2},
                {lv.brivirio.mcpro24fps.demo.R.id.primary_option_4, 4}, {lv.brivirio.mcpro24fps.demo.R.id.secondary_option_1, 5}, {lv.brivirio.mcpro24fps.demo.R.id.secondary_option_2, 6},
                {lv.brivirio.mcpro24fps.demo.R.id.secondary_option_3, 7}, {lv.brivirio.mcpro24fps.demo.R.id.secondary_option_4, 8}, {lv.brivirio.mcpro24fps.demo.R.id.secondary_option_5, 9},
                {lv.brivirio.mcpro24fps.demo.R.id.option_choice_1, 11}, {lv.brivirio.mcpro24fps.demo.R.id.option_choice_2, 12}, {lv.brivirio.mcpro24fps.demo.R.id.option_choice_3, 13},
                {lv.brivirio.mcpro24fps.demo.R.id.panels_close, 3}, {lv.brivirio.mcpro24fps.demo.R.id.timer_now, 10}, {lv.brivirio.mcpro24fps.demo.R.id.contrast_button, 26}};
        for (int[] button : optionKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ButtonClickListener(this, button[1]));
        }
        // The preview restarted (ViewClickHandler2 1), the touch modes (10/11), the mode tab of the exposure mode opened or
        // closed from any of the tabs (18).
        int[][] tabKinds = {
                {lv.brivirio.mcpro24fps.demo.R.id.preview_restart, 1}, {lv.brivirio.mcpro24fps.demo.R.id.touch_option_pad, 10}, {lv.brivirio.mcpro24fps.demo.R.id.touch_option_focus, 11},
                {lv.brivirio.mcpro24fps.demo.R.id.auto_mode_button, 18}, {lv.brivirio.mcpro24fps.demo.R.id.zoom_mode_button, 18}, {lv.brivirio.mcpro24fps.demo.R.id.preset_mode_button, 18}};
        for (int[] button : tabKinds) {
            activity.findViewById(button[0]).setOnClickListener(new ViewClickHandler2(this, button[1]));
        }
        // The first tab goes back to the first page (PlayerClickListener 14).
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.first_tab).setOnClickListener(new PlayerClickListener(this, 14));
        CameraController.cameraState = CameraController.cameraState | 4;
    }

    public void connectBluetoothDevice(android.bluetooth.BluetoothDevice device) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = device.connectGatt(context, false, new DeviceGattCallback(this, device));
        // the Bluetooth label shows the connection under way
        activity.runOnUiThread(new ActivityTask(this, 14));
    }

    // The focus marker is centred on the tap point.
    public void moveFocusMarker() {
        if (focusMarker == null || CameraController.touchX == null || CameraController.touchY == null) {
            return;
        }
        focusMarker.setX(CameraController.touchX - focusMarker.getWidth() / 2.0f);
        focusMarker.setY(CameraController.touchY - focusMarker.getHeight() / 2.0f);
    }

    public void updateScreenMetrics() {
        display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(screenMetrics);
        CameraController.previewSize = new android.util.Size(screenMetrics.widthPixels, screenMetrics.heightPixels);
    }

    // After a size change: the preview and grid frames are squares of the longer preview side again.
    public void relayout(String caller) {
        logDebug(caller + " > relayout");
        if (CameraController.previewSize != null) {
            int side = Math.max(CameraController.previewSize.getWidth(), CameraController.previewSize.getHeight());
            for (android.view.View frame : new android.view.View[]{previewFrame, gridFrame}) {
                if (frame != null) {
                    android.view.ViewGroup.LayoutParams params = frame.getLayoutParams();
                    params.width = side;
                    params.height = side;
                    frame.setLayoutParams(params);
                }
            }
        }
        if (mainLayout != null) {
            mainLayout.requestLayout();
        }
    }

    // Overlays drawn over the preview follow the new layout.
    public void updateOverlays() {
        if (gridFrame != null) {
            gridFrame.invalidate();
        }
        if (CameraController.focusMode.equals("touch")) {
            moveFocusMarker();
        }
    }

    // The saved choice of hiding the navigation bar.
    public void updateNavigationBar() {
        navigationBarHidden = prefs.getBooleanPref("hide_navigation_bar", navigationBarHidden);
    }

    public void applyNavigationFlags() {
        android.view.View decor = activity.getWindow().getDecorView();
        int flags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (navigationBarHidden) {
            flags |= android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        decor.setSystemUiVisibility(flags);
    }

    // ---- Panels, overlay and the info line (ControlStateTask) ----
    public ExposureControl exposureControl = new ExposureControl(this);
    // 8 or 10; codecs without 10-bit (AVC, VP8) record 8.
    public static Integer bitDepth = 8;
    // Hides the shown overlay panel after a while; cancelPendingOverlay keeps it.
    public Runnable overlayHideTask;

    // The settings shown on screen: the info bar and the info line.
    public void refreshSettingsUi() {
        if (infoBar != null) {
            new ControlStateTask(this, 20).run();
        }
        if (util.FlagChecker.matches(CameraController.cameraState, 2) && !CameraController.executor.isShutdown()) {
            CameraController.executor.execute(new ControlStateTask(this, 21));
        }
    }

    // Every open side panel closes and its toggle is deselected.
    public void clearStates() {
        android.view.View[][] panels = {{sidePanel, sidePanelToggle}, {fpsPanel, fpsToggle}, {bitratePanel, bitrateToggle},
                {histogramPanel, histogramToggle}, {levelPanel, levelToggle}, {zoomBar, zoomToggle}, {flashPanel, flashToggle}};
        for (android.view.View[] pair : panels) {
            if (pair[0] != null) {
                pair[0].setVisibility(android.view.View.GONE);
            }
            if (pair[1] != null) {
                pair[1].setSelected(false);
            }
        }
    }

    public void cancelPendingOverlay() {
        if (overlayHideTask != null) {
            handler.removeCallbacks(overlayHideTask);
            overlayHideTask = null;
        }
    }

    // Shows or hides an overlay panel; a shown one hides itself after 5 s unless cancelled.
    public void setOverlayState(android.view.View panel, boolean shown) {
        cancelPendingOverlay();
        if (panel == null) {
            return;
        }
        panel.setVisibility(shown ? android.view.View.VISIBLE : android.view.View.GONE);
        if (shown) {
            overlayHideTask = () -> panel.setVisibility(android.view.View.GONE);
            handler.postDelayed(overlayHideTask, 5000L);
        }
    }

    // A new video size: preview stream size and buffer follow, and the preview restarts with it.
    public void applyResolution() {
        updateVideoSize();
        applyVideoSettings(this);
        if (cameraDevice != null) {
            restartPreview(0, "applyResolution", false);
        }
    }

    // The changed settings are saved and shown.
    public void onSettingsChanged() {
        String id = CameraController.cameraId;
        prefs.putIntPref("target_fps_" + id, CameraController.targetFps);
        prefs.putIntPref("bitrate_" + id, CameraController.baseBitrate);
        prefs.putStringPref("codec", CameraController.videoCodec);
        prefs.putStringPref("raw_format", CameraController.rawFormat);
        refreshSettingsUi();
    }

    // Before recording with new settings: the video size is checked against the camera again.
    public void prepareCapture() {
        loadVideoSizes();
        updateVideoSize();
        applyVideoSettings(this);
    }

    // The shutter value of this camera is saved ("shutter_" + id).
    public void updateExposure() {
        prefs.putLongPref("shutter_" + CameraController.cameraId, CameraController.shutterValue);
    }

    public boolean isSlowMotionMode() {
        return !CameraController.targetFps.equals(CameraController.captureFps);
    }

    public boolean isHdrActive() {
        return CameraController.hdrEnabled && hdrAvailable;
    }

    public boolean supports10Bit() {
        return hdrAvailable && !CameraController.videoCodec.equals("avc") && !CameraController.videoCodec.equals("vp8");
    }

    public Integer currentBitDepth() {
        if (CameraController.videoCodec.equals("avc") || CameraController.videoCodec.equals("vp8")) {
            return 8;
        }
        return CameraController.bitDepth;
    }

    public boolean usesBitDepthScale() {
        return bitDepthScale != null && bitDepthScale > 1.0f;
    }

    // "raw10log" reads "RAW10 log".
    public String describeRawFormat(String format) {
        String name = format.toUpperCase(java.util.Locale.ROOT);
        if (name.endsWith("LINEAR")) {
            return name.substring(0, name.length() - 6) + " linear";
        }
        if (name.endsWith("LOG")) {
            return name.substring(0, name.length() - 3) + " log";
        }
        return name;
    }

    // cropAmount percent taken off: both sides in scale mode 1, only the height otherwise; multiples of 4.
    public static android.util.Size applyCrop(android.util.Size size, Integer mode, Integer cropAmount) {
        float keep = (100 - cropAmount) / 100.0f;
        int width = mode.equals(1) ? Math.round(size.getWidth() * keep / 4.0f) * 4 : size.getWidth();
        int height = Math.round(size.getHeight() * keep / 4.0f) * 4;
        return new android.util.Size(width, height);
    }

    // The part of the frame a zoom keeps, in multiples of 4.
    public static android.util.Size applyZoom(android.util.Size size, Float zoom) {
        return new android.util.Size(Math.round(size.getWidth() / zoom / 4.0f) * 4, Math.round(size.getHeight() / zoom / 4.0f) * 4);
    }

    // Index of the selected WB list entry (0 = the first button, tag "wb_list_button_0").
    public static int wbListIndex;

    // The settings screen, the menus, the help page and the secondary menu.
    public android.view.View settingsPanel;
    public boolean settingsOpen;
    public android.view.View secondaryMenu;
    public android.view.View helpView;

    public void hideMenus() {
        showView(menuView, false);
        showView(secondaryMenu, false);
        showView(helpView, false);
    }

    // A tap on the preview focuses only when nothing lies over it.
    public boolean canHandleTap() {
        return !panelOpen && !infoPanelVisible && !extraPanelVisible && !settingsOpen && !manualActive && !touchActive;
    }

    // Writes the current camera settings and the remote-button rows (pref "custom_buttons").
    public void saveSettings() {
        prefs.saveIso();
        prefs.saveExposureCompensation();
        prefs.saveNiFps();
        prefs.saveHdr();
        prefs.saveFocalLength();
        prefs.saveFocusLimits();
        prefs.saveZoomLimits();
        prefs.saveColorTabs();
        if (CameraController.videoSize != null) {
            prefs.saveVideoSize();
        }
        prefs.putStringPref("custom_buttons", layoutJson.toString());
    }

    // The overlay over the preview: shown with or without the info panel, or hidden; overlay 1 keeps it shown.
    public static Integer overlay = 0;

    // The recording frame shown over the preview while recording; pref "record_overlay".
    public static Boolean recordOverlay = Boolean.TRUE;
    public android.view.View recordOverlayView;

    // Views of the main screen that are not bound yet stay null; these helpers skip them.
    private static void showView(android.view.View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    // Closes every panel over the preview (info, extra, key mapping, exposure, ISO, focus, touch, WB) and ends the
    // manual/touch panel states; the menus, the settings screen and the overlay stay when asked to.
    public void closePanels(boolean keepMenus, boolean keepSettings, boolean keepOverlay) {
        showView(infoPanel, false);
        showView(extraPanel, false);
        showView(panel, false);
        showView(exposurePanel, false);
        showView(isoPanel, false);
        showView(focusPanel, false);
        showView(touchPanel, false);
        showView(wbPanel, false);
        infoPanelVisible = false;
        extraPanelVisible = false;
        panelOpen = false;
        manualActive = false;
        touchActive = false;
        if (toggleButton != null) {
            toggleButton.setSelected(false);
        }
        if (!keepMenus) {
            hideMenus();
        }
        if (!keepSettings && settingsOpen) {
            closeSettings(false);
        }
        if (!keepOverlay) {
            hideOverlay();
        }
    }

    // The side controls give way to a panel or a magnified preview; restoreControls brings them back.
    public void hideControls() {
        showView(sidePanel, false);
        showView(zoomBar, false);
        showView(infoBar, false);
        // the title and bottom bars slide out
        new ControllerUiTask(this, 17).run();
        new ControllerUiTask(this, 13).run();
    }

    public void restoreControls() {
        showView(sidePanel, true);
        showView(zoomBar, true);
        showView(infoBar, true);
        new ControllerUiTask(this, 0).run();
        new ControllerUiTask(this, 8).run();
    }

    public void openPanel(boolean visible) {
        closePanels(true, false, true);
        showView(sidePanel, visible);
    }

    public void openMainMenu() {
        closePanels(true, false, true);
        showView(secondaryMenu, false);
        showView(menuView, true);
    }

    public void openSecondaryMenu() {
        closePanels(true, false, true);
        showView(menuView, false);
        showView(secondaryMenu, true);
    }

    public void openHelp(boolean visible) {
        closePanels(true, false, true);
        showView(helpView, visible);
    }

    public void openSettings() {
        closePanels(false, true, true);
        showView(settingsPanel, true);
        settingsOpen = true;
    }

    // save: the settings are written when the screen closes (a caller that writes its own pref passes false).
    public void closeSettings(boolean save) {
        showView(settingsPanel, false);
        settingsOpen = false;
        if (save) {
            saveSettings();
        }
    }

    public void toggleSettings() {
        if (settingsOpen) {
            closeSettings(true);
        } else {
            openSettings();
        }
    }

    // Hides the panels; save writes the settings they changed.
    public void dismissPanel(boolean save) {
        closePanels(false, false, true);
        if (save) {
            saveSettings();
        }
    }

    public void setInfoPanelActive(boolean active) {
        if (infoPanel != null) {
            infoPanel.setActivated(active);
        }
        if (active) {
            updateInfoText();
        }
    }

    public void setOverlay(boolean visible, boolean withInfo) {
        showView(overlayPanel, visible);
        showView(infoPanel, visible && withInfo);
        infoPanelVisible = visible && withInfo;
    }

    public void hideOverlay() {
        showView(overlayPanel, false);
    }

    public void toggleOverlay(boolean on) {
        CameraController.overlay = on ? 1 : 0;
        prefs.putIntPref("overlay", CameraController.overlay);
        showView(overlayPanel, on);
    }

    // Closes the overlay and the info panel; keepOverlay / keepInfo leave one of them.
    public void closeOverlays(boolean keepOverlay, boolean keepInfo) {
        if (!keepOverlay) {
            hideOverlay();
        }
        if (!keepInfo) {
            showView(infoPanel, false);
            infoPanelVisible = false;
        }
    }

    public void setRecordOverlay(boolean on) {
        CameraController.recordOverlay = on;
        prefs.putBooleanPref("record_overlay", on);
        showView(recordOverlayView, on && recording);
    }

    // The player side panel.
    public void setPanelVisible(boolean visible) {
        showView(sidePanel, visible);
    }

    // The key-mapping panel: opening closes the other panels first; closing hides it and deselects its button.
    public void setPanelVisible(boolean visible, boolean keepMenus, boolean keepOverlay) {
        if (visible) {
            closePanels(keepMenus, false, keepOverlay);
            return;
        }
        showView(panel, false);
        if (toggleButton != null) {
            toggleButton.setSelected(false);
        }
        panelOpen = false;
    }

    public void setGridVisible(boolean visible) {
        showView(gridPanel, visible);
        prefs.putBooleanPref("grid", visible);
    }

    // Camera settings that the repeating request carries (read when the request is built): flash (1 torch),
    // stabilization, noise reduction, lens (distortion) correction, AE/AWB locks, low light and slow motion.
    public static int lensCorrection;
    public static Boolean aeLock = Boolean.FALSE;
    public boolean lowLight;
    public boolean slowMotion;

    // Resubmits the repeating request so a changed setting takes effect at once.
    public void updatePreview() {
        if (previewBuilder != null && captureSession != null) {
            submitRequest(previewBuilder, false);
        }
    }

    public void setFlash(boolean on) {
        CameraController.flash = on ? 1 : 0;
        prefs.putIntPref("flash_" + CameraController.cameraId, CameraController.flash);
        restoreFlash();
        updatePreview();
    }

    public void setStabilization(boolean on) {
        CameraController.stabilization = on ? 1 : 0;
        prefs.putIntPref("stabilization_" + CameraController.cameraId, CameraController.stabilization);
        restoreStabilization();
        updatePreview();
    }

    public void setNoiseReduction(boolean on) {
        CameraController.noiseReduction = on ? 1 : 0;
        prefs.putIntPref("nr_" + CameraController.cameraId, CameraController.noiseReduction);
        restoreNoiseReduction();
        updatePreview();
    }

    public void setLensCorrection(boolean on) {
        CameraController.lensCorrection = on ? 1 : 0;
        prefs.putIntPref("lens_correction_" + CameraController.cameraId, CameraController.lensCorrection);
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.DISTORTION_CORRECTION_MODE, CameraController.lensCorrection == 1
                    ? android.hardware.camera2.CameraMetadata.DISTORTION_CORRECTION_MODE_FAST : android.hardware.camera2.CameraMetadata.DISTORTION_CORRECTION_MODE_OFF);
        }
        updatePreview();
    }

    // exposure: the AE lock, else the AWB lock.
    public void setAeLock(boolean locked, boolean exposure) {
        if (exposure) {
            CameraController.aeLock = locked;
        } else if (awbLocked != locked) {
            // as the AWB button toggles it: the lock, the button's icon and selection together
            new ViewUpdateTask3(this, 2).run();
        }
        restoreAeLock();
        updatePreview();
    }

    // HDR video and slow motion need a new session (dynamic-range profile, high-speed session).
    public void setHdr(boolean on) {
        CameraController.hdrEnabled = on;
        prefs.saveHdr();
        restartPreview(0, "setHdr", false);
    }

    public void setSlowMotion(boolean on) {
        slowMotion = on;
        prefs.putBooleanPref("slow_motion_" + CameraController.cameraId, on);
        restartPreview(0, "setSlowMotion", false);
    }

    public void setLowLight(boolean on) {
        lowLight = on;
        prefs.putBooleanPref("low_light_" + CameraController.cameraId, on);
        restartPreview(0, "setLowLight", false);
    }

    // Whether recordings get an audio track, and whether it comes from the microphone source (else the camcorder
    // source, tuned for video).
    public static Boolean audioEnabled = Boolean.TRUE;

    public void setAudio(boolean on) {
        CameraController.audioEnabled = on;
        prefs.putBooleanPref("audio_enabled", on);
        refreshControls();
    }

    public void setMicrophone(boolean on) {
        // the source list's codes (3 microphone, 2 camcorder), which PlayerUiTask 25 maps to the recorder's sources
        CameraController.audioSource = on ? 3 : 2;
        prefs.putIntPref("audiosource", CameraController.audioSource);
        selectByTag(audioSourceOptions, "audio_source_" + CameraController.audioSource);
        updateAudioSourceHeader();
        restartAudioInput();
        refreshControls();
    }

    // Recording mode 0 video, 1 photo (the record button then takes a snapshot).
    public void toggleRecordingMode() {
        CameraController.recordingMode = CameraController.recordingMode.equals(1) ? 0 : 1;
        prefs.putIntPref("recording_mode", CameraController.recordingMode);
        refreshControls();
    }

    // Auto exposure (mode 0) or manual (mode 3).
    public void setAutoMode(boolean auto) {
        CameraController.exposureMode = auto ? 0 : 3;
        prefs.putIntPref("exposure_mode_" + CameraController.cameraId, CameraController.exposureMode);
        restoreExposure();
        restoreIso();
        restoreShutter();
        updatePreview();
        refreshControls();
        // the auto exposure and WB toggles show the mode
        activity.runOnUiThread(new ControlStateTask(this, auto ? 23 : 24));
    }

    // The log curve of the GPU preview/recording.
    public void setLogEnabled(boolean on) {
        CameraController.logEnabled = on;
        CameraController.logPointsUpdated = true;
        prefs.putBooleanPref("log_enabled", on);
        refreshPreview();
    }

    // Contrast of the preview picture, cycling 0, 1, 2; pref "contrast".
    public static int contrast;

    public void onContrastClick() {
        CameraController.contrast = (CameraController.contrast + 1) % 3;
        prefs.putIntPref("contrast", CameraController.contrast);
        refreshPreview();
    }

    public void restartCamera() {
        reopenCamera(0, "restartCamera", true);
    }

    public void setTimer(boolean on) {
        CameraController.timerEnabled = on;
        prefs.putBooleanPref("timer_enabled", on);
        showView(timerView, on);
    }

    // Record button: stops a running recording, cancels a running countdown, else starts (after the timer if set).
    public void toggleRecording() {
        // In photo mode (recordingMode 1) the record button takes a photo.
        if (CameraController.recordingMode.equals(1) && !recording) {
            takePhoto();
            return;
        }
        if (recording) {
            finishRecording(true);
        } else if (pendingTask != null) {
            cancelPendingTask();
        } else if (CameraController.timerEnabled) {
            startPending = true;
            startCountdown();
            pendingTask = () -> {
                pendingTask = null;
                startPending = false;
                applyRecording(true, false);
            };
            handler.postDelayed(pendingTask, CameraController.timerSeconds * 1000L);
        } else {
            applyRecording(true, false);
        }
    }

    // The countdown's action runs now (run) or is dropped.
    public void confirmAction(boolean run) {
        Runnable task = pendingTask;
        if (task == null) {
            return;
        }
        handler.removeCallbacks(task);
        if (run) {
            task.run();
        } else {
            cancelPendingTask();
        }
    }

    public void cancelPendingTask() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (counterTask != null) {
            stopCounter();
            counterTask = null;
            resetStatus();
        }
        startPending = false;
    }

    // start: a new recording with the current settings (lockSettings keeps the settings locked until it ends), else
    // the running one ends. A recording: the muxer on a new file (DCIM/mcpro24fps, or the chosen volume),
    // the video encoder (codec, encoder size, bit rate, frame rate, key-frame interval; 10-bit with BT.2020 and the HLG,
    // ST 2084 or linear transfer when HDR is on, else BT.709) and, with audio on and permitted, the AAC encoder and its
    // AudioRecord. Frames then reach the encoder through FrameRecorder or through the session (see videoEncoder).
    public void applyRecording(boolean start, boolean lockSettings) {
        if (!start) {
            finishRecording(true);
            return;
        }
        // Raw capture has no encoder here.
        if (recording || cameraDevice == null || CameraController.videoCodec.equals("raw")) {
            return;
        }
        android.util.Size source = CameraController.videoSize != null ? CameraController.videoSize : computeDefaultSize();
        FrameRecorder pipeline = CameraController.videoGpu > 0 ? startFrameRecorder() : frameRecorder;
        boolean gpu = CameraController.videoGpu > 0 && pipeline != null && pipeline.running && pipeline.surfaceTexture != null;
        android.util.Size size = getEncoderSize(source, gpu ? CameraController.videoGpu : 0, CameraController.anamorphicRatio, CameraController.anamorphicAxis, CameraController.previewScale, CameraController.aspectPreset);
        String mime;
        int tenBitProfile;
        switch (CameraController.videoCodec) {
            case "hevc":
                mime = android.media.MediaFormat.MIMETYPE_VIDEO_HEVC;
                tenBitProfile = android.media.MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10;
                CameraController.videoBitrate = hevcBitrate;
                break;
            case "dolby":
                mime = android.media.MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION;
                tenBitProfile = android.media.MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheSt;
                CameraController.videoBitrate = dolbyBitrate;
                break;
            case "av1":
                mime = android.media.MediaFormat.MIMETYPE_VIDEO_AV1;
                tenBitProfile = android.media.MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10;
                CameraController.videoBitrate = av1Bitrate;
                break;
            case "vp9":
                mime = android.media.MediaFormat.MIMETYPE_VIDEO_VP9;
                tenBitProfile = android.media.MediaCodecInfo.CodecProfileLevel.VP9Profile2;
                CameraController.videoBitrate = vp9Bitrate;
                break;
            case "vp8":
                mime = android.media.MediaFormat.MIMETYPE_VIDEO_VP8;
                tenBitProfile = 0;
                CameraController.videoBitrate = vp8Bitrate;
                break;
            case "apv":
                mime = "video/apv";
                tenBitProfile = 0;
                CameraController.videoBitrate = apvBitrate;
                break;
            default:
                mime = android.media.MediaFormat.MIMETYPE_VIDEO_AVC;
                tenBitProfile = android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10;
                CameraController.videoBitrate = defaultBitrate;
                break;
        }
        if (CameraController.baseBitrate != null && CameraController.baseBitrate > 0) {
            CameraController.videoBitrate = CameraController.baseBitrate * 1000000;
        }
        android.media.MediaFormat format = android.media.MediaFormat.createVideoFormat(mime, size.getWidth(), size.getHeight());
        format.setInteger(android.media.MediaFormat.KEY_COLOR_FORMAT, android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(android.media.MediaFormat.KEY_BIT_RATE, CameraController.videoBitrate);
        format.setInteger(android.media.MediaFormat.KEY_FRAME_RATE, CameraController.frameRate);
        format.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, CameraController.iframe > 0 ? CameraController.iframe : 1);
        format.setInteger(android.media.MediaFormat.KEY_COLOR_RANGE, CameraController.colorRange == android.media.MediaFormat.COLOR_RANGE_FULL
                ? android.media.MediaFormat.COLOR_RANGE_FULL : android.media.MediaFormat.COLOR_RANGE_LIMITED);
        if (isHdrEnabled() && getBitDepth().equals(10) && tenBitProfile != 0) {
            format.setInteger(android.media.MediaFormat.KEY_PROFILE, tenBitProfile);
            format.setInteger(android.media.MediaFormat.KEY_COLOR_STANDARD, android.media.MediaFormat.COLOR_STANDARD_BT2020);
            format.setInteger(android.media.MediaFormat.KEY_COLOR_TRANSFER, CameraController.hdrMode.equals(1) ? android.media.MediaFormat.COLOR_TRANSFER_ST2084
                    : CameraController.hdrMode.equals(99) ? android.media.MediaFormat.COLOR_TRANSFER_LINEAR : android.media.MediaFormat.COLOR_TRANSFER_HLG);
        } else {
            format.setInteger(android.media.MediaFormat.KEY_COLOR_STANDARD, android.media.MediaFormat.COLOR_STANDARD_BT709);
            format.setInteger(android.media.MediaFormat.KEY_COLOR_TRANSFER, android.media.MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
        }
        boolean withAudio = CameraController.audioEnabled && CameraController.audioSource.intValue() > -1 && hasPermissions(audioPermissions);
        android.view.Surface input;
        try {
            String extension = "mov".equals(CameraController.containerFormat) ? "mov" : "mp4";
            recordingUri = createOutputUri(context, CameraController.storage, android.os.Environment.DIRECTORY_DCIM, "VID" + UiUtils.fileTimestamp(), extension);
            if (recordingUri == null) {
                showMessage(0, "Creating video file exception");
                return;
            }
            if ("file".equals(recordingUri.getScheme())) {
                recordingFile = new java.io.File(recordingUri.getPath());
                muxer = new android.media.MediaMuxer(recordingFile.getPath(), android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                recordingFile = null;
                recordingDescriptor = context.getContentResolver().openFileDescriptor(recordingUri, "rw");
                muxer = new android.media.MediaMuxer(recordingDescriptor.getFileDescriptor(), android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            // Turned upright like a photo: a GPU frame as the UI is turned, a camera frame by the sensor's turn less the display's.
            muxer.setOrientationHint(gpu ? getOrientationDegrees() : (sensorOrientation - (display != null ? display.getRotation() * 90 : 0) + 360) % 360);
            videoTrack = -1;
            audioTrack = -1;
            // Gyroscope samples (pref use_gyrodata) go into a metadata track of their own (API 26+, with a gyroscope).
            gyroTrack = -1;
            sensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (CameraController.useGyroData == 1 && android.os.Build.VERSION.SDK_INT >= 26 && sensorManager != null
                    && sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE) != null) {
                android.media.MediaFormat gyro = new android.media.MediaFormat();
                gyro.setString(android.media.MediaFormat.KEY_MIME, "application/gyro");
                gyroTrack = muxer.addTrack(gyro);
            }
            encoderDraining = false;
            lastVideoPtsUs = 0L;
            encodersDone = new java.util.concurrent.CountDownLatch(withAudio ? 2 : 1);
            recordingThread = new android.os.HandlerThread("Recording");
            recordingThread.start();
            videoEncoder = android.media.MediaCodec.createEncoderByType(mime);
            videoEncoder.setCallback(new RecorderCallback(this, new CodecCallback(this)), new android.os.Handler(recordingThread.getLooper()));
            videoEncoder.configure(format, null, null, android.media.MediaCodec.CONFIGURE_FLAG_ENCODE);
            input = videoEncoder.createInputSurface();
            if (withAudio) {
                // The source setting as the meter loop maps it (PlayerUiTask 25); 16-bit stereo PCM.
                int setting = CameraController.audioSource;
                int source2 = setting == 1 ? 6 : setting == 2 ? 5 : setting == 3 ? 1 : setting == 5 ? 6 : 0;
                if (setting == 1 && audioManager != null && audioManager.getProperty("android.media.property.SUPPORT_AUDIO_SOURCE_UNPROCESSED") != null) {
                    source2 = 9;
                }
                int[] rates = getSampleRates();
                audioRate = CameraController.audioFormat.equals(9997) || CameraController.audioFormat.equals(9998) ? rates[1] : rates[0];
                int minimum = android.media.AudioRecord.getMinBufferSize(audioRate, android.media.AudioFormat.CHANNEL_IN_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT);
                audioRecorder = new android.media.AudioRecord(source2, audioRate, android.media.AudioFormat.CHANNEL_IN_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(minimum, audioBufferSize * audioBufferMultiplier) * 2);
                android.media.MediaFormat audio = android.media.MediaFormat.createAudioFormat(android.media.MediaFormat.MIMETYPE_AUDIO_AAC, audioRate, 2);
                audio.setInteger(android.media.MediaFormat.KEY_AAC_PROFILE, android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audio.setInteger(android.media.MediaFormat.KEY_BIT_RATE, CameraController.audioBitrate > 0 ? CameraController.audioBitrate : 256000);
                audio.setInteger(android.media.MediaFormat.KEY_MAX_INPUT_SIZE, audioBufferSize * audioBufferMultiplier);
                audioThread = new android.os.HandlerThread("RecordingAudio");
                audioThread.start();
                audioEncoder = android.media.MediaCodec.createEncoderByType(android.media.MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncoder.setCallback(new RecorderCallback(this, null), new android.os.Handler(audioThread.getLooper()));
                audioEncoder.configure(audio, null, null, android.media.MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioStopping = false;
                audioFramesRead = 0L;
                audioStartUs = System.nanoTime() / 1000L;
                applyAudioInput();
                audioRecorder.startRecording();
                audioEncoder.start();
            }
            videoEncoder.start();
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            showMessage(0, "Video encoder error");
            releaseEncoders();
            deleteRecording();
            return;
        }
        if (gpu) {
            // The GPU pipeline draws each frame into the encoder (FrameRecorder's primary encoder pass), on its GL thread.
            android.view.Surface encoderInput = input;
            glHandler.post(() -> {
                EglHelper egl = pipeline.eglHelper;
                egl.encoderSurface = android.opengl.EGL14.eglCreateWindowSurface(egl.eglDisplay, egl.eglConfigs[0], encoderInput, new int[]{android.opengl.EGL14.EGL_NONE}, 0);
                pipeline.encoderWidth = source.getWidth();
                pipeline.encoderHeight = source.getHeight();
                pipeline.encoderMode = CameraController.encoderMode;
                if (pipeline.renderer != null) {
                    pipeline.renderer.setSourceSize(source);
                }
                pipeline.presentationTimeBase = 0L;
                pipeline.primaryReady = !EglHelper.hasEglError("createEncoderSurface");
                pipeline.presentationEnabled = true;
            });
            // The camera draws into the pipeline's texture at the camera frame size: its surface joins the session.
            if (!sessionSurfaces.contains(frameSurface)) {
                pipeline.surfaceTexture.setDefaultBufferSize(source.getWidth(), source.getHeight());
                frameSurface = new android.view.Surface(pipeline.surfaceTexture);
                sessionSurfaces.add(frameSurface);
                restartPreview(0, "startRecording", false);
            }
        } else {
            // The camera writes into the encoder: the input surface joins the session and its request.
            recorderSurface = input;
            sessionSurfaces.add(input);
            restartPreview(0, "startRecording", false);
        }
        settingsLocked = lockSettings;
        recordingStartMs = System.currentTimeMillis();
        elapsedSeconds = 0;
        // The overlay clock, the size, drops and real-rate counts start over; the capture is active.
        resetOverlay();
        recordedBytes = 0L;
        audioBrokenBuffers = 0L;
        audioNullBuffers = 0L;
        audioSentBuffers = 0L;
        audioEncodedBuffers = 0L;
        dropsCount = 0;
        lastFrameTime = 0L;
        active = true;
        recording = true;
        if (gyroTrack >= 0) {
            sensorClockOffsetUs = 0L;
            sensorRecorder = new SensorRecorder(this);
            gyroEnabled = sensorManager.registerListener(sensorRecorder, sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE),
                    android.hardware.SensorManager.SENSOR_DELAY_GAME, new android.os.Handler(recordingThread.getLooper()));
        }
        updateRecordingUi();
    }

    // Ends the recording: the frames stop going to the encoder, both encoders get end of stream, and the file is
    // finished off the UI thread (completeRecording); keep false deletes it.
    public void finishRecording(boolean keep) {
        cancelPendingTask();
        if (!recording || videoEncoder == null) {
            return;
        }
        recording = false;
        active = false;
        isProcessing = true;
        if (sensorRecorder != null) {
            sensorManager.unregisterListener(sensorRecorder);
            sensorRecorder = null;
            gyroEnabled = false;
        }
        FrameRecorder pipeline = frameRecorder;
        if (pipeline != null && pipeline.primaryReady) {
            // The GL thread stops drawing into the encoder before the encoder's input ends.
            java.util.concurrent.FutureTask<Void> stopped = new java.util.concurrent.FutureTask<>(() -> {
                pipeline.presentationEnabled = false;
                pipeline.destroyPrimarySurface();
            }, null);
            glHandler.post(stopped);
            try {
                stopped.get();
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
        }
        if (recorderSurface != null) {
            sessionSurfaces.remove(recorderSurface);
            if (previewBuilder != null) {
                previewBuilder.removeTarget(recorderSurface);
            }
            recorderSurface = null;
            restartPreview(0, "stopRecording", false);
        }
        audioStopping = true;
        try {
            videoEncoder.signalEndOfInputStream();
        } catch (IllegalStateException e) {
            reportError(e, new android.util.Pair[0]);
        }
        backgroundExecutor.execute(() -> completeRecording(keep));
        updateRecordingUi();
    }

    // Player pages: the items shown and the page on screen (PlayerUiTask shows it).
    public java.util.ArrayList<Object> pageItems = new java.util.ArrayList<>();

    public void updateList(java.util.ArrayList<Object> items, boolean show) {
        pageItems = items;
        if (show) {
            syncPage(currentIndex);
        }
    }

    public void syncPage(int index) {
        currentIndex = Math.max(0, Math.min(index, Math.max(0, pageItems.size() - 1)));
        showPage(currentIndex, false);
    }

    public void resetSelection() {
        syncPage(0);
    }

    // Option rows: the clicked button becomes the only selected one of its row; the index is kept in prefs.
    public void onPrimaryOptionClick(int viewId) {
        selectInRow(viewId, "primary_option");
    }

    public void onSecondaryOptionClick(int viewId) {
        selectInRow(viewId, "secondary_option");
    }

    private void selectInRow(int viewId, String key) {
        android.view.View button = activity.findViewById(viewId);
        if (button == null || !(button.getParent() instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup row = (android.view.ViewGroup) button.getParent();
        row.dispatchSetSelected(false);
        button.setSelected(true);
        prefs.putIntPref(key, row.indexOfChild(button));
    }

    // The third option row (0..2).
    public android.view.ViewGroup optionRow;
    public static int option;

    public void selectOption(int index) {
        CameraController.option = index;
        prefs.putIntPref("option", index);
        if (optionRow != null && index < optionRow.getChildCount()) {
            optionRow.dispatchSetSelected(false);
            optionRow.getChildAt(index).setSelected(true);
        }
    }

    // Rotation lock: the screen keeps the orientation it has now, or follows the sensor again.
    public void setRotationLock(boolean locked) {
        CameraController.screenOrientation = locked ? UiUtils.detectOrientation(activity, orientationSource) : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        applyOrientation();
        refreshLayout();
        prefs.putIntPref("orientation", CameraController.screenOrientation);
        afterOrientationChange();
    }

    public void toggleOrientationLock() {
        int current = CameraController.screenOrientation;
        setRotationLock(current == -1 || current == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    public void applyOrientation() {
        activity.setRequestedOrientation(CameraController.screenOrientation);
    }

    // After the orientation changed: the preview transform and the controls follow.
    public void afterOrientationChange() {
        refreshPreview();
        refreshControls();
    }

    // The recording's file when it is a path (else recordingUri). The self-timer delays the start by timerSeconds;
    // pendingTask is that delayed start.
    public java.io.File recordingFile;
    public static Boolean timerEnabled = Boolean.FALSE;
    public static int timerSeconds = 3;
    public Runnable pendingTask;

    // Other names the handlers use for members above.
    public void logError(Exception error, android.util.Pair[] details) {
        reportError(error, details);
    }

    public void logException(Exception error, android.util.Pair[] details) {
        reportError(error, details);
    }

    public void closeSettings() {
        closeSettings(true);
    }

    public void setAeLock(boolean locked) {
        setAeLock(locked, true);
    }

    public void reopenCamera(String id, boolean force) {
        reopenCamera(0, "reopenCamera " + id, force);
    }

    public void postRestart(int delayMs, String caller, boolean treeAccess) {
        restartPreview(delayMs, caller, treeAccess);
    }

    public void closeCameraSession() {
        closeCaptureSession();
    }

    public void stopPreviewSession() {
        stopUpdates();
    }

    public void releaseSession() {
        releaseSurfaces();
    }

    public void reopenSession() {
        prepareSession();
    }

    public void setOverlayMode(boolean on) {
        toggleOverlay(on);
    }

    public void confirmAction() {
        confirmAction(true);
    }

    public void setHdrEnabled(boolean on) {
        setHdr(on);
    }

    public void setStabilizer(boolean on) {
        setStabilization(on);
    }

    public void setAudioEnabled(boolean on) {
        setAudio(on);
    }

    public void setMicEnabled(boolean on) {
        setMicrophone(on);
    }

    public void setTimerEnabled(boolean on) {
        setTimer(on);
    }

    public void hideMenus(boolean keepMenus, boolean keepSettings, boolean keepOverlay) {
        closePanels(keepMenus, keepSettings, keepOverlay);
    }

    // The controller part that applies camera settings; the controller itself.
    public final CameraController cameraController = this;

    // Frame rate chosen in the FPS / size / mode selection (ViewClickHandler2 17), saved with it.
    public static Integer fps = 30;

    // Step sizes of the manual controls and the remotes, the bracketing (stack) steps and the burst count: each an
    // int in prefs under its key, moved by one within [min, max].
    private void stepSetting(String key, boolean up, int min, int max, int fallback) {
        int value = prefs.getIntPref(key, fallback) + (up ? 1 : -1);
        prefs.putIntPref(key, Math.max(min, Math.min(max, value)));
        refreshControls();
    }

    // A step that is either fine (1) or coarse (3).
    private void toggleStepSetting(String key) {
        prefs.putIntPref(key, prefs.getIntPref(key, 1) == 1 ? 3 : 1);
        refreshControls();
    }

    public void zoomStep(boolean up) {
        stepSetting("zoom_step", up, 1, 10, 1);
    }

    public void isoStep() {
        toggleStepSetting("iso_step");
    }

    public void shutterStep(boolean up) {
        stepSetting("shutter_step", up, 1, 3, 1);
    }

    public void whiteBalanceStep() {
        toggleStepSetting("wb_step");
    }

    public void focusStep() {
        toggleStepSetting("focus_step");
    }

    public void bleRemoteStep(boolean up) {
        stepSetting("ble_remote_step", up, 1, 10, 1);
    }

    public void screenStep(boolean up) {
        stepSetting("screen_step", up, 1, 10, 1);
    }

    public void lanRemoteStep(boolean up) {
        stepSetting("lan_remote_step", up, 1, 10, 1);
    }

    public void exposureStep(boolean up) {
        stepSetting("ev_step", up, 1, 3, 1);
    }

    public void focusStackStep(boolean up) {
        stepSetting("focus_stack_step", up, 1, 10, 1);
    }

    public void isoStackStep(boolean up) {
        stepSetting("iso_stack_step", up, 1, 10, 1);
    }

    public void exposureStackStep(boolean up) {
        stepSetting("exposure_stack_step", up, 1, 10, 1);
    }

    public void apertureStep(boolean up) {
        stepSetting("aperture_step", up, 1, 3, 1);
    }

    public void burstStep(boolean up) {
        stepSetting("burst_count", up, 1, 20, 3);
    }

    // ISO up or down by the ISO step (1/3 or 1 stop), within the sensor's range; manual exposure.
    public void stepIso(boolean up) {
        double factor = Math.pow(2.0, prefs.getIntPref("iso_step", 1) / 3.0);
        int iso = (int) Math.round(up ? CameraController.iso * factor : CameraController.iso / factor);
        if (CameraController.isoRange != null) {
            iso = CameraController.isoRange.clamp(iso);
        }
        CameraController.iso = iso;
        CameraController.exposureMode = 3;
        prefs.saveIso();
        restoreExposure();
        restoreIso();
        restoreShutter();
        updatePreview();
        refreshControls();
    }

    // Shutter faster (up) or slower by the shutter step in thirds of a stop, within the sensor's range.
    public void stepShutter(boolean up) {
        double factor = Math.pow(2.0, prefs.getIntPref("shutter_step", 1) / 3.0);
        long value = Math.round(up ? CameraController.shutterValue / factor : CameraController.shutterValue * factor);
        if (CameraController.minShutter > 0 && CameraController.maxShutter > 0) {
            value = Math.max(CameraController.minShutter, Math.min(CameraController.maxShutter, value));
        }
        CameraController.shutterValue = value;
        CameraController.exposureMode = 3;
        prefs.putLongPref("shutter_" + CameraController.cameraId, value);
        restoreExposure();
        restoreIso();
        restoreShutter();
        updatePreview();
        refreshControls();
    }

    // Exposure compensation by the EV step (in the camera's compensation steps), within its range.
    public void stepExposure(boolean up) {
        int value = CameraController.exposureCompensation + (up ? 1 : -1) * prefs.getIntPref("ev_step", 1);
        if (aeCompRange != null) {
            value = aeCompRange.clamp(value);
        }
        CameraController.exposureCompensation = value;
        prefs.saveExposureCompensation();
        restoreExposure();
        updatePreview();
        refreshControls();
    }

    public void resetExposure() {
        CameraController.exposureCompensation = 0;
        prefs.saveExposureCompensation();
        restoreExposure();
        updatePreview();
        refreshControls();
    }

    // Manual focus nearer (up) or farther by the focus step (0.1 or 0.3 diopters), between infinity and the close limit.
    public void stepFocus(boolean up) {
        float step = prefs.getIntPref("focus_step", 1) / 10.0f;
        float value = CameraController.focusDistance + (up ? step : -step);
        CameraController.focusDistance = Math.max(0.0f, Math.min(CameraController.minFocus, value));
        CameraController.focusMode = "manual";
        refreshAf();
        refreshControls();
    }

    // White balance warmer (up) or cooler by 100 or 300 K between 2000 and 10000 K; manual white balance.
    public void stepWhiteBalance(boolean up) {
        int step = prefs.getIntPref("wb_step", 1) * 100;
        int kelvins = CameraController.selectedKelvins > 0 ? CameraController.selectedKelvins : 5000;
        CameraController.selectedKelvins = Math.max(2000, Math.min(10000, kelvins + (up ? step : -step)));
        CameraController.whiteBalanceMode = 1;
        prefs.saveSelectedKelvins();
        restoreWhiteBalance();
        updatePreview();
        refreshControls();
    }

    // Green/magenta tint one step (10 on the tint wheel's 0..2000 scale, 1000 neutral), saved with the wheels' values.
    public void stepTint(boolean up) {
        CameraController.wbGreenLevel = Math.max(0, Math.min(2000, CameraController.wbGreenLevel + (up ? 10 : -10)));
        saveWbValues();
        restoreWhiteBalance();
        updatePreview();
        refreshControls();
    }

    // Zoom in or out by the zoom step (tenths), between the camera's zoom limits (minZoom/maxZoom are tenths).
    public void stepZoom(boolean up) {
        float step = prefs.getIntPref("zoom_step", 1) / 10.0f;
        float value = CameraController.zoomScale + (up ? step : -step);
        CameraController.zoomScale = Math.max(CameraController.minZoom / 10.0f, Math.min(CameraController.maxZoom / 10.0f, value));
        prefs.putFloatPref("zoom_scale_" + CameraController.cameraId, CameraController.zoomScale);
        // the zoom scale multiplies the wheel's crop: the crop region of the request follows
        applyWheelZoom();
        refreshZoomUi();
    }

    public void resetZoom() {
        CameraController.zoomScale = CameraController.minZoom / 10.0f;
        prefs.putFloatPref("zoom_scale_" + CameraController.cameraId, CameraController.zoomScale);
        // no zoom ratio, and the scale's crop, as a step sends it
        resetPreview();
        applyWheelZoom();
        refreshZoomUi();
    }

    // Common video frame rates; stepping skips those the camera has no range for, and a new rate needs a new session.
    public static final int[] frameRates = {24, 25, 30, 48, 50, 60, 100, 120};

    public boolean isFpsSupported(int rate) {
        for (android.util.Range<Integer> range : fpsRanges) {
            if (range.getUpper() == rate) {
                return true;
            }
        }
        return false;
    }

    public void stepFrameRate(boolean up) {
        int current = java.util.Arrays.binarySearch(CameraController.frameRates, CameraController.frameRate);
        int index = current >= 0 ? current : -current - 1;
        for (int i = index + (up ? 1 : -1); i >= 0 && i < CameraController.frameRates.length; i += up ? 1 : -1) {
            if (isFpsSupported(CameraController.frameRates[i])) {
                applyFrameRate(CameraController.frameRates[i]);
                return;
            }
        }
    }

    public void resetFrameRate() {
        applyFrameRate(30);
    }

    private void applyFrameRate(int rate) {
        CameraController.frameRate = rate;
        CameraController.captureFps = rate;
        CameraController.targetFps = rate;
        prefs.putIntPref("target_fps_" + CameraController.cameraId, rate);
        CameraController.fps = rate;
        CameraController.niFps = rate;
        prefs.saveNiFps();
        restartPreview(0, "setFrameRate", false);
        refreshControls();
    }

    // Microphone gain one step (10 on the audio level wheel, where 1000 is unity gain: 1.0 on its label) up or down;
    // the wheel shows it, the gain follows (pref "micro_value").
    public void stepAudioGain(boolean up) {
        audioLevelWheel.setValue(CameraController.microValue + (up ? 10 : -10), false);
        applyMicrophoneLevel();
        prefs.putIntPref("micro_value", CameraController.microValue);
        refreshControls();
    }

    // The control lock: while locked, panels do not open.
    public void toggleLock() {
        locked = !locked;
        refreshControls();
    }

    // Next (up) or previous aperture of the lens, wrapping round.
    public void stepAperture(boolean up) {
        if (apertures == null || apertures.length < 2) {
            return;
        }
        int index = 0;
        for (int i = 0; i < apertures.length; i++) {
            if (apertures[i] == CameraController.aperture) {
                index = i;
            }
        }
        index = (index + (up ? 1 : apertures.length - 1)) % apertures.length;
        CameraController.aperture = apertures[index];
        prefs.putFloatPref("aperture_" + CameraController.cameraId, CameraController.aperture);
        restoreExposure();
        updatePreview();
        refreshControls();
    }

    // The manual controls panel (side panel) shows or hides; keepOthers leaves the other panels.
    public void togglePanel(boolean keepOthers) {
        boolean show = sidePanel == null || sidePanel.getVisibility() != android.view.View.VISIBLE;
        if (show && !keepOthers) {
            closePanels(true, false, true);
        }
        showView(sidePanel, show);
    }

    // Back to automatic exposure, white balance and focus.
    public void resetManualValues() {
        CameraController.exposureMode = 0;
        CameraController.whiteBalanceMode = 0;
        if (autoFocusSupported) {
            CameraController.focusMode = "auto";
        }
        CameraController.exposureCompensation = 0;
        prefs.saveExposureCompensation();
        restoreExposure();
        restoreWhiteBalance();
        refreshAf();
        refreshControls();
        activity.runOnUiThread(new ControlStateTask(this, 23));
    }

    // Long clicks: the record button starts at once (the self-timer skipped), optionally keeping the settings
    // locked; the shared long click puts exposure, white balance and focus back to automatic.
    public void handleLongClick() {
        if (!recording) {
            cancelPendingTask();
            applyRecording(true, false);
        }
    }

    public void handleLongClickWithOption(boolean lockSettings) {
        if (!recording) {
            cancelPendingTask();
            applyRecording(true, lockSettings);
        }
    }

    public void handleSharedLongClick() {
        resetManualValues();
    }

    // The preview LUT type changed: the GPU preview rebuilds its LUT.
    public void applyPreviewLut() {
        CameraController.lutPointsUpdated = true;
        refreshPreview();
    }

    // On the UI thread: a wheel press (ActionRunnable2 0) calls this from the background executor.
    public void refreshLayout() {
        activity.runOnUiThread(() -> {
            if (mainLayout != null) {
                mainLayout.requestLayout();
            }
        });
    }

    // Focus and zoom limits (-1 = none) set from the current wheel position by long-clicking the limit buttons.
    // The state is what the toggle will do: 1 set, 2 unset; 0 for a view that is no limit button.
    public static long focusPosition;
    public static long zoomPosition;

    public int getLimitState(int viewId) {
        if (viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_top_limit) {
            return CameraController.maxFocusLimit == -1 ? 1 : 2;
        } else if (viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_bottom_limit) {
            return CameraController.minFocusLimit == -1 ? 1 : 2;
        } else if (viewId == lv.brivirio.mcpro24fps.demo.R.id.zoom_top_limit) {
            return CameraController.maxZoomLimit == -1 ? 1 : 2;
        } else if (viewId == lv.brivirio.mcpro24fps.demo.R.id.zoom_bottom_limit) {
            return CameraController.minZoomLimit == -1 ? 1 : 2;
        }
        return 0;
    }

    public void toggleLimit(int viewId) {
        if (viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_top_limit) {
            CameraController.maxFocusLimit = CameraController.maxFocusLimit == -1 ? CameraController.focusPosition : -1;
            prefs.saveFocusLimits();
        } else if (viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_bottom_limit) {
            CameraController.minFocusLimit = CameraController.minFocusLimit == -1 ? CameraController.focusPosition : -1;
            prefs.saveFocusLimits();
        } else if (viewId == lv.brivirio.mcpro24fps.demo.R.id.zoom_top_limit) {
            CameraController.maxZoomLimit = CameraController.maxZoomLimit == -1 ? CameraController.zoomPosition : -1;
            prefs.saveZoomLimits();
        } else if (viewId == lv.brivirio.mcpro24fps.demo.R.id.zoom_bottom_limit) {
            CameraController.minZoomLimit = CameraController.minZoomLimit == -1 ? CameraController.zoomPosition : -1;
            prefs.saveZoomLimits();
        }
        refreshControls();
    }

    // The wheel's own limit buttons: top or bottom by the button, focus or zoom by what the wheel drives (focusSlot).
    private int wheelLimitButton(int viewId) {
        boolean top = viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_top_limit || viewId == lv.brivirio.mcpro24fps.demo.R.id.zoom_top_limit
                || viewId == lv.brivirio.mcpro24fps.demo.R.id.wheel_top_limit;
        if (CameraController.focusSlot.equals(1)) {
            return top ? lv.brivirio.mcpro24fps.demo.R.id.zoom_top_limit : lv.brivirio.mcpro24fps.demo.R.id.zoom_bottom_limit;
        }
        return top ? lv.brivirio.mcpro24fps.demo.R.id.focus_top_limit : lv.brivirio.mcpro24fps.demo.R.id.focus_bottom_limit;
    }

    public int getWheelLimitState(int viewId) {
        return getLimitState(wheelLimitButton(viewId));
    }

    public void toggleWheelLimit(int viewId) {
        toggleLimit(wheelLimitButton(viewId));
    }

    // A tap on the preview in touch-focus mode: AF (and AE) regions around the tap, then an AF trigger.
    public void applyTouchFocus() {
        moveFocusMarker();
        android.graphics.Rect area = CameraController.activeArraySize;
        // the tap is in the preview view's coordinates
        android.view.View view = CameraController.previewView;
        if (previewBuilder == null || captureSession == null || area == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int x = area.left + CameraController.touchX * area.width() / view.getWidth();
        int y = area.top + CameraController.touchY * area.height() / view.getHeight();
        int half = Math.max(area.width(), area.height()) / 20;
        android.hardware.camera2.params.MeteringRectangle region = new android.hardware.camera2.params.MeteringRectangle(Math.max(area.left, x - half), Math.max(area.top, y - half), 2 * half, 2 * half, android.hardware.camera2.params.MeteringRectangle.METERING_WEIGHT_MAX - 1);
        android.hardware.camera2.params.MeteringRectangle[] regions = {region};
        if (maxAfRegions != null && maxAfRegions > 0) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_REGIONS, regions);
        }
        if (maxAeRegions != null && maxAeRegions > 0) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_REGIONS, regions);
        }
        // The focus ring (TouchFocusView) around the tap, then AF auto with one trigger (UiUpdateTask2 12).
        int ring = ViewUtils.dpToPx(36.0f);
        new TaskRunner(this, 1, new android.graphics.Rect(CameraController.touchX - ring, CameraController.touchY - ring, CameraController.touchX + ring, CameraController.touchY + ring)).run();
        new UiUpdateTask2(this, 12).run();
    }

    // A swipe over the preview shows or hides the side controls.
    public static void handleSwipe(CameraController cc) {
        if (cc.sidePanel != null && cc.sidePanel.getVisibility() == android.view.View.VISIBLE) {
            cc.hideControls();
        } else {
            cc.restoreControls();
        }
    }

    // Holding a help button meters automatically; on release the manual mode comes back with the metered values.
    public static Boolean exposureHeld = Boolean.FALSE;
    public static Boolean wbHeld = Boolean.FALSE;

    public static void setExposureHeld(CameraController cc, boolean held) {
        CameraController.exposureHeld = held;
        CameraController.exposureMode = held ? 0 : 3;
        cc.restoreExposure();
        cc.restoreIso();
        cc.restoreShutter();
        cc.updatePreview();
    }

    public static void setWbHeld(CameraController cc, boolean held) {
        // A release without a hold (the second tap of a double tap, which put back the auto white balance) keeps it.
        if (!held && !Boolean.TRUE.equals(CameraController.wbHeld)) {
            return;
        }
        CameraController.wbHeld = held;
        CameraController.whiteBalanceMode = held ? 0 : 1;
        cc.restoreWhiteBalance();
        cc.updatePreview();
    }

    // The 2-D pad sets manual exposure: X the shutter time, Y the ISO, each on a log scale over the camera's range.
    public android.view.View padIndicator;

    // A finger on the pad: the limit panels hide until it is lifted (onPadTouchUp).
    public void onPadTouchDown() {
        CameraController.exposureMode = 3;
        manualControlsDirty = false;
        isTouching = true;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    public void onPadMoved() {
        if (CameraController.isoRange != null) {
            double low = CameraController.isoRange.getLower();
            double high = CameraController.isoRange.getUpper();
            CameraController.iso = (int) Math.round(low * Math.pow(high / low, CameraController.touchPointY / 2000.0));
        }
        if (CameraController.minShutter > 0 && CameraController.maxShutter > 0) {
            double low = CameraController.minShutter;
            double high = CameraController.maxShutter;
            CameraController.shutterValue = Math.round(low * Math.pow(high / low, CameraController.touchPointX / 2000.0));
        }
    }

    public void updatePadIndicator() {
        if (padIndicator == null || !(padIndicator.getParent() instanceof android.view.View)) {
            return;
        }
        android.view.View pad = (android.view.View) padIndicator.getParent();
        padIndicator.setX(CameraController.touchPointX / 2000.0f * (pad.getWidth() - padIndicator.getWidth()));
        padIndicator.setY((1.0f - CameraController.touchPointY / 2000.0f) * (pad.getHeight() - padIndicator.getHeight()));
    }

    // Sends the pad's ISO and shutter with the next request (submit: now).
    public void applyManualControls(boolean submit) {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_OFF);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.SENSOR_SENSITIVITY, CameraController.iso);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.SENSOR_EXPOSURE_TIME, CameraController.shutterValue);
        }
        if (submit) {
            updatePreview();
        }
    }

    public void onPadTouchUp() {
        padReleased = Boolean.TRUE;
        manualControlsDirty = false;
        refreshControls();
        isTouching = false;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    // Double-tap magnification off: the previews (and the external display's) back to scale 1.
    public void resetDoubleTapZoom() {
        if (gpuPreviewP != null) {
            gpuPreviewP.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (gpuPreviewR != null) {
            gpuPreviewR.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (cpuPreviewP != null) {
            cpuPreviewP.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (cpuPreviewR != null) {
            cpuPreviewR.applyTransform(1.0f, 0.0f, 0.0f);
        }
        if (playbackHandler != null) {
            playbackHandler.resetZoom();
        }
        doubleTapZoomed = false;
        previewZoom = 1;
        if (zoomIndicator != null) {
            zoomIndicator.update();
        }
        restoreControls();
    }

    // UI thread, after a double-tap magnification: the preview redraws with it and the zoom readout follows.
    public void applyDoubleTap() {
        refreshPreview();
        refreshZoomUi();
    }

    public void applyExposureCompensation() {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, CameraController.exposureCompensation);
        }
        prefs.saveExposureCompensation();
        updatePreview();
    }

    // White balance mode 0 automatic, otherwise manual.
    public void applyWhiteBalance() {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE, CameraController.whiteBalanceMode.equals(0) ? android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE_AUTO : android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE_OFF);
        }
        updatePreview();
    }

    public void updateWhiteBalanceUi() {
        if (wbButton != null) {
            wbButton.setSelected(!CameraController.whiteBalanceMode.equals(0));
        }
    }

    public void refreshWhiteBalancePanel() {
        showView(wbPanel, !CameraController.whiteBalanceMode.equals(0));
    }

    public void hideTemporaryWbHelp() {
        showView(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.temporary_wb_help), false);
    }

    // The curve (GPU log curve variant 0..2 of the chosen curve preset) is rebuilt by the renderer.
    public void applyCurve() {
        CameraController.logPointsUpdated = true;
        refreshPreview();
    }

    public void updateCurveUi(boolean save) {
        android.view.View curveButton = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.preset_curve);
        if (curveButton != null) {
            curveButton.setActivated(CameraController.curveVariant > 0);
        }
        if (save) {
            prefs.putIntPref("curve_variant_" + CameraController.cameraId, CameraController.curveVariant);
        }
    }

    // The repeating request again with the current settings.
    public void refreshCaptureRequest() {
        updatePreview();
    }

    // A settings switch: the tapped view toggles and its state is kept in prefs under the view's id name.
    public void onSettingTapped(int viewId) {
        android.view.View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        boolean on = !view.isSelected();
        view.setSelected(on);
        prefs.putBooleanPref(activity.getResources().getResourceEntryName(viewId), on);
    }

    public void setPreviewActive(boolean active) {
        if (active) {
            restartPreview(0, "setPreviewActive", false);
        } else {
            stopPreview(false, false, true);
        }
    }

    // GPU preview and preview LUT back to their defaults.
    public void resetPreviewSettings() {
        CameraController.previewGpu = 0;
        CameraController.previewLut = 0;
        CameraController.previewLutType = 1;
        CameraController.previewLutTypeSet = 0;
        prefs.putIntPref("preview_gpu", CameraController.previewGpu);
        prefs.putIntPref("preview_lut_" + CameraController.cameraId, CameraController.previewLut);
        prefs.putIntPref("preview_lut_type", CameraController.previewLutType);
        prefs.putIntPref("preview_lut_type_set", CameraController.previewLutTypeSet);
        applyPreviewLut();
        applyGpuPreview("resetPreviewSettings");
    }

    // Another camera id was chosen: switch to it; for the open one the controls just refresh.
    public void onCameraIdChanged(String id) {
        if (cameraDevice != null && !id.equals(cameraDevice.getId())) {
            switchCamera(id, false);
        } else {
            refreshControls();
        }
    }

    // Next (true) or previous camera of the device's list.
    public void switchCamera(boolean next) {
        try {
            String[] ids = cameraManager.getCameraIdList();
            int index = java.util.Arrays.asList(ids).indexOf(CameraController.cameraId);
            if (ids.length > 1) {
                switchCamera(ids[(index + (next ? 1 : ids.length - 1)) % ids.length], false);
            }
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // Focus mode buttons: focus_touch, focus_auto, any other manual.
    public void onFocusModeTapped(int viewId) {
        CameraController.focusMode = viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_touch ? "touch" : viewId == lv.brivirio.mcpro24fps.demo.R.id.focus_auto ? "auto" : "manual";
        prefs.putStringPref("focus_mode_" + CameraController.cameraId, CameraController.focusMode);
        setFocusUi(false, true, true);
        refreshAf();
        refreshAfUi();
    }

    // Touch options: the tapped one becomes the only selected one of its row and its index the touch mode
    // (0 the exposure pad).
    public void onTouchTapped(int viewId) {
        selectInRow(viewId, "touch_mode");
        CameraController.touchMode = prefs.getIntPref("touch_mode", CameraController.touchMode);
        refreshControls();
    }

    public void setFocusType(int type) {
        CameraController.focusType = type;
        prefs.saveFocusAndZoomType();
        refreshControls();
    }

    public void setIsoMode(int mode) {
        CameraController.isoMode = mode;
        prefs.putIntPref("iso_mode_" + CameraController.cameraId, mode);
        updatePreview();
        refreshControls();
    }

    // Focus panels: shown leaves them to the caller; hidden closes them and their buttons. The exposure (ISO) and
    // WB panels close too unless kept.
    public void setFocusUi(boolean shown, boolean keepExposure, boolean keepWb) {
        if (!shown) {
            showView(focusPanel, false);
            showView(manualPanel, false);
            showView(touchPanel, false);
            if (manualFocusButton != null) {
                manualFocusButton.setSelected(false);
            }
            if (touchFocusButton != null) {
                touchFocusButton.setSelected(false);
            }
            manualActive = false;
            touchActive = false;
        }
        if (!keepExposure) {
            showView(exposurePanel, false);
            showView(isoPanel, false);
        }
        if (!keepWb) {
            showView(wbPanel, false);
        }
    }

    // Every panel except the focus ones.
    public void hideOtherPanels() {
        showView(exposurePanel, false);
        showView(isoPanel, false);
        showView(wbPanel, false);
        showView(infoPanel, false);
        showView(extraPanel, false);
        infoPanelVisible = false;
        extraPanelVisible = false;
    }

    // The focus wheel drives focus; the panel shows the current infinity value (diopters).
    public void showFocusPanel() {
        CameraController.focusSlot = 0;
        refreshFocusState();
    }

    public void refreshFocusState() {
        android.view.View text = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.infinity_value_text);
        if (text instanceof android.widget.TextView) {
            ((android.widget.TextView) text).setText(String.format(java.util.Locale.US, "%.2f", CameraController.infinityFocus / (float) CameraController.focusScale));
        }
    }

    public void showTouchPanel() {
        updatePadIndicator();
    }

    // Manual exposure (mode 3) sends ISO and shutter; the other modes auto exposure with the compensation.
    public void applyExposure() {
        if (CameraController.exposureMode.equals(3)) {
            applyManualControls(true);
            return;
        }
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_ON);
        }
        applyExposureCompensation();
    }

    // Focus request by mode: continuous AF, AF for touch, or the manual distance.
    public void refreshAf() {
        if (previewBuilder == null) {
            return;
        }
        if (CameraController.focusMode.equals("manual")) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_OFF);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.LENS_FOCUS_DISTANCE, CameraController.focusDistance);
        } else if (CameraController.focusMode.equals("touch")) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_AUTO);
        } else {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }
        updatePreview();
    }

    public void refreshAfUi() {
        android.view.View auto = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_auto);
        android.view.View touch = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.focus_touch);
        if (auto != null) {
            auto.setSelected(CameraController.focusMode.equals("auto"));
        }
        if (touch != null) {
            touch.setSelected(CameraController.focusMode.equals("touch"));
        }
    }

    // White-balance mode tabs: auto (autoModeButton), manual (zoomModeButton), presets (presetModeButton).
    public void resetSelectors() {
        if (autoModeButton != null) {
            autoModeButton.setSelected(false);
        }
        if (zoomModeButton != null) {
            zoomModeButton.setSelected(false);
        }
        if (presetModeButton != null) {
            presetModeButton.setSelected(false);
        }
        selectedModeButton = presetModeButton;
    }

    public void selectAutoWb() {
        resetSelectors();
        selectedModeButton = autoModeButton;
        CameraController.whiteBalanceMode = 0;
    }

    public void selectManualWb() {
        resetSelectors();
        selectedModeButton = zoomModeButton;
        CameraController.whiteBalanceMode = 1;
    }

    public void onWbTapped() {
        showView(wbPanel, wbPanel != null && wbPanel.getVisibility() != android.view.View.VISIBLE);
    }

    public void updateWbUi() {
        refreshWhiteBalancePanel();
        updateWhiteBalanceUi();
    }

    public void updateWbLabel() {
        if (wbButton != null) {
            wbButton.setText(CameraController.whiteBalanceMode.equals(0) ? "AWB" : CameraController.selectedKelvins + "K");
        }
    }

    // The WB list shows its selected entry.
    public void updateWbPanel() {
        if (wbContainer == null) {
            return;
        }
        for (int i = 0; i < wbContainer.getChildCount(); i++) {
            wbContainer.getChildAt(i).setSelected(i == CameraController.wbListIndex);
        }
    }

    public void refreshWb() {
        applyWhiteBalance();
    }

    public void refreshWbUi() {
        updateWbUi();
        updateWbLabel();
    }

    public void saveWb() {
        prefs.putIntPref("wb_mode_" + CameraController.cameraId, CameraController.whiteBalanceMode);
        prefs.saveSelectedKelvins();
    }

    public void refreshAeUi() {
        if (exposureCompensationText != null) {
            exposureCompensationText.setText(ViewUtils.formatExposureCompensation(CameraController.exposureCompensation, aeCompStep));
        }
    }

    public void refreshZoomUi() {
        if (zoomLabel != null) {
            zoomLabel.setText("x" + zoomFormat.format(CameraController.zoomScale));
        }
    }

    // Sizes the camera records at a frame rate: up to 30 fps the list of that rate's family, above it the
    // high-speed sizes; the alternative list is the regular stream's sizes. mode is the video path (videoGpu):
    // the GPU path (non-zero) takes only sizes the preview can show.
    public java.util.ArrayList<android.util.Size> getSupportedSizes(int rate, int mode) {
        java.util.ArrayList<android.util.Size> list = rate > 30 ? highSpeedSizes : rate % 25 == 0 ? sizes25 : rate % 24 == 0 ? sizes24 : sizes30;
        java.util.ArrayList<android.util.Size> result = new java.util.ArrayList<>(list);
        if (mode != 0) {
            result.retainAll(sizesPreview);
        }
        return result;
    }

    public java.util.ArrayList<android.util.Size> getSupportedSizesAlt(int rate, int mode) {
        java.util.ArrayList<android.util.Size> result = new java.util.ArrayList<>(sizesAll);
        if (mode != 0) {
            result.retainAll(sizesPreview);
        }
        return result;
    }

    // Which session a frame rate needs on a camera: regular (up to 30 fps) or high speed, on the first or the
    // alternative size list. The same key lets a change restart only the session.
    public String buildFpsKey(Integer rate, String id, boolean alt) {
        return id + (rate > 30 ? "_highspeed" : "_regular") + (alt ? "_alt" : "");
    }

    // "24 fps", or with the capture rate when the sensor runs faster than the recorded rate: "15 (24) fps".
    public String buildLabel() {
        if (CameraController.niFps.equals(CameraController.fps)) {
            return CameraController.fps + " fps";
        }
        return CameraController.fps + " (" + CameraController.niFps + ") fps";
    }

    public void updateFpsLabel() {
        if (fpsLabel != null) {
            fpsLabel.setText(buildLabel());
        }
    }

    public void updateLabels() {
        updateFpsLabel();
        refreshZoomUi();
        updateWbLabel();
    }

    // Values derived from the video size and frame rate, rebuilt when either changes: the frame duration (ns),
    // pixels per frame, pixel rate (per second) and the aspect ratio.
    public static Long cacheKs;
    public static Integer cacheMs;
    public static Long cacheNs;
    public static Float cacheOs;

    public static Long buildKs() {
        return 1000000000L / Math.max(1, CameraController.fps);
    }

    public static Integer buildMs() {
        return CameraController.videoSize == null ? 0 : CameraController.videoSize.getWidth() * CameraController.videoSize.getHeight();
    }

    public static Long buildNs() {
        return (long) buildMs() * CameraController.fps;
    }

    public static Float buildOs() {
        return CameraController.videoSize == null ? 1.0f : CameraController.videoSize.getWidth() / (float) CameraController.videoSize.getHeight();
    }

    // After a new video size / frame rate: the rates everyone reads follow the chosen one (recorded and played at
    // that rate, no slow motion), and the camera's capabilities and controls are updated.
    public void updateAll() {
        CameraController.frameRate = CameraController.fps;
        CameraController.captureFps = CameraController.fps;
        CameraController.targetFps = CameraController.fps;
        prefs.putIntPref("target_fps_" + CameraController.cameraId, CameraController.targetFps);
        updateUi();
    }

    // The size, rate and mode spinners show the current choice.
    public void refreshSizeUi() {
        selectSpinnerId(sizeSpinner, CameraController.videoSize == null ? "" : CameraController.videoSize.getWidth() + "_" + CameraController.videoSize.getHeight());
    }

    public void refreshFps() {
        selectSpinnerId(fpsSpinner, String.valueOf(CameraController.fps));
    }

    public void refreshMode() {
        if (modeSpinner == null) {
            return;
        }
        for (int i = 0; i < modeSpinner.values.length; i++) {
            if (modeSpinner.values[i] == CameraController.videoGpu) {
                modeSpinner.setSelection(i);
            }
        }
    }

    private static void selectSpinnerId(ValueSpinner spinner, String id) {
        if (spinner != null) {
            int index = java.util.Arrays.asList(spinner.ids).indexOf(id);
            if (index >= 0) {
                spinner.setSelection(index);
            }
        }
    }

    public void refreshMeter() {
        showView(evMeter, CameraController.exposureMode.equals(3));
    }

    // The video settings that follow the size and rate (encoder size, bitrate) are applied again.
    public void refreshSetup() {
        applyVideoSettings(this);
    }

    public void refreshTimers() {
        showView(timerView, CameraController.timerEnabled);
    }

    // Focus and zoom limits were set in the old mode's range; the new mode starts without them.
    public void refreshFocusLimits() {
        CameraController.maxFocusLimit = -1;
        CameraController.minFocusLimit = -1;
        CameraController.maxZoomLimit = -1;
        CameraController.minZoomLimit = -1;
        prefs.saveFocusLimits();
        prefs.saveZoomLimits();
    }

    public void refreshHud() {
        updateInfoText();
    }

    public void logEvent(String name) {
        android.util.Log.i("CameraController", "event " + name);
    }

    // Named settings applied on request (also from ScreenOffTimerTask's deferred re-apply); save writes them.
    public void applySetting(String name, boolean save) {
        if ("resetFocalLengthToDefaults".equals(name)) {
            CameraController.focalLength = focalLengths != null && focalLengths.length > 0 ? focalLengths[0] : 0.0f;
            if (save) {
                prefs.saveFocalLength();
                // the camera may be restarting with the changed settings: ScreenOffTimerTask 1 applies it again
                activeSetting = name;
                pendingRefresh = true;
            }
            updatePreview();
        } else {
            logDebug("applySetting: no setting " + name);
        }
    }

    // The focus goes back to the camera's default (auto if it has AF) at the focal length's default.
    public void resetFocus() {
        if (autoFocusSupported) {
            CameraController.focusMode = "auto";
        }
        CameraController.focusDistance = 0.0f;
        prefs.putStringPref("focus_mode_" + CameraController.cameraId, CameraController.focusMode);
        refreshAf();
        refreshAfUi();
    }

    // The GPU preview redraws with the current filter state (curves, LUTs, extras are re-read).
    public void refreshPreview() {
        CameraController.extrasUpdated = true;
        if (gpuPreviewP != null) {
            gpuPreviewP.postInvalidate();
        }
        if (gpuPreviewR != null) {
            gpuPreviewR.postInvalidate();
        }
    }

    // Info overlay: the text line is rebuilt on the executor (ControlStateTask 21); the audio items and the curve,
    // GPU curve and WB items have their own views.
    public void updateInfoText() {
        if (!CameraController.executor.isShutdown()) {
            CameraController.executor.execute(new ControlStateTask(this, 21));
        }
    }

    public void commitSettings() {
        if (infoContainer != null) {
            infoContainer.requestLayout();
        }
    }

    public android.view.View audioInfoView;
    public android.view.View curveInfoView;
    public android.view.View gpuCurveInfoView;
    public android.view.View wbInfoView;

    public void updateInfoLayout() {
        showView(audioInfoView, CameraController.showAlevel.equals(1) || CameraController.showAkbps.equals(1) || CameraController.showAsource.equals(1) || CameraController.showAswap.equals(1));
        updateInfoText();
    }

    public void updateCurveInfo() {
        showView(curveInfoView, CameraController.showCurve.equals(1));
    }

    public void updateGpuCurve() {
        showView(gpuCurveInfoView, CameraController.showGpuCurve.equals(1));
    }

    public void updateWbInfo() {
        showView(wbInfoView, CameraController.showWb.equals(1));
    }

    // The big-log variant of the log curve: the curve is rebuilt.
    public void updateBigLogUi() {
        CameraController.logPointsUpdated = true;
        refreshPreview();
    }

    // The de-log stage of the GPU preset chain.
    public static boolean deLogEnabled;

    public void setDeLogEnabled(boolean enabled) {
        CameraController.deLogEnabled = enabled && CameraController.deLogPreset;
        CameraController.logPointsUpdated = true;
    }

    // LUT export presets (brightness / shadows recovery) changed: the LUT is rebuilt.
    public void updateLutPresets() {
        CameraController.lutPointsUpdated = true;
        refreshPreview();
    }

    // Storage and output target buttons.
    public static void clearSelection(android.view.ViewGroup group) {
        if (group != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(false);
            }
        }
    }

    public android.widget.TextView storageLabel;

    public void updateStorageViews() {
        updateStorageMode();
        if (storageLabel != null) {
            storageLabel.setText(CameraController.storage);
        }
    }

    // A folder on the chosen volume is asked for through the document tree picker (result 1037).
    public String pendingStorage;

    public void requestStorageAccess(String group) {
        pendingStorage = group;
        try {
            startForResult(1037, new android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE));
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            showMessage(lv.brivirio.mcpro24fps.demo.R.string.m_output_filebrowser_problem, 0);
        }
    }

    // Where recordings go ("target", e.g. the app folder or a picked folder); available: it can be written now.
    public static String target;
    public boolean targetAvailable;

    public void selectTarget(String name, boolean available) {
        CameraController.target = name;
        targetAvailable = available;
        prefs.putStringPref("target", name);
        updateStorageViews();
    }

    public void startForResult(int requestCode, android.content.Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    // The lock notice shows on its view for two seconds.
    public static void showLockNotice(android.view.View target) {
        if (target != null) {
            target.setVisibility(android.view.View.VISIBLE);
            target.postDelayed(() -> target.setVisibility(android.view.View.GONE), 2000);
        }
    }

    // Reset all settings: the store is emptied and the defaults read again, then applied to the camera.
    public void resetSettings() {
        app.camera.prefs.PrefsHolder.clearPreferences((android.content.SharedPreferences) prefs.value);
        // With nothing saved, the settings that are read back go to their first-start values.
        CameraController.flash = 0;
        CameraController.stabilization = 0;
        CameraController.noiseReduction = 0;
        CameraController.lensCorrection = 0;
        CameraController.hdrEnabled = false;
        lowLight = false;
        slowMotion = false;
        CameraController.recordingMode = 0;
        CameraController.timerEnabled = false;
        CameraController.recordOverlay = true;
        CameraController.overlay = 0;
        CameraController.clippingBugfix = 0;
        CameraController.saturationType = 0;
        CameraController.deLogPreset = false;
        CameraController.crutchesDisabled = false;
        CameraController.doNotDisturbMode = -1;
        CameraController.captureFps = 30;
        CameraController.niFps = 30;
        CameraController.exposureCompensation = 0;
        CameraController.showResolution = 1;
        CameraController.showFrameRate = 1;
        CameraController.showBitrate = 1;
        CameraController.showCodec = 1;
        CameraController.showBitDepth = 0;
        CameraController.showAlevel = 1;
        CameraController.showAkbps = 0;
        CameraController.showCurve = 1;
        CameraController.showGpuCurve = 0;
        CameraController.showWb = 1;
        CameraController.showAsource = 0;
        CameraController.showAswap = 0;
        initSettings();
        // the grid, the overlay and the timer show as the reset left them
        showView(gridPanel, prefs.getBooleanPref("grid", false));
        showView(overlayPanel, CameraController.overlay == 1);
        showView(timerView, CameraController.timerEnabled);
    }

    public void applySettings() {
        restartPreview(0, "applySettings", false);
    }

    // An id below 100 is built in, so saving makes a new preset: the same as "create new" in the update question.
    public void overwritePreset() {
        new PresetDialogClickListener(this, 0).onClick(null, android.content.DialogInterface.BUTTON_NEGATIVE);
    }

    public void createPreset() {
        new PresetDialogClickListener(this, 6).onClick(null, android.content.DialogInterface.BUTTON_NEGATIVE);
    }

    // Preset families (slot 0 general, 1 GPU, 2 NR, 3 image): reset puts the wheels on the selected preset's stored
    // values (as their double tap does), refresh saves the selection per camera and shows it, finish applies it (camera
    // request for NR and image, GPU chain, curve).
    public void resetSlot0() {
        resetPresetWheels(new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{dotDensityBar, presetBlackBar, presetBlueBar,
                presetBrightnessBar, presetCenterBar, presetContrastBar, presetGammaBar, presetGreenBar, presetHeightBar,
                presetHighlightsBar, presetLevelBar, presetMiddlesBar, presetRedBar, presetShadowsBar, presetStopsBar,
                presetTopLimitBar, presetWidthBar});
    }

    // The GPU slot's wheels (not its top limit) for a pick from the GPU spinner or the reset.
    public void resetSlot1() {
        resetPresetWheels(new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{gpuPresetBlackBar, gpuPresetBlueBar,
                gpuPresetBrightnessBar, gpuPresetCenterBar, gpuPresetContrastBar, gpuPresetGammaBar, gpuPresetGreenBar,
                gpuPresetHeightBar, gpuPresetHighlightsBar, gpuPresetMiddlesBar, gpuPresetRedBar, gpuPresetShadowsBar});
    }

    public void resetSlot2() {
        resetPresetWheels(new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{nrRadiusBar, nrStrengthBar, sharpenRadiusBar,
                sharpenStrengthBar});
    }

    public void resetSlot3() {
        resetPresetWheels(new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{imagePresetBlueBar, imagePresetContrastBar,
                imagePresetDesaturateBar, imagePresetGreenBar, imagePresetHighlightsBar, imagePresetRedBar,
                imagePresetSaturationBar, imagePresetShadowsBar, imagePresetVibranceBar});
    }

    public void refreshSlot0() {
        prefs.savePreset();
        if (rootView != null) {
            android.view.View spinner = rootView.findViewById(lv.brivirio.mcpro24fps.demo.R.id.presets_spinner);
            if (spinner instanceof android.widget.Spinner && presetList.contains(CameraController.currentPreset)) {
                ((android.widget.Spinner) spinner).setSelection(presetList.indexOf(CameraController.currentPreset));
            }
        }
    }

    public void refreshSlot1() {
        prefs.putIntPref("gpu_preset_" + CameraController.cameraId, CameraController.currentGpuPreset);
    }

    public void refreshSlot2() {
        prefs.putIntPref("nr_preset_" + CameraController.cameraId, CameraController.nrPresetId);
    }

    public void refreshSlot3() {
        prefs.putIntPref("image_preset_" + CameraController.cameraId, CameraController.currentImagePreset);
    }

    public void finishSlot0() {
        applyCurve();
    }

    public void finishSlot1() {
        CameraController.lutPointsUpdated = true;
        refreshPreview();
    }

    public void finishSlot2() {
        updatePreview();
    }

    public void finishSlot3() {
        updatePreview();
    }

    public void finishLayout() {
        refreshControls();
    }

    // The selected WB preset (ids < 100 built in).
    public static Integer wbPresetId = 0;

    // The infinity focus value was saved or cleared (DialogClickListener 2/5): kept per camera, shown on the panel.
    public void updateTimer() {
        prefs.putLongPref("infinity_focus_" + CameraController.cameraId, CameraController.infinityFocus);
        refreshFocusState();
    }

    // Colour panel switches (ControlClickListener 0-25). The tree does not name them; they are kept as bits of
    // colorOptions (pref "color_options_<cameraId>") for the GPU chain, G, H and I toggle theirs.
    public static int colorOptions;

    private void setColorOption(int bit, boolean on) {
        CameraController.colorOptions = on ? CameraController.colorOptions | (1 << bit) : CameraController.colorOptions & ~(1 << bit);
        prefs.putIntPref("color_options_" + CameraController.cameraId, CameraController.colorOptions);
        refreshPreview();
    }

    private void toggleColorOption(int bit) {
        setColorOption(bit, (CameraController.colorOptions & (1 << bit)) == 0);
    }

    public void optionA(boolean on) {
        setColorOption(0, on);
    }

    public void optionB(boolean on) {
        setColorOption(1, on);
    }

    public void optionC(boolean on) {
        setColorOption(2, on);
    }

    public void optionD(boolean on) {
        setColorOption(3, on);
    }

    public void optionE(boolean on) {
        setColorOption(4, on);
    }

    public void optionF(boolean on) {
        setColorOption(5, on);
    }

    public void optionG() {
        toggleColorOption(6);
    }

    public void optionH() {
        toggleColorOption(7);
    }

    public void optionI() {
        toggleColorOption(8);
    }

    public void optionJ(boolean on) {
        setColorOption(9, on);
    }

    public void optionK(boolean on) {
        setColorOption(10, on);
    }

    // Remote-button functions a row's spinner offers (position p sends funcDown 13-2p on the press code and
    // funcUp 14-2p on the release code; see runKeyFunction).
    public static final String[] keyFunctionNames = {"-", "Zoom in", "Zoom out", "Focus far", "Focus near", "Photo", "Record"};

    // The spinner position of a (funcDown, funcUp) pair; 0 for none or a pair no position gives.
    public static int selectionFor(int funcDown, int funcUp) {
        if (funcUp == funcDown + 1 && funcUp % 2 == 0 && funcUp >= 2 && funcUp <= 12) {
            return (14 - funcUp) / 2;
        }
        return 0;
    }

    public void styleSpinner(android.widget.Spinner spinner) {
        spinner.setAdapter(new HighlightingSpinnerAdapter(this, activity, new java.util.ArrayList<>(java.util.Arrays.asList(CameraController.keyFunctionNames)), spinner));
        spinner.setOnItemSelectedListener(new SpinnerItemListener(this, spinner));
    }

    // One row of the key-mapping panel: title, short-press spinner, long-press learn button and spinner,
    // double-press learn button and spinner, remove button. Every view carries a tag map with the row's index, its
    // type (1 short, 2 long, 3 double) and all the row's view ids; the ids are returned. enabled: the long and
    // double buttons start enabled.
    public java.util.HashMap<String, Integer> buildRow(String title, boolean enabled) {
        android.widget.LinearLayout row = new android.widget.LinearLayout(activity);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        row.setId(android.view.View.generateViewId());
        android.widget.TextView label = new android.widget.TextView(activity);
        label.setText(title);
        android.widget.Spinner shortSpinner = new android.widget.Spinner(activity);
        android.widget.Button longButton = new android.widget.Button(activity);
        android.widget.Spinner longSpinner = new android.widget.Spinner(activity);
        android.widget.Button doubleButton = new android.widget.Button(activity);
        android.widget.Spinner doubleSpinner = new android.widget.Spinner(activity);
        android.widget.Button removeButton = new android.widget.Button(activity);
        longButton.setText("Long");
        doubleButton.setText("Double");
        removeButton.setText("X");
        java.util.HashMap<String, Integer> ids = new java.util.HashMap<>();
        ids.put("index", buttonRow);
        ids.put("buttonsID", row.getId());
        android.view.View[] views = {shortSpinner, longButton, longSpinner, doubleButton, doubleSpinner, removeButton};
        String[] names = {"shortSpinnerID", "longButtonID", "longSpinnerID", "doubleButtonID", "doubleSpinnerID", "removeButtonID"};
        for (int i = 0; i < views.length; i++) {
            views[i].setId(android.view.View.generateViewId());
            ids.put(names[i], views[i].getId());
        }
        int[] types = {1, 2, 2, 3, 3, 1};
        for (int i = 0; i < views.length; i++) {
            java.util.HashMap<String, Integer> tag = new java.util.HashMap<>(ids);
            tag.put("type", types[i]);
            views[i].setTag(tag);
        }
        shortSpinner.setVisibility(android.view.View.GONE);
        longSpinner.setVisibility(android.view.View.GONE);
        doubleSpinner.setVisibility(android.view.View.GONE);
        for (android.widget.Button button : new android.widget.Button[]{longButton, doubleButton}) {
            button.setEnabled(enabled);
            button.setFocusable(enabled);
            button.setClickable(enabled);
            button.setAlpha(enabled ? 1.0f : 0.5f);
        }
        longButton.setOnClickListener(new PresetClickListener2(this, 2));
        doubleButton.setOnClickListener(new PresetClickListener2(this, 3));
        removeButton.setOnClickListener(new PresetClickListener2(this, 5));
        row.addView(label);
        for (android.view.View view : views) {
            row.addView(view);
        }
        buttonContainer.addView(row);
        buttonRow++;
        return ids;
    }

    // The rows come from the pref "custom_buttons" (saveSettings) when the panel has none yet.
    public void bindButtons() {
        if (layoutJson.length() > 0) {
            return;
        }
        try {
            layoutJson = new org.json.JSONArray(prefs.getStringPref("custom_buttons", "[]"));
        } catch (org.json.JSONException e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    public void refreshButtons() {
        showView(buttonContainer, layoutJson.length() > 0);
    }

    // Learning a remote key for a key-mapping row (PresetClickListener2 2-4 set these): the row's long or double
    // learn button / spinner ids, what waits for a key (the *Pending flags) and the learn panel shown meanwhile.
    public Integer longButtonId;
    public Integer shortSpinnerId;
    public boolean longSelected;
    public boolean longPending;
    public Integer doubleButtonId;
    public Integer longSpinnerId;
    public boolean doubleSelected;
    public boolean doublePending;
    public Integer doubleSpinnerId;
    public boolean doubleSpinnerSelected;
    public boolean doubleSpinnerPending;
    public android.view.View presetPanel;

    // Remote keys (MainActivity forwards its key events). A key's code is its key code plus "d" on press and "u" on
    // release; buttonMap gives the function a row assigned to that code. While a row waits for its long or double
    // key, the next pressed key is learnt into that row instead.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() > 0) {
            return buttonMap.containsKey(keyCode + "d");
        }
        if (longPending || doublePending || doubleSpinnerPending) {
            // Back ends the learning without a key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                longPending = false;
                doublePending = false;
                doubleSpinnerPending = false;
                showView(presetPanel, false);
            } else {
                learnKey(keyCode);
            }
            return true;
        }
        // With the mapping panel open, a key that no row has yet gets its own row, to choose a function for.
        if (panelOpen && !buttonMap.containsKey(keyCode + "d") && keyCode != KeyEvent.KEYCODE_BACK) {
            addKeyRow(keyCode);
            return true;
        }
        return runKeyFunction(keyCode + "d");
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return runKeyFunction(keyCode + "u");
    }

    // Writes the key's codes into the waiting row's long or double entry, maps them to the entry's functions and
    // shows the entry's spinner so a function can be chosen.
    private void learnKey(int keyCode) {
        Integer learnView = longPending ? longButtonId : doublePending ? doubleButtonId : doubleSpinnerId;
        String entry = longPending ? "longButton" : "doubleButton";
        String spinnerKey = longPending ? "longSpinnerID" : "doubleSpinnerID";
        longPending = false;
        doublePending = false;
        doubleSpinnerPending = false;
        longSelected = false;
        doubleSelected = false;
        doubleSpinnerSelected = false;
        showView(presetPanel, false);
        android.view.View view = learnView == null || buttonContainer == null ? null : buttonContainer.findViewById(learnView);
        if (view == null || !(view.getTag() instanceof java.util.Map)) {
            return;
        }
        java.util.Map tag = (java.util.Map) view.getTag();
        try {
            org.json.JSONObject button = layoutJson.getJSONObject((Integer) tag.get("index")).getJSONObject(entry);
            button.put("codeDown", keyCode + "d");
            button.put("codeUp", keyCode + "u");
            buttonMap.put(keyCode + "d", button.optInt("funcDown"));
            buttonMap.put(keyCode + "u", button.optInt("funcUp"));
        } catch (org.json.JSONException e) {
            reportError(e, new android.util.Pair[0]);
            return;
        }
        android.view.View spinner = buttonContainer.findViewById((Integer) tag.get(spinnerKey));
        if (spinner instanceof android.widget.Spinner) {
            spinner.setVisibility(android.view.View.VISIBLE);
            styleSpinner((android.widget.Spinner) spinner);
        }
        saveSettings();
    }

    // Runs the function mapped to a key code; false when the code is not mapped (the key goes on to the system).
    // Functions: 1 record, 3 photo, 5 focus nearer, 7 focus farther, 9 zoom out, 11 zoom in (the even numbers are
    // their release codes and do nothing more); rows holding two buttons: 51/52 ISO, 53/54 shutter,
    // 55/56 exposure, 57/58 white balance, 59/60 aperture (up/down).
    private boolean runKeyFunction(String code) {
        Integer function = buttonMap.get(code);
        if (function == null) {
            return false;
        }
        switch (function) {
            case 1:
                toggleRecording();
                break;
            case 3:
                takePhoto();
                break;
            case 5:
                stepFocus(true);
                break;
            case 7:
                stepFocus(false);
                break;
            case 9:
                stepZoom(false);
                break;
            case 11:
                stepZoom(true);
                break;
            case 51:
            case 52:
                stepIso(function == 51);
                break;
            case 53:
            case 54:
                stepShutter(function == 53);
                break;
            case 55:
            case 56:
                stepExposure(function == 55);
                break;
            case 57:
            case 58:
                stepWhiteBalance(function == 57);
                break;
            case 59:
            case 60:
                stepAperture(function == 59);
                break;
            default:
                // A release code (or 0, no function): the press already acted.
                break;
        }
        return true;
    }

    // Settings screen: colour profile panel and its layouts, icons, shortcuts, stores, consent.
    public android.view.View colorProfilePanel;
    public android.view.View colorProfileControls;

    // The colour panel: the preset controls, and beside them (presetPanel) its family tabs and options.
    public void showColorProfile(boolean visible) {
        showView(colorProfilePanel, visible);
        showView(presetPanel, visible);
    }

    // The colour panel opens with its preset controls (ClickHandler2 26).
    public void showColorProfileControls() {
        showColorProfile(true);
        showView(colorProfileControls, true);
    }

    // Colour matrix / WB adjustments saved, then the profile panel closes.
    public void saveCmLayout() {
        prefs.saveWbAdjustments();
        showColorProfile(false);
    }

    public void saveColorsProfileLayout() {
        prefs.saveColorTabs();
    }

    public void saveColorsLayout() {
        prefs.saveSaturationControl();
    }

    // An icon of the settings screen: it becomes the selected one of its row (its page).
    public void handleIconClick(int viewId) {
        selectInRow(viewId, "settings_page");
    }

    // One launcher shortcut per camera, opening the app on that camera (extra "camera").
    public void manageCameraShortcuts() {
        android.content.pm.ShortcutManager manager = activity.getSystemService(android.content.pm.ShortcutManager.class);
        if (manager == null) {
            return;
        }
        java.util.ArrayList<android.content.pm.ShortcutInfo> shortcuts = new java.util.ArrayList<>();
        try {
            for (String id : cameraManager.getCameraIdList()) {
                android.content.Intent intent = new android.content.Intent(activity, activity.getClass()).setAction(android.content.Intent.ACTION_VIEW).putExtra("camera", id);
                shortcuts.add(ShortcutHelper.createBuilderWithId(activity, "camera_" + id).setShortLabel("Camera " + id).setLongLabel("Camera " + id).setIntent(intent).build());
            }
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            return;
        }
        // replaces the dynamic shortcuts (TaskRunner 2)
        new TaskRunner(manager, 2, shortcuts).run();
    }

    // The app's page in a store (google, huawei, amazon, rustore, samsumg); a missing store app falls back to the web.
    public void openStore(String store) {
        String id = activity.getPackageName();
        String uri;
        switch (store) {
            case "huawei":
                uri = "appmarket://details?id=" + id;
                break;
            case "amazon":
                uri = "amzn://apps/android?p=" + id;
                break;
            case "rustore":
                uri = "rustore://apps.rustore.ru/app/" + id;
                break;
            case "samsumg":
                uri = "samsungapps://ProductDetail/" + id;
                break;
            default:
                uri = "market://details?id=" + id;
                break;
        }
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)));
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public void openHowToSettings() {
        openHelp(true);
    }

    // With the policy accepted the app goes on: the permissions are asked for.
    public void onPrivacyPolicyAccepted() {
        requestPermissions();
    }

    // RAW video accepted: the raw codec is chosen and the session rebuilt for it.
    public void onRawCodecAccepted() {
        CameraController.videoCodec = "raw";
        prefs.putStringPref("codec", CameraController.videoCodec);
        restartPreview(0, "onRawCodecAccepted", false);
    }

    // UI thread refresh of the controls that show camera state.
    public void refreshControls() {
        activity.runOnUiThread(this::refreshUi);
        activity.runOnUiThread(this::refreshSettingViews);
    }


    // ---- Capture session and the repeating preview request (SurfaceConfigTask, PreviewSessionCallback, PreviewTask) ----
    // sessionOpening: restartPreview() is creating a session; cleared when it is active, closed, fails or cannot be made.
    public boolean sessionOpening;
    // onConfigured ran for the current session.
    public boolean sessionConfigured;
    // The session is created with an explicit session type (SessionConfiguration / the compat path), see getSessionType.
    public boolean useSessionType;
    // A high-speed request that must still get a regular session (the constrained one is not used).
    public boolean forceRegularSession;
    // The session when it is a constrained high-speed one (captureSession is then null).
    public android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession highSpeedSession;
    // Result callback of the repeating request: each completed frame ticks the overlay clock.
    public android.hardware.camera2.CameraCaptureSession.CaptureCallback captureCallback = new CaptureCallbackImpl(this);
    // previewActive: frames flow (onActive ran). previewRunning: the preview should run (PreviewStartRunnable).
    public boolean previewActive;
    public boolean previewRunning;
    // previewClosed: the preview was stopped for good until the next request rebuild; previewState 0 = request rebuilt.
    public boolean previewClosed;
    public int previewState;
    // A request rebuild and session restart is under way (PreviewTask 0 until PlayerTask 1 / onPreviewStarted).
    public boolean restartingPreview;
    // Time (ns, frame timestamps) of the last preview frame; 0 right after a restart.
    public long lastFrameTime;
    // The HDR setting the last session was built with (LG applies a changed HDR only after one more restart).
    public Boolean sessionHdr = Boolean.FALSE;
    // Outputs besides the preview: the raw stream, the recorder input, two analysis readers and two video streams.
    public android.view.Surface rawSurface;
    public android.view.Surface recorderSurface;
    public android.media.ImageReader firstReader;
    public android.media.ImageReader secondReader;
    public android.util.Pair<android.media.ImageReader, android.media.ImageReader> videoStreams;
    // Surface sharing: these outputs ride on the preview output (or the first/second stream on its reader's output).
    public static boolean shareFirstStream;
    public static boolean shareSecondStream;
    public static boolean shareRecorderSurface;
    public static boolean shareFirstReader;
    public static boolean shareSecondReader;
    // 1: the recorder surface is a video-record stream (stream use case 3) like the preview.
    public static Integer streamMode = 0;
    // Physical camera of a logical multi-camera to stream from; "" for none.
    public String physicalCameraId = "";
    // 10-bit video dynamic range: 0 SDR, 10 auto (the first profile the camera has), 101 HLG, 102 HDR10, 103 the
    // camera's extra profile. standardRangeForced: SDR outputs get the STANDARD profile explicitly.
    public static Integer dynamicRangeMode = 0;
    public boolean standardRangeForced;
    // Vendor video modes: vendorExtensions (vendor keys are written), vendorMode (0 off, 1 or 2 the vendor's modes),
    // extraModeEnabled (Xiaomi's extra mode), Samsung's mode support and its API 5.1 switch.
    public boolean vendorExtensions;
    public static Integer vendorMode = 0;
    public boolean extraModeEnabled;
    public boolean samsungModeSupported;
    public boolean samsungModeEnabled;
    public boolean samsungVersionCheck;
    // Manual focus: enabled on this camera, manualMode 1 = the focus wheel sets the distance; restrictFocus keeps
    // cameras "0" and "2" away from 5.11 diopters. focusDistance in diopters (0 infinity).
    public boolean manualFocusEnabled;
    public int manualMode;
    public boolean restrictFocus;
    public static Float focusDistance = 0.0f;
    // Focus mode to switch to once the preview runs ("" none).
    public String pendingFocusMode = "";

    // ---- Preview request rebuild (PreviewTask 0): what the open camera offers and the state the request starts from ----
    // Last zoom ratio / crop region / focus distance sent; a rebuild clears them (-1, empty) so the next one is sent again.
    public static float lastZoomRatio = -1.0f;
    public static android.graphics.Rect lastCropRegion = new android.graphics.Rect(0, 0, 0, 0);
    public float lastFocusDistance = -1.0f;
    // Focus distances (diopters) the focus wheel steps through.
    public float[] focusDistances;
    // INFO_SUPPORTED_HARDWARE_LEVEL (0 limited, 1 full, 2 legacy, 3 level 3, 4 external).
    public Integer hwLevel = 0;
    public boolean legacyDevice;
    // The camera lists AE target fps ranges (the vendor high-speed key applies then).
    public boolean hasFpsRange;
    // The camera lists the vendor manual-sensor keys (ISO and exposure time) and the vendor ISO mode key that the
    // request sets; manualIso: ISO is set by hand.
    public boolean manualSensor;
    public boolean manualIso;
    public boolean supportsIsoKey;
    // Samsung pipeline flags: specialDevice (pro video devices) and videoMode (the video shooting mode).
    public boolean specialDevice;
    public boolean videoMode;
    // Focus lock / subject tracking keys are offered.
    public boolean focusLockSupported;
    // The vendor keys of the focus-lock branch are left out.
    public static boolean skipSpecialKeys;
    // Highest frame rate and largest video size of the open camera.
    public static Integer maxFrameRate = 30;
    public static android.util.Size maxSize = new android.util.Size(1920, 1080);
    public android.os.BatteryManager batteryManager;
    // Battery charge in percent (ValueUiTask 3) and where it is shown.
    public int batteryLevel = -1;
    public android.widget.TextView batteryLabel;

    // ---- In-app gallery (PreviewTask 1-4) ----
    // The thumbnail cache (type 6 t_2, memory and cache folder).
    public androidx.emoji2.text.t_2 thumbnailCache;
    // A scan is running / the gallery is open; clearing it stops the scan between rows.
    public boolean populating;
    // List through MediaStore / the document tree instead of the folder.
    public boolean useMediaStore;
    // Shown while the list is empty; the three type buttons (video, photo, files).
    public android.view.View emptyView;
    public android.view.View modeButton0;
    public android.view.View modeButton1;
    public android.view.View modeButton2;
    // Durations of the listed videos ("HH:mm:ss", UTC so that a duration is not shifted by the time zone).
    public java.text.SimpleDateFormat dateFormat = newDurationFormat();

    public static java.text.SimpleDateFormat newDurationFormat() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    // ---- Focus/zoom arc wheel, ISO wheel, colour and value wheels ----
    // Focus and zoom positions (focusPosition, zoomPosition) run 0..positionRange along the wheel; the drawn arc spans
    // wheelSweep degrees and a turn of the finger through it crosses the whole (limited) range.
    public static long positionRange = 1000L;
    public static float wheelSweep = 90.0f;
    // While set, the focus and ISO wheels and the mecha resets ignore the user.
    public static Boolean controlsLocked = Boolean.FALSE;
    // The zoom wheel label shows the zoom ratio (x1.23) instead of the crop size in either of these.
    public static boolean zoomRatioMode;
    public static boolean zoomRatioOverride;
    // The sensor crop region of the current zoom (SCALER_CROP_REGION).
    public static android.graphics.Rect cropRect = new android.graphics.Rect();
    // Mecha focus/zoom: gamma in tenths (15 is 1.5) of the position curve, speed in tenths of a second,
    // both stored per profileIndex.
    public static int focusGamma = 15;
    public static int zoomGamma = 22;
    public static int focusSpeed = 20;
    public static int zoomSpeed = 20;
    public static int profileIndex;
    // Focus distance in diopters reported by the camera; the focus wheel label starts from it.
    public static float focusDiopters;
    // 0 lets the ISO wheel set the ISO; other values leave it to the automatic modes.
    public static Integer isoMode = 0;
    // Blue/amber pair of the WB wheel and green/magenta pair of the tint wheel (each pair sums to centre + range).
    public static Integer wbPreview = 1000;
    public static Integer wbMagentaLevel = 1000;
    // Centre and range the tint wheel's positions are laid around (prepareWheel).
    public static int wheelCenter = 1000;
    public static int wheelRange = 1000;
    public boolean controlsShown;
    public boolean wheelBusy;
    public boolean panelsChanged;
    public int monitorVolume;

    // The mecha focus/zoom curves (redrawn when a gamma changes).
    public lv.brivirio.mcpro24fps.GammaCurveView gammaCurveView;

    // While the blue/amber wheel settles, layout of the WB panel is held (a ViewGroup panel), then let go.
    public void beginWbAdjust() {
        if (wbPanel instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) wbPanel).suppressLayout(true);
        }
    }

    public void endWbAdjust() {
        if (wbPanel instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) wbPanel).suppressLayout(false);
        }
    }

    // The WB wheels' values are held for a WB preset and saved (wb_blue_/wb_green_ of the camera).
    public void saveWbValues() {
        holdWbPresetValues();
        prefs.saveWbBlueGreen();
    }

    // The blue/amber wheel's value and the green/magenta wheel's green level (0..2000) as the WB listeners keep
    // them; PrefsHolder saves them as wb_blue_ and wb_green_.
    public static Integer wbValue = 1000;
    public static Integer wbGreenLevel = 1000;
    // Mecha focus/zoom defaults set by a double tap on their wheels (ControlValueRunnable), and the mecha profile
    // whose settings the wheels show; applyMechaFocus/applyMechaZoom hand the defaults to focusSpeed/focusGamma etc.
    public static int mechaFocusSpeed = 20;
    public static int mechaFocusGamma = 15;
    public static int mechaZoomSpeed = 20;
    public static int mechaZoomGamma = 22;
    public static int mechaProfile;

    // ---- Wheel follow-ups (ActionRunnable, ActionRunnable2, WheelEventTask, WheelValueListener) ----
    // Tint wheel: its positions are laid around the current green level (wheelCenter) over wheelRange.
    public void prepareWheel() {
        CameraController.wheelCenter = CameraController.wbGreenLevel;
        CameraController.wheelRange = 1000;
    }

    // The tint wheel position standing for the centre (the level the wheel is re-centred on at each touch): the
    // wheel's position and the green level stay the same number, so its reset to 1000 (WheelChangeTask) is 1000.
    public static int computeWheelOffset(int range, int center) {
        return center;
    }

    // Redraws the tint wheel after its centre moved.
    public void refreshWheel() {
        if (tintWheel != null) {
            tintWheel.postInvalidate();
        }
    }

    // Stops a running fling of the tint wheel without its end callbacks (a touch that ends reports once).
    public void stopWheel() {
        if (tintWheel != null && tintWheel.touchState.state == 2) {
            tintWheel.touchState.animator.removeAllListeners();
            tintWheel.touchState.animator.cancel();
            tintWheel.touchState.state = 0;
        }
    }

    // The tint wheel's centre and range back to their defaults, and the wheel free again.
    public void resetWheelState() {
        CameraController.wheelCenter = 1000;
        CameraController.wheelRange = 1000;
        this.wheelBusy = false;
    }

    // A step of the tint wheel (ActionRunnable 1), as the blue wheel's step (PreviewStartRunnable 0): the wheels'
    // white balance goes on the running session's request.
    public void resumePreview(boolean ready) {
        setCameraReady(ready);
        startPreview();
    }

    public void closeMenuPanel(boolean all) {
        activity.runOnUiThread(all ? this::hideMenus : () -> showView(menuView, false));
    }

    // Lays the main screen out again once panels opened or closed (panelsChanged).
    public void updatePanelLayout() {
        activity.runOnUiThread(() -> {
            if (panelsChanged && mainLayout != null) {
                mainLayout.requestLayout();
            }
            panelsChanged = false;
        });
    }

    // A wheel grabbed: the menus over the preview close (on the UI thread).
    public void resetPanels() {
        activity.runOnUiThread(this::hideMenus);
    }

    // Refreshes which controls show; the manual panels not asked for (exposure/ISO, white balance, touch focus)
    // close.
    public void updateControls(boolean exposure, boolean whiteBalance, boolean focus) {
        activity.runOnUiThread(() -> {
            showView(exposurePanel, exposure && exposurePanel != null && exposurePanel.getVisibility() == android.view.View.VISIBLE);
            showView(isoPanel, exposure && isoPanel != null && isoPanel.getVisibility() == android.view.View.VISIBLE);
            showView(wbPanel, whiteBalance && wbPanel != null && wbPanel.getVisibility() == android.view.View.VISIBLE);
            showView(touchPanel, focus && touchPanel != null && touchPanel.getVisibility() == android.view.View.VISIBLE);
        });
        this.updateControls();
    }

    // Audio level wheel: 1000 is unity gain (the label shows the change in percent), read per buffer by the audio
    // loop; the level the wheel stops at is the one recorded.
    public void updateAudioLevel() {
        this.audioGain = CameraController.microValue / 1000.0f;
    }

    public void applyMicrophoneLevel() {
        this.updateAudioLevel();
    }

    // Monitoring wheel: its level is the music stream volume, kept within the stream's range.
    public void updateMonitoringLevel() {
        int maxVolume = audioManager != null ? audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) : 15;
        this.monitorVolume = Math.max(0, Math.min(maxVolume, CameraController.monitoringLevel));
    }

    // The track the audio loop writes the microphone into for headphone monitoring (stereo, the record rate and
    // sample format).
    public void startMonitoring() {
        int rate = CameraController.audioSampleRate > 0 ? CameraController.audioSampleRate : 48000;
        int encoding = CameraController.audioFormat.equals(9998) || CameraController.audioFormat.equals(10000) ? android.media.AudioFormat.ENCODING_PCM_FLOAT : android.media.AudioFormat.ENCODING_PCM_16BIT;
        int bufferBytes = android.media.AudioTrack.getMinBufferSize(rate, android.media.AudioFormat.CHANNEL_OUT_STEREO, encoding) * CameraController.audioBufferMultiplier;
        monitorTrack = new android.media.AudioTrack.Builder()
                .setAudioAttributes(new android.media.AudioAttributes.Builder().setUsage(android.media.AudioAttributes.USAGE_MEDIA).setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(new android.media.AudioFormat.Builder().setSampleRate(rate).setChannelMask(android.media.AudioFormat.CHANNEL_OUT_STEREO).setEncoding(encoding).build())
                .setBufferSizeInBytes(Math.max(bufferBytes, 4096))
                .setTransferMode(android.media.AudioTrack.MODE_STREAM)
                .build();
        resumeMonitoring();
    }

    // The track plays only above the monitoring wheel's threshold; the input loop takes the playing track when it
    // starts.
    public void resumeMonitoring() {
        if (monitorTrack != null && monitorVolume > monitorVolumeThreshold) {
            monitorTrack.play();
            restartAudioInput();
        }
    }

    public void stopMonitoring() {
        if (monitorTrack != null) {
            monitorTrack.stop();
            monitorTrack.flush();
        }
    }

    // Where a pair of opposite gains stands, as gain/opposite times 2000 (2000 when they are equal).
    public static int greenBalance(int magenta, int green) {
        return Math.round(2000.0f * green / Math.max(1, magenta));
    }

    public static int wbRangeFor(int blue, int amber) {
        return Math.round(2000.0f * blue / Math.max(1, amber));
    }

    // Focus position to the lens: the calibrated infinity (infinityFocus, or altInfinityFocus) plus the wheel's
    // diopters along the focus gamma curve; autofocus is off while the wheel rules.
    public void applyManualValue() {
        Long infinity = CameraController.useAltInfinityFocus ? CameraController.altInfinityFocus : CameraController.infinityFocus;
        float diopters = ViewUtils.positionToDiopters(CameraController.focusPosition, infinity, CameraController.minFocus, CameraController.positionRange, ViewUtils.gammaFactor(CameraController.focusGamma));
        CameraController.focusDiopters = diopters;
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_OFF);
            // focusDistance keeps the lens distance sent, for refreshAf and the infinity save (DialogClickListener 2).
            CameraController.focusDistance = infinity.longValue() / (float) CameraController.focusScale.longValue() + diopters;
            previewBuilder.set(android.hardware.camera2.CaptureRequest.LENS_FOCUS_DISTANCE, CameraController.focusDistance);
            repeatWheelRequest();
        }
    }

    // Zoom position to the sensor crop region (cropRect) of the preview request.
    public void applyWheelZoom() {
        if (CameraController.activeArraySize != null) {
            CameraController.cropRect = ViewUtils.computeCropRect(CameraController.maxZoom, CameraController.zoomScale, CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition, CameraController.aspectPreset, CameraController.activeArraySize, CameraController.captureFormat, CameraController.cropAmount);
            if (previewBuilder != null) {
                previewBuilder.set(android.hardware.camera2.CaptureRequest.SCALER_CROP_REGION, CameraController.cropRect);
                repeatWheelRequest();
            }
        }
    }

    // The ISO wheel's value to the preview request (manual sensitivity).
    public void applyIso() {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.SENSOR_SENSITIVITY, CameraController.iso);
            repeatWheelRequest();
        }
    }

    // The preview request, with what a wheel changed, made the repeating request of the open session.
    public void repeatWheelRequest() {
        if (captureSession != null && previewBuilder != null) {
            /* setRepeatingRequest throws once the session is closed; the next session takes the builder as it is. */ try {
                captureSession.setRepeatingRequest(previewBuilder.build(), captureCallback, cameraHandler);
            } catch (Exception e) {
                this.reportError(e, new android.util.Pair[0]);
            }
        }
    }

    // While the focus wheel turns (manual focus) / the zoom wheel turns: the value goes to the camera live.
    public void showManualControls() {
        this.applyManualValue();
    }

    public void showAutoControls() {
        this.applyWheelZoom();
    }

    // When the wheel is let go: the last value goes to the camera and the wheel's label hides; the focus change is
    // over (ActionRunnable2 0 began it), so the limit panels may show again.
    public void hideManualControls() {
        this.applyManualValue();
        this.controlsShown = false;
        this.updateFocusViews();
        if (zoomSetter != null) {
            zoomSetter.setTextVisible(false);
        }
        isFocusing = false;
        activity.runOnUiThread(new ViewUpdateTask3(this, 3));
    }

    public void hideAutoControls() {
        this.applyWheelZoom();
        this.controlsShown = false;
        this.updateZoomViews();
        if (zoomSetter != null) {
            zoomSetter.setTextVisible(false);
        }
    }

    // A zoom ratio picked by a zoom button (presetZoom); -1 leaves the zoom to the wheel position.
    public void setAutoValue(float value) {
        CameraController.presetZoom = value;
    }

    // Position made on the curve of gamma fromGamma, moved so that it stands for the same lens value on the curve
    // of gamma toGamma.
    public static long rescaleGamma(long position, float fromGamma, float toGamma) {
        float curveValue = ViewUtils.curvePoint(position, CameraController.positionRange, fromGamma);
        return Math.round(CameraController.positionRange * Math.pow(curveValue, 1.0 / toGamma));
    }

    // Redraws the focus / zoom wheel's mark from the current position and limits.
    public void updateFocusViews() {
        if (zoomSetter != null) {
            zoomSetter.dispatchManualEvent();
        }
    }

    public void updateZoomViews() {
        if (zoomSetter != null) {
            zoomSetter.dispatchAutoEvent();
        }
    }

    // Redraws the focus/zoom wheel with its value label shown or hidden.
    public void refreshWheel(lv.brivirio.mcpro24fps.MCFocusWheelView wheel, boolean textVisible) {
        if (wheel != null) {
            wheel.setTextVisible(textVisible);
        }
    }

    // After the mecha focus / zoom speed and gamma were reset: the wheels show them (their listener updates the
    // labels) and the focus wheel redraws on the new curve.
    public void applyMechaFocus() {
        CameraController.focusSpeed = CameraController.mechaFocusSpeed;
        CameraController.focusGamma = CameraController.mechaFocusGamma;
        if (focusSpeedWheel != null && focusGammaWheel != null) {
            focusSpeedWheel.setProgress(CameraController.focusSpeed);
            focusGammaWheel.setProgress(CameraController.focusGamma * 10);
        }
        this.updateFocusViews();
    }

    public void applyMechaZoom() {
        CameraController.zoomSpeed = CameraController.mechaZoomSpeed;
        CameraController.zoomGamma = CameraController.mechaZoomGamma;
        if (zoomSpeedWheel != null && zoomGammaWheel != null) {
            zoomSpeedWheel.setProgress(CameraController.zoomSpeed);
            zoomGammaWheel.setProgress(CameraController.zoomGamma * 10);
        }
        this.updateZoomViews();
    }

    // CaptureRequest.CONTROL_AWB_MODE of the preview: 1 auto, 0 off (manual white balance).
    public static Integer awbMode = 1;

    // ---- Overlay clock (CaptureCallbackImpl, OverlayUpdater): one tick per completed preview frame ----
    public long tickCount;
    // Ticks a second (the preview frame rate), for the once-a-minute and every-two-minutes checks.
    public static Integer tickRate = 30;
    // Recording clock labels: under an hour "mm:ss", from an hour on "H:mm:ss"; both in UTC, so they format durations.
    public java.text.DateFormat timeFormat = utcFormat("mm:ss");
    public java.text.DateFormat hourFormat = utcFormat("H:mm:ss");
    // The half-second (currentTimeMillis / 500) of the last label refresh; 0 lets the next tick refresh.
    public Integer lastSecond = 0;
    // Whole seconds recorded so far, and the value last posted for it (-1: none yet).
    public Integer elapsedSeconds = 0;
    public int lastElapsed = -1;
    // Whether the overlay over the preview is on (shown and refreshed).
    public boolean overlayEnabled;
    // The overlay drawn over the preview, refreshed after a rotation and while auto white balance runs; may be null.
    public PreviewOverlay rotationOverlay;

    private static java.text.DateFormat utcFormat(String pattern) {
        java.text.SimpleDateFormat utcPattern = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        utcPattern.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return utcPattern;
    }

    // A new overlay run: the label throttle and the last posted seconds start over.
    public void resetOverlay() {
        this.lastSecond = 0;
        this.lastElapsed = -1;
    }

    // Redraws the overlay over the preview when it is on.
    public void refreshOverlay() {
        if (overlayEnabled && rotationOverlay != null) rotationOverlay.refresh();
    }

    // Once a minute while active: writes the running figures (frames counted, seconds recorded) to the log.
    public void updateStats() {
        android.util.Log.i("CameraController", "stats: " + tickCount + " frames, " + elapsedSeconds + " s recorded");
    }

    // Colour adjustment labels (hue in degrees, offset and saturation raw) and the scroll view of their wheels.
    public android.widget.TextView wbHueText;
    public android.widget.TextView wbHueRedText;
    public android.widget.TextView wbHueGreenText;
    public android.widget.TextView wbHueBlueText;
    public android.widget.TextView wbOffsetText;
    public android.widget.TextView wbOffsetRedText;
    public android.widget.TextView wbOffsetGreenText;
    public android.widget.TextView wbOffsetBlueText;
    public android.widget.TextView wbSaturationText;
    public android.widget.TextView wbSaturationRedText;
    public android.widget.TextView wbSaturationGreenText;
    public android.widget.TextView wbSaturationBlueText;
    public android.widget.ScrollView wbScrollView;
    // The green/magenta (tint) wheel, the blue/amber wheel, and the bars showing where each pair stands (0..2500).
    public lv.brivirio.mcpro24fps.WheelViewHorizontal tintWheel;
    public lv.brivirio.mcpro24fps.WheelView wbWheel;
    public android.widget.ProgressBar wbGreenBar;
    public android.widget.ProgressBar wbSeekBar;
    // Audio and LUT-recovery wheels with their labels and scroll views.
    public lv.brivirio.mcpro24fps.WheelViewHorizontal audioLevelWheel;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal monitoringLevelWheel;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal lutBrightnessSeekBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal lutShadowsSeekBar;
    public android.widget.TextView audioLevelText;
    public android.widget.TextView monitoringLevelText;
    public android.widget.TextView lutBrightnessText;
    public android.widget.TextView lutShadowsText;
    public android.widget.ScrollView audioSettingsScroll;
    public android.widget.ScrollView lutSettingsScroll;
    // Mecha focus/zoom speed and gamma wheels (values: speed, gamma times 10) and their labels.
    public lv.brivirio.mcpro24fps.WheelViewHorizontal focusSpeedWheel;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal focusGammaWheel;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal zoomSpeedWheel;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal zoomGammaWheel;
    public lv.brivirio.mcpro24fps.CustomTextView focusGammaText;
    public lv.brivirio.mcpro24fps.CustomTextView focusSpeedText;
    public lv.brivirio.mcpro24fps.CustomTextView zoomGammaText;
    public lv.brivirio.mcpro24fps.CustomTextView zoomSpeedText;

    // ---- Camera-screen indicators and request resets (ActivityTask) ----
    public boolean manualWbEnabled;
    public android.widget.TextView manualWbButton;
    // Digital zoom beyond the optical range (0 none); warningView warns about it.
    public static float zoomRatio;
    public android.view.View warningView;
    // Pro mode and its exposure index ("0": automatic exposure).
    public boolean proMode;
    public static String exposureIndex = "0";
    public android.widget.TextView messageView;
    // The four pop-up control panels (ActivityTask 4 hides them).
    public android.view.View controlViewA;
    public android.view.View controlViewB;
    public android.view.View controlViewC;
    public android.view.View controlViewD;
    // Audio meters: the floor in dB (negative; the meter's zero), paused, the last peaks (16-bit and float) and in dB.
    public double meterReference = -60.0d;
    public boolean meterPaused;
    public double leftDb;
    public double rightDb;
    public android.view.View shutterButton;
    public android.view.ViewGroup toggleView;
    // The histogram is switched on / the current mode can show it.
    public static boolean histogramEnabled;
    public static boolean histogramAvailable;
    // The Bluetooth remote's "connecting" animation while it runs.
    public android.graphics.drawable.AnimationDrawable connectingAnimation;
    // The option buttons that are locked while the preview restarts.
    public android.view.ViewGroup optionsGroup;
    // The two preset buttons (press look for 100 ms, CameraTask 12-14).
    public android.view.View presetButtonA;
    public android.view.View presetButtonB;
    // Tone curve: tonemapMode 0 = preset curve; the preset curves (TONEMAP_PRESET_CURVE values) A and B;
    // pendingTonemap: curve keys wait for the next request; tonemapDone: the first curve set-up ran.
    public static Integer tonemapMode = 0;
    public boolean supportsPreset;
    public static Integer presetCurveA = 0;
    public static Integer presetCurveB = 0;
    public boolean pendingTonemap;
    public boolean tonemapDone;
    // Dropped-frame counter shown while recording.
    public lv.brivirio.mcpro24fps.RecordingDropsView recordingDropsView;
    public int dropsCount;
    // Above 30 fps in this mode the region overlays are not drawn.
    public boolean lowFpsMode;
    // Region overlays shown while recording: metering and focus regions (0 off, more: shown).
    public static Integer meteringRegionMode = 0;
    public static Integer focusRegions = 0;
    // The focus wheel (drives focus, or zoom when focusSlot is 1).
    public lv.brivirio.mcpro24fps.MCFocusWheelView focusController;

    // Switch read by b_2 into unused locals.
    public static Boolean sharedFlag = false;

    // ---- Session start and the repeating request ----
    // requestBuilder (PreviewSessionCallback, PlayerUiTask) and captureBuilder (ActivityTask) are the preview request
    // builder under their files' names: prepareRestart points them at previewBuilder after each rebuild.
    public android.hardware.camera2.CaptureRequest.Builder requestBuilder;
    public android.hardware.camera2.CaptureRequest.Builder captureBuilder;
    // PreviewSessionCallback's name for frameRecorder (its time base is reset when a session starts); set in onPreviewStarted.
    public FrameRecorder timestampTracker;

    // Sends builder as the repeating request of the current session (a burst list on a high-speed session). initial:
    // the first request of a new session, which also restarts the frame-time watch.
    public void submitRequest(android.hardware.camera2.CaptureRequest.Builder builder, boolean initial) {
        if (builder == null) {
            return;
        }
        if (initial) {
            lastFrameTime = 0L;
        }
        try {
            if (highSpeedSession != null) {
                highSpeedSession.setRepeatingBurst(highSpeedSession.createHighSpeedRequestList(builder.build()), captureCallback, cameraHandler);
            } else if (captureSession != null) {
                captureSession.setRepeatingRequest(builder.build(), captureCallback, cameraHandler);
            }
        } catch (Exception e) {
            // CameraAccessException, or a session that was closed meanwhile (IllegalStateException).
            reportError(e, new android.util.Pair[0]);
        }
    }

    // PreviewSessionCallback's and ActivityTask's names for submitRequest.
    public void updatePreview(android.hardware.camera2.CaptureRequest.Builder builder, boolean initial) {
        submitRequest(builder, initial);
    }

    public void updateRequest(android.hardware.camera2.CaptureRequest.Builder builder, boolean initial) {
        submitRequest(builder, initial);
    }

    // Before a new session (PreviewTask 0): the builders the files use point at the rebuilt request, and the running
    // session is stopped and closed; the preview counts as inactive until the new session's onActive.
    public void prepareRestart() {
        requestBuilder = previewBuilder;
        captureBuilder = previewBuilder;
        previewActive = false;
        sessionConfigured = false;
        if (highSpeedSession != null) {
            try {
                highSpeedSession.stopRepeating();
                highSpeedSession.close();
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
            highSpeedSession = null;
        }
        stopPreview(false, true, false);
    }

    // Opens a capture session on the session surfaces for the rebuilt preview request; the request goes out from
    // PreviewSessionCallback.onConfigured. Without surfaces (no preview target yet) the start waits for attachPreview.
    public void restartPreview() {
        if (cameraDevice == null || previewBuilder == null) {
            restartingPreview = false;
            return;
        }
        if (sessionSurfaces.isEmpty()) {
            setupSurfaces(this);
        }
        if (sessionSurfaces.isEmpty()) {
            restartPending = true;
            restartingPreview = false;
            return;
        }
        java.util.ArrayList<android.view.Surface> outputs = new java.util.ArrayList<>(sessionSurfaces);
        for (android.view.Surface surface : outputs) {
            previewBuilder.addTarget(surface);
        }
        sessionOpening = true;
        SurfaceConfigTask task = new SurfaceConfigTask(this, isHighSpeed(CameraController.frameRate, CameraController.videoSize), outputs);
        task.changeHdr = CameraController.manufacturer.equalsIgnoreCase("lge") && !CameraController.hdrEnabled.equals(sessionHdr);
        sessionHdr = CameraController.hdrEnabled;
        if (cameraHandler != null) {
            cameraHandler.post(task);
        } else {
            task.run();
        }
    }

    // A step of the blue/amber wheel (PreviewStartRunnable 0): the white balance with the wheels' gains goes on the
    // running session's repeating request; the session stays (no restart per step).
    public void startPreview() {
        if (previewBuilder == null || captureSession == null) {
            return;
        }
        restoreWhiteBalance();
        submitRequest(previewBuilder, false);
    }

    // The camera can (ready) or can no longer take a session.
    public void setCameraReady(boolean ready) {
        cameraReady = ready;
        if (!ready) {
            previewActive = false;
        }
    }

    // A session could not be created: the preview is not running, and the user is told.
    public void onSessionFailed() {
        previewActive = false;
        sessionConfigured = false;
        restartingPreview = false;
        showMessage(0, "Preview restart failed");
    }

    // The new session's frames flow (PreviewSessionCallback.onActive): the restart is over; the frame-time watch and
    // the recorder's time base (timestampTracker) start again.
    public void onPreviewStarted() {
        restartingPreview = false;
        previewClosed = false;
        sessionActive = Boolean.TRUE;
        previewState = 1;
        lastFrameTime = 0L;
        timestampTracker = frameRecorder;
    }

    // The session type SurfaceConfigTask opens: SessionConfiguration.SESSION_HIGH_SPEED (1) for the constrained
    // high-speed session, else SESSION_REGULAR (0).
    public static int getSessionType(CameraController cc) {
        return cc.isHighSpeed(CameraController.frameRate, CameraController.videoSize) ? 1 : 0;
    }

    // A constrained high-speed session is needed: 120 fps or more at a size the camera lists for high speed.
    public boolean isHighSpeed(Integer fps, android.util.Size size) {
        return fps != null && size != null && fps.intValue() >= 120 && highSpeedSizes.contains(size);
    }

    // Before API 28: a session with an operating mode (sessionType) through CameraDevice's hidden
    // createCustomCaptureSession (API 24-27).
    public static void createSessionCompat(CameraController cc, int sessionType, java.util.ArrayList<android.hardware.camera2.params.OutputConfiguration> outputs, PreviewSessionCallback callback) throws android.hardware.camera2.CameraAccessException {
        try {
            java.lang.reflect.Method method = android.hardware.camera2.CameraDevice.class.getMethod("createCustomCaptureSession",
                    android.hardware.camera2.params.InputConfiguration.class, java.util.List.class, int.class,
                    android.hardware.camera2.CameraCaptureSession.StateCallback.class, android.os.Handler.class);
            method.invoke(cc.cameraDevice, null, outputs, sessionType, callback, cc.cameraHandler);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof android.hardware.camera2.CameraAccessException) {
                throw (android.hardware.camera2.CameraAccessException) e.getCause();
            }
            throw new IllegalArgumentException("createCustomCaptureSession failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No session with an operating mode on this system", e);
        }
    }

    // The bit depth recorded: bitDepth where the codec has ten bits (isHdrSupported), else 8.
    public Integer getBitDepth() {
        return isHdrSupported() ? CameraController.bitDepth : Integer.valueOf(8);
    }

    // Video capture (mode 0) or the vendor video mode (10).
    public boolean isVideoMode() {
        return CameraController.captureMode.equals(0) || CameraController.captureMode.equals(10);
    }

    // dynamicRangeMode 10: the first 10-bit profile the camera offers (HLG, HDR10, its extra one) is taken.
    public static boolean isAutoDynamicRange() {
        return CameraController.dynamicRangeMode.equals(10);
    }

    // PreviewSessionCallback's name for the capture mode.
    public Integer captureMode() {
        return CameraController.captureMode;
    }

    // A vendor video mode is chosen (vendorMode not 0); raw capture bypasses the vendor pipeline.
    public boolean vendorModeActive() {
        return !CameraController.vendorMode.equals(0) && !CameraController.videoCodec.equals("raw");
    }

    // Xiaomi groups its vendor modes by market name and Android release: "mc" + market name (lower case, letters and
    // digits, e.g. "mi11") + "pqrst" (Android 9-13) or "uvw" (14 and later).
    public static String marketCode() {
        String name = "";
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, "ro.product.marketname", "");
            name = value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            name = "";
        }
        if (name.isEmpty()) {
            name = android.os.Build.MODEL;
        }
        String normalized = name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
        return "mc" + normalized + (android.os.Build.VERSION.SDK_INT <= 33 ? "pqrst" : "uvw");
    }

    // Xiaomi's colour and HDR request keys (when the camera lists them): no vendor colour enhancement (the GL chain
    // grades), vendor HDR as the HDR setting says.
    public void applyVendorSettings() {
        if (previewBuilder == null || !useMetadataKeys) {
            return;
        }
        try {
            if (hasColorKey) {
                previewBuilder.set(e7.CaptureKeys.colorKey, 0);
            }
            if (hasHdrKey) {
                previewBuilder.set(e7.CaptureKeys.hdrKey, CameraController.hdrEnabled ? 1 : 0);
            }
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // A short message for the user; duration 0 short, 1 long (Toast lengths).
    public void showMessage(int duration, String text) {
        activity.runOnUiThread(() -> android.widget.Toast.makeText(context, text, duration == 0 ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show());
    }

    // A status line for the user (level 1 and above are warnings and are logged too).
    public void showStatus(int level, String text) {
        if (level > 0) {
            android.util.Log.w("CameraController", text);
        }
        activity.runOnUiThread(() -> {
            if (statusText != null) {
                statusText.setText(text);
                statusText.setVisibility(android.view.View.VISIBLE);
            } else {
                android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }

    // Clicks the view with this id on the UI thread, as the user would.
    public void clickView(int id) {
        activity.runOnUiThread(() -> {
            android.view.View view = activity.findViewById(id);
            if (view != null) {
                view.performClick();
            }
        });
    }

    // True when the open camera lists this key.
    public boolean isKeySupported(android.hardware.camera2.CaptureRequest.Key key) {
        return key != null && supportedKeys.contains(key.getName());
    }

    // ---- Focus, exposure, white balance and zoom written into the preview request (previewBuilder; requestBuilder
    // and captureBuilder are the same builder) ----
    // A new session starts without a running AF scan: cancelTrigger sends AF_TRIGGER_CANCEL with the next request
    // (else IDLE); clearRegions drops touch AF/AE regions so the whole frame is metered again.
    public void resetFocusState(boolean cancelTrigger, boolean clearRegions) {
        afTriggered = false;
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER, cancelTrigger
                ? android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_CANCEL : android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        if (clearRegions) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_REGIONS, null);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_REGIONS, null);
        }
    }

    // Auto focus: continuous video AF where the camera has it, else single AF.
    public void applyDefaultFocus() {
        if (previewBuilder == null) {
            return;
        }
        int[] modes = cameraCharacteristics != null ? cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) : null;
        boolean continuous = false;
        if (modes != null) {
            for (int mode : modes) {
                continuous |= mode == android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
            }
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, continuous
                ? android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_AUTO);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    }

    // Manual focus: AF off, so that LENS_FOCUS_DISTANCE rules.
    public void prepareManualFocus() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_OFF);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    }

    // Once AF is off: the stored distance goes out with the next request.
    public void refreshManualFocus() {
        applyFocusDistance(previewBuilder);
        submitRequest(previewBuilder, false);
    }

    // Touch focus: single AF, triggered where the user taps; until then the whole frame.
    public void setupTouchFocus() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_AUTO);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_REGIONS, null);
    }

    // The manual focus distance (diopters, 0 infinity) into builder; remembered as the last one sent.
    public void applyFocusDistance(android.hardware.camera2.CaptureRequest.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.set(android.hardware.camera2.CaptureRequest.LENS_FOCUS_DISTANCE, CameraController.focusDistance);
        lastFocusDistance = CameraController.focusDistance;
    }

    public void applyFocusDistance() {
        applyFocusDistance(previewBuilder);
    }

    // Focus as focusMode says: manual (AF off at the stored distance), touch, or auto.
    public void resetAf() {
        if (CameraController.focusMode.equals("manual")) {
            prepareManualFocus();
            applyFocusDistance();
        } else if (CameraController.focusMode.equals("touch")) {
            setupTouchFocus();
        } else {
            applyDefaultFocus();
        }
    }

    // Capture intent and 3A mode of the capture mode: stills for the photo burst (2), video recording otherwise.
    public void applyMode(Integer mode) {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_MODE, android.hardware.camera2.CameraMetadata.CONTROL_MODE_AUTO);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_CAPTURE_INTENT, mode != null && mode.equals(2)
                ? android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE : android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_RECORD);
    }

    // Auto exposure from scratch: AE on and unlocked, at a fixed frame rate when the camera has that range.
    public void resetAe() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AE_MODE_ON);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK, false);
        android.util.Range<Integer> fixed = new android.util.Range<>(CameraController.frameRate, CameraController.frameRate);
        if (fpsRanges.contains(fixed)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fixed);
        }
    }

    // Auto white balance, unlocked (only when the camera lists AWB auto).
    public void resetAwb() {
        if (previewBuilder == null || !modeChoices.contains(android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO)) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_LOCK, false);
    }

    // The zoom (zoomValue, within the camera's ratio range): CONTROL_ZOOM_RATIO from API 30, else a centred crop of
    // the active array. Nothing is sent when it equals the last one sent.
    public void updateZoom() {
        if (previewBuilder == null) {
            return;
        }
        float ratio = CameraController.zoomValue;
        if (zoomRatioRange != null) {
            ratio = zoomRatioRange.clamp(ratio);
        }
        if (ratio == CameraController.lastZoomRatio) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 30 && zoomRatioRange != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_ZOOM_RATIO, ratio);
        } else if (CameraController.activeArraySize != null && ratio >= 1.0f) {
            android.graphics.Rect active = CameraController.activeArraySize;
            int width = Math.round(active.width() / ratio);
            int height = Math.round(active.height() / ratio);
            int left = active.left + (active.width() - width) / 2;
            int top = active.top + (active.height() - height) / 2;
            android.graphics.Rect crop = new android.graphics.Rect(left, top, left + width, top + height);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.SCALER_CROP_REGION, crop);
            CameraController.lastCropRegion = crop;
        }
        CameraController.lastZoomRatio = ratio;
    }

    // ---- The user's settings written back into the request when a session becomes active (PreviewSessionCallback) ----
    // Exposure automation: manual exposure (exposureMode 3) turns AE off; otherwise AE on with the compensation.
    public void restoreExposure() {
        if (previewBuilder == null) {
            return;
        }
        if (CameraController.exposureMode.equals(3)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AE_MODE_OFF);
        } else {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AE_MODE_ON);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, CameraController.exposureCompensation);
        }
        // The chosen aperture, on a lens that has more than one.
        if (apertures != null && apertures.length > 1) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.LENS_APERTURE, CameraController.aperture);
        }
    }

    // Manual exposure: the ISO, within the sensor's range.
    public void restoreIso() {
        if (previewBuilder == null || !CameraController.exposureMode.equals(3)) {
            return;
        }
        int value = CameraController.iso;
        if (CameraController.isoRange != null) {
            value = CameraController.isoRange.clamp(value);
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.SENSOR_SENSITIVITY, value);
    }

    // Manual exposure: the shutter time (ns) and a frame duration of one frame at the frame rate (or the shutter
    // time when that is longer).
    public void restoreShutter() {
        if (previewBuilder == null || !CameraController.exposureMode.equals(3)) {
            return;
        }
        long frame = 1000000000L / Math.max(1, CameraController.frameRate);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.SENSOR_EXPOSURE_TIME, CameraController.shutterValue);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.SENSOR_FRAME_DURATION, Math.max(frame, CameraController.shutterValue));
    }

    // White balance: auto (awbMode 1, with its lock), or off with colour gains for the chosen colour temperature.
    public void restoreWhiteBalance() {
        if (previewBuilder == null) {
            return;
        }
        if ((CameraController.awbMode.equals(0) || CameraController.whiteBalanceMode.equals(1)) && Boolean.TRUE.equals(awbOffSupported)) {
            applyCustomWhiteBalance();
        } else if (modeChoices.contains(android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_LOCK, awbLocked);
            // A mode picked from the WB list (not auto) stays on the request of the new session.
            if (!CameraController.whiteBalanceMode.equals(0)) {
                applyWhiteBalance(false);
            }
        }
    }

    // The custom white balance: AWB off, the chosen colour temperature's gains. Gains set by the app count only in
    // TRANSFORM_MATRIX mode; the transform stays neutral (identity).
    public void applyCustomWhiteBalance() {
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE, android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_OFF);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.COLOR_CORRECTION_MODE, android.hardware.camera2.CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
        previewBuilder.set(android.hardware.camera2.CaptureRequest.COLOR_CORRECTION_TRANSFORM, new android.hardware.camera2.params.ColorSpaceTransform(new int[]{1, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 1, 1}));
        previewBuilder.set(android.hardware.camera2.CaptureRequest.COLOR_CORRECTION_GAINS, wheelGains(kelvinGains(CameraController.selectedKelvins > 0 ? CameraController.selectedKelvins : 5000)));
    }

    // The colour temperature's gains shifted by the wheels (1000 = no shift on the 0..2000 scale): the blue/amber
    // wheel (wbValue) raises blue against red, the tint wheel (wbGreenLevel) raises green against magenta.
    public static android.hardware.camera2.params.RggbChannelVector wheelGains(android.hardware.camera2.params.RggbChannelVector gains) {
        float blue = Math.max(1, CameraController.wbValue) / 1000.0f;
        float green = Math.max(1, CameraController.wbGreenLevel) / 1000.0f;
        return new android.hardware.camera2.params.RggbChannelVector(gains.getRed() / blue, gains.getGreenEven() * green, gains.getGreenOdd() * green, gains.getBlue() * blue);
    }

    // Channel gains that neutralise light of this colour temperature: the blackbody colour (Tanner Helland's fit of
    // the Planckian locus, 1000-40000 K) is divided out against green.
    public static android.hardware.camera2.params.RggbChannelVector kelvinGains(int kelvins) {
        double t = Math.max(1000, Math.min(40000, kelvins)) / 100.0;
        double red = t <= 66 ? 255 : 329.698727446 * Math.pow(t - 60, -0.1332047592);
        double green = t <= 66 ? 99.4708025861 * Math.log(t) - 161.1195681661 : 288.1221695283 * Math.pow(t - 60, -0.0755148492);
        double blue = t >= 66 ? 255 : t <= 19 ? 0 : 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        red = Math.max(1, Math.min(255, red));
        green = Math.max(1, Math.min(255, green));
        blue = Math.max(1, Math.min(255, blue));
        return new android.hardware.camera2.params.RggbChannelVector((float) (green / red), 1.0f, 1.0f, (float) (green / blue));
    }

    // Video stabilization on or off.
    public void restoreStabilization() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraController.stabilization == 1
                ? android.hardware.camera2.CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON : android.hardware.camera2.CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }

    // The chosen antibanding mode (-1: none chosen, the camera's default stays).
    public void restoreAntibanding() {
        if (previewBuilder == null || CameraController.antibandingMode < 0) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CameraController.antibandingMode);
    }

    // The zoom is sent again even when it did not change.
    public void restoreZoom() {
        CameraController.lastZoomRatio = -1.0f;
        updateZoom();
    }

    // Camera noise reduction: fast when on, else off (the GL chain has its own).
    public void restoreNoiseReduction() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.NOISE_REDUCTION_MODE, CameraController.noiseReduction == 1
                ? android.hardware.camera2.CameraMetadata.NOISE_REDUCTION_MODE_FAST : android.hardware.camera2.CameraMetadata.NOISE_REDUCTION_MODE_OFF);
    }

    // Camera sharpening (edge enhancement): fast when on, else off.
    public void restoreSharpness() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.EDGE_MODE, CameraController.edge == 1
                ? android.hardware.camera2.CameraMetadata.EDGE_MODE_FAST : android.hardware.camera2.CameraMetadata.EDGE_MODE_OFF);
    }

    // Tone curve: the preset curve A (tonemapMode 0, where the camera has preset curves), else the camera's fast curve.
    public void restoreToneMap() {
        if (previewBuilder == null) {
            return;
        }
        if (CameraController.tonemapMode.equals(0) && supportsPreset) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.TONEMAP_MODE, android.hardware.camera2.CameraMetadata.TONEMAP_MODE_PRESET_CURVE);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.TONEMAP_PRESET_CURVE, CameraController.presetCurveA);
        } else {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.TONEMAP_MODE, android.hardware.camera2.CameraMetadata.TONEMAP_MODE_FAST);
        }
    }

    // No camera colour effect: colour is graded in the GL chain.
    public void restoreColorEffect() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_EFFECT_MODE, android.hardware.camera2.CameraMetadata.CONTROL_EFFECT_MODE_OFF);
    }

    // Low light uses the night scene where the camera has it; otherwise no scene mode.
    public void restoreSceneMode() {
        if (previewBuilder == null) {
            return;
        }
        int[] scenes = cameraCharacteristics != null ? cameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES) : null;
        boolean night = false;
        if (lowLight && scenes != null) {
            for (int scene : scenes) {
                night |= scene == android.hardware.camera2.CameraMetadata.CONTROL_SCENE_MODE_NIGHT;
            }
        }
        if (night) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_MODE, android.hardware.camera2.CameraMetadata.CONTROL_MODE_USE_SCENE_MODE);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_SCENE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_SCENE_MODE_NIGHT);
        } else {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_MODE, android.hardware.camera2.CameraMetadata.CONTROL_MODE_AUTO);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_SCENE_MODE, android.hardware.camera2.CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
        }
    }

    // The torch (flash 1) where the camera has a flash, else off.
    public void restoreFlash() {
        if (previewBuilder == null) {
            return;
        }
        previewBuilder.set(android.hardware.camera2.CaptureRequest.FLASH_MODE, CameraController.flash == 1 && Boolean.TRUE.equals(flashAvailable)
                ? android.hardware.camera2.CameraMetadata.FLASH_MODE_TORCH : android.hardware.camera2.CameraMetadata.FLASH_MODE_OFF);
    }

    // The AE and AWB locks where the camera has them.
    public void restoreAeLock() {
        if (previewBuilder == null) {
            return;
        }
        if (Boolean.TRUE.equals(aeLockSupported)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK, Boolean.TRUE.equals(CameraController.aeLock));
        }
        if (Boolean.TRUE.equals(awbLockSupported)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_LOCK, awbLocked);
        }
    }

    // ---- Indicators and request resets (ActivityTask) ----
    // The info line (resolution, rate, codec) is rebuilt off the UI thread (ControlStateTask 21).
    public void updateStatus() {
        if (!CameraController.executor.isShutdown()) {
            CameraController.executor.execute(new ControlStateTask(this, 21));
        }
    }

    // The exposure part of the request follows the settings again (after EV was reset), no precapture running.
    public void resetState() {
        restoreExposure();
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, android.hardware.camera2.CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        }
    }

    // 3A back to the automatic control mode, with exposure and white balance as the settings say.
    public void resetAutoMode() {
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_MODE, android.hardware.camera2.CameraMetadata.CONTROL_MODE_AUTO);
        }
        restoreExposure();
        restoreWhiteBalance();
    }

    // The AE/AWB locks in the request: fromSettings true takes aeLock/awbLocked, false releases both.
    public void setAutoLock(boolean fromSettings) {
        if (previewBuilder == null) {
            return;
        }
        if (Boolean.TRUE.equals(aeLockSupported)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK, fromSettings && Boolean.TRUE.equals(CameraController.aeLock));
        }
        if (Boolean.TRUE.equals(awbLockSupported)) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_LOCK, fromSettings && awbLocked);
        }
    }

    // The overlay panel of the previous preset closes now (its pending hide is dropped).
    public void clearOverlay() {
        cancelPendingOverlay();
        activity.runOnUiThread(() -> showView(overlayPanel, false));
    }

    // Curve variant (0..2) of the chosen curve preset for the GPU chain; save stores it with the curve button state.
    public void applyCurve(int variant, String caller, boolean save) {
        logDebug(caller + " > applyCurve");
        CameraController.curveVariant = variant;
        applyCurve();
        updateCurveUi(save);
    }

    // Request keys the app may set from now on (their names join supportedKeys); onlyListed keeps those the camera
    // does not list out.
    public void addKeys(java.util.ArrayList keys, boolean onlyListed) {
        // The camera's list is needed only when it filters.
        java.util.List<android.hardware.camera2.CaptureRequest.Key<?>> listed = onlyListed && cameraCharacteristics != null ? cameraCharacteristics.getAvailableCaptureRequestKeys() : null;
        for (Object key : keys) {
            String name = String.valueOf(key);
            boolean isListed = false;
            if (listed != null) {
                for (android.hardware.camera2.CaptureRequest.Key<?> requestKey : listed) {
                    isListed |= requestKey.getName().equals(name);
                }
            }
            if ((!onlyListed || isListed) && !supportedKeys.contains(name)) {
                supportedKeys.add(name);
            }
        }
    }

    // Tone curve in the request: a preset curve (B when alternate, else A) when usePreset, else the camera's fast curve.
    public void setTonemap(boolean alternate, boolean usePreset) {
        if (previewBuilder == null) {
            return;
        }
        if (usePreset) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.TONEMAP_MODE, android.hardware.camera2.CameraMetadata.TONEMAP_MODE_PRESET_CURVE);
            previewBuilder.set(android.hardware.camera2.CaptureRequest.TONEMAP_PRESET_CURVE, alternate ? CameraController.presetCurveB : CameraController.presetCurveA);
        } else {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.TONEMAP_MODE, android.hardware.camera2.CameraMetadata.TONEMAP_MODE_FAST);
        }
    }

    // The session's outputs as targets of builder.
    public void addTargets(android.hardware.camera2.CaptureRequest.Builder builder) {
        if (builder == null) {
            return;
        }
        for (android.view.Surface surface : sessionSurfaces) {
            builder.addTarget(surface);
        }
    }

    // The pending tone-curve keys go out with the request.
    public void finishTonemap() {
        submitRequest(previewBuilder, false);
        pendingTonemap = false;
    }

    // Region overlays over the preview while recording (AF, metering, focus); the views are bound with the layout.
    public android.view.View afRegionView;
    public android.view.View meteringRegionView;
    public android.view.View focusRegionView;

    public void showAfRegions() {
        activity.runOnUiThread(() -> showView(afRegionView, true));
    }

    public void hideAfRegions() {
        activity.runOnUiThread(() -> showView(afRegionView, false));
    }

    public void showMeteringRegions() {
        activity.runOnUiThread(() -> showView(meteringRegionView, true));
    }

    public void hideMeteringRegions() {
        activity.runOnUiThread(() -> showView(meteringRegionView, false));
    }

    public void showFocusRegions() {
        activity.runOnUiThread(() -> showView(focusRegionView, true));
    }

    public void hideFocusRegions() {
        activity.runOnUiThread(() -> showView(focusRegionView, false));
    }

    // The external display follows the screen again.
    public void updateDisplay() {
        refreshDisplay("updateDisplay");
    }

    // The focus wheel's label: the zoom in zoom mode, else the focus distance (diopters; "∞" at 0).
    public void refreshFocus() {
        activity.runOnUiThread(() -> {
            if (focusController == null) {
                return;
            }
            if (focusController.zoom) {
                focusController.setText(zoomFormat.format(CameraController.zoomValue) + "x");
            } else {
                float diopters = CameraController.focusDistance;
                focusController.setText(diopters <= 0.0f ? "\u221e" : String.format(java.util.Locale.US, "%.2f D", diopters));
            }
            focusController.invalidate();
        });
    }

    // What the focus wheel drives under ActivityTask's name (0 focus, 1 zoom): the same setting as focusSlot, to be
    // merged with it.
    public static Integer zoomMode = 0;

    // ---- White balance wheel follow-ups (PreviewStartRunnable) ----
    // The WB wheel's default centre and range (0..2000 scale) and its shift for them.
    public static int defaultWbCenter = 1000;
    public static int defaultWbRange = 1000;
    public Boolean wbUpdating = Boolean.FALSE;

    // The wheel position standing for the centre: the wheel's position and wbValue stay the same number, so the
    // double tap's reset to 1000 (WheelRunnable) gives 1000.
    public static int computeWbOffset(int center, int range) {
        return center;
    }

    // White balance into the request and out, then the controls.
    public void refreshWhiteBalance() {
        restoreWhiteBalance();
        submitRequest(previewBuilder, false);
        refreshControls();
    }

    // A new overlay run, drawn again.
    public void updateOverlay() {
        resetOverlay();
        refreshOverlay();
    }

    // ---- In-app gallery (PreviewTask 1-4) ----
    // The gallery's type under PreviewTask's name: 0 video, 1 image, 2 files (zip); the same setting as fileType
    // (ModeClickListener), to be merged with it.
    public static Integer mediaType = 0;

    // The subfolder of DCIM/mcpro24fps this build saves into, "/" + its name: a build whose package goes on after
    // "mcpro24fps" keeps its files apart (".demo" gives "/demo"); the full build saves in the folder itself ("").
    public static String getFolderSuffix() {
        String pkg = lv.brivirio.mcpro24fps.demo.R.class.getPackage().getName();
        int at = pkg.indexOf("mcpro24fps.");
        return at < 0 ? "" : "/" + pkg.substring(at + "mcpro24fps.".length()).replace('.', '_');
    }

    // JpegSaveTask's names for getFolderSuffix and getVolumesByType.
    public static String getSubfolder() {
        return getFolderSuffix();
    }

    public java.util.HashMap<String, java.util.ArrayList<android.os.storage.StorageVolume>> getStorageVolumes() {
        return getVolumesByType();
    }

    // The storage volumes by kind: "primary" (the built-in shared storage), "secondary" (removable or other volumes
    // reached by path, before API 30) and "thirty" (the same from API 30, reached only through a document tree).
    public java.util.HashMap<String, java.util.ArrayList<android.os.storage.StorageVolume>> getVolumesByType() {
        java.util.HashMap<String, java.util.ArrayList<android.os.storage.StorageVolume>> volumes = new java.util.HashMap<>();
        volumes.put("primary", new java.util.ArrayList<>());
        volumes.put("secondary", new java.util.ArrayList<>());
        volumes.put("thirty", new java.util.ArrayList<>());
        android.os.storage.StorageManager storage = (android.os.storage.StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storage == null) {
            return volumes;
        }
        for (android.os.storage.StorageVolume volume : storage.getStorageVolumes()) {
            if (volume.isPrimary()) {
                volumes.get("primary").add(volume);
            } else if (android.os.Build.VERSION.SDK_INT >= 30) {
                volumes.get("thirty").add(volume);
            } else {
                volumes.get("secondary").add(volume);
            }
        }
        return volumes;
    }

    // Gallery rows from a content listing (MediaStore collection, or the children of a document tree when
    // treeAccess): newest first, only the gallery's type; each row gets name, date and size, opens on a tap, and
    // its thumbnail comes from ThumbnailLoader2. rowHeight, thumbSize and padding size the row as PreviewTask does.
    public void queryFiles(Context ctx, android.content.ContentResolver resolver, android.net.Uri folder, boolean treeAccess, int rowHeight, int thumbSize, int padding) {
        if (folder == null) {
            showStatus(1, "No folder to list.");
            return;
        }
        String nameColumn = treeAccess ? android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME : android.provider.MediaStore.MediaColumns.DISPLAY_NAME;
        String idColumn = treeAccess ? android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID : android.provider.MediaStore.MediaColumns._ID;
        String dateColumn = treeAccess ? android.provider.DocumentsContract.Document.COLUMN_LAST_MODIFIED : android.provider.MediaStore.MediaColumns.DATE_MODIFIED;
        String sizeColumn = treeAccess ? android.provider.DocumentsContract.Document.COLUMN_SIZE : android.provider.MediaStore.MediaColumns.SIZE;
        // Each listed entry carries its own type: the share button sends it with it (ShareClickListener), and a
        // thumbnail that can't be made falls back to the icon of that type (ThumbnailRunnable 1).
        String typeColumn = treeAccess ? android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE : android.provider.MediaStore.MediaColumns.MIME_TYPE;
        String[] extensions = CameraController.mediaType.equals(2) ? new String[]{".zip"}
                : CameraController.mediaType.equals(1) ? new String[]{".jpg", ".jpeg"} : new String[]{".mp4", ".mov"};
        java.util.ArrayList<Object[]> rows = new java.util.ArrayList<>();
        try (android.database.Cursor cursor = resolver.query(folder, new String[]{idColumn, nameColumn, dateColumn, sizeColumn, typeColumn}, null, null, null)) {
            if (cursor == null) {
                showStatus(1, folder.getLastPathSegment() + " is inaccessible.");
                return;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (name == null) {
                    continue;
                }
                boolean wanted = false;
                for (String extension : extensions) {
                    wanted |= name.toLowerCase(java.util.Locale.ROOT).endsWith(extension);
                }
                if (!wanted) {
                    continue;
                }
                // MediaStore dates are in seconds, document dates in milliseconds.
                long modified = treeAccess ? cursor.getLong(2) : cursor.getLong(2) * 1000L;
                android.net.Uri uri = treeAccess ? android.provider.DocumentsContract.buildDocumentUriUsingTree(folder, cursor.getString(0))
                        : android.content.ContentUris.withAppendedId(folder, cursor.getLong(0));
                rows.add(new Object[]{name, modified, cursor.getLong(3), uri, cursor.getString(4)});
            }
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            showStatus(1, folder.getLastPathSegment() + " is inaccessible.");
            return;
        }
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        java.text.SimpleDateFormat dates = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        for (Object[] row : rows) {
            // Cleared when the gallery closes: the rest is not listed.
            if (!populating) {
                return;
            }
            String name = (String) row[0];
            android.net.Uri uri = (android.net.Uri) row[3];
            android.widget.LinearLayout item = new android.widget.LinearLayout(ctx);
            android.widget.LinearLayout.LayoutParams itemParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            itemParams.bottomMargin = padding;
            item.setLayoutParams(itemParams);
            item.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            item.setMinimumHeight(Math.min(rowHeight, thumbSize + 2 * padding));
            item.setOnClickListener(new FileActionListener(this, uri, 0));
            // Share over delete, as in the file list's rows: share sends the entry with its type (ShareClickListener),
            // delete asks first and removes the tree's document (DeleteClickListener 1) or the MediaStore entry (0).
            String mimeType = (String) row[4];
            android.widget.LinearLayout buttons = new android.widget.LinearLayout(ctx);
            buttons.setOrientation(android.widget.LinearLayout.VERTICAL);
            int[] icons = {lv.brivirio.mcpro24fps.demo.R.drawable.ic_share_black_16dp, lv.brivirio.mcpro24fps.demo.R.drawable.ic_delete_forever_black_16dp};
            View.OnClickListener[] actions = {new ShareClickListener(this, uri, mimeType, 1), new DeleteClickListener(this, ctx, uri, item, treeAccess ? 1 : 0)};
            for (int i = 0; i < icons.length; i++) {
                android.widget.Button button = new android.widget.Button(ctx);
                button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(36.0f), ViewUtils.dpToPx(36.0f)));
                button.setBackgroundResource(lv.brivirio.mcpro24fps.demo.R.drawable.check_button_multi);
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[i], 0, 0, 0);
                button.setMinHeight(0);
                button.setMinWidth(0);
                button.setPadding(ViewUtils.dpToPx(9.0f), 0, 0, 0);
                button.setOnClickListener(actions[i]);
                buttons.addView(button);
            }
            item.addView(buttons);
            android.widget.ImageView thumbnail = new android.widget.ImageView(ctx);
            thumbnail.setLayoutParams(new android.widget.LinearLayout.LayoutParams(thumbSize, thumbSize));
            thumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            thumbnail.setPadding(padding, padding, padding, padding);
            android.widget.LinearLayout texts = new android.widget.LinearLayout(ctx);
            texts.setOrientation(android.widget.LinearLayout.VERTICAL);
            android.widget.TextView dateView = new android.widget.TextView(ctx);
            dateView.setText(dates.format(new java.util.Date((Long) row[1])));
            android.widget.TextView sizeView = new android.widget.TextView(ctx);
            android.widget.TextView nameView = new android.widget.TextView(ctx);
            nameView.setText(name);
            for (android.widget.TextView text : new android.widget.TextView[]{dateView, sizeView, nameView}) {
                text.setPadding(18, 18, 18, 18);
                text.setTextSize(12.0f);
                text.setTextColor(-3355444);
                texts.addView(text);
            }
            item.addView(thumbnail);
            item.addView(texts);
            long bytes = (Long) row[2];
            String sizeText = bytes >= 1000000000L ? Math.round(bytes / 1e7) / 100.0 + " GB" : bytes >= 1000000L ? bytes / 1000000L + " MB" : bytes / 1000L + " KB";
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new PresetViewTask(this, nameView, name, sizeView, sizeText, item));
            }
            if (!CameraController.executor.isShutdown()) {
                CameraController.executor.execute(new ThumbnailLoader2(this, ViewUtils.getPathKey(uri.toString()), ctx, uri, thumbSize, thumbSize, resolver, null, thumbnail, mimeType));
            }
        }
    }

    // CameraSelectListener's name for reportError(int, String).
    public void showError(int level, String message) {
        reportError(level, message);
    }

    // The named setting (applySetting) that ScreenOffTimerTask re-applies on its tick while pendingRefresh is set.
    public String activeSetting;
    // 1 once the UI has followed a rotation found by a layout change (RotationLayoutListener); 0 before.
    public int rotationMode;

    // After a rotation found by a layout change: the preview transform and the controls follow.
    public void applyRotation() {
        this.afterOrientationChange();
    }

    // A message from a string resource (duration 0 short, else long).
    public void showMessage(int resId, int duration) {
        showToast(resId, duration);
    }

    // Peaks of the last input buffer written by the audio loop (PlayerUiTask 25): 16-bit samples and float samples,
    // left and right after any channel swap; sampleIndex walks the float buffer. ActivityTask turns them into the
    // meters' levels.
    public short leftPeak;
    public short rightPeak;
    public float leftPeakFloat;
    public float rightPeakFloat;
    public int sampleIndex;

    // The focus/zoom arc wheel (the same view as focusController).
    public lv.brivirio.mcpro24fps.MCFocusWheelView zoomSetter;

    // ---- Gallery type and open/share, storage choice, photos (JpegSaveTask), location, gyro samples ----
    // The gallery's type (0 video, 1 image, 2 files) under the names the gallery classes read: MediaFileFilter,
    // ThumbnailLoader, FileActionListener, ThumbnailRunnable and ThumbnailLoader2. openFileList sets them, and
    // mediaType, from fileType before a list is built, so all of them hold the type of the list shown.
    public static Integer galleryMode = 0;
    public static Integer galleryMediaType = 0;
    public static Integer savedMediaType = 0;
    public static Integer galleryFileType = 0;
    public static Integer thumbnailSource = 0;

    // Opens (or builds again) the gallery list of the type in fileType, on the volume volumeUuid (null: the primary
    // one), listed through its granted document tree when treeAccess.
    public void openFileList(String volumeUuid, boolean treeAccess) {
        Integer type = CameraController.fileType;
        CameraController.mediaType = type;
        CameraController.galleryMode = type;
        CameraController.galleryMediaType = type;
        CameraController.savedMediaType = type;
        CameraController.galleryFileType = type;
        CameraController.thumbnailSource = type;
        new PreviewTask(1, this, volumeUuid, treeAccess).run();
    }

    // FileActionListener's name for startActivitySafely.
    public void P(android.content.Intent intent) {
        startActivitySafely(intent);
    }

    // Starts another app's activity (a viewer, a share target); when no app takes the intent, the user is told.
    public void startActivitySafely(android.content.Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            reportError(e, new android.util.Pair[0]);
            showMessage(0, "No app can open this file");
        }
    }

    // JpegSaveTask's name for reportError without details.
    public void reportException(Exception error) {
        reportError(error, new android.util.Pair[0]);
    }

    // The storage volumes by kind, for the storage choice (StorageListTask), as getVolumesByType sorts them:
    // "primary" (the built-in shared storage), "secondary" (another volume, reached by path, before API 30) and
    // "thirty" (another volume from API 30, reached only through a granted document tree).
    public static java.util.HashMap<String, java.util.ArrayList<android.os.storage.StorageVolume>> getStorageVolumes(Context ctx) {
        java.util.HashMap<String, java.util.ArrayList<android.os.storage.StorageVolume>> volumes = new java.util.HashMap<>();
        volumes.put("primary", new java.util.ArrayList<>());
        volumes.put("secondary", new java.util.ArrayList<>());
        volumes.put("thirty", new java.util.ArrayList<>());
        android.os.storage.StorageManager storage = (android.os.storage.StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
        for (android.os.storage.StorageVolume volume : storage.getStorageVolumes()) {
            volumes.get(volume.isPrimary() ? "primary" : android.os.Build.VERSION.SDK_INT >= 30 ? "thirty" : "secondary").add(volume);
        }
        return volumes;
    }

    // One row of the storage choice: the volume's name, selected when it is the volume in use. A tap goes to
    // ToggleClickListener with the kind, the volume's UUID and whether a document tree on it is already granted.
    public android.widget.LinearLayout createStorageItem(Context ctx, String kind, android.os.storage.StorageVolume volume, boolean selected) {
        String uuid = volume.getUuid();
        boolean granted = false;
        if (uuid != null) {
            for (android.content.UriPermission permission : ctx.getContentResolver().getPersistedUriPermissions()) {
                granted |= permission.getUri().getPath().toLowerCase().contains(uuid.toLowerCase());
            }
        }
        android.widget.LinearLayout item = new android.widget.LinearLayout(ctx);
        item.setOrientation(android.widget.LinearLayout.VERTICAL);
        item.setBackgroundResource(lv.brivirio.mcpro24fps.demo.R.drawable.check_button_multi);
        int padding = ViewUtils.dpToPx(6.0f);
        item.setPadding(padding, padding, padding, padding);
        android.widget.TextView name = new android.widget.TextView(ctx);
        name.setText(volume.getDescription(ctx));
        item.addView(name);
        // A document tree granted on the volume can be given back (UriPermissionResetListener: the grants whose path
        // names the volume are released, a "thirty" volume's folder is forgotten, the list is built again).
        if (granted) {
            // (An image, not a Button: the row is built off the UI thread, where a Button's state animator can't run.)
            android.widget.ImageView release = new android.widget.ImageView(ctx);
            release.setImageResource(lv.brivirio.mcpro24fps.demo.R.drawable.ic_close_grey_24dp);
            release.setOnClickListener(new UriPermissionResetListener(this, uuid, ctx.getContentResolver(), kind, ctx));
            item.addView(release);
        }
        item.setSelected(selected);
        item.setOnClickListener(new ToggleClickListener(this, kind, uuid, granted));
        return item;
    }

    // Set while the storage state has to be read again once the app is back (a permission or a picked folder came
    // in), and while the storage choice was asked for before it could be shown; StorageListTask 1 carries them out.
    public boolean storageRefreshPending;
    public boolean storageOptionsPending;
    // The folder picked through the document tree picker for a "thirty" volume (pref "storage_folder").
    public static String storageFolder;

    // The storage state is read again: the permission and the label, and with rebuild the list of volumes.
    public void refreshStorage(boolean rebuild) {
        storageRefreshPending = false;
        storagePermissionGranted = hasPermissions(storagePermissions);
        updateStorageViews();
        if (rebuild) {
            reloadStorage(context);
        }
    }

    // The storage choice is shown: its list of volumes is built.
    public void showStorageOptions(Context ctx) {
        storageOptionsPending = false;
        reloadStorage(ctx);
    }

    // The list of volumes is built again off the UI thread (StorageListTask 0), e.g. after grants were released.
    public void reloadStorage(Context ctx) {
        executor.execute(new StorageListTask(this, ctx, 0));
    }

    // Photos: the base name of a new photo ("IMG_yyyyMMdd_HHmmss", like the recordings' "VID_..."), and a name with
    // its extension.
    public String createFileBaseName() {
        return "IMG" + UiUtils.fileTimestamp();
    }

    public static String buildFileName(String baseName, String extension) {
        return baseName + "." + extension;
    }

    // In a picked document tree, a photo goes into the app's folder (getSubfolder) inside it rather than its root.
    public static boolean useSubfolder;

    // The folder of a granted document tree that the app saves to and the gallery lists: its own folder there
    // (found by name or made, as JpegSaveTask does for a photo) when useSubfolder, else the tree's root. null when
    // the folder can't be made.
    public android.net.Uri treeFolder(android.content.ContentResolver resolver, android.net.Uri tree) {
        android.net.Uri root = android.provider.DocumentsContract.buildDocumentUriUsingTree(tree, android.provider.DocumentsContract.getTreeDocumentId(tree));
        if (!CameraController.useSubfolder) {
            return root;
        }
        String name = getSubfolder().replace("/", "");
        for (docs.DocumentNode child : new docs.DocumentNode(context, root, 3, false).listFiles()) {
            if (android.provider.DocumentsContract.Document.MIME_TYPE_DIR.equals(com.google.android.gms.internal.measurement.b4_2.l(context, child.uri, "mime_type"))
                    && name.equalsIgnoreCase(child.getName())) {
                return child.uri;
            }
        }
        try {
            return android.provider.DocumentsContract.createDocument(resolver, root, android.provider.DocumentsContract.Document.MIME_TYPE_DIR, name);
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            return null;
        }
    }
    // Set when the current output is a document in a granted tree rather than a path or a MediaStore row; its
    // stream and EXIF are then opened through the resolver.
    public boolean useDocumentUri;

    // Before a photo is added to a MediaStore collection or a tree: the app's DCIM folder on the primary volume is
    // made if missing, so that the gallery's folder scan (PreviewTask) finds it.
    public static void prepareMediaOutput() {
        new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "mcpro24fps" + getSubfolder()).mkdirs();
    }

    // Where a recording, or a photo when MediaStore isn't used, goes, tried in the order the gallery scans
    // (PreviewTask): on the primary volume the app's folder under directory; on another volume a new document in the
    // folder treeFolder gives in a granted tree of it (useDocumentUri is set), else the app's own folder there
    // (<files dir>/Videos); last the primary app folder.
    // A folder is returned as a file Uri. null when nothing can be written.
    public android.net.Uri createOutputUri(Context ctx, String volumeUuid, String directory, String baseName, String extension) {
        String name = buildFileName(baseName, extension);
        useDocumentUri = false;
        boolean primary = volumeUuid == null;
        for (android.os.storage.StorageVolume volume : getStorageVolumes(ctx).get("primary")) {
            primary |= volumeUuid != null && volumeUuid.equalsIgnoreCase(volume.getUuid() == null ? "" : volume.getUuid());
        }
        if (!primary) {
            android.content.ContentResolver resolver = ctx.getContentResolver();
            for (android.content.UriPermission permission : resolver.getPersistedUriPermissions()) {
                android.net.Uri tree = permission.getUri();
                if (permission.isWritePermission() && tree.getPath().toLowerCase().contains(volumeUuid.toLowerCase())) {
                    String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    try {
                        android.net.Uri document = android.provider.DocumentsContract.createDocument(resolver, treeFolder(resolver, tree),
                                mimeType != null ? mimeType : "application/octet-stream", name);
                        if (document != null) {
                            useDocumentUri = true;
                            return document;
                        }
                    } catch (Exception e) {
                        reportError(e, new android.util.Pair[0]);
                    }
                }
            }
            for (java.io.File folder : ctx.getExternalFilesDirs(null)) {
                if (folder != null && folder.getAbsolutePath().toLowerCase().contains(volumeUuid.toLowerCase())) {
                    java.io.File videos = new java.io.File(folder, "Videos");
                    videos.mkdirs();
                    if (videos.canWrite()) {
                        return android.net.Uri.fromFile(new java.io.File(videos, name));
                    }
                }
            }
        }
        java.io.File appFolder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(directory), "mcpro24fps" + getSubfolder());
        appFolder.mkdirs();
        return appFolder.canWrite() ? android.net.Uri.fromFile(new java.io.File(appFolder, name)) : null;
    }

    // The UI orientation rounded to a quarter turn (0, 90, 180 or 270): how far a saved frame is turned from upright.
    public int getOrientationDegrees() {
        return (Math.round(orientation / 90.0f) * 90 % 360 + 360) % 360;
    }

    // A new fix (the answer of getCurrentLocation): kept for the next photo's GPS tags.
    public void onLocation(android.location.Location location) {
        lastLocation = location;
    }

    // A location provider was turned on or off: the updates are asked for again.
    public void onLocationProviderChanged() {
        stopLocation();
        startLocation();
    }

    // Right before a photo is tagged: the newest fix the location manager already holds (GPS, then network) replaces
    // an older lastLocation, and from API 30 a fresh GPS fix is asked for (LocationConsumer 1 falls back to the
    // network when GPS has none).
    public void updateLocation() {
        prepareLocation();
        try {
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                android.location.Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    onLocation(known);
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                locationManager.getCurrentLocation(android.location.LocationManager.GPS_PROVIDER, new android.os.CancellationSignal(), executor, new LocationConsumer(this, 1));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // Gyroscope samples taken with a recording (SensorRecorder): one sample (three floats) and its buffer info, its
    // time in µs, and the offset from the sensor clock to System.nanoTime's, measured on the first sample.
    public java.nio.ByteBuffer sensorBuffer = java.nio.ByteBuffer.allocate(12);
    public android.media.MediaCodec.BufferInfo sensorBufferInfo = new android.media.MediaCodec.BufferInfo();
    public long sensorTimeUs;
    public long sensorClockOffsetUs;
    // Set while gyroscope samples are taken with a recording.
    public boolean gyroEnabled;

    // True once the main preset's wheel values have reached the preview (set after applyWheelState from the wheels).
    public boolean wheelStateApplied;

    // The main preset's wheels moved: the LUT made from the preset values is marked for rebuilding (the renderer
    // uploads it on its next frame); with redraw the preview is redrawn at once.
    public void applyWheelState(boolean redraw) {
        CameraController.lutPointsUpdated = true;
        if (redraw) this.refreshPreview();
    }

    // ---- Colour presets, WB presets and main presets ----
    // Families (presetSlot): 0 general ("curve") presets, 1 GPU, 2 noise reduction, 3 image; and the WB presets.
    // A preset is a record "id|name|col2|..."; ids below 100 are built in (the *BuiltInPresets / defaultPresets
    // records, not stored), ids from 100 up are stored, one SharedPreferences file per family, under
    // "<family>_preset_<id>" (WB: "wb_preset_<id>"). The *Ids lists hold the built-in ids first, then the stored
    // ones in id order; the record lists (imagePresets, nrPresets, gpuPresets, presets, wbPresets) hold the stored
    // records in the same order. The general family's ids are presetIds.
    public android.content.SharedPreferences imagePresetPrefs;
    public android.content.SharedPreferences nrPresetPrefs;
    public android.content.SharedPreferences gpuPresetPrefs;
    public android.content.SharedPreferences presetPrefs;
    public android.content.SharedPreferences wbPresetPrefs;
    public java.util.ArrayList<String> imageBuiltInPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<String> imagePresets = new java.util.ArrayList<>();
    public java.util.ArrayList<Integer> imagePresetIds = new java.util.ArrayList<>();
    public java.util.ArrayList<String> nrBuiltInPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<String> nrPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<Integer> nrPresetIds = new java.util.ArrayList<>();
    public java.util.ArrayList<String> gpuBuiltInPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<String> gpuPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<Integer> gpuPresetIds = new java.util.ArrayList<>();
    // The general built-ins: the first builtInPresetCount records of defaultPresets, each with its id in field 0.
    public java.util.ArrayList<String> defaultPresets = new java.util.ArrayList<>();
    public int builtInPresetCount;
    public java.util.ArrayList<String> presets = new java.util.ArrayList<>();
    public java.util.ArrayList<String> wbBuiltInPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<String> wbPresets = new java.util.ArrayList<>();
    public java.util.ArrayList<Integer> wbPresetIds = new java.util.ArrayList<>();
    // The presets spinner's ids (the general presets) under the name SpinnerSelectionListener uses: presetList itself.
    public java.util.ArrayList<Integer> curveList = presetList;
    // *PresetState is 1 while the selected preset holds its stored values (set on save, delete and pick;
    // imagePresetState and noiseReductionState for the image and NR families).
    public static Integer presetState = 0;
    public static Integer gpuPresetState = 0;
    // The values of the selected preset per record column, as the wheels left them: "Create new"
    // (PresetSaveListener) writes the *PresetColumnN, "Update current" (PresetDialogClickListener) the *ValueN.
    public static Float imagePresetColumn2;
    public static Float imagePresetColumn3;
    public static Float imagePresetColumn4;
    public static Float imagePresetColumn5;
    public static Float imagePresetColumn6;
    public static Float imagePresetColumn7;
    public static Float imagePresetColumn8;
    public static Float imagePresetColumn9;
    public static Float imagePresetColumn10;
    public static Float imagePresetColumn11;
    public Float imagePresetColumn12;
    public static Float imagePresetColumn13;
    public static Float nrPresetColumn2;
    public static Float nrPresetColumn3;
    public static Float nrPresetColumn4;
    public static Float nrPresetColumn5;
    public static Float gpuPresetColumn2;
    public static Float gpuPresetColumn3;
    public static Float gpuPresetColumn4;
    public Float gpuPresetColumn5;
    public static Float gpuPresetColumn6;
    public static Float gpuPresetColumn7;
    public static Float gpuPresetColumn8;
    public static Float gpuPresetColumn9;
    public static Float gpuPresetColumn10;
    public static Float gpuPresetColumn11;
    public static Float gpuPresetColumn12;
    public static Float gpuPresetColumn13;
    public static Float gpuPresetColumn14;
    public static Float presetColumn2;
    public static Float presetColumn3;
    public static Float presetColumn4;
    public Float presetColumn5;
    public static Float presetColumn6;
    public static Float presetColumn7;
    public static Float presetColumn8;
    public static Float presetColumn9;
    public static Float presetColumn10;
    public static Float presetColumn11;
    public static Float presetColumn12;
    public static Float presetColumn13;
    public static Float presetColumn14;
    public static Float presetColumn15;
    public static Float wbPresetColumn2;
    public static Float wbPresetColumn3;
    public static Float imageValue2;
    public static Float imageValue3;
    public static Float imageValue4;
    public static Float imageValue5;
    public static Float imageValue6;
    public static Float imageValue7;
    public static Float imageValue8;
    public static Float imageValue9;
    public static Float imageValue10;
    public static Float imageValue11;
    public Float imageValue12;
    public static Float imageValue13;
    public static Float nrValue2;
    public static Float nrValue3;
    public static Float nrValue4;
    public static Float nrValue5;
    public static Float gpuValue2;
    public static Float gpuValue3;
    public static Float gpuValue4;
    public Float gpuValue5;
    public static Float gpuValue6;
    public static Float gpuValue7;
    public static Float gpuValue8;
    public static Float gpuValue9;
    public static Float gpuValue10;
    public static Float gpuValue11;
    public static Float gpuValue12;
    public static Float gpuValue13;
    public static Float gpuValue14;
    public static Float presetValue2;
    public static Float presetValue3;
    public static Float presetValue4;
    public Float presetValue5;
    public static Float presetValue6;
    public static Float presetValue7;
    public static Float presetValue8;
    public static Float presetValue9;
    public static Float presetValue10;
    public static Float presetValue11;
    public static Float presetValue12;
    public static Float presetValue13;
    public static Float presetValue14;
    public static Float presetValue15;
    public static Float wbValue2;
    public static Float wbValue3;

    // The family stores are opened on first use ("wb_presets" is the WB store; the main presets' index,
    // presetStore, is a store of its own); every family starts with its built-in id 0, "off".
    public void refreshPresetLists() {
        if (presetPrefs == null) {
            imagePresetPrefs = activity.getSharedPreferences("image_presets", Context.MODE_PRIVATE);
            nrPresetPrefs = activity.getSharedPreferences("nr_presets", Context.MODE_PRIVATE);
            gpuPresetPrefs = activity.getSharedPreferences("gpu_presets", Context.MODE_PRIVATE);
            presetPrefs = activity.getSharedPreferences("presets", Context.MODE_PRIVATE);
            wbPresetPrefs = activity.getSharedPreferences("wb_presets", Context.MODE_PRIVATE);
        }
        String off = "0|" + activity.getString(lv.brivirio.mcpro24fps.demo.R.string.m_off);
        for (java.util.ArrayList<String> builtIns : java.util.Arrays.asList(imageBuiltInPresets, nrBuiltInPresets, gpuBuiltInPresets, defaultPresets, wbBuiltInPresets)) {
            if (builtIns.isEmpty()) {
                builtIns.add(off);
            }
        }
        builtInPresetCount = defaultPresets.size();
        loadPresets(imagePresetPrefs, imageBuiltInPresets, false, imagePresets, imagePresetIds, 6);
        loadPresets(nrPresetPrefs, nrBuiltInPresets, false, nrPresets, nrPresetIds, 7);
        loadPresets(gpuPresetPrefs, gpuBuiltInPresets, false, gpuPresets, gpuPresetIds, 5);
        loadPresets(presetPrefs, defaultPresets.subList(0, builtInPresetCount), true, presets, presetIds, 4);
        loadPresets(wbPresetPrefs, wbBuiltInPresets, true, wbPresets, wbPresetIds, 8);
        refreshPresetList();
    }

    // A family's stored records, in id order (SortComparator order 4-8), into records; its ids into ids: the
    // built-ins first (their list position, or field 0 of their record with idsFromRecords), then the stored ones.
    public static void loadPresets(android.content.SharedPreferences store, java.util.List<String> builtIns, boolean idsFromRecords, java.util.ArrayList<String> records, java.util.ArrayList<Integer> ids, int order) {
        ids.clear();
        records.clear();
        for (int i = 0; i < builtIns.size(); i++) {
            ids.add(idsFromRecords ? Integer.valueOf(builtIns.get(i).split("\\|", -1)[0]) : Integer.valueOf(i));
        }
        java.util.ArrayList<String> keys = new java.util.ArrayList<>(store.getAll().keySet());
        java.util.Collections.sort(keys, new SortComparator(order));
        for (String key : keys) {
            String record = store.getString(key, null);
            if (record != null) {
                records.add(record);
                ids.add(Integer.valueOf(record.split("\\|", -1)[0]));
            }
        }
    }

    // The lists of presets on screen show what is stored, each with its selected preset chosen: the presets spinner
    // (presetList: the general presets' ids), the GPU and WB preset spinners, the image and NR preset buttons; the
    // main presets panel, when open, is built again.
    public android.widget.Spinner gpuPresetSpinner;
    public android.widget.Spinner wbPresetSpinner;

    public void refreshPresetList() {
        activity.runOnUiThread(() -> {
            presetList.clear();
            presetList.addAll(presetIds);
            android.view.View view = rootView == null ? null : rootView.findViewById(lv.brivirio.mcpro24fps.demo.R.id.presets_spinner);
            if (view instanceof android.widget.Spinner) {
                android.widget.Spinner spinner = (android.widget.Spinner) view;
                spinner.setAdapter(new ColorSpinnerAdapter(this, activity, presetNames(defaultPresets.subList(0, builtInPresetCount), presets), 0));
                spinner.setSelection(presetList.indexOf(CameraController.currentPreset));
                spinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
                // A pick made by the user (the spinner was touched) may bring up the curve warning.
                spinner.setOnTouchListener((touched, event) -> {
                    curvePending = true;
                    return false;
                });
            }
            showPresetSpinner(gpuPresetSpinner, presetNames(gpuBuiltInPresets, gpuPresets), gpuPresetIds.indexOf(CameraController.currentGpuPreset), 1);
            showPresetSpinner(wbPresetSpinner, presetNames(wbBuiltInPresets, wbPresets), wbPresetIds.indexOf(CameraController.wbPresetId), 2);
            showPresetButtons(imagePresetList, "image_preset_", presetNames(imageBuiltInPresets, imagePresets), imagePresetIds, 7, CameraController.currentImagePreset);
            showPresetButtons(nrPresetList, "nr_preset_", presetNames(nrBuiltInPresets, nrPresets), nrPresetIds, 8, CameraController.nrPresetId);
            if (presetsPanelOpen) {
                reloadPresets();
            }
        });
    }

    // The names (field 1) of a family's presets: the built-ins, then the stored ones.
    public static java.util.ArrayList<String> presetNames(java.util.List<String> builtIns, java.util.List<String> records) {
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (java.util.List<String> list : java.util.Arrays.asList(builtIns, records)) {
            for (String record : list) {
                String[] fields = record.split("\\|", -1);
                names.add(fields.length > 1 ? fields[1] : fields[0]);
            }
        }
        return names;
    }

    // A preset spinner (SpinnerSelectionListener kind 1 GPU, 2 WB) with the names and the selected position.
    public void showPresetSpinner(android.widget.Spinner spinner, java.util.ArrayList<String> names, int selected, int kind) {
        if (spinner == null) {
            return;
        }
        spinner.setAdapter(new android.widget.ArrayAdapter<>(activity, lv.brivirio.mcpro24fps.demo.R.layout.spinner, lv.brivirio.mcpro24fps.demo.R.id.spinner_text_view, names));
        // the selection is laid out at once, so a hidden spinner reports no new selection when its panel first shows
        if (selected >= 0) {
            spinner.setSelection(selected, false);
        }
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(kind, this));
    }

    // Image (kind 7) or NR (kind 8) preset buttons: one per preset, tagged prefix + id, the selected one marked;
    // ControlClickListener3 picks it.
    public void showPresetButtons(android.view.ViewGroup list, String prefix, java.util.ArrayList<String> names, java.util.ArrayList<Integer> ids, int kind, Integer selected) {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        for (int i = 0; i < ids.size() && i < names.size(); i++) {
            android.widget.TextView option = new android.widget.TextView(activity);
            option.setText(names.get(i));
            option.setTag(prefix + ids.get(i));
            option.setSelected(ids.get(i).equals(selected));
            option.setPadding(UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f), UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f));
            option.setOnClickListener(new ControlClickListener3(this, ids.get(i), kind));
            list.addView(option);
        }
    }

    // The WB presets are read again from their store, and their spinner shows them.
    public void refreshWbPresetList() {
        if (wbPresetPrefs == null) {
            refreshPresetLists();
            return;
        }
        loadPresets(wbPresetPrefs, wbBuiltInPresets, true, wbPresets, wbPresetIds, 8);
        activity.runOnUiThread(() -> showPresetSpinner(wbPresetSpinner, presetNames(wbBuiltInPresets, wbPresets), wbPresetIds.indexOf(CameraController.wbPresetId), 2));
    }

    // "Create new" of the preset update question: a name is asked for, Save stores the live values as a new preset
    // of the current family (PresetSaveListener 0); confirmAlternateAction does the same for a WB preset (1).
    public void confirmPendingAction() {
        showPresetNameDialog(0);
    }

    public void confirmAlternateAction() {
        showPresetNameDialog(1);
    }

    public void showPresetNameDialog(int kind) {
        if (presetPrefs == null) {
            refreshPresetLists();
        }
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        frame.setPadding(UiUtils.dpToPx(20.0f), 0, UiUtils.dpToPx(20.0f), 0);
        android.widget.EditText input = new android.widget.EditText(activity);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        input.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(100)});
        input.setOnKeyListener(new EnterKeyListener(this));
        frame.addView(input);
        dialog.AlertBuilder builder = new dialog.AlertBuilder(activity);
        builder.setTitle(lv.brivirio.mcpro24fps.demo.R.string.m_enter_short_description);
        builder.setView(frame);
        builder.setPositiveButton(lv.brivirio.mcpro24fps.demo.R.string.m_save, new PresetSaveListener(this, input, kind));
        builder.setNegativeButton(lv.brivirio.mcpro24fps.demo.R.string.m_cancel, new CancelListener(this, 10));
        ((alert.AlertParams) builder.params).onCancelListener = new CancelListener(this, 10);
        builder.show();
    }

    // A general preset (a curve) is chosen: it is the selected one (currentPreset), is kept for this camera, its stored
    // values go to the wheels (as a GPU pick's do), and the renderer builds the curve again.
    public void applyCurve(Integer id) {
        CameraController.currentPreset = id;
        CameraController.presetState = 1;
        resetSlot0();
        prefs.savePreset();
        applyCurve();
    }

    // After a save the new preset, the selected one, holds the wheels' values: the save button is no longer marked.
    public void updatePresetSelection() {
        setPresetSaved(true);
    }

    public void applyPresetSettings() {
        applyCurve(CameraController.currentPreset);
    }

    // After a delete (currentPreset fell back to 0).
    public void applyPreset() {
        applyCurve(CameraController.currentPreset);
    }

    // The presets spinner shows the selected general preset.
    public void updatePresetViews() {
        activity.runOnUiThread(() -> {
            android.view.View view = rootView == null ? null : rootView.findViewById(lv.brivirio.mcpro24fps.demo.R.id.presets_spinner);
            if (view instanceof android.widget.Spinner) {
                ((android.widget.Spinner) view).setSelection(presetList.indexOf(CameraController.currentPreset));
            }
        });
    }

    // The selected GPU preset (currentGpuPreset) is kept for this camera and goes to the GPU chain.
    public void applyGpuPreset() {
        prefs.putIntPref("gpu_preset_" + CameraController.cameraId, CameraController.currentGpuPreset);
        CameraController.logPointsUpdated = true;
        CameraController.lutPointsUpdated = true;
        refreshPreview();
    }

    public void applyGpuPresetSettings() {
        applyGpuPreset();
    }

    // The selected WB preset (wbPresetId) is kept and goes to the camera.
    public void applyWbPreset() {
        applyWbChange();
    }

    public void applyWbPresetSettings() {
        applyWbPreset();
    }

    // A WB preset picked in the spinner (wbPresetId) is saved and sent to the camera.
    public void applyWbChange() {
        prefs.saveWhiteBalancePresets();
        applyWbPresetValues();
        applyWhiteBalance(true);
    }

    // A WB preset replaces a locked auto white balance: the lock is released.
    public void resetWhiteBalance() {
        awbLocked = false;
        if (previewBuilder != null) {
            previewBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_AWB_LOCK, Boolean.FALSE);
        }
        // the AWB button shows it unlocked
        activity.runOnUiThread(new ActivityTask(this, 3));
    }

    // GPU preset panel: the wheels of the GPU preset (they take input only while enabled), the panel with its
    // update/delete buttons (shown for stored presets), the save button (marked while the wheels changed the preset).
    public android.view.View gpuPresetControls;
    public android.view.View gpuPresetPanel;
    public android.view.View presetSaveButton;

    public void setGpuEnabled(boolean enabled) {
        setViewEnabled(gpuPresetControls, enabled);
    }

    public void updatePresetButtons(boolean changed) {
        if (presetSaveButton != null) {
            presetSaveButton.setActivated(changed);
        }
    }

    // The preset buttons A and B lose their selection when a preset is picked from a list.
    public void clearSlotSelection() {
        if (presetButtonA != null) {
            presetButtonA.setSelected(false);
        }
        if (presetButtonB != null) {
            presetButtonB.setSelected(false);
        }
    }

    // The preset panel changed size (a part shown or hidden): it and the panels around it are laid out again.
    public void refreshPanelLayout() {
        if (gpuPresetPanel != null && gpuPresetPanel.getParent() instanceof android.view.View) {
            ((android.view.View) gpuPresetPanel.getParent()).requestLayout();
        }
        refreshPanels();
    }

    // Presets spinner (SpinnerSelectionListener 0): a pick waits for curvePending (set when the user opens the
    // spinner); the curve warning shows unless suppressed (its box ticked) or already showing; showFullText picks
    // the full warning text over the short one.
    public boolean curvePending;
    public android.app.Dialog curveDialog;
    public static boolean suppressCurveAlert;
    public Boolean showFullText = Boolean.TRUE;
    // 0 while the white balance follows a preset (the WB spinner clears it); presetMode: the general preset's
    // top-limit mode (0 off).
    public static Integer modeLock = 0;
    public static Integer presetMode = 0;
    // Mode spinner of ColorSpinnerAdapter mode 1: the mode values, selectedMode marked.
    public java.util.ArrayList<Integer> modeList = new java.util.ArrayList<>();

    // Warning icons of the presets spinner are left out while no LUT is in use.
    public boolean isLutDisabled() {
        return !CameraController.lutEnabled;
    }

    // ---- Main presets (settings snapshots): presetStore holds "<key>|<title>" per key "main_preset_<epoch ms>";
    // each key also names the SharedPreferences file with the snapshot. Rows are built in presetContainer.
    public android.view.View presetsPanel;
    public boolean presetsPanelOpen;

    // The rows are built again from presetStore (ViewUpdateTask3 28 empties the list, the default kind adds a row
    // per preset).
    public void reloadPresets() {
        if (presetContainer == null || presetStore == null) {
            return;
        }
        activity.runOnUiThread(new ViewUpdateTask3(this, 28));
        activity.runOnUiThread(new ViewUpdateTask3(this, -1));
    }

    // The panel was closed: its rows go (they are built again on the next open).
    public void onPresetsPanelClosed() {
        if (presetContainer != null) {
            activity.runOnUiThread(() -> presetContainer.removeAllViews());
        }
    }

    // One row of the main presets list: title (tap: edit it), date and a summary of the snapshot (its camera and
    // video size), and the Apply / Update current / Delete buttons.
    public void bindPreset(android.content.SharedPreferences snapshot, View view, String key, String title, String date) {
        android.widget.LinearLayout row = (android.widget.LinearLayout) view;
        row.removeAllViews();
        android.widget.TextView titleView = new android.widget.TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(16.0f);
        titleView.setOnClickListener(new PresetEditClickListener(this, title, key, 0));
        row.addView(titleView);
        android.widget.TextView dateView = new android.widget.TextView(activity);
        String camera = snapshot.getString("camera", null);
        dateView.setText(camera == null ? date : date + ", camera " + camera);
        row.addView(dateView);
        android.widget.LinearLayout buttons = new android.widget.LinearLayout(activity);
        buttons.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        int[] labels = {lv.brivirio.mcpro24fps.demo.R.string.m_apply, lv.brivirio.mcpro24fps.demo.R.string.m_update_current, lv.brivirio.mcpro24fps.demo.R.string.m_delete};
        View.OnClickListener[] actions = {new PresetClickListener(this, key, 1), new PresetEditClickListener(this, title, key, 1), new PresetClickListener(this, key, 0)};
        for (int i = 0; i < labels.length; i++) {
            android.widget.TextView button = new android.widget.TextView(activity);
            button.setText(labels[i]);
            button.setPadding(0, UiUtils.dpToPx(6.0f), UiUtils.dpToPx(16.0f), UiUtils.dpToPx(6.0f));
            button.setOnClickListener(actions[i]);
            buttons.addView(button);
        }
        row.addView(buttons);
    }
    // File details of the gallery (PresetViewTask 1 adds rows while the details are shown).
    public boolean detailsShown;
    public android.view.ViewGroup detailsContainer;

    // Curve graph of the look (DeferredUpdate): graphRange is its CurveView range mode (0 default, 1 limited, 2 full).
    public lv.brivirio.mcpro24fps.CurveView graphView;
    public static Integer graphRange = 0;

    // LUT export lists: the source gamma (lutPresetViewA), the LUT type and size; the last highlighted source gamut.
    public android.view.ViewGroup lutPresetViewA;
    public android.view.ViewGroup lutPresetTypeGroup;
    public android.view.ViewGroup lutPresetSizeGroup;
    public static Integer lastLutGamut;

    public static void savePresetLut(android.view.ViewGroup group, String tag) {
        selectByTag(group, tag);
    }

    public static void selectPresetView(android.view.ViewGroup group, String tag) {
        selectByTag(group, tag);
    }

    // Storage choice dialog (ChoiceClickListener): "thirty" needs the folder picker, the others are shown at once.
    public void applyAlternateChoice(String group) {
        requestStorageAccess(group);
    }

    public void applyChoice() {
        updateStorageViews();
    }

    // RAW recording accepted with a codec (DialogClickHandler 2+): the codec is used from now on.
    public static String rawCodecName;

    public void applyRawCodec() {
        CameraController.videoCodec = CameraController.rawCodecName;
        prefs.putStringPref("codec", CameraController.videoCodec);
        applySettings();
    }

    // The output format was picked (or the dialog left): it is kept and the preview restarts with it.
    public void onOutputFormatChanged() {
        prefs.putStringPref("output_format", CameraController.captureFormat);
        applySettings();
    }

    // Text of a one-line text dialog (DialogClickHandler 0); save keeps it (pref "entered_text").
    public String enteredText;

    public void onTextEntered(String text, boolean save) {
        enteredText = text;
        if (save) {
            prefs.putStringPref("entered_text", text);
        }
    }

    // Settings import (JsonDialogClickListener): each object's entries go into one store, in this order: settings,
    // general presets, GPU presets, NR presets, image presets, WB presets, the main presets' index; the eighth
    // holds one object per main preset file (file name -> entries), the ninth the remote-button rows
    // ("custom_buttons"). A null object leaves its store as it is. Then everything is read again.
    public void applyJsonData(org.json.JSONObject settingsJson, org.json.JSONObject generalJson, org.json.JSONObject gpuJson, org.json.JSONObject nrJson, org.json.JSONObject imageJson, org.json.JSONObject wbJson, org.json.JSONObject indexJson, org.json.JSONObject snapshotsJson, org.json.JSONObject buttonsJson) {
        if (presetPrefs == null) {
            refreshPresetLists();
        }
        try {
            importJson(settingsJson, (android.content.SharedPreferences) prefs.value);
            importJson(generalJson, presetPrefs);
            importJson(gpuJson, gpuPresetPrefs);
            importJson(nrJson, nrPresetPrefs);
            importJson(imageJson, imagePresetPrefs);
            importJson(wbJson, wbPresetPrefs);
            importJson(indexJson, presetStore);
            if (snapshotsJson != null) {
                java.util.Iterator<String> names = snapshotsJson.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    importJson(snapshotsJson.getJSONObject(name), activity.getSharedPreferences(name, Context.MODE_PRIVATE));
                }
            }
            if (buttonsJson != null && buttonsJson.has("custom_buttons")) {
                layoutJson = new org.json.JSONArray(buttonsJson.getString("custom_buttons"));
                prefs.putStringPref("custom_buttons", layoutJson.toString());
            }
        } catch (org.json.JSONException e) {
            reportError(e, new android.util.Pair[0]);
        }
        initSettings();
        refreshPresetLists();
        reloadPresets();
        activity.refreshSettings();
        applySavedSettings();
    }

    // Settings applied (CameraTask 16) or imported take effect as at a new start: the saved size (setupVideo) and rate
    // (initSettings) in a new session, recorded and played at that rate as a pick of it is (updateAll), the pickers
    // showing them; the LUT export as saved; a changed audio source and the HDMI outputs as their options set them.
    public void applySavedSettings() {
        setupVideo(this);
        updateAll();
        fillVideoPickers();
        initLutExport();
        int source = prefs.getIntPref("audiosource", CameraController.audioSource);
        if (!CameraController.audioSource.equals(source)) {
            audioSourceOptions.findViewWithTag("audio_source_" + source).performClick();
        }
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hdmi_preview_options).findViewWithTag("preview_hdmi_" + prefs.getIntPref("preview_hdmi", CameraController.previewHdmi)).performClick();
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hdmi_video_options).findViewWithTag("video_hdmi_" + prefs.getIntPref("video_hdmi", CameraController.videoHdmi)).performClick();
        applySettings();
    }

    // JSON entries into a store: strings, booleans, whole numbers (int, or long when larger) and decimals (float).
    public static void importJson(org.json.JSONObject json, android.content.SharedPreferences store) throws org.json.JSONException {
        if (json == null || store == null) {
            return;
        }
        android.content.SharedPreferences.Editor editor = store.edit();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof org.json.JSONObject && ((org.json.JSONObject) value).has("float")) {
                editor.putFloat(key, (float) ((org.json.JSONObject) value).getDouble("float"));
            } else if (value instanceof org.json.JSONObject && ((org.json.JSONObject) value).has("long")) {
                editor.putLong(key, ((org.json.JSONObject) value).getLong("long"));
            }
        }
        editor.commit();
    }

    // The built-in lists under the names PresetSaveListener uses (the same list objects).
    public java.util.ArrayList<String> defaultImagePresets = imageBuiltInPresets;
    public java.util.ArrayList<String> defaultNrPresets = nrBuiltInPresets;
    public java.util.ArrayList<String> defaultGpuPresets = gpuBuiltInPresets;
    public java.util.ArrayList<String> defaultWbPresets = wbBuiltInPresets;

    // ---- Video recording: MediaCodec encoders and a MediaMuxer ----
    // The video encoder (surface input) gets the camera frames through FrameRecorder when its GPU pipeline runs: it
    // draws each frame into an EGL window surface made on the encoder's input surface (EglHelper kind 6). Without a
    // running FrameRecorder the input surface is recorderSurface, an output of the capture session and a target of
    // its request. An AAC encoder takes PCM from an AudioRecord on the chosen source. Both encoders run
    // asynchronously on recordingThread / audioThread (RecorderCallback) and feed one MediaMuxer. The muxer starts
    // once each encoder has reported its format (applyOutputFormat, addAudioTrack); until then encoderDraining is
    // false and CodecCallback drops the video output.
    public android.media.MediaCodec videoEncoder;
    public android.media.MediaCodec audioEncoder;
    public android.media.AudioRecord audioRecorder;
    public android.media.MediaMuxer muxer;
    public android.os.HandlerThread recordingThread;
    public android.os.HandlerThread audioThread;
    public android.os.ParcelFileDescriptor recordingDescriptor;
    public android.net.Uri recordingUri;
    // True while the muxer takes the encoders' output (set when it starts, cleared when the recording is closed).
    public boolean encoderDraining;
    public int videoTrack = -1;
    public int audioTrack = -1;
    // Counted down once per encoder when its end-of-stream buffer comes out.
    public java.util.concurrent.CountDownLatch encodersDone;
    // The audio input ends (the next input buffer carries end of stream).
    public boolean audioStopping;
    // Audio time stamps: the start (µs, System.nanoTime's clock like the video frames), frames read, the rate.
    public long audioStartUs;
    public long audioFramesRead;
    public int audioRate;
    // Time stamp (µs) of the last video sample written; the recording started at recordingStartMs (wall clock, ms).
    public long lastVideoPtsUs;
    public long recordingStartMs;
    // Bit rate (bit/s) the video encoder was configured with.
    public static int videoBitrate;
    // Transfer the encoder reports (MediaFormat COLOR_TRANSFER_*: 1 linear, 3 SDR video, 6 ST 2084, 7 HLG).
    public static Integer colorTransfer = 3;
    // Non-zero: a linear transfer is kept as reported (API 28+), else it counts as SDR video.
    public static Integer linearTransferMode = 0;

    // HDR video is chosen and the camera has it.
    public boolean isHdrEnabled() {
        return isHdrActive();
    }

    // The size the encoder records from a camera frame of this size: with the GPU pipeline (gpu > 0) the frame is
    // desqueezed by the anamorphic ratio (axis 1 widens, else the height shrinks; multiples of 4), scaled, then cut to
    // the aspect preset (width/height*100, 0 none), as GlFilterRenderer.drawToVideo / setSourceSize draw it.
    public static android.util.Size getEncoderSize(android.util.Size size, Integer gpu, Float ratio, Integer axis, Float scale, Integer aspect) {
        if (size == null || gpu == null || gpu.intValue() <= 0) {
            return size;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        if (ratio != null && ratio > 1.0f) {
            if (Integer.valueOf(1).equals(axis)) {
                width = Math.round(ratio * width / 4.0f) * 4;
            } else {
                height = Math.round(1.0f / ratio * height / 4.0f) * 4;
            }
        }
        if (scale != null && !scale.equals(1.0f)) {
            // Each side scaled and rounded up to a multiple of 4 (GlFilterRenderer.scaleSizeAligned).
            width = (int) Math.ceil(width * scale / 4.0f) * 4;
            height = (int) Math.ceil(height * scale / 4.0f) * 4;
        }
        int[][] presets = {{100, 100, 100}, {125, 500, 400}, {133, 400, 300}, {150, 300, 200}, {156, 140, 90}, {160, 160, 100}, {178, 160, 90}, {200, 180, 90},
                {211, 190, 90}, {220, 220, 100}, {233, 210, 90}, {235, 235, 100}, {239, 239, 100}, {260, 260, 100}, {276, 276, 100}};
        for (int[] preset : presets) {
            if (aspect != null && aspect.intValue() == preset[0]) {
                float aw = preset[1];
                float ah = preset[2];
                if (width >= height) {
                    if ((float) width / height > aw / ah) {
                        width = (int) Math.ceil(Math.round(height * aw / ah) / 4.0f) * 4;
                    } else {
                        height = (int) Math.ceil(Math.round(width * ah / aw) / 4.0f) * 4;
                    }
                } else if ((float) height / width > aw / ah) {
                    height = (int) Math.ceil(Math.round(width * aw / ah) / 4.0f) * 4;
                } else {
                    width = (int) Math.ceil(Math.round(height * ah / aw) / 4.0f) * 4;
                }
            }
        }
        return new android.util.Size(width, height);
    }

    // colorProcessing 0: the GPU conversion follows the colour signalling the encoder reported; its LUT and log
    // tables are rebuilt on the next frame.
    public void resetColorProcessing() {
        CameraController.lutPointsUpdated = true;
        CameraController.logPointsUpdated = true;
    }

    // The app's LUT on the GPU picture on or off.
    public void setColorProcessing(boolean on) {
        CameraController.lutEnabled = on;
    }

    // The encoder's colour range/standard/transfer are shown in the info line.
    public void updateColorInfo() {
        updateInfoText();
    }

    // The HDR label follows what the encoder produces (ViewUpdateTask2 24).
    public void updateEncoderInfo() {
        activity.runOnUiThread(new ViewUpdateTask2(this, 24));
    }

    // The overlay over the preview is redrawn (on the UI thread); rebuild also starts its label refresh over.
    public void refreshOverlay(boolean rebuild) {
        if (rebuild) {
            resetOverlay();
        }
        activity.runOnUiThread(this::refreshOverlay);
    }

    // The recording controls and frame follow the recording state.
    public void updateRecordingUi() {
        activity.runOnUiThread(() -> {
            showView(recordOverlayView, CameraController.recordOverlay && recording);
            showRecordingIndicators();
            // the tip goes, the region overlays follow the recording
            new ActivityTask(this, 17).run();
            refreshControls();
        });
    }

    // The video encoder's output format is known (CodecCallback): it becomes the muxer's video track.
    public synchronized void applyOutputFormat() {
        if (muxer != null && videoEncoder != null && videoTrack < 0) {
            videoTrack = muxer.addTrack(videoEncoder.getOutputFormat());
            startMuxer();
        }
    }

    // The audio encoder's output format is known: it becomes the muxer's audio track.
    public synchronized void addAudioTrack(android.media.MediaFormat format) {
        if (muxer != null && audioTrack < 0) {
            audioTrack = muxer.addTrack(format);
            startMuxer();
        }
    }

    // The muxer starts once every encoder has its track; the video encoder is asked for a key frame, which the file
    // then begins with.
    public synchronized void startMuxer() {
        if (encoderDraining || videoTrack < 0 || audioEncoder != null && audioTrack < 0) {
            return;
        }
        muxer.start();
        encoderDraining = true;
        android.os.Bundle params = new android.os.Bundle();
        params.putInt(android.media.MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        videoEncoder.setParameters(params);
    }

    // One encoded buffer: written to the muxer while it runs (codec config data excepted; video only from the first
    // key frame on), then given back to the encoder. End of stream counts the encoder as done.
    public void writeSample(android.media.MediaCodec codec, int index, android.media.MediaCodec.BufferInfo info, boolean video) {
        try {
            java.nio.ByteBuffer data = codec.getOutputBuffer(index);
            synchronized (this) {
                int track = video ? videoTrack : audioTrack;
                boolean keyFrame = (info.flags & android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                if (encoderDraining && track >= 0 && data != null && info.size > 0 && (info.flags & android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                        && (!video || lastVideoPtsUs > 0 || keyFrame)) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                    recordedBytes += info.size;
                    if (video) {
                        lastVideoPtsUs = info.presentationTimeUs;
                        // The recording clock (OverlayUpdater shows it) counts whole seconds written.
                        elapsedSeconds = (int) ((System.currentTimeMillis() - recordingStartMs) / 1000L);
                    } else {
                        audioEncodedBuffers++;
                    }
                }
            }
            codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            reportError(e, new android.util.Pair[0]);
        }
        if ((info.flags & android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            onEncoderEnd();
        }
    }

    // An encoder gave its end of stream.
    public void onEncoderEnd() {
        java.util.concurrent.CountDownLatch done = encodersDone;
        if (done != null) {
            done.countDown();
        }
    }

    // Fills an input buffer of the audio encoder with PCM read from the recorder (blocking), with the mic gain and
    // the channel swap applied; time stamps follow the frames read. When the audio stops, end of stream.
    public void feedAudio(android.media.MediaCodec codec, int index) {
        try {
            java.nio.ByteBuffer buffer = codec.getInputBuffer(index);
            long ptsUs = audioStartUs + audioFramesRead * 1000000L / audioRate;
            if (audioStopping || audioRecorder == null || buffer == null) {
                codec.queueInputBuffer(index, 0, 0, ptsUs, android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return;
            }
            int read = audioRecorder.read(buffer, Math.min(buffer.remaining(), audioBufferSize * audioBufferMultiplier) / 4 * 4);
            // The audio buffer counts of the recording's metadata: failed reads, empty reads, buffers sent.
            if (read < 0) {
                audioBrokenBuffers++;
                read = 0;
            }
            if (read == 0) {
                audioNullBuffers++;
            } else {
                audioSentBuffers++;
            }
            buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i + 3 < read; i += 4) {
                int left = Math.max(-32768, Math.min(32767, Math.round(buffer.getShort(i) * audioGain)));
                int right = Math.max(-32768, Math.min(32767, Math.round(buffer.getShort(i + 2) * audioGain)));
                buffer.putShort(i, (short) (CameraController.microSwap == 1 ? right : left));
                buffer.putShort(i + 2, (short) (CameraController.microSwap == 1 ? left : right));
            }
            codec.queueInputBuffer(index, 0, read, ptsUs, 0);
            audioFramesRead += read / 4;
        } catch (IllegalStateException e) {
            reportError(e, new android.util.Pair[0]);
        }
    }
    // Waits (up to 3 s) for the encoders' end of stream, releases encoders, recorder and muxer, then schedules the
    // metadata job for a kept file or deletes it (kept false, or nothing was written).
    public void completeRecording(boolean keep) {
        java.util.concurrent.CountDownLatch done = encodersDone;
        try {
            if (done != null) {
                done.await(3, java.util.concurrent.TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean started = encoderDraining;
        long ptsUs = lastVideoPtsUs;
        releaseEncoders();
        // A muxer that failed to stop (lastVideoPtsUs back to 0) left no usable file.
        boolean written = started && lastVideoPtsUs > 0;
        settingsLocked = Boolean.FALSE;
        if (!keep || !written) {
            deleteRecording();
        } else {
            scheduleMetadataJob(ptsUs);
        }
        isProcessing = false;
        updateRecordingUi();
    }

    // Stops and frees encoders, audio recorder, muxer, their threads and the file descriptor; each step on its own.
    public synchronized void releaseEncoders() {
        for (android.media.MediaCodec codec : new android.media.MediaCodec[]{videoEncoder, audioEncoder}) {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException e) {
                    reportError(e, new android.util.Pair[0]);
                }
                codec.release();
            }
        }
        videoEncoder = null;
        audioEncoder = null;
        if (audioRecorder != null) {
            releaseRecorder(audioRecorder);
            audioRecorder = null;
        }
        if (muxer != null) {
            try {
                if (encoderDraining) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                reportError(e, new android.util.Pair[0]);
                lastVideoPtsUs = 0L;
            }
            muxer.release();
            muxer = null;
        }
        encoderDraining = false;
        for (android.os.HandlerThread thread : new android.os.HandlerThread[]{recordingThread, audioThread}) {
            if (thread != null) {
                thread.quitSafely();
            }
        }
        recordingThread = null;
        audioThread = null;
        if (recordingDescriptor != null) {
            try {
                recordingDescriptor.close();
            } catch (java.io.IOException e) {
                reportError(e, new android.util.Pair[0]);
            }
            recordingDescriptor = null;
        }
    }

    // The recording's file is removed (a path, or a document / MediaStore row).
    public void deleteRecording() {
        if (recordingFile != null) {
            recordingFile.delete();
        } else if (recordingUri != null) {
            try {
                if (useDocumentUri) {
                    android.provider.DocumentsContract.deleteDocument(context.getContentResolver(), recordingUri);
                } else {
                    context.getContentResolver().delete(recordingUri, null, null);
                }
            } catch (Exception e) {
                reportError(e, new android.util.Pair[0]);
            }
        }
        recordingFile = null;
        recordingUri = null;
    }

    // Job id of the metadata job under way; its broadcasts (DeviceStateReceiver) show and hide the indicator.
    public Integer messageId = 0;
    public DeviceStateReceiver metadataReceiver;

    // The size of a document or MediaStore recording (0 when it cannot be opened).
    public long uriSize(android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            return descriptor != null ? descriptor.getStatSize() : 0L;
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            return 0L;
        }
    }

    // The app's version name (the manifest's versionName).
    public String versionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // The post-recording metadata job (MCJobService → DispatchTask 0) is scheduled for the finished file with the
    // recording's facts; its broadcasts are received from now on.
    public void scheduleMetadataJob(long ptsUs) {
        android.os.PersistableBundle extras = new android.os.PersistableBundle();
        boolean viaResolver = recordingFile == null;
        extras.putString("uri", recordingFile != null ? android.net.Uri.fromFile(recordingFile).toString() : recordingUri.toString());
        extras.putBoolean("USE_SOFTWARE_MUXER", false);
        extras.putBoolean("USE_RESOLVER_PROVIDER", viaResolver);
        extras.putBoolean("USE_DOCUMENT_PROVIDER", viaResolver && useDocumentUri);
        // The LUT of the grade (the inputs the .cube export gives the LUT builder, LutExportTask, named after the
        // recording) and the local time code of the start, as their settings ask (use_lut_value, use_local_timecode).
        String name = recordingFile != null ? recordingFile.getName() : String.valueOf(recordingUri.getLastPathSegment());
        name = name.substring(name.lastIndexOf('/') + 1);
        extras.putBoolean("lut", CameraController.useLutValue == 1);
        extras.putString("lutfilename", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        extras.putString("luttitle", sourceProfileName(CameraController.sourceProfile, false, true) + "-" + UiUtils.gamutName(CameraController.lutPresetFromGamut, true)
                + " to " + targetProfileName(CameraController.lutPresetTo, true) + "-" + UiUtils.gamutName(CameraController.lutPresetToGamut, true));
        extras.putInt("lutsize", CameraController.lutPresetSize);
        extras.putInt("LUT_PRESET_TYPE", CameraController.lutPresetType);
        extras.putInt("PRESET_TOP_LIMIT", CameraController.presetTopLimit);
        extras.putInt("mGPUPresetTopLimit", CameraController.gpuPresetTopLimit);
        extras.putInt("LUT_PRESET_FROM", CameraController.sourceProfile);
        extras.putInt("LUT_PRESET_FROM_GAMUT", CameraController.lutPresetFromGamut);
        extras.putInt("LUT_PRESET_TO", CameraController.lutPresetTo);
        extras.putInt("LUT_PRESET_TO_GAMUT", CameraController.lutPresetToGamut);
        extras.putInt("LUT_POINTS_QTY", CameraController.lutPointCount);
        extras.putInt("mPreviewLUTType", CameraController.previewLutType);
        extras.putInt("mWBOffset", CameraController.wbOffset);
        extras.putInt("LUT_PRESET_BRIGHTNESS_RECOVER", CameraController.lutBrightnessRecover);
        extras.putInt("LUT_PRESET_BRIGHTNESS_RECOVER_LEVEL", CameraController.lutBrightnessLevel);
        extras.putInt("LUT_PRESET_SHADOWS_RECOVER", CameraController.lutShadowsRecover);
        extras.putInt("LUT_PRESET_SHADOWS_RECOVER_LEVEL", CameraController.lutShadowsLevel);
        extras.putDouble("mPresetHeight", CameraController.presetHeight);
        extras.putDouble("mPresetBlack", CameraController.presetBlack);
        extras.putDouble("mPresetBrightness", CameraController.presetBrightness);
        extras.putInt("PRESET_STOPS", CameraController.presetStops);
        extras.putInt("PRESET_WIDTH", CameraController.presetWidth);
        extras.putInt("PRESET_LEVEL", CameraController.presetLevel);
        extras.putInt("checkLUTAllowed", getLutInput());
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(recordingStartMs);
        extras.putBoolean("timecode", CameraController.useLocalTimecode == 1);
        extras.putInt("timecodeHours", start.get(java.util.Calendar.HOUR_OF_DAY));
        extras.putInt("timecodeMinutes", start.get(java.util.Calendar.MINUTE));
        extras.putInt("timecodeSeconds", start.get(java.util.Calendar.SECOND));
        extras.putInt("timecodeFrames", start.get(java.util.Calendar.MILLISECOND) * CameraController.targetFps / 1000);
        extras.putInt("timecodeFps", CameraController.targetFps);
        extras.putInt("VIDEO_GPU", CameraController.videoGpu);
        extras.putInt("GPU_PRESET", CameraController.currentGpuPreset);
        extras.putInt("mWB", CameraController.colorProcessing != null ? CameraController.colorProcessing : 0);
        extras.putInt("mWBGamut", CameraController.wbGamut);
        extras.putInt("mSelectedKelvins", CameraController.selectedKelvins);
        // The capture rate; in slow motion (targetFps under it) the file is retimed to play at targetFps.
        extras.putInt("mFPS", CameraController.captureFps);
        extras.putBoolean("checkSlowDown", isSlowMotionMode());
        extras.putInt("mSlowDown", CameraController.targetFps);
        // The recording's preset, exposure type, bit-rate setting, gyroscope track, screen density and audio counts.
        extras.putInt("PRESET", CameraController.currentPreset);
        extras.putBoolean("GPU_PRESET_DELOG", CameraController.deLogPreset);
        extras.putInt("mExposureType", CameraController.exposureType);
        extras.putBoolean("checkBitrateHack", CameraController.useBitrateHack == 1);
        extras.putInt("gyroId", gyroTrack);
        extras.putInt("metaDensity", context.getResources().getDisplayMetrics().densityDpi);
        extras.putLong("mAudioBrokenBuffers", audioBrokenBuffers);
        extras.putLong("mAudioNullBuffers", audioNullBuffers);
        extras.putLong("mAudioSendedBuffers", audioSentBuffers);
        extras.putLong("mAudioEncodedBuffers", audioEncodedBuffers);
        android.util.Size size = CameraController.videoSize != null ? CameraController.videoSize : computeDefaultSize();
        extras.putInt("videosizeWidth", size.getWidth());
        extras.putInt("videosizeHeight", size.getHeight());
        extras.putDouble("mDesqueeze", CameraController.anamorphicRatio != null ? CameraController.anamorphicRatio : 1.0);
        extras.putDouble("VIDEO_DESQUEEZE", CameraController.anamorphicRatio != null ? CameraController.anamorphicRatio : 1.0);
        extras.putInt("META_DESQUEEZE_TYPE", CameraController.metaDesqueezeType);
        extras.putLong("size", recordingFile != null ? recordingFile.length() : uriSize(recordingUri));
        extras.putLong("getPTSUs", ptsUs);
        extras.putString("mCodec", CameraController.videoCodec);
        extras.putInt("mRemoveHDR10", CameraController.removeHdr10);
        extras.putInt("mRemoveHDR10r", CameraController.removeHdr10r);
        extras.putInt("mRemoveHDR10rDolby", CameraController.removeHdr10rDolby);
        extras.putInt("mRemoveHDR10rAVC", CameraController.removeHdr10rAvc);
        extras.putInt("mColorRange", CameraController.colorRange);
        extras.putInt("mColorRangeDolby", CameraController.colorRangeDolby);
        extras.putInt("mColorRangeAVC", CameraController.colorRangeAvc);
        extras.putInt("ACTUAL_COLOR_RANGE", CameraController.colorRange);
        extras.putInt("ACTUAL_COLOR_STANDARD", CameraController.colorStandard != null ? CameraController.colorStandard : 1);
        extras.putInt("metaBitDepth", getBitDepth());
        extras.putInt("metaBitRate", CameraController.videoBitrate);
        extras.putInt("metaAndroidSDK", android.os.Build.VERSION.SDK_INT);
        extras.putInt("metaISO", CameraController.iso);
        extras.putString("metaDeviceBrand", android.os.Build.BRAND);
        extras.putString("metaDeviceModel", android.os.Build.MODEL);
        extras.putString("metaDeviceHardware", android.os.Build.HARDWARE);
        extras.putString("metaVersion", versionName());
        extras.putString("metaCamera", CameraController.cameraId != null ? CameraController.cameraId : "");
        extras.putString("metaCodec", CameraController.videoCodec);
        extras.putString("mDynamicRangeString", dynamicRangeString);
        // The running values: the recording's curve (HLG for an HDR one) and the one the GPU grades to, the white
        // balance as its button shows it, its Kelvins and gamut, the exposure compensation and the shutter as their
        // labels show them, the GPU preset's name, the store the app came from.
        android.hardware.camera2.CameraCharacteristics characteristics = cameraCharacteristics;
        Integer curvePoints = characteristics == null ? null : characteristics.get(android.hardware.camera2.CameraCharacteristics.TONEMAP_MAX_CURVE_POINTS);
        extras.putInt("mToneMaxCurvePoints", curvePoints != null ? curvePoints : 0);
        extras.putString("metaCurve", sourceProfileName(CameraController.sourceProfile, getLutInput() == 1, false));
        extras.putString("metaGPUCurve", targetProfileName(CameraController.lutPresetTo, false));
        extras.putString("metaWB", CameraController.whiteBalanceMode.equals(0) ? "AWB" : CameraController.selectedKelvins + "K");
        extras.putString("metaTemperature", String.valueOf(CameraController.selectedKelvins));
        extras.putString("metaGamut", UiUtils.gamutName(CameraController.wbGamut, false));
        extras.putString("metaExposure", ViewUtils.formatExposureCompensation(CameraController.exposureCompensation, aeCompStep));
        extras.putString("metaShutter", ViewUtils.formatValue(CameraController.shutterValue / 1000000.0f, "ms"));
        int gpuIndex = gpuPresetIds.indexOf(CameraController.currentGpuPreset);
        java.util.ArrayList<String> gpuNames = presetNames(gpuBuiltInPresets, gpuPresets);
        extras.putString("metaGPU", gpuIndex >= 0 && gpuIndex < gpuNames.size() ? gpuNames.get(gpuIndex) : "");
        String store = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        extras.putString("metaGooglePlay", store != null ? store : "");
        if (CameraController.useGpsLocation.equals(1) && hasPermissions(locationPermissions)) {
            updateLocation();
        }
        android.location.Location location = lastLocation;
        // ISO 6709: latitude with two whole digits, longitude with three, each signed.
        extras.putString("GPSLocation", location == null ? "" : String.format(java.util.Locale.US, "%+08.4f%+09.4f/", location.getLatitude(), location.getLongitude()));
        if (metadataReceiver == null) {
            metadataReceiver = new DeviceStateReceiver(this, 3);
            android.content.IntentFilter filter = new android.content.IntentFilter("com.brivirio.mcpro24fps.fragment.metadata.save");
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                ApiCompat.registerReceiver(activity, metadataReceiver, filter);
            } else {
                activity.registerReceiver(metadataReceiver, filter);
            }
        }
        messageId = lv.brivirio.mcpro24fps.MCJobService.JOB_ID;
        android.app.job.JobInfo job = new android.app.job.JobInfo.Builder(messageId, new android.content.ComponentName(context, lv.brivirio.mcpro24fps.MCJobService.class))
                .setExtras(extras)
                .setOverrideDeadline(0L)
                .build();
        try {
            ((android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
        } catch (IllegalArgumentException e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // ---- Audio routing (DeviceStateReceiver types 0-2, StateUpdateRunnable) ----
    // The audio inputs the system lists, the one chosen for the source (audioInputDevice; null: the system's
    // default), whether a wired headset / a USB audio input is connected.
    public android.media.AudioDeviceInfo[] audioDevices = new android.media.AudioDeviceInfo[0];
    public static android.media.AudioDeviceInfo audioInputDevice;
    public boolean headsetConnected;
    public boolean usbConnected;
    // USB device changes are handled at once while the screen runs (stateHandlingActive); while it is paused they
    // only leave stateCheckPending, and the devices are read again (recheckState). The lifecycle keeps both flags.
    public boolean stateHandlingActive = true;
    public boolean stateCheckPending;

    // The input devices are read again; a USB audio input among them counts as connected.
    public void updateAudioDevices() {
        if (audioManager == null) {
            return;
        }
        audioDevices = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_INPUTS);
        usbConnected = false;
        for (android.media.AudioDeviceInfo device : audioDevices) {
            usbConnected |= device.getType() == android.media.AudioDeviceInfo.TYPE_USB_DEVICE || device.getType() == android.media.AudioDeviceInfo.TYPE_USB_HEADSET;
        }
    }

    // The input for the source: the Bluetooth headset for source 4 (SCO), else a USB input, then a wired headset's
    // microphone, then the built-in one; null when none of them is listed.
    public android.media.AudioDeviceInfo findAudioInputDevice() {
        int[] order = CameraController.audioSource.equals(4)
                ? new int[]{android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO}
                : new int[]{android.media.AudioDeviceInfo.TYPE_USB_DEVICE, android.media.AudioDeviceInfo.TYPE_USB_HEADSET, android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET, android.media.AudioDeviceInfo.TYPE_BUILTIN_MIC};
        for (int type : order) {
            for (android.media.AudioDeviceInfo device : audioDevices) {
                if (device.getType() == type) {
                    return device;
                }
            }
        }
        return null;
    }

    // A running recording takes its sound from the chosen input.
    public void applyAudioInput() {
        if (audioRecorder != null) {
            audioRecorder.setPreferredDevice(CameraController.audioInputDevice);
        }
    }

    // The level meters follow the input (which one shows).
    public void refreshAudioMeters() {
        updateAudioViews();
    }

    // The monitor track is made again for the current output, and the input loop starts again with it (the loop takes
    // the track when it starts).
    public void restartAudioMonitor() {
        if (monitorTrack != null) {
            stopMonitoring();
            monitorTrack.release();
            monitorTrack = null;
        }
        startMonitoring();
        restartAudioInput();
    }

    // A wired headset came: its microphone may be the input now, and monitoring plays into it.
    public void onHeadsetConnected() {
        headsetConnected = true;
        CameraController.audioInputDevice = findAudioInputDevice();
        applyAudioInput();
        resumeMonitoring();
    }

    // The headset went: monitoring stops (it would play from the speaker) and the input is chosen again.
    public void onHeadsetDisconnected() {
        headsetConnected = false;
        stopMonitoring();
        CameraController.audioInputDevice = findAudioInputDevice();
        applyAudioInput();
    }

    // The monitoring controls are usable only with a headset.
    public void updateHeadsetUi() {
        activity.runOnUiThread(() -> {
            if (monitoringLevelWheel != null) {
                monitoringLevelWheel.setEnabled(headsetConnected);
                monitoringLevelWheel.setAlpha(headsetConnected ? 1.0f : 0.5f);
            }
            if (monitoringLevelText != null) {
                monitoringLevelText.setAlpha(headsetConnected ? 1.0f : 0.5f);
            }
        });
    }

    // A USB device went: the input loop stops at once (its recorder may be on that device) and the input is chosen
    // again; the loop starts again with the follow-up (handleStateChange).
    public void releaseUsbAudio() {
        stopAudioInput();
        updateAudioDevices();
        CameraController.audioInputDevice = findAudioInputDevice();
        applyAudioInput();
    }

    // A USB device came (detached false) or went: devices and input are read again, and the monitor and the input
    // loop start again on them.
    public void handleStateChange(boolean detached) {
        updateAudioDevices();
        if (detached) {
            usbConnected = false;
        }
        CameraController.audioInputDevice = findAudioInputDevice();
        applyAudioInput();
        restartAudioMonitor();
        refreshAudioMeters();
    }

    // While paused: only the device list and the chosen input are brought up to date.
    public void recheckState(Context ctx) {
        if (audioManager == null) {
            audioManager = (android.media.AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        }
        updateAudioDevices();
        CameraController.audioInputDevice = findAudioInputDevice();
        stateCheckPending = false;
    }

    // ---- Colour-preset wheels (PresetWheelListener, PresetUpdater) ----
    // The controller made last: util.PresetValues reads the colour presets' records through it.
    public static CameraController presetOwner;

    {
        presetOwner = this;
    }

    // The selected preset of the general, GPU and image families (nrPresetId is the NR family's): what the pick, the
    // save and delete, the wheels' double tap (PresetUpdater) and the settings read, each kept per camera.
    public static Integer currentPreset = 0;
    public static Integer currentGpuPreset = 0;
    public static Integer currentImagePreset = 0;
    // The GPU preset's top-limit mode (0: no top limit; its wheels then only store values), as presetMode is the
    // general preset's.
    public static Integer gpuPresetMode = 0;
    // The wheels' values (util.PresetValues.neutral gives the starting ones): the general preset's (with presetHeight,
    // presetBlack, presetBrightness, presetTopLimit, presetStops, presetWidth, presetLevel and newDotDensity), the GPU
    // preset's (gpuPresetX, with gpuPresetTopLimit), the image extras (imagePresetX) and noise reduction / sharpening.
    // Each is one value for its wheel (PresetWheelListener) and its double tap (PresetUpdater).
    public static Float presetBlue = 1.0f;
    public static Float presetCenter = 0.5f;
    public static Float presetContrast = 1.0f;
    public static Float presetGamma = 1.0f;
    public static Float presetGreen = 1.0f;
    public static Float presetHighlights = 0.0f;
    public static Float presetMiddles = 0.0f;
    public static Float presetRed = 1.0f;
    public static Float presetShadows = 0.0f;
    public static Float gpuPresetBlack = 0.0f;
    public static Float gpuPresetBlue = 1.0f;
    public static Float gpuPresetBrightness = 1.0f;
    public static Float gpuPresetCenter = 0.5f;
    public static Float gpuPresetContrast = 1.0f;
    public static Float gpuPresetGamma = 1.0f;
    public static Float gpuPresetGreen = 1.0f;
    public static Float gpuPresetHeight = 1.0f;
    public static Float gpuPresetHighlights = 0.0f;
    public static Float gpuPresetMiddles = 0.0f;
    public static Float gpuPresetRed = 1.0f;
    public static Float gpuPresetShadows = 0.0f;
    public static Float imagePresetBlue = 1.0f;
    public static Float imagePresetContrast = 0.5f;
    public static Float imagePresetDesaturate = 1.0f;
    public static Float imagePresetGreen = 1.0f;
    public static Float imagePresetHighlights = 1.0f;
    public static Float imagePresetRed = 1.0f;
    public static Float imagePresetSaturation = 1.0f;
    public static Float imagePresetShadows = 1.0f;
    public static Float imagePresetVibrance = 1.0f;
    public static Float nrRadius = 0.0f;
    public static Float nrStrength = 0.0f;
    public static Float sharpenRadius = 0.0f;
    public static Float sharpenStrength = 0.0f;
    // What the wheels last sent to the renderer: (radius, strength) of noise reduction and of sharpening (nrBlock), the
    // 20 floats of the image extras (floatBlock).
    public static float[] noiseReductionParams;
    public static float[] sharpenParams;
    public static float[] imageAdjustParams;
    // False once a wheel moved the values off the selected preset's stored ones (the save button is marked then).
    public boolean presetSaved = true;
    // The scroll views holding each tab's wheels; the labels beside the wheels; the wheels.
    public android.widget.ScrollView presetScroll;
    public android.widget.ScrollView gpuPresetScroll;
    public android.widget.ScrollView imagePresetScroll;
    public android.widget.ScrollView nrPresetScroll;
    public android.widget.TextView presetTopLimitText;
    public android.widget.TextView gpuTopLimitText;
    public android.widget.TextView dotDensityText;
    public android.widget.TextView presetBlackText;
    public android.widget.TextView presetBlueText;
    public android.widget.TextView presetBrightnessText;
    public android.widget.TextView presetCenterText;
    public android.widget.TextView presetContrastText;
    public android.widget.TextView presetGammaText;
    public android.widget.TextView presetGreenText;
    public android.widget.TextView presetHeightText;
    public android.widget.TextView presetHighlightsText;
    public android.widget.TextView presetLevelText;
    public android.widget.TextView presetMiddlesText;
    public android.widget.TextView presetRedText;
    public android.widget.TextView presetShadowsText;
    public android.widget.TextView presetStopsText;
    public android.widget.TextView presetWidthText;
    public android.widget.TextView gpuBlackText;
    public android.widget.TextView gpuBlueText;
    public android.widget.TextView gpuBrightnessText;
    public android.widget.TextView gpuCenterText;
    public android.widget.TextView gpuContrastText;
    public android.widget.TextView gpuGammaText;
    public android.widget.TextView gpuGreenText;
    public android.widget.TextView gpuHeightText;
    public android.widget.TextView gpuHighlightsText;
    public android.widget.TextView gpuMiddlesText;
    public android.widget.TextView gpuRedText;
    public android.widget.TextView gpuShadowsText;
    public android.widget.TextView imageBlueText;
    public android.widget.TextView imageContrastText;
    public android.widget.TextView imageDesaturateText;
    public android.widget.TextView imageGreenText;
    public android.widget.TextView imageHighlightsText;
    public android.widget.TextView imageRedText;
    public android.widget.TextView imageSaturationText;
    public android.widget.TextView imageShadowsText;
    public android.widget.TextView imageVibranceText;
    public android.widget.TextView nrRadiusText;
    public android.widget.TextView nrStrengthText;
    public android.widget.TextView sharpenRadiusText;
    public android.widget.TextView sharpenStrengthText;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal dotDensityBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetBlackBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetBlueBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetBrightnessBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetCenterBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetContrastBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetGammaBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetGreenBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetHeightBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetHighlightsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetLevelBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetMiddlesBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetRedBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetShadowsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetStopsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetTopLimitBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetWidthBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetBlackBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetBlueBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetBrightnessBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetCenterBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetContrastBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetGammaBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetGreenBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetHeightBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetHighlightsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetMiddlesBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetRedBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetShadowsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal gpuPresetTopLimitBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetBlueBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetContrastBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetDesaturateBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetGreenBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetHighlightsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetRedBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetSaturationBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetShadowsBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal imagePresetVibranceBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal nrRadiusBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal nrStrengthBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal sharpenRadiusBar;
    public lv.brivirio.mcpro24fps.WheelViewHorizontal sharpenStrengthBar;

    // A wheel's label: value with the given decimals ('.' whatever the locale); nothing while label or value is unset.
    public static void showPresetValue(android.widget.TextView label, Number value, int decimals) {
        if (label != null && value != null) {
            label.setText(String.format(java.util.Locale.US, "%." + decimals + "f", value.floatValue()));
        }
    }

    // The label of each wheel shows its value.
    public static void updateDotDensity(CameraController cc) {
        showPresetValue(cc.dotDensityText, newDotDensity, 0);
    }

    public static void updatePresetBlack(CameraController cc) {
        showPresetValue(cc.presetBlackText, presetBlack, 4);
    }

    public static void updatePresetBlue(CameraController cc) {
        showPresetValue(cc.presetBlueText, presetBlue, 3);
    }

    public static void updatePresetBrightness(CameraController cc) {
        showPresetValue(cc.presetBrightnessText, presetBrightness, 3);
    }

    public static void updatePresetCenter(CameraController cc) {
        showPresetValue(cc.presetCenterText, presetCenter, 3);
    }

    public static void updatePresetContrast(CameraController cc) {
        showPresetValue(cc.presetContrastText, presetContrast, 3);
    }

    public static void updatePresetGamma(CameraController cc) {
        showPresetValue(cc.presetGammaText, presetGamma, 3);
    }

    public static void updatePresetGreen(CameraController cc) {
        showPresetValue(cc.presetGreenText, presetGreen, 3);
    }

    public static void updatePresetHeight(CameraController cc) {
        showPresetValue(cc.presetHeightText, presetHeight, 3);
    }

    public static void updatePresetHighlights(CameraController cc) {
        showPresetValue(cc.presetHighlightsText, presetHighlights, 3);
    }

    public static void updatePresetLevel(CameraController cc) {
        showPresetValue(cc.presetLevelText, presetLevel, 0);
    }

    public static void updatePresetMiddles(CameraController cc) {
        showPresetValue(cc.presetMiddlesText, presetMiddles, 3);
    }

    public static void updatePresetRed(CameraController cc) {
        showPresetValue(cc.presetRedText, presetRed, 3);
    }

    public static void updatePresetShadows(CameraController cc) {
        showPresetValue(cc.presetShadowsText, presetShadows, 3);
    }

    public static void updatePresetStops(CameraController cc) {
        showPresetValue(cc.presetStopsText, presetStops, 0);
    }

    public static void updatePresetWidth(CameraController cc) {
        showPresetValue(cc.presetWidthText, presetWidth, 0);
    }

    public static void updateGpuBlack(CameraController cc) {
        showPresetValue(cc.gpuBlackText, gpuPresetBlack, 3);
    }

    public static void updateGpuBlue(CameraController cc) {
        showPresetValue(cc.gpuBlueText, gpuPresetBlue, 3);
    }

    public static void updateGpuBrightness(CameraController cc) {
        showPresetValue(cc.gpuBrightnessText, gpuPresetBrightness, 3);
    }

    public static void updateGpuCenter(CameraController cc) {
        showPresetValue(cc.gpuCenterText, gpuPresetCenter, 3);
    }

    public static void updateGpuContrast(CameraController cc) {
        showPresetValue(cc.gpuContrastText, gpuPresetContrast, 3);
    }

    public static void updateGpuGamma(CameraController cc) {
        showPresetValue(cc.gpuGammaText, gpuPresetGamma, 3);
    }

    public static void updateGpuGreen(CameraController cc) {
        showPresetValue(cc.gpuGreenText, gpuPresetGreen, 3);
    }

    public static void updateGpuHeight(CameraController cc) {
        showPresetValue(cc.gpuHeightText, gpuPresetHeight, 3);
    }

    public static void updateGpuHighlights(CameraController cc) {
        showPresetValue(cc.gpuHighlightsText, gpuPresetHighlights, 3);
    }

    public static void updateGpuMiddles(CameraController cc) {
        showPresetValue(cc.gpuMiddlesText, gpuPresetMiddles, 3);
    }

    public static void updateGpuRed(CameraController cc) {
        showPresetValue(cc.gpuRedText, gpuPresetRed, 3);
    }

    public static void updateGpuShadows(CameraController cc) {
        showPresetValue(cc.gpuShadowsText, gpuPresetShadows, 3);
    }

    public static void updateImageBlue(CameraController cc) {
        showPresetValue(cc.imageBlueText, imagePresetBlue, 3);
    }

    public static void updateImageContrast(CameraController cc) {
        showPresetValue(cc.imageContrastText, imagePresetContrast, 3);
    }

    public static void updateImageDesaturate(CameraController cc) {
        showPresetValue(cc.imageDesaturateText, imagePresetDesaturate, 3);
    }

    public static void updateImageGreen(CameraController cc) {
        showPresetValue(cc.imageGreenText, imagePresetGreen, 3);
    }

    public static void updateImageHighlights(CameraController cc) {
        showPresetValue(cc.imageHighlightsText, imagePresetHighlights, 3);
    }

    public static void updateImageRed(CameraController cc) {
        showPresetValue(cc.imageRedText, imagePresetRed, 3);
    }

    public static void updateImageSaturation(CameraController cc) {
        showPresetValue(cc.imageSaturationText, imagePresetSaturation, 3);
    }

    public static void updateImageShadows(CameraController cc) {
        showPresetValue(cc.imageShadowsText, imagePresetShadows, 3);
    }

    public static void updateImageVibrance(CameraController cc) {
        showPresetValue(cc.imageVibranceText, imagePresetVibrance, 3);
    }

    public static void updateNrRadius(CameraController cc) {
        showPresetValue(cc.nrRadiusText, nrRadius, 0);
    }

    public static void updateNrStrength(CameraController cc) {
        showPresetValue(cc.nrStrengthText, nrStrength, 2);
    }

    public static void updateSharpenRadius(CameraController cc) {
        showPresetValue(cc.sharpenRadiusText, sharpenRadius, 0);
    }

    public static void updateSharpenStrength(CameraController cc) {
        showPresetValue(cc.sharpenStrengthText, sharpenStrength, 2);
    }

    // The top limit's label: the limit in per cent of the output range (PresetMath), "Off" while mode is 0.
    public String formatTopLimit(Integer mode, int limit) {
        int step = PresetMath.topLimitStep(limit, mode.intValue());
        return step < 0 ? activity.getString(lv.brivirio.mcpro24fps.demo.R.string.m_off) : step + "%";
    }

    // The wheel of a preset value (null for another id or an unbound wheel).
    public lv.brivirio.mcpro24fps.WheelViewHorizontal presetWheel(int viewId) {
        switch (viewId) {
            case lv.brivirio.mcpro24fps.demo.R.id.dot_density:
                return dotDensityBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_black:
                return presetBlackBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_blue:
                return presetBlueBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_brightness:
                return presetBrightnessBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_center:
                return presetCenterBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_contrast:
                return presetContrastBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_gamma:
                return presetGammaBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_green:
                return presetGreenBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_height:
                return presetHeightBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_highlights:
                return presetHighlightsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_level:
                return presetLevelBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_middles:
                return presetMiddlesBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_red:
                return presetRedBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_shadows:
                return presetShadowsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_stops:
                return presetStopsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_toplimit:
                return presetTopLimitBar;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_width:
                return presetWidthBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_black:
                return gpuPresetBlackBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_blue:
                return gpuPresetBlueBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_brightness:
                return gpuPresetBrightnessBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_center:
                return gpuPresetCenterBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_contrast:
                return gpuPresetContrastBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_gamma:
                return gpuPresetGammaBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_green:
                return gpuPresetGreenBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_height:
                return gpuPresetHeightBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_highlights:
                return gpuPresetHighlightsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_middles:
                return gpuPresetMiddlesBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_red:
                return gpuPresetRedBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_shadows:
                return gpuPresetShadowsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_toplimit:
                return gpuPresetTopLimitBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_blue:
                return imagePresetBlueBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_contrast:
                return imagePresetContrastBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_desature:
                return imagePresetDesaturateBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_green:
                return imagePresetGreenBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_highlights:
                return imagePresetHighlightsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_red:
                return imagePresetRedBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_saturation:
                return imagePresetSaturationBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_shadows:
                return imagePresetShadowsBar;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_vibrance:
                return imagePresetVibranceBar;
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_nr_radius:
                return nrRadiusBar;
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_nr_strength:
                return nrStrengthBar;
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_sharpen_radius:
                return sharpenRadiusBar;
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_sharpen_strength:
                return sharpenStrengthBar;
            default:
                return null;
        }
    }

    // The wheel position of a preset value as it stands (the inverse of PresetWheelListener.onValueChanged); -1 for
    // another id.
    public static int presetProgress(int viewId) {
        switch (viewId) {
            case lv.brivirio.mcpro24fps.demo.R.id.dot_density:
                return newDotDensity;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_black:
                return util.PresetValues.toProgress(presetBlack, 10000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_blue:
                return util.PresetValues.toProgress(presetBlue, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_brightness:
                return util.PresetValues.toProgress(presetBrightness, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_center:
                return util.PresetValues.toProgress(presetCenter, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_contrast:
                return contrastProgress(presetContrast);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_gamma:
                return Math.round((presetGamma - 0.5f) * 250.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_green:
                return util.PresetValues.toProgress(presetGreen, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_height:
                return Math.round((presetHeight - 0.5f) * 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_highlights:
                return Math.round(presetHighlights * 500.0f) + 500;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_level:
                return presetLevel;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_middles:
                return Math.round(presetMiddles * 500.0f) + 500;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_red:
                return util.PresetValues.toProgress(presetRed, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.preset_shadows:
                return Math.round(presetShadows * 500.0f) + 500;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_stops:
                return presetStops;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_toplimit:
                return presetTopLimit;
            case lv.brivirio.mcpro24fps.demo.R.id.preset_width:
                return presetWidth;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_black:
                return Math.round((gpuPresetBlack + 0.15686275f) * 3187.5f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_blue:
                return util.PresetValues.toProgress(gpuPresetBlue, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_brightness:
                return util.PresetValues.toProgress(gpuPresetBrightness, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_center:
                return util.PresetValues.toProgress(gpuPresetCenter, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_contrast:
                return contrastProgress(gpuPresetContrast);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_gamma:
                return Math.round((gpuPresetGamma - 0.5f) * 250.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_green:
                return util.PresetValues.toProgress(gpuPresetGreen, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_height:
                return Math.round((gpuPresetHeight - 0.86f) * 1400.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_highlights:
                return Math.round(gpuPresetHighlights * 500.0f) + 500;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_middles:
                return Math.round(gpuPresetMiddles * 500.0f) + 500;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_red:
                return util.PresetValues.toProgress(gpuPresetRed, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_shadows:
                return Math.round(gpuPresetShadows * 500.0f) + 500;
            case lv.brivirio.mcpro24fps.demo.R.id.gpu_preset_toplimit:
                return gpuPresetTopLimit;
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_blue:
                return util.PresetValues.toProgress(imagePresetBlue, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_contrast:
                return util.PresetValues.toProgress(imagePresetContrast, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_desature:
                return util.PresetValues.toProgress(imagePresetDesaturate, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_green:
                return util.PresetValues.toProgress(imagePresetGreen, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_highlights:
                return util.PresetValues.toProgress(imagePresetHighlights, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_red:
                return util.PresetValues.toProgress(imagePresetRed, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_saturation:
                return util.PresetValues.toProgress(imagePresetSaturation, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_shadows:
                return util.PresetValues.toProgress(imagePresetShadows, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.image_preset_vibrance:
                return util.PresetValues.toProgress(imagePresetVibrance, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_nr_radius:
                return util.PresetValues.toProgress(nrRadius, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_nr_strength:
                return util.PresetValues.toProgress(nrStrength, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_sharpen_radius:
                return util.PresetValues.toProgress(sharpenRadius, 1000.0f);
            case lv.brivirio.mcpro24fps.demo.R.id.nr_preset_sharpen_strength:
                return util.PresetValues.toProgress(sharpenStrength, 1000.0f);
            default:
                return -1;
        }
    }

    // Contrast wheels: 0..600 give 0.25..1 and each step above 600 counts four times as much.
    public static int contrastProgress(Float contrast) {
        float value = contrast.floatValue();
        return value > 1.0f ? Math.round((value - 1.0f) * 200.0f + 600.0f) : Math.round((value - 0.25f) * 800.0f);
    }

    // A wheel let go: it moves to the position of the value it set (the NR radii are whole numbers, so those wheels
    // snap), so wheel and value agree.
    public void syncWheel(int viewId) {
        lv.brivirio.mcpro24fps.WheelViewHorizontal wheel = presetWheel(viewId);
        int progress = presetProgress(viewId);
        if (wheel != null && progress >= 0 && progress != wheel.getLocalProgress()) {
            wheel.setProgress(progress);
        }
    }

    public static void syncPresetWheel(CameraController cc, int viewId) {
        cc.syncWheel(viewId);
    }

    public static void syncGpuPresetWheel(CameraController cc, int viewId) {
        cc.syncWheel(viewId);
    }

    public static void syncImagePresetWheel(CameraController cc, int viewId) {
        cc.syncWheel(viewId);
    }

    public static void syncNrPresetWheel(CameraController cc, int viewId) {
        cc.syncWheel(viewId);
    }

    // The general preset's wheels show their values, the top limit in its mode.
    public void refreshPresetViews() {
        updateDotDensity(this);
        updatePresetBlack(this);
        updatePresetBlue(this);
        updatePresetBrightness(this);
        updatePresetCenter(this);
        updatePresetContrast(this);
        updatePresetGamma(this);
        updatePresetGreen(this);
        updatePresetHeight(this);
        updatePresetHighlights(this);
        updatePresetLevel(this);
        updatePresetMiddles(this);
        updatePresetRed(this);
        updatePresetShadows(this);
        updatePresetStops(this);
        updatePresetWidth(this);
        if (presetTopLimitText != null) {
            presetTopLimitText.setText(formatTopLimit(CameraController.presetMode, CameraController.presetTopLimit));
        }
    }

    public void refreshGpuPresetViews() {
        updateGpuBlack(this);
        updateGpuBlue(this);
        updateGpuBrightness(this);
        updateGpuCenter(this);
        updateGpuContrast(this);
        updateGpuGamma(this);
        updateGpuGreen(this);
        updateGpuHeight(this);
        updateGpuHighlights(this);
        updateGpuMiddles(this);
        updateGpuRed(this);
        updateGpuShadows(this);
        if (gpuTopLimitText != null) {
            gpuTopLimitText.setText(formatTopLimit(CameraController.gpuPresetMode, CameraController.gpuPresetTopLimit));
        }
    }

    // A wheel let go (PresetWheelListener.onStop): the family's values become what "Update current" (the *ValueN) and
    // "Create new" (the *PresetColumnN) write, in the record columns util.PresetValues reads them from; the values a
    // record does not hold are kept per preset and camera under the keys PrefsHolder uses.
    public void commitPreset() {
        presetColumn2 = presetValue2 = CameraController.presetContrast;
        presetColumn3 = presetValue3 = CameraController.presetGamma;
        presetColumn4 = presetValue4 = CameraController.presetCenter;
        presetColumn6 = presetValue6 = CameraController.presetHeight;
        presetColumn7 = presetValue7 = CameraController.presetBlack;
        presetColumn8 = presetValue8 = CameraController.presetBrightness;
        presetColumn9 = presetValue9 = CameraController.presetShadows;
        presetColumn10 = presetValue10 = CameraController.presetMiddles;
        presetColumn11 = presetValue11 = CameraController.presetHighlights;
        presetColumn12 = presetValue12 = CameraController.presetRed;
        presetColumn13 = presetValue13 = CameraController.presetGreen;
        presetColumn14 = presetValue14 = CameraController.presetBlue;
        String suffix = CameraController.currentPreset + "_" + CameraController.cameraId;
        prefs.putIntPref("preset_toplimit_" + suffix, CameraController.presetTopLimit);
        prefs.putIntPref("preset_stops_" + suffix, CameraController.presetStops);
        prefs.putIntPref("preset_width_" + suffix, CameraController.presetWidth);
        prefs.putIntPref("preset_level_" + suffix, CameraController.presetLevel);
        prefs.putIntPref("new_dot_density_" + suffix, CameraController.newDotDensity);
    }

    public void commitGpuPreset() {
        gpuPresetColumn2 = gpuValue2 = CameraController.gpuPresetContrast;
        gpuPresetColumn3 = gpuValue3 = CameraController.gpuPresetGamma;
        gpuPresetColumn4 = gpuValue4 = CameraController.gpuPresetCenter;
        gpuPresetColumn6 = gpuValue6 = CameraController.gpuPresetHeight;
        gpuPresetColumn7 = gpuValue7 = CameraController.gpuPresetBlack;
        gpuPresetColumn8 = gpuValue8 = CameraController.gpuPresetBrightness;
        gpuPresetColumn9 = gpuValue9 = CameraController.gpuPresetShadows;
        gpuPresetColumn10 = gpuValue10 = CameraController.gpuPresetMiddles;
        gpuPresetColumn11 = gpuValue11 = CameraController.gpuPresetHighlights;
        gpuPresetColumn12 = gpuValue12 = CameraController.gpuPresetRed;
        gpuPresetColumn13 = gpuValue13 = CameraController.gpuPresetGreen;
        gpuPresetColumn14 = gpuValue14 = CameraController.gpuPresetBlue;
        prefs.putIntPref("gpu_preset_toplimit_" + CameraController.currentGpuPreset + "_" + CameraController.cameraId, CameraController.gpuPresetTopLimit);
    }

    public void commitImagePreset() {
        // columns 2, 3 and 12 are the renderer's block's NR, sharpen and ACES values, which no image wheel sets
        float[] block = buildImageAdjustParams();
        imagePresetColumn2 = imageValue2 = block[0];
        imagePresetColumn3 = imageValue3 = block[1];
        imagePresetColumn12 = imageValue12 = block[10];
        imagePresetColumn4 = imageValue4 = CameraController.imagePresetSaturation;
        imagePresetColumn5 = imageValue5 = CameraController.imagePresetVibrance;
        imagePresetColumn6 = imageValue6 = CameraController.imagePresetContrast;
        imagePresetColumn7 = imageValue7 = CameraController.imagePresetShadows;
        imagePresetColumn8 = imageValue8 = CameraController.imagePresetHighlights;
        imagePresetColumn9 = imageValue9 = CameraController.imagePresetRed;
        imagePresetColumn10 = imageValue10 = CameraController.imagePresetGreen;
        imagePresetColumn11 = imageValue11 = CameraController.imagePresetBlue;
        imagePresetColumn13 = imageValue13 = CameraController.imagePresetDesaturate;
    }

    public void commitNrPreset() {
        nrPresetColumn2 = nrValue2 = CameraController.nrRadius;
        nrPresetColumn3 = nrValue3 = CameraController.nrStrength;
        nrPresetColumn4 = nrValue4 = CameraController.sharpenRadius;
        nrPresetColumn5 = nrValue5 = CameraController.sharpenStrength;
    }

    // A wheel was set back to its preset's value (a double tap, PresetUpdater): the value counts as let go, as after a
    // drag (PresetWheelListener.onStop); the general preset's values also go to the preview, which the wheel's own
    // change (not fromUser) does not do.
    public static void onPresetValueChanged(CameraController cc, int viewId) {
        cc.commitPreset();
        syncPresetWheel(cc, viewId);
        cc.refreshPresetViews();
        cc.applyWheelState(true);
        cc.setPresetApplied(true);
    }

    public static void onGpuPresetValueChanged(CameraController cc, int viewId) {
        cc.commitGpuPreset();
        syncGpuPresetWheel(cc, viewId);
        cc.refreshGpuPresetViews();
    }

    public static void onImagePresetValueChanged(CameraController cc, int viewId) {
        cc.commitImagePreset();
        syncImagePresetWheel(cc, viewId);
    }

    public static void onNrPresetValueChanged(CameraController cc, int viewId) {
        cc.commitNrPreset();
        syncNrPresetWheel(cc, viewId);
    }

    // After every wheel stop: the info line (curve and GPU curve items) is built again.
    public void onWheelStopped() {
        updateInfoText();
    }

    // False while the wheels hold values the selected preset has not stored: the save button is marked.
    public void setPresetSaved(boolean saved) {
        presetSaved = saved;
        updatePresetButtons(!saved);
    }

    // False until the general preset's wheel values reach the preview (androidx.activity.b_2 27 sets it again).
    public void setPresetApplied(boolean applied) {
        wheelStateApplied = applied;
    }

    // Double tap (PresetUpdater): the wheels whose value is not set by setProgress move to the value just restored.
    public void applyDotDensity() {
        if (dotDensityBar != null) {
            dotDensityBar.setProgress(CameraController.newDotDensity);
        }
    }

    public void applyPresetContrast() {
        if (presetContrastBar != null) {
            presetContrastBar.setProgress(contrastProgress(CameraController.presetContrast));
        }
    }

    public void applyPresetTopLimit() {
        if (presetTopLimitBar != null) {
            presetTopLimitBar.setProgress(CameraController.presetTopLimit);
        }
    }

    public void applyGpuPresetContrast() {
        if (gpuPresetContrastBar != null) {
            gpuPresetContrastBar.setProgress(contrastProgress(CameraController.gpuPresetContrast));
        }
    }

    public void applyGpuPresetTopLimit() {
        if (gpuPresetTopLimitBar != null) {
            gpuPresetTopLimitBar.setProgress(CameraController.gpuPresetTopLimit);
        }
    }

    // The GPU preset's wheel values go to the GPU chain: its curve and LUT are made again for the next frame; redraw
    // draws the preview at once.
    public void applyGpuPreset(boolean redraw) {
        CameraController.logPointsUpdated = true;
        CameraController.lutPointsUpdated = true;
        if (redraw) {
            refreshPreview();
        }
    }

    // nrBlock of the renderer (NR radius, NR strength, sharpen radius, sharpen strength): each builder returns its pair
    // and writes it into nrParamsBuffer, which applyNoiseReduction marks for upload.
    public static float[] buildNoiseReductionParams() {
        float[] params = {CameraController.nrRadius, CameraController.nrStrength};
        nrParams().put(0, params[0]).put(1, params[1]);
        return params;
    }

    public static float[] buildSharpenParams() {
        float[] params = {CameraController.sharpenRadius, CameraController.sharpenStrength};
        nrParams().put(2, params[0]).put(3, params[1]);
        return params;
    }

    public static java.nio.FloatBuffer nrParams() {
        if (nrParamsBuffer == null) {
            nrParamsBuffer = java.nio.ByteBuffer.allocateDirect(16).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        }
        return nrParamsBuffer;
    }

    // floatBlock of the renderer's image extras: fNR, fSharp, fSaturation, fVibrance, fContrast, fShadows, fHighlights,
    // fRed, fGreen, fBlue, fAces, fDesature, 8 unused. NR, sharpen and ACES belong to no image wheel and stay 0.
    public static float[] buildImageAdjustParams() {
        float[] params = new float[20];
        params[2] = CameraController.imagePresetSaturation;
        params[3] = CameraController.imagePresetVibrance;
        params[4] = CameraController.imagePresetContrast;
        params[5] = CameraController.imagePresetShadows;
        params[6] = CameraController.imagePresetHighlights;
        params[7] = CameraController.imagePresetRed;
        params[8] = CameraController.imagePresetGreen;
        params[9] = CameraController.imagePresetBlue;
        params[11] = CameraController.imagePresetDesaturate;
        return params;
    }

    // The image extras go to the renderer (extrasFloatBuffer), with intBlock's switches (iNoiseReduction, iSharpen,
    // iSaturation, iVibrance, iContrast, iShadowsAndHiglights, iRGB, iAces, iDesature) on for each step whose values
    // change the picture: 1 for saturation, vibrance, shadows, highlights, the gains and desature, 0.5 for contrast,
    // 0 for the others.
    public void applyImageAdjust() {
        float[] p = CameraController.imageAdjustParams == null ? buildImageAdjustParams() : CameraController.imageAdjustParams;
        if (extrasFloatBuffer == null) {
            extrasFloatBuffer = java.nio.ByteBuffer.allocateDirect(80).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        }
        if (extrasIntBuffer == null) {
            extrasIntBuffer = java.nio.ByteBuffer.allocateDirect(80).order(java.nio.ByteOrder.nativeOrder()).asIntBuffer();
        }
        int[] steps = {p[0] != 0.0f ? 1 : 0, p[1] != 0.0f ? 1 : 0, p[2] != 1.0f ? 1 : 0, p[3] != 1.0f ? 1 : 0,
                p[4] != 0.5f ? 1 : 0, p[5] != 1.0f || p[6] != 1.0f ? 1 : 0, p[7] != 1.0f || p[8] != 1.0f || p[9] != 1.0f ? 1 : 0,
                p[10] != 0.0f ? 1 : 0, p[11] != 1.0f ? 1 : 0};
        for (int i = 0; i < 20; i++) {
            extrasFloatBuffer.put(i, p[i]);
            extrasIntBuffer.put(i, i < steps.length ? steps[i] : 0);
        }
        CameraController.extrasUpdated = true;
    }

    // The preview is drawn again with the new image extras.
    public void refreshImagePreset() {
        refreshPreview();
    }

    // imagePresetState is 1 while the image wheels hold the selected image preset's stored values, 0 once one is off them.
    public void updateImagePresetState() {
        int[] wheels = {lv.brivirio.mcpro24fps.demo.R.id.image_preset_blue, lv.brivirio.mcpro24fps.demo.R.id.image_preset_contrast,
                lv.brivirio.mcpro24fps.demo.R.id.image_preset_desature, lv.brivirio.mcpro24fps.demo.R.id.image_preset_green,
                lv.brivirio.mcpro24fps.demo.R.id.image_preset_highlights, lv.brivirio.mcpro24fps.demo.R.id.image_preset_red,
                lv.brivirio.mcpro24fps.demo.R.id.image_preset_saturation, lv.brivirio.mcpro24fps.demo.R.id.image_preset_shadows,
                lv.brivirio.mcpro24fps.demo.R.id.image_preset_vibrance};
        Float[] values = {CameraController.imagePresetBlue, CameraController.imagePresetContrast, CameraController.imagePresetDesaturate,
                CameraController.imagePresetGreen, CameraController.imagePresetHighlights, CameraController.imagePresetRed,
                CameraController.imagePresetSaturation, CameraController.imagePresetShadows, CameraController.imagePresetVibrance};
        boolean stored = true;
        for (int i = 0; i < wheels.length; i++) {
            // Half a wheel step (1/1000) apart still counts as the same value.
            if (Math.abs(values[i] - util.PresetValues.presetValue(CameraController.currentImagePreset, wheels[i])) > 0.0005f) {
                stored = false;
            }
        }
        CameraController.imagePresetState = stored ? 1 : 0;
    }

    // ---- Main-screen buttons served by ClickDispatcher ----
    // A recording is being finished (its file closed) after the stop.
    public boolean isProcessing;
    // Exposure mode buttons: automatic (modes 0/1), priority (2: ISO chosen, shutter automatic), manual (3).
    public android.view.View priorityModeButton;
    public android.view.View manualModeButton;

    public void toggleSettingsPanel() {
        toggleSettings();
    }

    // The info panel opens or closes; open, its line is written again.
    public void toggleInfoPanel() {
        infoPanelVisible = !infoPanelVisible;
        refreshInfo();
    }

    // The -/+ buttons step the value of the panel that is open: ISO, shutter or focus; else the exposure compensation.
    public void stepValue(boolean up) {
        if (isoPanel != null && isoPanel.getVisibility() == android.view.View.VISIBLE) {
            stepIso(up);
        } else if (exposurePanel != null && exposurePanel.getVisibility() == android.view.View.VISIBLE && CameraController.exposureMode.equals(3)) {
            stepShutter(up);
        } else if (focusPanel != null && focusPanel.getVisibility() == android.view.View.VISIBLE) {
            stepFocus(up);
        } else {
            stepExposure(up);
        }
    }

    public void showHelp() {
        openHelp(true);
    }

    public void toggleGrid() {
        setGridVisible(gridPanel == null || gridPanel.getVisibility() != android.view.View.VISIBLE);
    }

    // The main presets panel opens (its rows built) or closes.
    public void showPresets(boolean show) {
        if (show) {
            closePanels(true, false, true);
            reloadPresets();
        } else {
            onPresetsPanelClosed();
        }
        showView(presetsPanel, show);
        presetsPanelOpen = show;
    }

    public void resetPanels(boolean keepMenus, boolean keepSettings, boolean keepOverlay) {
        closePanels(keepMenus, keepSettings, keepOverlay);
    }

    // An option button: it becomes the only selected one of its row, whose index is kept under the row's id name.
    public void onOptionClick(int viewId) {
        android.view.View button = activity.findViewById(viewId);
        if (button == null || !(button.getParent() instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup row = (android.view.ViewGroup) button.getParent();
        String key = row.getId() != android.view.View.NO_ID ? resources.getResourceEntryName(row.getId()) : "option_row";
        selectInRow(viewId, key);
    }

    // The exposure mode (1 automatic, 2 priority, 3 manual) is taken for this camera and the request follows.
    public void selectMode(Integer mode) {
        CameraController.exposureMode = mode;
        prefs.putIntPref("exposure_mode_" + CameraController.cameraId, mode);
        restoreExposure();
        restoreIso();
        restoreShutter();
        updatePreview();
    }

    // The exposure panel shows under the mode buttons.
    public void showModePanel() {
        closePanels(true, false, true);
        showView(exposurePanel, true);
    }

    // ISO can be set in priority and manual mode.
    public void updateIsoControls() {
        boolean settable = CameraController.exposureMode.equals(2) || CameraController.exposureMode.equals(3);
        if (isoButton != null) {
            isoButton.setEnabled(settable);
            isoButton.setAlpha(settable ? 1.0f : 0.5f);
        }
    }

    // The shutter can be set in manual mode only; its read-out is dimmed otherwise.
    public void updateShutterControls() {
        boolean settable = CameraController.exposureMode.equals(3);
        if (exposureText != null) {
            exposureText.setEnabled(settable);
            exposureText.setAlpha(settable ? 1.0f : 0.5f);
        }
    }

    // The mode buttons show the exposure mode.
    public void updateModeIndicators() {
        int mode = CameraController.exposureMode;
        if (autoModeButton != null) {
            autoModeButton.setSelected(mode == 0 || mode == 1);
        }
        if (priorityModeButton != null) {
            priorityModeButton.setSelected(mode == 2);
        }
        if (manualModeButton != null) {
            manualModeButton.setSelected(mode == 3);
        }
    }

    // The main menu opens, or the menus close.
    public void showMenu(boolean show) {
        if (show) {
            openMainMenu();
        } else {
            hideMenus();
        }
    }
    // ---- Bluetooth LE remote (BleScanCallback, DeviceGattCallback, BluetoothTask, RemoteKeyTask) ----
    // The Bluetooth button and panel (its device rows go in btDeviceContainer, tag "bt_device_<address>"), the scan's
    // finds (knownAddresses in the same order as foundDevices), and the links whose services were found.
    public android.bluetooth.BluetoothManager bluetoothManager;
    public android.view.View bluetoothButton;
    public android.view.View bluetoothPanel;
    public boolean bluetoothPanelOpen;
    public android.view.ViewGroup btDeviceContainer;
    public java.util.ArrayList<DeviceInfo> foundDevices = new java.util.ArrayList<>();
    public java.util.ArrayList<String> knownAddresses = new java.util.ArrayList<>();
    public java.util.ArrayList<android.bluetooth.BluetoothGatt> connectedGatts = new java.util.ArrayList<>();
    public BleScanCallback bleScanCallback;
    // The last remote connected (pref "bt_device").
    public static String lastBtDeviceAddress;
    // GATT services and characteristics not subscribed to: Generic Access, Generic Attribute, Device Information.
    public static String ignoredServiceUuid1 = "00001800-0000-1000-8000-00805f9b34fb";
    public static String ignoredServiceUuid2 = "00001801-0000-1000-8000-00805f9b34fb";
    public static String ignoredServiceUuid3 = "0000180a-0000-1000-8000-00805f9b34fb";
    // Remote keys ("<characteristic uuid>:<payload>") that are taken already, with their function code.
    public java.util.HashMap<String, Integer> btKeyMap = new java.util.HashMap<>();
    // Three key pairs of the remote (A: record / snapshot, B: zoom in / out, C: focus near / far). A pair is learnt
    // first key then second key (learning* set while waiting); an active pair acts on its keys.
    public boolean learningFirstKeyA;
    public boolean learningSecondKeyA;
    public boolean learningFirstKeyB;
    public boolean learningSecondKeyB;
    public boolean learningFirstKeyC;
    public boolean learningSecondKeyC;
    public String firstKeyA;
    public String secondKeyA;
    public String firstKeyB;
    public String secondKeyB;
    public String firstKeyC;
    public String secondKeyC;
    // Pair A's second key was the same as its first (or taken): it is asked for again.
    public boolean keyLearnRejected;
    public boolean keyPairAActive;
    public boolean keyPairBActive;
    public boolean keyPairCActive;

    // The panel opens: the earlier finds are dropped, a scan for LE devices starts, the searching icon shows.
    public void prepareBluetoothPanel() {
        if (bluetoothManager == null) {
            bluetoothManager = (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        foundDevices.clear();
        knownAddresses.clear();
        android.bluetooth.le.BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            if (bleScanCallback == null) {
                bleScanCallback = new BleScanCallback(this);
            }
            try {
                scanner.startScan(bleScanCallback);
                isScanning = true;
                activity.runOnUiThread(new ViewUpdateTask3(this, 3));
                new PlayerUiTask(this, 26).run();
            } catch (SecurityException e) {
                reportError(e, new android.util.Pair[0]);
            }
        }
    }

    // The panel closes: the scan stops.
    public void closeBluetoothPanel() {
        android.bluetooth.le.BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null && bleScanCallback != null) {
            try {
                scanner.stopScan(bleScanCallback);
            } catch (SecurityException e) {
                reportError(e, new android.util.Pair[0]);
            }
        }
        if (isScanning) {
            isScanning = false;
            activity.runOnUiThread(new ViewUpdateTask3(this, 3));
        }
        showView(bluetoothPanel, false);
        if (bluetoothButton != null) {
            bluetoothButton.setSelected(false);
        }
        bluetoothPanelOpen = false;
    }

    // One row per device found: its name (or address); a connected one is selected. A tap connects to it.
    public void refreshBluetoothList() {
        if (btDeviceContainer == null) {
            return;
        }
        btDeviceContainer.removeAllViews();
        for (DeviceInfo info : new java.util.ArrayList<>(foundDevices)) {
            android.widget.TextView row = new android.widget.TextView(activity);
            row.setText(info.name != null ? info.name : info.address);
            row.setTag("bt_device_" + info.address.replace(" ", "").replace(":", "_").toLowerCase());
            boolean connected = false;
            for (android.bluetooth.BluetoothGatt gatt : new java.util.ArrayList<>(connectedGatts)) {
                connected |= gatt.getDevice().getAddress().equalsIgnoreCase(info.address);
            }
            row.setSelected(connected);
            row.setOnClickListener(view -> {
                if (bluetoothAdapter != null && android.bluetooth.BluetoothAdapter.checkBluetoothAddress(info.address)) {
                    setBtDeviceConnecting(view, true);
                    connectBluetoothDevice(bluetoothAdapter.getRemoteDevice(info.address));
                }
            });
            btDeviceContainer.addView(row);
        }
    }

    // The scan found a device; the GATT links changed: the rows are built again (on the UI thread).
    public void updateDeviceList() {
        activity.runOnUiThread(this::refreshBluetoothList);
    }

    public void refreshBtDeviceList() {
        activity.runOnUiThread(this::refreshBluetoothList);
    }

    // A device row shows the connecting animation while its link is made (or no longer).
    public void setBtDeviceConnecting(android.view.View row, boolean connecting) {
        if (!(row instanceof android.widget.TextView)) {
            return;
        }
        android.widget.TextView label = (android.widget.TextView) row;
        activity.runOnUiThread(() -> {
            if (connecting) {
                android.graphics.drawable.AnimationDrawable animation = (android.graphics.drawable.AnimationDrawable) resources.getDrawable(lv.brivirio.mcpro24fps.demo.R.drawable.ic_bluetooth_connecting_black_16dp_animated, activity.getTheme());
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, animation, null);
                animation.start();
            } else {
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            label.setEnabled(!connecting);
        });
    }

    // The Play purchase helper (a PrefsHolder whose value is the billing client and whose extra is the step that
    // refreshes the screen after a purchase check); ClickDispatcher 23 connects a client with it.
    public app.camera.prefs.PrefsHolder serviceHelper;

    // The muxer's gyroscope track (-1: none) and the listener that fills sensorBuffer (SensorRecorder) while recording.
    public int gyroTrack = -1;
    public android.hardware.SensorManager sensorManager;
    public SensorRecorder sensorRecorder;

    // One gyroscope sample (sensorBuffer, sensorBufferInfo) goes into the gyroscope track while the muxer runs.
    public synchronized void writeSensorSample() {
        if (encoderDraining && gyroTrack >= 0 && muxer != null) {
            muxer.writeSampleData(gyroTrack, sensorBuffer, sensorBufferInfo);
        }
    }

    // The ISO wheel (R.id.iso_wheel); ActivityHolder is its listener (WheelEventTask applies and saves the ISO).
    public lv.brivirio.mcpro24fps.MCISOWheelView isoWheel;


    // The zoom shortcut buttons of the open camera (UiUpdateTask2 13) replace the ones of the last
    // camera in focalLengthButtons; the row's other buttons (focal lengths) stay.
    public void buildZoomButtons() {
        applyZoomRange();
        activity.runOnUiThread(() -> {
            if (focalLengthButtons == null) {
                return;
            }
            for (int i = focalLengthButtons.getChildCount() - 1; i >= 0; i--) {
                Object tag = focalLengthButtons.getChildAt(i).getTag();
                if (tag instanceof String && ((String) tag).startsWith("zoomvalue")) {
                    focalLengthButtons.removeViewAt(i);
                }
            }
            new UiUpdateTask2(this, 13).run();
        });
    }


    // ---- Audio controls of the main screen: source list, on/off, gain, routing receivers ----
    // The audio sources of the source list, as the setting's codes (PlayerUiTask 25 maps them to the recorder's),
    // with their names: -1 no sound, 0 the system's default, 1 unprocessed, 2 camcorder, 3 microphone, 4 Bluetooth
    // headset (SCO), 5 voice recognition.
    public static final int[] audioSourceCodes = {-1, 0, 1, 2, 3, 4, 5};
    public static final String[] audioSourceNames = {"Off", "Default", "Unprocessed", "Camcorder", "Microphone", "Bluetooth headset", "Voice recognition"};
    // DeviceStateReceiver type 0 for a Bluetooth headset's link, 1 for a wired headset, 2 for USB devices.
    public DeviceStateReceiver bluetoothHeadsetReceiver;
    public DeviceStateReceiver headsetReceiver;
    public DeviceStateReceiver usbReceiver;

    // At the start: the system's audio service; the saved source, microphone level and monitoring level (the wheels
    // show them and the gain follows); the source list and the audio buttons; the receivers that follow headsets and
    // USB devices; then the input loop (meters, monitoring) starts.
    public void setupAudio() {
        audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        CameraController.audioSource = prefs.getIntPref("audiosource", CameraController.audioSource);
        audioLevelWheel.setValue(prefs.getIntPref("micro_value", CameraController.microValue), false);
        monitoringLevelWheel.setValue(prefs.getIntPref("monitor_value", CameraController.monitoringLevel), false);
        audioSourceOptions.removeAllViews();
        for (int i = 0; i < audioSourceCodes.length; i++) {
            android.widget.Button option = new android.widget.Button(activity);
            option.setText(audioSourceNames[i]);
            option.setTag("audio_source_" + audioSourceCodes[i]);
            option.setPadding(UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f), UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f));
            option.setSelected(CameraController.audioSource.equals(audioSourceCodes[i]));
            option.setOnClickListener(new ControlClickListener3(this, audioSourceCodes[i], 6));
            audioSourceOptions.addView(option);
        }
        updateAudioSourceHeader();
        closeAudioSourceList();
        // the header unfolds the list; a choice folds it again (ControlClickListener3 6)
        audioSourceHeader.setOnClickListener(v -> {
            if (audioSourceOptions.getVisibility() == View.VISIBLE) {
                closeAudioSourceList();
            } else {
                audioSourceOptions.setVisibility(View.VISIBLE);
                audioSourceHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        int[][] buttons = {{lv.brivirio.mcpro24fps.demo.R.id.audio_on, 7}, {lv.brivirio.mcpro24fps.demo.R.id.audio_off, 8},
                {lv.brivirio.mcpro24fps.demo.R.id.microphone_on, 9}, {lv.brivirio.mcpro24fps.demo.R.id.microphone_off, 10}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).setOnClickListener(new ControlClickListener4(this, button[1]));
        }
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_gain_up).setOnClickListener(new ViewClickHandler(this, 25));
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.audio_gain_down).setOnClickListener(new ViewClickHandler(this, 26));
        bluetoothHeadsetReceiver = new DeviceStateReceiver(this, 0);
        headsetReceiver = new DeviceStateReceiver(this, 1);
        usbReceiver = new DeviceStateReceiver(this, 2);
        android.content.IntentFilter usbFilter = new android.content.IntentFilter(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED);
        activity.registerReceiver(bluetoothHeadsetReceiver, new android.content.IntentFilter(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        activity.registerReceiver(headsetReceiver, new android.content.IntentFilter(android.media.AudioManager.ACTION_HEADSET_PLUG));
        activity.registerReceiver(usbReceiver, usbFilter);
        updateAudioDevices();
        CameraController.audioInputDevice = findAudioInputDevice();
        headsetConnected = audioManager.isWiredHeadsetOn();
        updateHeadsetUi();
        updateAudioViews();
        // a saved Bluetooth headset source (4) takes its input over SCO again
        if (CameraController.audioSource.equals(4)) {
            startBluetoothAudio();
        }
        restartAudioInput();
    }

    // The routing receivers go with the screen.
    public void releaseAudio() {
        stopAudioInput();
        for (android.content.BroadcastReceiver receiver : new android.content.BroadcastReceiver[]{bluetoothHeadsetReceiver, headsetReceiver, usbReceiver}) {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        }
        bluetoothHeadsetReceiver = null;
        headsetReceiver = null;
        usbReceiver = null;
    }

    // ---- The Bluetooth remote's key pairs and the key-mapping panel ----
    // The buttons of the remote's key pairs in the Bluetooth panel: A record / photo, B zoom in / out, C focus.
    public android.view.View[] keyPairButtons;

    // The Bluetooth button opens and closes the panel (ClickDispatcher 2); the pair buttons choose what the remote's
    // keys do; the mapping panel's button (ControlClickListener's default) opens the key rows.
    public void setupRemoteControls() {
        bluetoothButton.setOnClickListener(new ClickDispatcher(this, 2));
        keyPairButtons = new android.view.View[]{activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bt_keys_record),
                activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bt_keys_zoom),
                activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.bt_keys_focus)};
        for (int i = 0; i < keyPairButtons.length; i++) {
            int pair = i;
            keyPairButtons[i].setOnClickListener(v -> learnRemoteKeys(pair));
        }
        toggleButton.setOnClickListener(new ControlClickListener(this, 29));
        bindButtons();
        mapButtonCodes();
    }

    // Pair 0 (A), 1 (B) or 2 (C) becomes the one that acts on the remote's keys, and learns its two keys afresh: the
    // next unmapped key the remote sends is its first key, the next different one its second (DeviceGattCallback).
    public void learnRemoteKeys(int pair) {
        keyPairAActive = pair == 0;
        keyPairBActive = pair == 1;
        keyPairCActive = pair == 2;
        learningFirstKeyA = pair == 0;
        learningFirstKeyB = pair == 1;
        learningFirstKeyC = pair == 2;
        learningSecondKeyA = false;
        learningSecondKeyB = false;
        learningSecondKeyC = false;
        keyLearnRejected = false;
        if (pair == 0) {
            firstKeyA = null;
            secondKeyA = null;
        } else if (pair == 1) {
            firstKeyB = null;
            secondKeyB = null;
        } else {
            firstKeyC = null;
            secondKeyC = null;
        }
        for (int i = 0; i < keyPairButtons.length; i++) {
            keyPairButtons[i].setSelected(i == pair);
        }
    }

    // buttonMap again from the rows' JSON: each non-empty code gives its entry's function (a later row wins).
    public void mapButtonCodes() {
        buttonMap.clear();
        for (int i = 0; i < layoutJson.length(); i++) {
            org.json.JSONObject row = layoutJson.optJSONObject(i);
            for (String entry : new String[]{"shortButton", "longButton", "doubleButton"}) {
                org.json.JSONObject button = row == null ? null : row.optJSONObject(entry);
                if (button == null) {
                    continue;
                }
                if (button.optString("codeDown").length() > 0) {
                    buttonMap.put(button.optString("codeDown"), button.optInt("funcDown"));
                }
                if (button.optString("codeUp").length() > 0) {
                    buttonMap.put(button.optString("codeUp"), button.optInt("funcUp"));
                }
            }
        }
    }

    // A key that no row has, pressed while the mapping panel is open, gets a row of its own: its press and release
    // are the row's short codes (no function yet: the row's spinner chooses one); long and double start empty.
    public void addKeyRow(int keyCode) {
        String title = KeyEvent.keyCodeToString(keyCode);
        try {
            org.json.JSONObject row = new org.json.JSONObject();
            row.put("title", title);
            String[] entries = {"shortButton", "longButton", "doubleButton"};
            for (int i = 0; i < entries.length; i++) {
                org.json.JSONObject button = new org.json.JSONObject();
                button.put("codeDown", i == 0 ? keyCode + "d" : "");
                button.put("codeUp", i == 0 ? keyCode + "u" : "");
                button.put("funcDown", 0);
                button.put("funcUp", 0);
                row.put(entries[i], button);
            }
            layoutJson.put(row);
        } catch (org.json.JSONException e) {
            reportError(e, new android.util.Pair[0]);
            return;
        }
        buttonMap.put(keyCode + "d", 0);
        buttonMap.put(keyCode + "u", 0);
        buttonRow = layoutJson.length() - 1;
        java.util.HashMap<String, Integer> ids = buildRow(title, false);
        android.widget.Spinner spinner = buttonContainer.findViewById(ids.get("shortSpinnerID"));
        spinner.setVisibility(View.VISIBLE);
        styleSpinner(spinner);
        android.widget.Button longButton = buttonContainer.findViewById(ids.get("longButtonID"));
        longButton.setEnabled(true);
        longButton.setFocusable(true);
        longButton.setClickable(true);
        longButton.setAlpha(1.0f);
        refreshButtons();
        saveSettings();
    }


    // The permission requests of the controls (ClickHandler2, ControlClickListener3 6) go out as request 1, whose
    // result (onRequestPermissionsResult) PermissionCallback 0 counts per group.
    {
        permissionLauncher = new androidx.activity.result.ActivityResultLauncher<String[]>() {
            private boolean unregistered;

            @Override
            public void launch(String[] permissions, androidx.core.app.ActivityOptionsCompat options) {
                if (unregistered) {
                    throw new IllegalStateException("The permission launcher was unregistered");
                }
                activity.requestPermissions(permissions, 1);
            }

            @Override
            public void unregister() {
                unregistered = true;
            }

            @Override
            public androidx.activity.result.contract.ActivityResultContract<String[], ?> getContract() {
                return new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions();
            }
        };
    }

    // ---- Video recording through the GL frame pipeline (FrameRecorder) ----
    // FrameRecorder is made on glThread: its EGL context (EglHelper) is current there, and its SurfaceTexture's frames
    // come there. With the GPU video path (videoGpu > 0) the camera draws into that texture through frameSurface (an
    // output of the session, at the video size) and FrameRecorder draws each frame into the encoder (EglHelper kind 6).
    // The renderer's readback feeds the histogram, the EV meter and the Kelvin meter.
    public android.os.HandlerThread glThread;
    public android.os.Handler glHandler;
    public android.view.Surface frameSurface;

    public FrameRecorder startFrameRecorder() {
        if (frameRecorder != null && !frameRecorder.released) {
            return frameRecorder;
        }
        if (glThread == null) {
            glThread = new android.os.HandlerThread("FrameRecorder");
            glThread.start();
            glHandler = new android.os.Handler(glThread.getLooper());
        }
        java.util.concurrent.FutureTask<FrameRecorder> made = new java.util.concurrent.FutureTask<>(() -> new FrameRecorder(
                new java.lang.ref.WeakReference<>(histogramView), new java.lang.ref.WeakReference<>(evMeter),
                new java.lang.ref.WeakReference<>(kelvinsView), new app.camera.prefs.PrefsHolder("FrameRecorder", 0, this)));
        glHandler.post(made);
        try {
            frameRecorder = made.get();
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            return null;
        }
        if (frameRecorder.surfaceTexture != null) {
            frameRecorder.running = true;
        }
        return frameRecorder;
    }


    // ---- White-balance gamut, WB list reset, WB presets; preset buttons and family tabs of the colour panel ----
    // The WB gamut buttons (tag "wb_gamut_<n>", ControlClickListener3's default kind, one per gamut of
    // UiUtils.GAMUT_NAMES): the gamut picked for the white balance (wbGamut, handed to the recording as mWBGamut),
    // kept per camera as wb_gamut_<cameraId>.
    public android.view.ViewGroup wbGamutList;

    // A WB preset's columns 2 and 3 are the blue/amber and tint wheels' values (wbValue, wbGreenLevel, 0..2000):
    // "Create new" (PresetSaveListener) writes wbPresetColumn2/3, "Update current" (PresetDialogClickListener 7)
    // wbValue2/3; both follow the wheels.
    public static void holdWbPresetValues() {
        CameraController.wbPresetColumn2 = CameraController.wbValue2 = CameraController.wbValue.floatValue();
        CameraController.wbPresetColumn3 = CameraController.wbValue3 = CameraController.wbGreenLevel.floatValue();
    }

    // A stored WB preset (id 100 up) is picked: its values become the wheels' values (saved as theirs), with the
    // custom white balance and its gains on the request; the built-in "off" (id 0) leaves the white balance as it is.
    public void applyWbPresetValues() {
        int index = wbPresetIds.indexOf(CameraController.wbPresetId) - wbBuiltInPresets.size();
        if (CameraController.wbPresetId < 100 || index < 0 || index >= wbPresets.size()) {
            return;
        }
        String[] fields = wbPresets.get(index).split("\\|", -1);
        CameraController.wbValue = Math.round(Float.parseFloat(fields[2]));
        CameraController.wbGreenLevel = Math.round(Float.parseFloat(fields[3]));
        CameraController.whiteBalanceMode = 1;
        saveWbValues();
        restoreWhiteBalance();
        placeWbWheels();
    }

    // The colour panel's family tabs: curve (0, the general presets), GPU (colorTab 1, ControlClickListener 3), noise
    // reduction (2, kind 14), image (3, kind 23). The open tab is the family the preset buttons and the preset wheels
    // work on (presetSlot); it is marked, and kept per camera (saveColorTabs).
    public android.view.View curveTab;
    public android.view.View gpuTab;
    // The preset wheels' listener, whose PresetUpdater puts a wheel back on its preset's stored value.
    public PresetWheelListener presetWheels;

    public void showColorTab() {
        presetSlot = CameraController.colorTab;
        android.view.View[] tabs = {curveTab, gpuTab, nrTab, imageTab};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setSelected(i == CameraController.colorTab);
            }
        }
    }

    // Reset of a family (ControlClickListener 28) or a pick of its preset: its wheels go to the selected preset's
    // stored values, as a double tap on each of them does.
    public void resetPresetWheels(lv.brivirio.mcpro24fps.WheelViewHorizontal[] wheels) {
        for (lv.brivirio.mcpro24fps.WheelViewHorizontal wheel : wheels) {
            if (wheel != null && presetWheels != null) {
                new PresetUpdater(presetWheels, wheel, 1).run();
            }
        }
        // the wheels hold what the preset stores
        setPresetSaved(true);
    }

    // At the start the colour-preset wheels stand at their values, each label showing it: the general wheels at the
    // values they hold, the GPU, NR and image wheels at the selected presets' stored values, as a pick puts them.
    public void placePresetWheels() {
        for (lv.brivirio.mcpro24fps.WheelViewHorizontal wheel : new lv.brivirio.mcpro24fps.WheelViewHorizontal[]{dotDensityBar,
                presetBlackBar, presetBlueBar, presetBrightnessBar, presetCenterBar, presetContrastBar, presetGammaBar,
                presetGreenBar, presetHeightBar, presetHighlightsBar, presetLevelBar, presetMiddlesBar, presetRedBar,
                presetShadowsBar, presetStopsBar, presetTopLimitBar, presetWidthBar, gpuPresetTopLimitBar}) {
            wheel.setProgress(presetProgress(wheel.getId()));
        }
        resetSlot1();
        resetSlot2();
        resetSlot3();
    }


    // ---- Gallery entry, saved gallery type and storage volume ----
    // The gallery button: the list of the saved type (pref "filelist_filetype") on the chosen storage volume, listed
    // through a granted document tree of that volume when there is one.
    public android.view.View galleryButton;

    public void openGallery() {
        String volume = CameraController.storage;
        openFileList(volume, volume != null && hasTreeGrant(volume));
    }

    // A persisted document-tree grant whose path names the volume (its UUID).
    public boolean hasTreeGrant(String volumeUuid) {
        for (android.content.UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().getPath().toLowerCase().contains(volumeUuid.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // The document tree picked for a volume (requestStorageAccess, result 1037): its grant is kept across restarts,
    // the volume becomes the storage and the tree its folder (pref "storage_folder"), and the list of volumes is
    // built again.
    public void onTreePicked(int resultCode, android.content.Intent data) {
        if (resultCode != android.app.Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        android.net.Uri tree = data.getData();
        context.getContentResolver().takePersistableUriPermission(tree, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        CameraController.storage = pendingStorage;
        CameraController.storageFolder = tree.toString();
        prefs.saveStorage();
        prefs.putStringPref("storage_folder", CameraController.storageFolder);
        updateStorageViews();
        reloadStorage(context);
    }

    // ---- Photos: the snapshot path. The GL pipeline (FrameRecorder) draws the next frame, filtered like
    // the preview, into snapshotReader's surface at the snapshot size; each image that arrives there is saved as a
    // JPEG (JpegSaveTask on the executor) ----
    public android.media.ImageReader snapshotReader;

    // A photo: the snapshot output is made ready at the video size (else the default size) and the pipeline is asked
    // for one frame into it.
    public void takePhoto() {
        android.util.Size size = CameraController.videoSize != null ? CameraController.videoSize : computeDefaultSize();
        if (snapshotReader == null || snapshotReader.getWidth() != size.getWidth() || snapshotReader.getHeight() != size.getHeight()) {
            if (snapshotReader != null) {
                snapshotReader.close();
            }
            snapshotReader = android.media.ImageReader.newInstance(size.getWidth(), size.getHeight(), android.graphics.PixelFormat.RGBA_8888, 2);
            snapshotReader.setOnImageAvailableListener(this::saveSnapshot, handler);
        }
        FrameRecorder pipeline = frameRecorder;
        if (pipeline != null) {
            // On the pipeline's GL thread, where its EGL context is current.
            android.view.Surface output = snapshotReader.getSurface();
            Runnable request = () -> {
                pipeline.setOutputSurface(output, size);
                pipeline.setRecording(true, true);
            };
            if (glHandler != null) {
                glHandler.post(request);
            } else {
                request.run();
            }
        }
    }

    // The drawn frame (RGBA rows rowStride bytes apart) is copied out of its image, and the image goes back to the
    // reader at once; the copy is encoded and saved off the UI thread.
    public void saveSnapshot(android.media.ImageReader reader) {
        android.media.Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        android.media.Image.Plane plane = image.getPlanes()[0];
        java.nio.ByteBuffer pixels = java.nio.ByteBuffer.allocateDirect(plane.getBuffer().remaining());
        pixels.put(plane.getBuffer());
        pixels.rewind();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int width = image.getWidth();
        int height = image.getHeight();
        image.close();
        executor.execute(new JpegSaveTask(this, false, pixels, rowStride, height, pixelStride, width));
    }

    // ---- Settings: on/off buttons, the info items, the video pickers, export/import, the saved settings
    // read back at start ----
    // An on/off button: a tap runs the listener that turns the setting the other way; the button shows it (selected: on).
    public final java.util.ArrayList<android.util.Pair<View, java.util.function.BooleanSupplier>> settingToggles = new java.util.ArrayList<>();

    public void bindToggle(View view, java.util.function.BooleanSupplier on, View.OnClickListener whenOn, View.OnClickListener whenOff) {
        settingToggles.add(new android.util.Pair<>(view, on));
        view.setSelected(on.getAsBoolean());
        view.setOnClickListener(v -> {
            (on.getAsBoolean() ? whenOn : whenOff).onClick(v);
            v.setSelected(on.getAsBoolean());
        });
    }

    // The info-line items, the big log, de-log and crutches switches show their saved state, then ToggleListener 0
    // follows them; the info panel's audio, curve, GPU curve and WB rows follow their items.
    public void bindSettingChecks() {
        int[] ids = {lv.brivirio.mcpro24fps.demo.R.id.allinfo_resolution, lv.brivirio.mcpro24fps.demo.R.id.allinfo_fps,
                lv.brivirio.mcpro24fps.demo.R.id.allinfo_alevel, lv.brivirio.mcpro24fps.demo.R.id.allinfo_codec,
                lv.brivirio.mcpro24fps.demo.R.id.allinfo_mbps, lv.brivirio.mcpro24fps.demo.R.id.allinfo_bitdepth,
                lv.brivirio.mcpro24fps.demo.R.id.allinfo_akbps, lv.brivirio.mcpro24fps.demo.R.id.allinfo_curve,
                lv.brivirio.mcpro24fps.demo.R.id.allinfo_gpu_curve, lv.brivirio.mcpro24fps.demo.R.id.allinfo_wb,
                lv.brivirio.mcpro24fps.demo.R.id.allinfo_asource, lv.brivirio.mcpro24fps.demo.R.id.allinfo_aswap,
                lv.brivirio.mcpro24fps.demo.R.id.biglog_activate, lv.brivirio.mcpro24fps.demo.R.id.tonemap_delog,
                lv.brivirio.mcpro24fps.demo.R.id.disable_crutches};
        boolean[] checked = {CameraController.showResolution == 1, CameraController.showFrameRate == 1,
                CameraController.showAlevel == 1, CameraController.showCodec == 1, CameraController.showBitrate == 1,
                CameraController.showBitDepth == 1, CameraController.showAkbps == 1, CameraController.showCurve == 1,
                CameraController.showGpuCurve == 1, CameraController.showWb == 1, CameraController.showAsource == 1,
                CameraController.showAswap == 1, CameraController.useBigLog, CameraController.deLogPreset,
                CameraController.crutchesDisabled};
        ToggleListener listener = new ToggleListener(this, 0);
        for (int i = 0; i < ids.length; i++) {
            android.widget.CompoundButton check = activity.findViewById(ids[i]);
            check.setOnCheckedChangeListener(null);
            check.setChecked(checked[i]);
            check.setOnCheckedChangeListener(listener);
        }
        updateInfoLayout();
        updateCurveInfo();
        updateGpuCurve();
        updateWbInfo();
    }

    // The do-not-disturb choices (ControlClickListener3 5): off, priority only, none, alarms only; the header
    // names the saved one and unfolds the list.
    public void buildDoNotDisturbOptions() {
        doNotDisturbOptions.removeAllViews();
        int[] modes = {-1, 2, 3, 4};
        String[] names = {"Off", "Priority only", "Total silence", "Alarms only"};
        for (int i = 0; i < modes.length; i++) {
            android.widget.Button option = new android.widget.Button(activity);
            option.setText(names[i]);
            option.setTag("don_not_disturb_" + modes[i]);
            option.setSelected(CameraController.doNotDisturbMode.equals(modes[i]));
            option.setOnClickListener(new ControlClickListener3(this, modes[i], 5));
            doNotDisturbOptions.addView(option);
        }
        doNotDisturbOptions.setVisibility(View.GONE);
        doNotDisturbHeader.setText(doNotDisturbLabel(CameraController.doNotDisturbMode));
        doNotDisturbHeader.setOnClickListener(v -> doNotDisturbOptions.setVisibility(
                doNotDisturbOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    // The frame rate, size and video mode pickers (ViewClickHandler2 17 applies them): the camera's rates of the
    // common list, its recordable sizes ("<w>_<h>"), and the video path (0 camera, 1 GPU); each shows the current one.
    public void fillVideoPickers() {
        java.util.ArrayList<String> rates = new java.util.ArrayList<>();
        java.util.ArrayList<String> sizeIds = new java.util.ArrayList<>();
        try {
            android.hardware.camera2.CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(CameraController.cameraId);
            android.util.Range<Integer>[] ranges = characteristics.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            for (int rate : CameraController.frameRates) {
                for (int i = 0; ranges != null && i < ranges.length; i++) {
                    if (ranges[i].getUpper() == rate && !rates.contains(String.valueOf(rate))) {
                        rates.add(String.valueOf(rate));
                    }
                }
            }
            android.hardware.camera2.params.StreamConfigurationMap map = characteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null && map.getOutputSizes(android.media.MediaRecorder.class) != null) {
                for (android.util.Size size : map.getOutputSizes(android.media.MediaRecorder.class)) {
                    sizeIds.add(size.getWidth() + "_" + size.getHeight());
                }
            }
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
        fillPicker(fpsSpinner, rates.toArray(new String[0]), rates.toArray(new String[0]));
        fillPicker(sizeSpinner, sizeIds.toArray(new String[0]), sizeIds.toArray(new String[0]));
        fillPicker(modeSpinner, new String[]{"0", "1"}, new String[]{"Camera", "GPU"});
        refreshFps();
        refreshSizeUi();
        refreshMode();
    }

    public void fillPicker(ValueSpinner spinner, String[] ids, String[] names) {
        spinner.ids = ids;
        spinner.values = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            spinner.values[i] = ids[i].matches("\\d+") ? Integer.parseInt(ids[i]) : i;
        }
        spinner.setAdapter(new android.widget.ArrayAdapter<>(activity, lv.brivirio.mcpro24fps.demo.R.layout.spinner, lv.brivirio.mcpro24fps.demo.R.id.spinner_text_view, names));
    }

    // The output format of recordings (pref "output_format"): the dialog's choice is taken; leaving it keeps the
    // format it was opened with (SetValueCancelListener).
    // "" the encoded video, "raw" the sensor's frames.
    public static final String[] outputFormats = {"", "raw"};

    public void showOutputFormatDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(new String[]{"Video", "RAW"}, java.util.Arrays.asList(outputFormats).indexOf(CameraController.captureFormat), (dialog, which) -> {
            CameraController.captureFormat = outputFormats[which];
            // the exposure and ISO bars, the raw controls by the format
            new ViewUpdateTask3(this, 23).run();
            dialog.dismiss();
            activity.refreshUi();
            onOutputFormatChanged();
        });
        builder.setOnCancelListener(new SetValueCancelListener(this, CameraController.captureFormat));
        builder.show();
    }
    // The document picker's answers (MainActivity forwards them): 1035 the file to export the settings into, 1036
    // the file to import them from.
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        android.net.Uri uri = resultCode == android.app.Activity.RESULT_OK && data != null ? data.getData() : null;
        if (requestCode == 1035 && exportStarted) {
            exportStarted = false;
            if (uri != null) {
                exportSettings(uri);
            }
        } else if (requestCode == 1036 && importStarted) {
            importStarted = false;
            if (uri != null) {
                importSettings(uri);
            }
        }
    }

    // The stores applyJsonData takes, under these names in the file, in its order (the snapshots and the remote
    // buttons apart).
    public static final String[] settingsStoreNames = {"settings", "presets", "gpu_presets", "nr_presets", "image_presets", "wb_presets", "main_presets"};

    public android.content.SharedPreferences[] settingsStores() {
        if (presetPrefs == null) {
            refreshPresetLists();
        }
        return new android.content.SharedPreferences[]{(android.content.SharedPreferences) prefs.value, presetPrefs,
                gpuPresetPrefs, nrPresetPrefs, imagePresetPrefs, wbPresetPrefs, presetStore};
    }

    // Every store, each main preset's snapshot file and the remote-button rows, as one JSON file.
    public void exportSettings(android.net.Uri uri) {
        try {
            org.json.JSONObject root = new org.json.JSONObject();
            android.content.SharedPreferences[] stores = settingsStores();
            for (int i = 0; i < stores.length; i++) {
                root.put(settingsStoreNames[i], exportJson(stores[i]));
            }
            org.json.JSONObject snapshots = new org.json.JSONObject();
            for (String key : presetStore.getAll().keySet()) {
                snapshots.put(key, exportJson(activity.getSharedPreferences(key, Context.MODE_PRIVATE)));
            }
            root.put("main_preset_files", snapshots);
            root.put("buttons", new org.json.JSONObject().put("custom_buttons", layoutJson == null ? "[]" : layoutJson.toString()));
            try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(uri, "wt")) {
                out.write(root.toString(2).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            showMessage(lv.brivirio.mcpro24fps.demo.R.string.m_settings_exported);
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            showMessage(lv.brivirio.mcpro24fps.demo.R.string.m_settings_export_error);
        }
    }

    // A store's entries; floats and longs are kept as {"float": v} / {"long": v}, so they come back with their type
    // (JSON writes 2.0 as 2).
    public static org.json.JSONObject exportJson(android.content.SharedPreferences store) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        for (java.util.Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Float) {
                json.put(entry.getKey(), new org.json.JSONObject().put("float", ((Float) value).doubleValue()));
            } else if (value instanceof Long) {
                json.put(entry.getKey(), new org.json.JSONObject().put("long", value));
            } else if (value instanceof Boolean || value instanceof Integer || value instanceof String) {
                json.put(entry.getKey(), value);
            }
        }
        return json;
    }

    // The file is read and, once the user agrees, applied (JsonDialogClickListener → applyJsonData). A file that is not
    // JSON or holds no settings of this app changes nothing: the error is reported and said.
    public void importSettings(android.net.Uri uri) {
        org.json.JSONObject root;
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            root = new org.json.JSONObject(bytes.toString("UTF-8"));
            root.getJSONObject(settingsStoreNames[0]);
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            showMessage(lv.brivirio.mcpro24fps.demo.R.string.m_settings_file_problem);
            return;
        }
        org.json.JSONObject[] objects = new org.json.JSONObject[settingsStoreNames.length];
        for (int i = 0; i < objects.length; i++) {
            objects[i] = root.optJSONObject(settingsStoreNames[i]);
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(lv.brivirio.mcpro24fps.demo.R.string.m_settings_import_title);
        builder.setMessage(lv.brivirio.mcpro24fps.demo.R.string.m_settings_import_message);
        builder.setPositiveButton(lv.brivirio.mcpro24fps.demo.R.string.m_yes, new JsonDialogClickListener(this, objects[0], objects[1],
                objects[2], objects[3], objects[4], objects[5], objects[6], root.optJSONObject("main_preset_files"), root.optJSONObject("buttons")));
        builder.setNegativeButton(lv.brivirio.mcpro24fps.demo.R.string.m_no, null);
        builder.show();
    }

    // Settings saved by the controls, read back at start (and after a main preset or an import changed them): each
    // value that was saved replaces the default.
    public void restoreSettings() {
        android.content.SharedPreferences store = (android.content.SharedPreferences) prefs.value;
        String id = CameraController.cameraId;
        CameraController.flash = store.getInt("flash_" + id, CameraController.flash);
        CameraController.stabilization = store.getInt("stabilization_" + id, CameraController.stabilization);
        CameraController.noiseReduction = store.getInt("nr_" + id, CameraController.noiseReduction);
        CameraController.lensCorrection = store.getInt("lens_correction_" + id, CameraController.lensCorrection);
        CameraController.hdrEnabled = store.getInt("hdr_" + id, CameraController.hdrEnabled ? 1 : 0) == 1;
        lowLight = store.getBoolean("low_light_" + id, lowLight);
        slowMotion = store.getBoolean("slow_motion_" + id, slowMotion);
        CameraController.niFps = store.getInt("nifps_" + id, CameraController.niFps);
        // The manual focus wheel stands where it was let go (saved on release as "lenspro_long_").
        CameraController.focusPosition = store.getLong("lenspro_long_" + id, CameraController.focusPosition);
        CameraController.fps = CameraController.captureFps;
        CameraController.frameRate = CameraController.captureFps;
        CameraController.videoGpu = store.getInt("video_gpu_" + id, CameraController.videoGpu);
        CameraController.exposureType = store.getInt("exposure_type_" + id, CameraController.exposureType);
        CameraController.deLogPreset = store.getBoolean("gpu_preset_delog_" + id, CameraController.deLogPreset);
        // the preset picked in each colour family and the WB preset
        CameraController.currentPreset = store.getInt("preset_" + id, 0);
        CameraController.currentGpuPreset = store.getInt("gpu_preset_" + id, 0);
        CameraController.currentImagePreset = store.getInt("image_preset_" + id, 0);
        CameraController.nrPresetId = store.getInt("nr_preset_" + id, 0);
        CameraController.wbPresetId = store.getInt("wb_preset_" + id, 0);
        CameraController.previewGpu = store.getInt("preview_gpu", CameraController.previewGpu);
        CameraController.recordingMode = store.getInt("recording_mode", CameraController.recordingMode);
        CameraController.timerEnabled = store.getBoolean("timer_enabled", CameraController.timerEnabled);
        CameraController.overlay = store.getInt("overlay", CameraController.overlay);
        CameraController.audioEnabled = store.getBoolean("audio_enabled", CameraController.audioEnabled);
        CameraController.clippingBugfix = store.getInt("clipping_bugfix", CameraController.clippingBugfix);
        CameraController.saturationType = store.getInt("saturation_type", CameraController.saturationType);
        CameraController.useBigLog = store.getBoolean("use_big_log", false);
        CameraController.doNotDisturbMode = store.getInt("do_not_disturb", CameraController.doNotDisturbMode);
        CameraController.captureFormat = store.getString("output_format", CameraController.captureFormat);
        CameraController.recordOverlay = store.getBoolean("record_overlay", CameraController.recordOverlay);
        CameraController.showAlevel = store.getInt("show_info_alevel", CameraController.showAlevel);
        CameraController.showAkbps = store.getInt("show_info_akbps", CameraController.showAkbps);
        CameraController.showCurve = store.getInt("show_info_curve", CameraController.showCurve);
        CameraController.showGpuCurve = store.getInt("show_info_gpu_curve", CameraController.showGpuCurve);
        CameraController.showWb = store.getInt("show_info_wb", CameraController.showWb);
        CameraController.showAsource = store.getInt("show_info_asource", CameraController.showAsource);
        CameraController.showAswap = store.getInt("show_info_aswap", CameraController.showAswap);
        // The rest of the settings snapshot's list (PrefsHolder.saveAllPreferences), under its keys; with nothing
        // saved, their first-start values.
        CameraController.removeHdr10 = store.getInt("removehdr10", 0);
        CameraController.removeHdr10r = store.getInt("removehdr10r", 0);
        CameraController.removeHdr10rDolby = store.getInt("removehdr10rDolby", 0);
        CameraController.removeHdr10rAvc = store.getInt("removehdr10rAVC", 0);
        CameraController.colorRange = store.getInt("color_range", 0);
        CameraController.colorRangeDolby = store.getInt("color_range_dolby", 0);
        CameraController.colorRangeAvc = store.getInt("color_range_avc", 0);
        CameraController.constantFpsModeType = store.getInt("constant_fps_mode_type", 0);
        CameraController.useLocalTimecode = store.getInt("use_local_timecode", 0);
        CameraController.useLutValue = store.getInt("use_lut_value", 0);
        CameraController.useBitrateHack = store.getInt("use_bitrate_hack", 0);
        CameraController.topBlockPosition = store.getInt("top_block_position", 0);
        CameraController.controlLayerLeft = store.getInt("control_layer_left", 0);
        CameraController.controlLayerRight = store.getInt("control_layer_right", 0);
        CameraController.sizeOnPreview = store.getInt("size_on_preview", 0);
        CameraController.sizeOnRecording = store.getInt("size_on_recording", 0);
        CameraController.bitrateMode = store.getInt("bitrate_mode", 0);
        CameraController.niBitrate = store.getInt("nibitrate", 0);
        CameraController.microSwap = store.getInt("micro_swap", 0);
        CameraController.audioSampleRate = store.getInt("audioSampleRate", 0);
        CameraController.audioBitrate = store.getInt("audioBitrate", 0);
        CameraController.iframe = store.getInt("iframe", 0);
        CameraController.codecProfile = store.getInt("codec_profile", 0);
        CameraController.deblocking = store.getInt("deblocking", 0);
        CameraController.addDatetimeDir = store.getInt("add_datetime_dir", 0);
        CameraController.snapshotAllowed = store.getInt("snapshot_allowed", 0);
        CameraController.desqueeze = store.getInt("desqueeze_" + id, 0);
        CameraController.dofAdapter = store.getInt("dof_adapter_" + id, 0);
        CameraController.slowdown = store.getInt("slowdown_" + id, 0);
        CameraController.gridProportions = store.getInt("grid_proportions_" + id, 0);
        CameraController.videoProportions = store.getInt("video_proportions_" + id, 0);
        // The video's desqueeze (the encoder's frame widened or lowered by the ratio, GlFilterRenderer) is saved as
        // video_desqueeze_float_ and video_desqueeze_type_.
        CameraController.anamorphicRatio = store.getFloat("video_desqueeze_float_" + id, 1.0f);
        CameraController.anamorphicAxis = store.getInt("video_desqueeze_type_" + id, 0);
        CameraController.videoScale = store.getInt("video_scale_" + id, 0);
        CameraController.metaDesqueezeType = store.getInt("meta_desqueeze_type_" + id, 0);
        CameraController.screenMode = store.getInt("screen_mode_" + id, 0);
        CameraController.dcValue = store.getInt("dc_" + id, 0);
        CameraController.edge = store.getInt("edge_" + id, 0);
        CameraController.hotPixels = store.getInt("hot_pixels_" + id, 0);
        CameraController.aberration = store.getInt("aberration_" + id, 0);
        CameraController.presetRange = store.getInt("preset_range_" + id, 0);
        CameraController.zoomType = store.getInt("zoomType_" + id, 0);
        CameraController.zoomStyle = store.getFloat("zoom_style_" + id, 0.0f);
    }

    // ---- The GPU preview. With preview_gpu on (previewGpu 1) the camera draws into the
    // SurfaceTexture of startFrameRecorder's FrameRecorder (the one the recording and the HDMI presentation use too):
    // it becomes the preview target, and each frame goes through GlFilterRenderer's passes into gpu_preview_p's
    // window (EGL surface kind 0) on the GL thread. Off, the camera draws into cpu_preview_p again. gpuWindow is
    // gpu_preview_p's SurfaceHolder while its surface exists (EGL takes the holder as the window), with its size.
    public android.view.SurfaceHolder gpuWindow;
    public int gpuWindowWidth;
    public int gpuWindowHeight;
    // The Kelvin meter the readback feeds (KelvinsUpdateTask).
    public lv.brivirio.mcpro24fps.KelvinsView kelvinsView;

    public void applyGpuPreview(String caller) {
        setTracing(caller + " > applyGpuPreview", false);
        FrameRecorder recorder = frameRecorder;
        boolean drawing = recorder != null && previewTarget != null && previewTarget == recorder.surfaceTexture;
        if (CameraController.previewGpu.equals(1) && !drawing) {
            recorder = startFrameRecorder();
            if (recorder == null || recorder.surfaceTexture == null) {
                return;
            }
            // Each readback feeds the histogram, the Kelvin meter and the EV meter (FrameRecorder's three scope flags);
            // the views show them as their own settings say.
            recorder.setMirrorX(true);
            recorder.setMirrorY(true);
            recorder.setFlipMode(true);
            CameraController.histogramAvailable = true;
            recorder.hasFrameSource = true;
            releaseSurfaces();
            attachPreview(recorder.surfaceTexture);
            bindGpuWindow();
            restartPreview(0, caller + " > startGpuPreview", false);
        } else if (!CameraController.previewGpu.equals(1) && drawing) {
            gpuWindow = null;
            bindGpuWindow();
            CameraController.histogramAvailable = false;
            releaseSurfaces();
            attachPreview(cpuPreviewP != null ? cpuPreviewP.getSurfaceTexture() : null);
            restartPreview(0, caller + " > stopGpuPreview", false);
        }
        showActiveSurface(caller, false);
        activity.runOnUiThread(new ActivityTask(this, 13));
    }

    // Quarter turns of the pictures drawn for the screen (the renderer's rotation code 0..3), as the HDMI
    // presentation turns them.
    public int previewTurns() {
        return ((display != null ? display.getRotation() : 0) + (CameraController.mirrored ? 2 : 0)) % 4;
    }

    // On the GL thread (waited for, so a window going away is no longer drawn to when this returns): the preview's
    // EGL window surface is made for gpuWindow at its size, or destroyed when there is none.
    public void bindGpuWindow() {
        FrameRecorder recorder = frameRecorder;
        android.view.SurfaceHolder window = gpuWindow;
        int width = gpuWindowWidth;
        int height = gpuWindowHeight;
        int turns = previewTurns();
        if (recorder == null || glHandler == null) {
            return;
        }
        java.util.concurrent.FutureTask<Void> bound = new java.util.concurrent.FutureTask<>(() -> {
            EglHelper egl = recorder.eglHelper;
            recorder.primaryEnabled = false;
            if (egl.previewSurface != android.opengl.EGL14.EGL_NO_SURFACE) {
                android.opengl.EGL14.eglMakeCurrent(egl.eglDisplay, android.opengl.EGL14.EGL_NO_SURFACE, android.opengl.EGL14.EGL_NO_SURFACE, egl.eglContext);
                android.opengl.EGL14.eglDestroySurface(egl.eglDisplay, egl.previewSurface);
                egl.previewSurface = android.opengl.EGL14.EGL_NO_SURFACE;
            }
            if (window == null || previewTarget != recorder.surfaceTexture) {
                return;
            }
            egl.previewSurface = android.opengl.EGL14.eglCreateWindowSurface(egl.eglDisplay, egl.eglConfigs[0], window, new int[]{android.opengl.EGL14.EGL_NONE}, 0);
            // The camera frame's size (the preview buffer), drawn into the whole window.
            android.util.Size frame = CameraController.previewStreamSize != null ? CameraController.previewStreamSize : new android.util.Size(width, height);
            recorder.primaryWidth = frame.getWidth();
            recorder.primaryHeight = frame.getHeight();
            recorder.primaryViewWidth = width;
            recorder.primaryViewHeight = height;
            recorder.previewMode = turns;
            recorder.primaryDrawEnabled = true;
            recorder.primaryEnabled = !EglHelper.hasEglError("createPreviewSurface");
        }, null);
        glHandler.post(bound);
        try {
            bound.get();
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
        }
    }

    // The LUT tables of the preview (lutPointsBuffer, and linearPointsBuffer for the linear chain), written just before
    // the renderer uploads them. The mode pair (lutmode0, lutmode1) puts the grade where the preview LUT type says:
    // 1 and 4 over the whole picture (1, 1), 2 and 5 on the left half (1, -1), 3 and 6 on the right half (-1, 1); the
    // preview shader grades where u * m1 + 0.5 / m0 >= u * m0 + 0.5 / m1. Types 4..6 take the linear chain
    // (linlutmode0 1, the mix weight of the two chains), 1..3 the other one.
    public static void fillLutPoints() {
        int n = CameraController.lutPointCount;
        int type = CameraController.previewLutType;
        // Both chains take the grade the .cube export writes (the arguments LutExportTask passes, with the preview
        // split): [lutlinear N][lutpoints N][lutcolor 9][lutmode 2], then [recpoints N][reccolor 9], the same input
        // taken to Rec.709 (curve 1, gamut 0) for the overlays that measure the picture (zebra, false colour...).
        float[] grade = previewLutTables(CameraController.lutPresetTo, CameraController.lutPresetToGamut);
        float[] rec = previewLutTables(1, 0);
        for (java.nio.FloatBuffer buffer : new java.nio.FloatBuffer[]{CameraController.lutPointsBuffer, CameraController.linearPointsBuffer}) {
            buffer.position(0);
            buffer.put(grade).put(rec, n, n).put(rec, 2 * n, 9);
            buffer.position(0);
        }
        float m0 = type == 3 || type == 6 ? -1.0f : 1.0f;
        float m1 = type == 2 || type == 5 ? -1.0f : 1.0f;
        CameraController.lutPointsBuffer.put(2 * n + 9, m0).put(2 * n + 10, m1);
        CameraController.linearPointsBuffer.put(2 * n + 9, type >= 4 ? 1.0f : 0.0f).put(2 * n + 10, m1);
    }

    // ---- The external (HDMI) display. With an HDMI output on, displayListener follows displays added,
    // changed or removed while the app runs (DisplayChangeListener -> refreshDisplay). The presentation shows its splash and loading views
    // until it is ready (its three CPU views have their textures, PreviewVisibilityRunnable 13), then one renderer as
    // the settings say: the video (videoHdmi > 0) or the preview (previewHdmi 2 the R view, else the P view), the
    // GPU renderer while the GPU preview draws, else the CPU one, with the grid when the main screen shows it; the
    // error view shows when the GPU renderer's window can't be made.
    public DisplayChangeListener displayListener;
    // The CPU renderer's texture that the camera session feeds for the presentation (setupSurfaces makes each new
    // session's output from it).
    public android.graphics.SurfaceTexture presentationTexture;

    // Displays are followed once an HDMI output is on; the presentation follows the outputs (refreshDisplay shows or
    // dismisses it).
    public void followDisplays(String caller) {
        if ((CameraController.previewHdmi > 0 || CameraController.videoHdmi > 0) && displayListener == null) {
            displayListener = new DisplayChangeListener(this);
            ((android.hardware.display.DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(displayListener, handler);
        }
        refreshDisplay(caller);
    }

    // One option per name, its value the position, tagged key + "_" + value, the current one marked. A tap sets the
    // output, saves it under key, and the presentation shows, goes or switches its renderer; ViewUpdateTask2 8
    // restarts the preview for it ("changeHDMI").
    public void addHdmiOptions(int listId, String key, int current, java.util.function.IntConsumer output, int... names) {
        android.view.ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < names.length; i++) {
            int value = i;
            android.widget.TextView option = new android.widget.TextView(activity);
            option.setText(names[i]);
            option.setTag(key + "_" + value);
            option.setPadding(UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f), UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f));
            option.setOnClickListener(v -> {
                output.accept(value);
                prefs.putIntPref(key, value);
                selectByTag(list, key + "_" + value);
                followDisplays("changeHDMI");
                refreshPresentation();
                activity.runOnUiThread(new ViewUpdateTask2(this, 8));
            });
            list.addView(option);
        }
        selectByTag(list, key + "_" + current);
    }

    public void showPresentationRenderer(PreviewPresentation pres) {
        android.os.Handler ui = pres.mainHandler;
        // The splash covers the display from the start (the layout's top view) and the loading view turns until the
        // renderers are ready; the CPU views stay shown underneath, as they get their textures only when shown.
        if (!pres.cpuReady) {
            ui.post(new PreviewVisibilityRunnable(pres, 5));
            return;
        }
        // ready: the loading and "sorry" views go, the chosen renderer shows over the splash
        ui.post(new PreviewVisibilityRunnable(pres, 6));
        ui.post(new PreviewVisibilityRunnable(pres, 2));
        FrameRecorder recorder = frameRecorder;
        boolean gpu = recorder != null && previewTarget != null && previewTarget == recorder.surfaceTexture;
        boolean video = CameraController.videoHdmi > 0;
        boolean right = !video && CameraController.previewHdmi == 2;
        if (gpu && video) {
            ui.post(new PreviewVisibilityRunnable(pres, 17));
        } else if (gpu) {
            ui.post(new LayoutTask(pres, pres.secondaryFlag, pres.displayMode, right ? 1 : 0));
        } else if (video) {
            pres.selectCpuVideo(true);
        } else if (right) {
            pres.selectCpuPreviewR(true);
        } else {
            pres.selectCpuPreviewP(true);
        }
        ui.post(new PreviewVisibilityRunnable(pres, gridFrame != null && gridFrame.getVisibility() == android.view.View.VISIBLE ? 1 : 4));
        if (gpu) {
            handPresentationWindows(pres, video, right);
            return;
        }
        // The CPU renderer is a TextureView: the camera draws into it as a second output of the session.
        lv.brivirio.mcpro24fps.PreviewTextureRenderer cpu = video ? pres.cpuVideoRenderer : right ? pres.cpuPreviewR : pres.cpuPreviewP;
        android.graphics.SurfaceTexture texture = cpu.getSurfaceTexture();
        if (texture != null && presentationTexture != texture) {
            android.util.Size size = video ? CameraController.videoSize : pres.getPreviewSize(right ? CameraController.previewSourceR : CameraController.previewSourceP, false);
            texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            presentationTexture = texture;
            releaseSurfaces();
            restartPreview(0, "showPresentationRenderer", false);
        }
    }

    // On the GL thread: the presentation's GPU renderer gets its EGL window in FrameRecorder, P as the main preview's
    // mirror (kind 7, primaryActive), R as kind 8 (stamp), the video as the second encoder output (kind 1).
    public void handPresentationWindows(PreviewPresentation pres, boolean video, boolean right) {
        FrameRecorder recorder = frameRecorder;
        lv.brivirio.mcpro24fps.PreviewSurfaceRenderer renderer = video ? pres.gpuVideoRenderer : right ? pres.gpuPreviewR : pres.gpuPreviewP;
        android.view.SurfaceHolder window = renderer.getHolder();
        android.util.Size frame = video ? CameraController.videoSize : pres.getPreviewSize(right ? CameraController.previewSourceR : CameraController.previewSourceP, true);
        android.util.Size view = pres.getDisplaySize();
        int turns = pres.displayMode;
        glHandler.post(() -> {
            EglHelper egl = recorder.eglHelper;
            android.opengl.EGLSurface surface = android.opengl.EGL14.eglCreateWindowSurface(egl.eglDisplay, egl.eglConfigs[0], window, new int[]{android.opengl.EGL14.EGL_NONE}, 0);
            boolean made = !EglHelper.hasEglError("createPresentationSurface");
            // the output failed: the presentation shows its error view over the renderer
            if (!made) {
                pres.mainHandler.post(() -> {
                    pres.hdmiErrorView.setVisibility(android.view.View.VISIBLE);
                    pres.hdmiErrorView.bringToFront();
                });
            }
            recorder.auxMode = turns;
            if (video) {
                egl.secondaryEncoderSurface = surface;
                recorder.secondaryWidth = frame.getWidth();
                recorder.secondaryHeight = frame.getHeight();
                recorder.secondaryDrawEnabled = true;
                recorder.secondaryActive = made;
            } else if (right) {
                egl.stampSurface = surface;
                recorder.stampWidth = frame.getWidth();
                recorder.stampHeight = frame.getHeight();
                recorder.stampViewWidth = view.getWidth();
                recorder.stampViewHeight = view.getHeight();
                recorder.stampDrawEnabled = true;
                recorder.stampActive = made;
            } else {
                egl.primaryActiveSurface = surface;
                recorder.primaryAuxWidth = frame.getWidth();
                recorder.primaryAuxHeight = frame.getHeight();
                recorder.primaryAuxViewWidth = view.getWidth();
                recorder.primaryAuxViewHeight = view.getHeight();
                recorder.primaryAuxDrawEnabled = true;
                recorder.primaryActive = made;
            }
        });
    }

    // The presentation went away (PrefsHolder's dismiss callback): the camera stops feeding its CPU renderer, and
    // the second encoder output (its GPU video window) is destroyed; the main preview goes on in a session without it.
    public void dropPresentationSurfaces() {
        FrameRecorder recorder = frameRecorder;
        if (recorder != null && glHandler != null) {
            glHandler.post(recorder::destroySecondarySurface);
        }
        if (presentationTexture != null) {
            presentationTexture = null;
            releaseSurfaces();
            restartPreview(0, "dropPresentationSurfaces", false);
        }
    }


    // The blue/amber and tint wheels' listeners, to stand the wheels at values set from elsewhere (a WB preset).
    public WhiteBalanceWheelListener wbWheelListener;
    public WheelChangeListener2 tintWheelListener;

    // The blue/amber and tint wheels stand at wbValue and wbGreenLevel (laid out as at the start).
    public void placeWbWheels() {
        if (wbWheelListener != null) {
            wbWheelListener.mWbShift = computeWbOffset(wbWheelListener.mCenter, wbWheelListener.mRangeSize);
            wbWheel.setValue(wbWheelListener.mWbShift + CameraController.wbValue - wbWheelListener.mCenter, false);
        }
        if (tintWheelListener != null) {
            prepareWheel();
            tintWheelListener.center = CameraController.wheelCenter;
            tintWheelListener.range = CameraController.wheelRange;
            tintWheelListener.baseOffset = computeWheelOffset(tintWheelListener.range, tintWheelListener.center);
            tintWheel.setValue(tintWheelListener.baseOffset + CameraController.wbGreenLevel - tintWheelListener.center, false);
        }
    }


    // ---- The .cube LUT export. The LUT panel's save button asks the document picker for a new
    // .cube file (result 1038); the picked document's stream goes to LutExportTask, which writes the current grade
    // (the LUT builder's tables for the chosen source and target curves and gamuts) into it as lutPresetSize^3 rows.
    // Transfer curves by their number in the LUT lists (UiUtils.buildLutTables).
    public static final String[] CURVE_NAMES = {"MC Log", "Rec.709", "sRGB", "HLG", "PQ", "S-Log3", "V-Log", "LogC3", "Log3G10"};
    // The name the export was asked for; the file's TITLE.
    public String lutTitle;

    public void exportLut() {
        lutTitle = "mcpro24fps" + UiUtils.fileTimestamp();
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        intent.setType("application/octet-stream");
        intent.putExtra(android.content.Intent.EXTRA_TITLE, lutTitle + ".cube");
        try {
            startForResult(1038, intent);
        } catch (Exception e) {
            reportError(e, new android.util.Pair[0]);
            showMessage(lv.brivirio.mcpro24fps.demo.R.string.m_output_filebrowser_problem, 0);
        }
    }

    // The document picker's answer to 1038 (MainActivity hands it here): the .cube file to write. A document that
    // cannot be opened gives LutExportTask no stream, and so its error toast.
    public void onLutPicked(int resultCode, android.content.Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            java.io.OutputStream stream = null;
            try {
                if (data != null && data.getData() != null) {
                    stream = activity.getContentResolver().openOutputStream(data.getData());
                }
            } catch (java.io.IOException | SecurityException e) {
                reportError(e, new android.util.Pair[0]);
            }
            new LutExportTask(this, stream, lutTitle, 0).run();
        }
    }

    // The recording's input to the LUT builder: 1 when it was made in HDR (the HLG curve), else 0.
    public int getLutInput() {
        return Boolean.TRUE.equals(CameraController.hdrEnabled) ? 1 : 0;
    }

    // A source curve's name (the HLG curve for an HDR recording); compact drops spaces, dots and dashes.
    public String sourceProfileName(Integer profile, boolean hdrInput, boolean compact) {
        return targetProfileName(hdrInput ? 3 : profile.intValue(), compact);
    }

    public String targetProfileName(int profile, boolean compact) {
        String name = CURVE_NAMES[profile];
        return compact ? name.replace(" ", "").replace(".", "").replace("-", "") : name;
    }


    // ---- System events: heat alerts and the inactivity close while the screen is in front ----
    // Registered with the PowerManager from startSystemEvents to stopSystemEvents.
    public ThermalStatusListener thermalListener;

    // In front (MainActivity.onResume): heat alerts follow the thermal status, and the screen closes after
    // timeoutMs without a touch; the check runs every 10 s, so the last-30-s warning counts 30, 20, 10.
    public void startSystemEvents() {
        lastActivityTime = System.currentTimeMillis();
        thermalListener = new ThermalStatusListener(this);
        activity.getSystemService(android.os.PowerManager.class).addThermalStatusListener(thermalListener);
        primaryTimer = new java.util.Timer("screen-off", true);
        primaryTimerTask = new ScreenOffTimerTask(this, 0);
        new ScheduleTask(this, 10000L, 0).run();
        // every second: a setting applied and saved is applied once more (not saved) on the next tick (applySetting)
        secondaryTimer = new java.util.Timer("deferred-setting", true);
        secondaryTimerTask = new ScreenOffTimerTask(this, 1);
        new ScheduleTask(this, 1000L, 1).run();
    }

    // Leaving the front (MainActivity.onPause): no heat alerts and no inactivity close in the background.
    public void stopSystemEvents() {
        if (thermalListener != null) {
            activity.getSystemService(android.os.PowerManager.class).removeThermalStatusListener(thermalListener);
            thermalListener = null;
        }
        if (primaryTimer != null) {
            primaryTimer.cancel();
            primaryTimer = null;
        }
        if (secondaryTimer != null) {
            secondaryTimer.cancel();
            secondaryTimer = null;
        }
    }


    // The LUT export's options as saved (lut_preset_*), with a start value for those no setting holds yet: the
    // recording's source curve 0 (the app's log) in Rec.709, to Rec.709, the encoder's BT.709, the selected GPU preset
    // and the general preset's shape; then the option lists of the LUT panel (ControlClickListener3 0 target curve,
    // 2 target gamut, 3 source gamut; LutPresetClickListener 0 type, 1 size) with the current ones marked.
    public static final int[] LUT_SIZES = {17, 33, 65};
    public static final int[] LUT_TYPES = {0, 4};

    public void initLutExport() {
        CameraController.lutPresetType = prefs.getIntPref("lut_preset_type", 0);
        CameraController.lutPresetSize = prefs.getIntPref("lut_preset_size", 33);
        CameraController.lutBrightnessRecover = prefs.getIntPref("lut_preset_brightness_recover", CameraController.lutBrightnessRecover);
        CameraController.lutBrightnessLevel = prefs.getIntPref("lut_preset_brightness_recover_level", CameraController.lutBrightnessLevel);
        CameraController.lutShadowsRecover = prefs.getIntPref("lut_preset_shadows_recover", CameraController.lutShadowsRecover);
        CameraController.lutShadowsLevel = prefs.getIntPref("lut_preset_shadows_recover_level", CameraController.lutShadowsLevel);
        // their wheels stand at the saved levels, the labels showing them (WheelValueListener)
        lutBrightnessSeekBar.setProgress(CameraController.lutBrightnessLevel);
        lutShadowsSeekBar.setProgress(CameraController.lutShadowsLevel);
        // The brightness and shadows recovery switches show their saved state, then ToggleListener 1 follows them.
        android.widget.CheckBox brightnessRecover = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_saving_brightness);
        android.widget.CheckBox shadowsRecover = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_saving_shadows);
        brightnessRecover.setChecked(CameraController.lutBrightnessRecover == 1);
        shadowsRecover.setChecked(CameraController.lutShadowsRecover == 1);
        brightnessRecover.setOnCheckedChangeListener(new ToggleListener(this, 1));
        shadowsRecover.setOnCheckedChangeListener(new ToggleListener(this, 1));
        if (CameraController.sourceProfile == null) {
            CameraController.sourceProfile = 0;
        }
        if (CameraController.lutPresetToGamut == null) {
            CameraController.lutPresetToGamut = 0;
        }
        if (CameraController.lutPresetFromGamut == null) {
            CameraController.lutPresetFromGamut = 0;
        }
        if (CameraController.colorStandard == null) {
            CameraController.colorStandard = android.media.MediaFormat.COLOR_STANDARD_BT709;
        }
        if (CameraController.presetHeight == null) {
            CameraController.presetHeight = util.PresetValues.presetValue(CameraController.currentPreset, lv.brivirio.mcpro24fps.demo.R.id.preset_height);
        }
        if (CameraController.presetBlack == null) {
            CameraController.presetBlack = util.PresetValues.presetValue(CameraController.currentPreset, lv.brivirio.mcpro24fps.demo.R.id.preset_black);
        }
        if (CameraController.presetBrightness == null) {
            CameraController.presetBrightness = util.PresetValues.presetValue(CameraController.currentPreset, lv.brivirio.mcpro24fps.demo.R.id.preset_brightness);
        }
        String[] sizeNames = new String[LUT_SIZES.length];
        for (int i = 0; i < LUT_SIZES.length; i++) {
            sizeNames[i] = LUT_SIZES[i] + "³";
        }
        addLutOptions(lutToList, "lut_preset_to_", CURVE_NAMES, null, 0);
        addLutOptions(lutToGamutList, "lut_preset_to_gamut_", UiUtils.GAMUT_NAMES, null, 2);
        addLutOptions(lutFromGamutList, "lut_preset_from_gamut_", UiUtils.GAMUT_NAMES, null, 3);
        addLutOptions(lutPresetTypeGroup, "lut_preset_type_", new String[]{"Full range", "Top limited"}, LUT_TYPES, 0);
        addLutOptions(lutPresetSizeGroup, "lut_preset_size_", sizeNames, LUT_SIZES, 1);
        selectByTag(lutToList, "lut_preset_to_" + CameraController.lutPresetTo);
        selectByTag(lutToGamutList, "lut_preset_to_gamut_" + CameraController.lutPresetToGamut);
        selectByTag(lutFromGamutList, "lut_preset_from_gamut_" + CameraController.lutPresetFromGamut);
        selectPresetView(lutPresetTypeGroup, "lut_preset_type_" + CameraController.lutPresetType);
        selectPresetView(lutPresetSizeGroup, "lut_preset_size_" + CameraController.lutPresetSize);
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.lut_save_button).setOnClickListener(v -> exportLut());
    }

    // One option per name, tagged prefix + its value (values, or the position when null). The curve and gamut lists
    // take ControlClickListener3 of the kind; the type (kind 0) and size (1) groups, with values, LutPresetClickListener.
    public void addLutOptions(android.view.ViewGroup list, String prefix, String[] names, int[] values, int kind) {
        if (list == null || list.getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            int value = values != null ? values[i] : i;
            android.widget.TextView option = new android.widget.TextView(activity);
            option.setText(names[i]);
            option.setTag(prefix + value);
            option.setPadding(UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f), UiUtils.dpToPx(12.0f), UiUtils.dpToPx(8.0f));
            option.setOnClickListener(values != null ? new LutPresetClickListener(this, value, kind) : new ControlClickListener3(this, value, kind));
            list.addView(option);
        }
    }

    // ---- Recording indicators ----
    // The blinking dot, the measured frame rate and the slow-motion label (capture>target rate, else "Off").
    public lv.brivirio.mcpro24fps.RecordingView recordingView;
    public lv.brivirio.mcpro24fps.RealFPSView realFpsView;
    public lv.brivirio.mcpro24fps.SlowmoView slowmoView;
    // Bytes the muxer took for this recording (its size label).
    public long recordedBytes;
    // Frame intervals counted in the current second of the real-rate measure, and that second's start (ns).
    public int secondFrames;
    public long secondStartNs;

    // The size recorded so far as its label shows it ("12.3MB").
    public String recordedSizeText() {
        StringBuilder size = new StringBuilder(String.format(java.util.Locale.US, "%.1f", recordedBytes / 1000000.0));
        return util.KeyBuilder.appendResource(context, lv.brivirio.mcpro24fps.demo.R.string.m_mb, size);
    }

    // On the UI thread: the record button and the indicators follow the recording state; a new recording starts
    // with a grey drops box at 0 and the clock and size labels at zero.
    public void showRecordingIndicators() {
        shutterButton.setSelected(recording);
        showView(recordingView, recording);
        // the recording's end, kept (ButtonClickListener 15) or deleted (16), is offered while it runs
        showView(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_stop_save), recording);
        showView(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_stop_discard), recording);
        timerText.setRecording(recording);
        timerLabel.setRecording(recording);
        slowmoView.setText(isSlowMotionMode() ? CameraController.captureFps + ">" + CameraController.targetFps : "Off");
        if (recording && elapsedSeconds == 0) {
            recordingDropsView.firstUpdate = true;
            recordingDropsView.setRed(false);
            recordingDropsView.dropsValue = "0";
            recordingDropsView.formattedDrops = "0";
            recordingDropsView.invalidate();
            new UiUpdateTask3(this, recordedSizeText(), 10).run();
        }
    }

    // One preview frame's sensor time stamp (CaptureCallbackImpl). While recording, a frame more than 1.5 frame
    // intervals after the one before counts the frames missing in between as dropped (shown at once and by the
    // overlay tick each second, ActivityTask 26), and each second's frames give the real rate (RealFPSView).
    public void countFrame(Long timestampNs) {
        if (!recording || timestampNs == null) {
            lastFrameTime = 0L;
            return;
        }
        long interval = 1000000000L / Math.max(1, CameraController.frameRate);
        if (lastFrameTime > 0L) {
            long gap = timestampNs - lastFrameTime;
            if (gap > interval * 3 / 2) {
                dropsCount += (int) ((gap + interval / 2) / interval) - 1;
                activity.runOnUiThread(new ActivityTask(this, 26));
            }
            secondFrames++;
            if (timestampNs - secondStartNs >= 1000000000L) {
                realFpsView.setText(Math.round(secondFrames * 1.0e9 / (timestampNs - secondStartNs)) + "fps");
                secondStartNs = timestampNs;
                secondFrames = 0;
            }
        } else {
            secondStartNs = timestampNs;
            secondFrames = 0;
        }
        lastFrameTime = timestampNs;
    }


    // The RAW codec: the first choice asks for its acceptance (a box to tick; OK is ClickActionListener 0,
    // set when the dialog shows); once accepted (pref "raw_codec_accepted") the codec is taken at once.
    public void chooseRawCodec() {
        if (prefs.getIntPref("raw_codec_accepted", CameraController.rawCodecAccepted) != 0) {
            onRawCodecAccepted();
            return;
        }
        f.f_2 dialog = new f.f_2(activity);
        dialog.setContentView(lv.brivirio.mcpro24fps.demo.R.layout.checkbox);
        dialog.p.j.setText(lv.brivirio.mcpro24fps.demo.R.string.m_ok);
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        dialog.show();
    }

    // Audio buffers of the running recording: reads that failed, reads that gave nothing, buffers sent to the
    // encoder, encoded buffers written (the metadata job's audioFrames figures).
    public long audioBrokenBuffers;
    public long audioNullBuffers;
    public long audioSentBuffers;
    public long audioEncodedBuffers;

    // The on/off buttons and the switches of the settings panel show the settings again (after a reset, say).
    public void refreshSettingViews() {
        for (android.util.Pair<View, java.util.function.BooleanSupplier> toggle : settingToggles) {
            toggle.first.setSelected(toggle.second.getAsBoolean());
        }
        bindSettingChecks();
    }

    // The preview's LUT tables (UiUtils.buildLutTables' layout, 2 * lutPointCount + 11 floats) to the target curve and
    // gamut, from the arguments the .cube export passes (LutExportTask).
    public static float[] previewLutTables(int to, Integer toGamut) {
        boolean limited = CameraController.lutPresetType.intValue() == 4;
        return UiUtils.buildLutTables(CameraController.videoGpu, CameraController.currentGpuPreset, limited ? CameraController.presetTopLimit : 0,
                limited ? CameraController.gpuPresetTopLimit : 0, CameraController.colorStandard, CameraController.sourceProfile.intValue() + 1000,
                CameraController.lutPointCount, CameraController.lutPointCount, to, toGamut, CameraController.previewLutType,
                CameraController.colorProcessing, CameraController.lutPresetFromGamut, CameraController.wbOffset, CameraController.lutBrightnessRecover,
                CameraController.lutBrightnessLevel, CameraController.lutShadowsRecover, CameraController.lutShadowsLevel, CameraController.presetHeight,
                CameraController.presetBlack, CameraController.presetBrightness, CameraController.presetStops, CameraController.presetWidth,
                CameraController.presetLevel, Boolean.TRUE.equals(CameraController.hdrEnabled) ? 1 : 0, true);
    }

    // The GPU preview switched on from its toggle (preview_gpu 1, saved): the camera's frames then go through the
    // renderer's passes into gpu_preview_p. Off is resetPreviewSettings (ViewClickHandler2 2/3).
    public void enableGpuPreview() {
        CameraController.previewGpu = 1;
        prefs.putIntPref("preview_gpu", CameraController.previewGpu);
        applyGpuPreview("enableGpuPreview");
    }

    // The histogram toggle: the histogram (and its panel) shown or hidden; the view shows only while the GPU preview
    // feeds it (ActivityTask 13).
    public void showHistogram(boolean on) {
        CameraController.histogramEnabled = on;
        histogramToggle.setSelected(on);
        histogramPanel.setVisibility(on ? android.view.View.VISIBLE : android.view.View.GONE);
        activity.runOnUiThread(new ActivityTask(this, 13));
    }

    // The raw format (codec "raw"): the sensor's frames (RAW_SENSOR, the largest raw size the camera lists) go to an
    // ImageReader of their own, an output of the session beside the preview (rawSurface, stream use case 6 in
    // SurfaceConfigTask); RawImageListener drains it on the camera thread. A new session gets a new reader.
    public android.media.ImageReader rawReader;

    public static void setupRawReader(CameraController cc) {
        if (cc.rawReader != null) {
            cc.rawReader.close();
            cc.rawReader = null;
            cc.rawSurface = null;
        }
        if (!CameraController.videoCodec.equals("raw") || cc.rawSizes.isEmpty()) {
            return;
        }
        android.util.Size size = java.util.Collections.max(cc.rawSizes, java.util.Comparator.comparingLong(s -> (long) s.getWidth() * s.getHeight()));
        // two images: acquireLatestImage needs one to hold while it takes the newest
        cc.rawReader = android.media.ImageReader.newInstance(size.getWidth(), size.getHeight(), android.graphics.ImageFormat.RAW_SENSOR, 2);
        cc.rawReader.setOnImageAvailableListener(new RawImageListener(), cc.cameraHandler);
        cc.rawSurface = cc.rawReader.getSurface();
        cc.sessionSurfaces.add(cc.rawSurface);
    }


    // The self-timer's countdown in the status line (m:ss): from timerSeconds down by one a second (CounterTask,
    // no upper or lower bound of its own); at 0 it stops by itself, when the recording starts.
    public void startCountdown() {
        if (counterTimer != null) {
            counterTimer.cancel();
        }
        CameraController.counterValue = CameraController.timerSeconds;
        counterStep = -1L;
        counterDisplay = new CounterDisplay(statusText);
        refreshStatus();
        counterTimer = new java.util.Timer("countdown", true);
        counterTask = new CounterTask(this, -1L, -1L, false, true);
        counterTimer.schedule(counterTask, 1000L, 1000L);
    }

    // The Kelvin meter and the WB pointer (the chromaticity it measures) show while the white balance is custom
    // (mode 1), as the EV meter does in manual exposure (refreshMeter).
    public lv.brivirio.mcpro24fps.WBPointerView wbPointerView;

    public void refreshKelvins() {
        boolean custom = CameraController.whiteBalanceMode.equals(1);
        showView(kelvinsView, custom);
        showView(wbPointerView, custom);
    }


    // The storage a photo goes to and the gallery lists. A volume reached only through
    // the resolver ("thirty": another volume from API 30) is written and listed through MediaStore / its granted
    // document tree (useMediaStore), any other by path. Read again whenever the storage choice changes.
    public void updateStorageMode() {
        useMediaStore = false;
        for (android.os.storage.StorageVolume volume : getStorageVolumes(context).get("thirty")) {
            useMediaStore |= CameraController.storage != null && CameraController.storage.equalsIgnoreCase(volume.getUuid());
        }
    }
}
