/*
 * Runs one of thirteen numbered jobs, or a report-and-backoff fallback, chosen by the integer
 * kind. The jobs are: kind 0 post-processes a recorded video described by a job's extras; 1 runs a
 * callable and posts its result to a Handler; 2 and 3 hand work to a Worker; 4 through 11 store,
 * route or reconcile measurement events, queued batches and the app instance id; 12 reports a
 * finished job. Any other kind sends a report and then sleeps for a backoff delay. Each private
 * helper casts payload, extra and context to the types it expects, so the constructor used must
 * fill the slots that kind reads. A mismatched slot fails with ClassCastException when run()
 * executes.
 */
package app.camera;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.prefs.PrefsHolder;
import app.camera.prefs.PrefsSource;
import org.jcodec.movtool.InplaceMP4Editor;
import org.jcodec.movtool.MetadataEditor;
import org.jcodec.movtool.RelocateMP4Editor;
import checks.Checks;
import jobs.JobHost;
import logging.AppLog;
import lv.brivirio.mcpro24fps.MCJobService;
import org.jcodec.containers.mp4.boxes.MetaValue;
import math.Transform;
import matrix.Matrix2;
import posting.PostTask;
import records.Report;
import reports.ReportQueue;
import sync.CompletionHandle;
import tasks.ResultCallable;
import tasks.ResultConsumer;
import org.jcodec.common.model.TapeTimecode;
import work.WorkSpec;
import work.Worker;

/**
 * The fields are public and mutable, so a caller using the no-argument constructor can fill
 * payload, extra and context before the task is posted; only kind is fixed once the task is
 * constructed.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(): 0 through 12 reach a specific case, and every other value falls
     * to the default report-and-backoff branch.
     */
    public final int kind;

    /**
     * The first of three untyped slots, whose type depends on kind: for example JobParameters for
     * kinds 0 and 12, an AtomicReference for 9, and a Worker for 2 and 3.
     */
    public Object payload;

    /**
     * Holds the MCJobService used to open URIs and send the broadcast for kind 0, the
     * UploadRequest for most measurement kinds, and the app id string for kind 6.
     */
    public Object extra;

    /**
     * The object the work runs against: the ReportQueue in the default branch, the Handler for
     * kind 1, a MeasurementHolder for kinds 4 through 7, and an InstanceIdTask for kinds 9 and 10.
     */
    public Object context;

    /**
     * Kind 12 logs that the last upload request was processed, then hands the original
     * JobParameters back through the host service's onJobFinished.
     */
    private void finishJob() {
        JobHost host = (JobHost) this.extra;
        analytics.AppLogger logger = (analytics.AppLogger) this.context;
        JobParameters jobParameters = (JobParameters) this.payload;
        logger.verbose.log("AppMeasurementJobService processed last upload request.");
        ((analytics.JobServiceFinisher) (Service) host.service).onJobFinished(jobParameters);
    }

    /**
     * Kind 4 runs the core's init check first; an event whose property value is null goes to
     * discardEvent and any other goes to storeEvent, both with the same UploadRequest.
     */
    private void dispatchFlaggedEvent() {
        analytics.UploadRequest uploadRequest = (analytics.UploadRequest) this.extra;
        analytics.MeasurementHolder holder = (analytics.MeasurementHolder) this.context;
        analytics.MeasurementCore core = holder.core;
        core.checkInitialized();
        analytics.Event eventNullable = (analytics.Event) this.payload;
        if (eventNullable.property.getValue() == null) {
            core.discardEvent(eventNullable, uploadRequest);
        } else {
            core.storeEvent(eventNullable, uploadRequest);
        }
    }

    /**
     * Kind 7 makes the same split as dispatchFlaggedEvent but for a BatchUpload, where a null
     * value discards by the upload's name alone.
     */
    private void dispatchBatch() {
        analytics.UploadRequest uploadRequest = (analytics.UploadRequest) this.extra;
        analytics.MeasurementHolder holder = (analytics.MeasurementHolder) this.context;
        analytics.MeasurementCore core = holder.core;
        core.checkInitialized();
        analytics.BatchUpload upload = (analytics.BatchUpload) this.payload;
        if (upload.getValue() == null) {
            core.discardBatch(upload.name, uploadRequest);
        } else {
            core.storeBatch(upload, uploadRequest);
        }
    }

    /**
     * Kind 5 may rename one event, then passes it through the per-app config cached in the event
     * store when one exists, and hands the original, an edited copy and any created events to
     * core.handleEvent. Every path that returns normally calls handleEvent at least once.
     */
    private void filterAndApplyEes() {

        analytics.EventParcel eventParcel = (analytics.EventParcel) this.payload;
        analytics.UploadRequest uploadRequest = (analytics.UploadRequest) this.extra;
        analytics.MeasurementHolder holder = (analytics.MeasurementHolder) this.context;
        analytics.MeasurementCore core = holder.core;
        // Only a "_cmp" event whose non-empty params carry "_cis" equal to one of the two referrer
        // strings is rewritten; the replacement keeps params, source and timestamp and changes
        // only the name to "_cmpx".
        if ("_cmp".equals(eventParcel.name)) {
            analytics.EventParams eventParams = eventParcel.params;
            if (eventParams != null) {
                BaseBundle eventBundle = eventParams.bundle;
                if (eventBundle.size() != 0) {
                    String referrer = eventBundle.getString("_cis");
                    if ("referrer broadcast".equals(referrer) || "referrer API".equals(referrer)) {
                        core.logger().debug.logValue(eventParcel.toString(), "Event has been filtered ");
                        eventParcel = new analytics.EventParcel("_cmpx", eventParams, eventParcel.source, eventParcel.timestamp);
                    }
                }
            }
        }
        // eventName is read after the rename, so for a filtered event the later lookup, logs and
        // candidate all use "_cmpx".
        String eventName = eventParcel.name;
        analytics.EventStore eventStore = core.eventStore;
        analytics.EventConverter eventConverter = core.eventConverter;
        analytics.MeasurementCore.checkComponent(eventStore);
        String fetcherId = uploadRequest.appId;
        com.google.android.gms.internal.measurement.e0_2 configManager;
        // A null or empty appId skips the cache lookup and ends in the not-loaded branch below.
        if (TextUtils.isEmpty(fetcherId)) {
            configManager = null;
        } else {
            configManager = (com.google.android.gms.internal.measurement.e0_2) eventStore.configCache.lookup(fetcherId);
        }
        // With no cached config, the event is logged as not loaded and the parcel is handled
        // unchanged.
        if (configManager == null) {
            core.logger().verbose.logValue(uploadRequest.appId, "EES not loaded for");
            core.checkInitialized();
            core.handleEvent(eventParcel, uploadRequest);
        } else {
            analytics.EventEditResult pair2;
            analytics.EventEditResult pair;
            try {
                pair = configManager.c;
                analytics.MeasurementCore.checkComponent(eventConverter);
                // Parameters are copied out of the parcel into a map before the candidate is
                // built. The name is translated through the two name tables, and the original name
                // is kept when no translation comes back.
                HashMap eventParams2 = analytics.EventConverter.bundleToMap(eventParcel.params.copyBundle(), true);
                String filteredName = analytics.EventNames.translate(eventName, analytics.EventNames.sourceNames,
                        analytics.EventNames.targetNames);
                String finalName = filteredName == null ? eventName : filteredName;
                com.google.android.gms.internal.measurement.b_2 candidate =
                        new com.google.android.gms.internal.measurement.b_2(finalName, eventParcel.timestamp, eventParams2);
                // When a(candidate) returns false, pair2 stays null and the unmodified parcel is
                // handled below.
                if (!configManager.a(candidate)) {
                    pair2 = null;
                } else {
                    pair2 = pair;
                }
            } catch (com.google.android.gms.internal.measurement.r0_2 throwable) {
                // An r0_2 thrown while building or checking the candidate is logged with
                // reportedAppId and treated like a rejected candidate.
                core.logger().error.logValues(uploadRequest.reportedAppId, eventName, "EES error. appId, eventName");
                pair2 = null;
            }
            if (pair2 == null) {
                core.logger().verbose.logValue(eventName, "EES was not applied to event");
                core.checkInitialized();
                core.handleEvent(eventParcel, uploadRequest);
            } else {
                // When the m and l entries of the result differ, the log marks an edited event and
                // the converted m entry is handled in place of the parcel; otherwise the parcel is
                // handled as it came.
                if (!((com.google.android.gms.internal.measurement.b_2) pair2.m)
                        .equals((com.google.android.gms.internal.measurement.b_2) pair2.l)) {
                    core.logger().verbose.logValue(eventName, "EES edited event");
                    analytics.MeasurementCore.checkComponent(eventConverter);
                    analytics.EventParcel editedEventParcel = analytics.EventConverter
                            .toEventParcel((com.google.android.gms.internal.measurement.b_2) pair2.m);
                    core.checkInitialized();
                    core.handleEvent(editedEventParcel, uploadRequest);
                } else {
                    core.checkInitialized();
                    core.handleEvent(eventParcel, uploadRequest);
                }
                // Each entry of the n list is converted and handled after the main event, in list
                // order; the loop reads the size once before starting.
                if (!((ArrayList) pair2.n).isEmpty()) {
                    ArrayList newEvents = (ArrayList) pair2.n;
                    int size = newEvents.size();
                    int i10 = 0;
                    while (i10 < size) {
                        Object newEventObj = newEvents.get(i10);
                        i10++;
                        com.google.android.gms.internal.measurement.b_2 newEvent =
                                (com.google.android.gms.internal.measurement.b_2) newEventObj;
                        core.logger().verbose.logValue(newEvent.a, "EES logging created event");
                        analytics.MeasurementCore.checkComponent(eventConverter);
                        analytics.EventParcel newEventParcel = analytics.EventConverter.toEventParcel(newEvent);
                        core.checkInitialized();
                        core.handleEvent(newEventParcel, uploadRequest);
                    }
                }
            }
        }
    }

    /**
     * Kind 6 takes an app id string from extra and routes the parcel to handleEventForApp for that
     * id, not through an UploadRequest.
     */
    private void forwardToKey() {
        analytics.MeasurementHolder holder = (analytics.MeasurementHolder) this.context;
        holder.core.checkInitialized();
        analytics.MeasurementCore core = holder.core;
        analytics.EventParcel eventParcel = (analytics.EventParcel) this.payload;
        core.handleEventForApp((String) this.extra, eventParcel);
    }

    /**
     * Kind 9 runs while holding the AtomicReference's monitor, and the finally block calls notify
     * on that same reference. A thread waiting on it therefore wakes whether consent is denied,
     * the service is missing or a RemoteException is thrown.
     */
    private void fetchAppInstanceId() {
        AtomicReference futureObj = (AtomicReference) this.payload;
        synchronized (futureObj) {
            try {
                analytics.InstanceIdTask task = (analytics.InstanceIdTask) this.context;
                analytics.AppRuntime runtime = (analytics.AppRuntime) task.runtime;
                analytics.ConsentManager consentManager = runtime.consentManager;
                analytics.AppRuntime.ensureComponent(consentManager);
                // Without analytics-storage consent, the reference is set to null and both the
                // cached id and the stored preference are cleared to null.
                if (!consentManager.getConsent().isGranted(analytics.ConsentType.ANALYTICS_STORAGE)) {
                    analytics.AppLogger logger = runtime.logger;
                    analytics.AppRuntime.ensureLogger(logger);
                    logger.info.log("Analytics storage consent denied; will not get app instance id");
                    analytics.AppSettings store = ((analytics.AppRuntime) task.runtime).appSettings;
                    analytics.AppRuntime.ensureService(store);
                    store.cachedInstanceId.set(null);
                    analytics.ConsentManager consentManager2 = runtime.consentManager;
                    analytics.AppRuntime.ensureComponent(consentManager2);
                    consentManager2.instanceIdPref.store(null);
                    futureObj.set(null);
                } else {
                    analytics.InstanceIdFetcher activity = task.service;
                    // When task.service is null, the reference is left unchanged and only an error
                    // is logged.
                    if (activity != null) {
                        analytics.UploadRequest request = (analytics.UploadRequest) this.extra;
                        // The fetched id goes into the reference first; a non-null id is then
                        // copied to the cached setting and the preference, while null leaves both
                        // as they were.
                        futureObj.set(activity.getAppInstanceId(request));
                        String sessionId = (String) futureObj.get();
                        if (sessionId != null) {
                            analytics.AppSettings sessionStore = ((analytics.AppRuntime) task.runtime).appSettings;
                            analytics.AppRuntime.ensureService(sessionStore);
                            sessionStore.cachedInstanceId.set(sessionId);
                            analytics.ConsentManager consentManager2 = runtime.consentManager;
                            analytics.AppRuntime.ensureComponent(consentManager2);
                            consentManager2.instanceIdPref.store(sessionId);
                        }
                        // afterServiceCall runs only after a service call that returned; it does
                        // not run on the consent or null-service paths.
                        task.afterServiceCall();
                    } else {
                        analytics.AppLogger logger = runtime.logger;
                        analytics.AppRuntime.ensureLogger(logger);
                        logger.error.log("Failed to get app instance id");
                    }
                }
            } catch (RemoteException remote) {
                // On a RemoteException the logger is looked up again through context, and the
                // reference keeps whatever value it held before.
                analytics.AppLogger logger =
                        ((analytics.AppRuntime) ((analytics.InstanceIdTask) this.context).runtime).logger;
                analytics.AppRuntime.ensureLogger(logger);
                logger.error.logValue(remote, "Failed to get app instance id");
            } finally {
                ((AtomicReference) this.payload).notify();
            }
        }
    }

    /**
     * Kind 10 applies the same consent and fetch rules as fetchAppInstanceId, but the request
     * comes from payload rather than extra. The result is handed by the scheduler to the callback
     * in extra instead of a shared reference.
     */
    private void fetchAppInstanceIdLegacy() {
        com.google.android.gms.internal.measurement.n0_2 callback =
                (com.google.android.gms.internal.measurement.n0_2) this.extra;
        analytics.InstanceIdTask task = (analytics.InstanceIdTask) this.context;
        // sessionId starts as null, so the finally block delivers null on consent denial, a
        // missing service or a thrown exception, and delivers exactly once on each path.
        String sessionId = null;
        try {
            analytics.AppRuntime runtime = (analytics.AppRuntime) task.runtime;
            analytics.ConsentManager manager = runtime.consentManager;
            analytics.AppLogger logger = runtime.logger;
            analytics.AppRuntime.ensureComponent(manager);
            if (!manager.getConsent().isGranted(analytics.ConsentType.ANALYTICS_STORAGE)) {
                analytics.AppRuntime.ensureLogger(logger);
                logger.info.log("Analytics storage consent denied; will not get app instance id");
                analytics.AppSettings store = runtime.appSettings;
                analytics.AppRuntime.ensureService(store);
                store.cachedInstanceId.set(null);
                analytics.AppRuntime.ensureComponent(manager);
                manager.instanceIdPref.store(null);
            } else {
                analytics.InstanceIdFetcher activity = task.service;
                if (activity != null) {
                    analytics.UploadRequest request = (analytics.UploadRequest) this.payload;
                    sessionId = activity.getAppInstanceId(request);
                    if (sessionId != null) {
                        analytics.AppSettings store = runtime.appSettings;
                        analytics.AppRuntime.ensureService(store);
                        store.cachedInstanceId.set(sessionId);
                        analytics.AppRuntime.ensureComponent(manager);
                        manager.instanceIdPref.store(sessionId);
                    }
                    task.afterServiceCall();
                } else {
                    analytics.AppRuntime.ensureLogger(logger);
                    logger.error.log("Failed to get app instance id");
                }
            }
        } catch (RemoteException remote) {
            analytics.AppLogger logger2 = ((analytics.AppRuntime) task.runtime).logger;
            analytics.AppRuntime.ensureLogger(logger2);
            logger2.error.logValue(remote, "Failed to get app instance id");
        } finally {
            analytics.UploadScheduler store2 = ((analytics.AppRuntime) task.runtime).scheduler;
            analytics.AppRuntime.ensureComponent(store2);
            store2.deliverInstanceId(sessionId, callback);
        }
    }

    /**
     * Kind 11 fetches no id: it asks the service to update the status of the queued batch in
     * context, for the request in extra.
     */
    private void fetchAppInstanceIdLegacyCallback() {
        analytics.InstanceIdTask task = (analytics.InstanceIdTask) this.payload;
        analytics.UploadRequest request = (analytics.UploadRequest) this.extra;
        analytics.QueuedBatch batch = (analytics.QueuedBatch) this.context;
        analytics.AppRuntime runtime = (analytics.AppRuntime) task.runtime;
        analytics.InstanceIdFetcher activity = task.service;
        // With no service, the update is dropped after an error log and afterServiceCall does not
        // run.
        if (activity == null) {
            analytics.AppLogger logger = runtime.logger;
            analytics.AppRuntime.ensureLogger(logger);
            logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
            return;
        }
        try {
            // afterServiceCall follows only a call that did not throw; a RemoteException is logged
            // together with the batch row id.
            activity.updateBatchStatus(request, batch);
            task.afterServiceCall();
        } catch (RemoteException remote) {
            analytics.AppLogger logger = runtime.logger;
            analytics.AppRuntime.ensureLogger(logger);
            logger.error.logValues(batch.rowId, remote, "[sgtm] Failed to update batch upload status, rowId, exception");
        }
    }

    /**
     * Dispatches on kind; each case returns right after its work, so no case falls through into
     * the next.
     */
    @Override
    public final void run() {
        int opcode = this.kind;
        switch (opcode) {
            // Any kind outside 0..12 lands here: the report is sent through the queue, the tracker
            // count is reset to 0, and the thread then sleeps for the computed delay before
            // returning.
            default: {
                Object[] args = new Object[1];
                ReportQueue manager = (ReportQueue) this.context;
                Report dependency = (Report) this.payload;
                CompletionHandle settingsProvider = (CompletionHandle) this.extra;
                manager.send(dependency, settingsProvider);
                AtomicInteger counter = (AtomicInteger) manager.tracker.count;
                counter.set(0);
                // exponential backoff, capped at one hour
                double baseDelay = 60000.0 / manager.ratePerMinute;
                double maxDelay = 3600000.0;
                // For example, ratePerMinute 10 gives a base of 6000 ms. With base 2 and
                // attemptCount 3 the delay is 6000 * 8 = 48000 ms, below the 3600000 ms cap, so
                // the sleep lasts 48 s. At attempt 10 the product 6144000 is cut to 3600000.
                int attempt = manager.attemptCount();
                double exponential = Math.pow(manager.base, attempt);
                double result = Math.min(maxDelay, baseDelay * exponential);
                Locale locale = Locale.US;
                args[0] = result / 1000.0;
                String.format(locale, "%.2f", args);
                String eventName = dependency.id;
                Log.isLoggable("FirebaseCrashlytics", 3);
                try {
                    // An interrupt ends the sleep early and is swallowed; the thread's interrupt
                    // flag stays cleared, and the task returns as if the wait had finished.
                    Thread.sleep((long) result);
                } catch (InterruptedException e) {
                    // ignored
                }
                return;
            }
            // Kind 0 post-processes one video file using only the job's extras. Optional LUT
            // generation runs first, then either the software-muxer path or the track-rewrite
            // path. Both paths finish by invoking the callback, calling jobFinished and sending
            // the broadcast.
            case 0: {
                MCJobService jobService = (MCJobService) this.extra;
                // The constant 1 that several extras are compared with below via equals.
                Integer selectedColorSpace = 1;
                MCJobService context2 = (MCJobService) this.context;
                JobParameters jobParameters = (JobParameters) this.payload;
                // An absent int key reads as 0 and an absent boolean as false, which switches off
                // the LUT, timecode and HDR-removal branches.
                BaseBundle args = jobParameters.getExtras();
                boolean mSoftwareMuxer = args.getBoolean("USE_SOFTWARE_MUXER");
                // A missing "uri" extra makes Uri.parse throw before any work starts.
                Uri uri = Uri.parse(args.getString("uri"));
                boolean mUseResolverProvider = args.getBoolean("USE_RESOLVER_PROVIDER");
                boolean mUseDocumentProvider = args.getBoolean("USE_DOCUMENT_PROVIDER");
                Integer videoGpu = args.getInt("VIDEO_GPU");
                Integer gpuPreset = args.getInt("GPU_PRESET");
                String lutFilename = args.getString("lutfilename");
                Integer wb = args.getInt("mWB");
                ByteBuffer lutBuffer = null;
                // Builds the correction tables, writes a .cube file to the cache directory, reads
                // it back into lutBuffer and deletes the file. Any exception is reported and
                // leaves lutBuffer null, which later skips the LUT metadata entries.
                if (args.getBoolean("lut")) {
                    int lutSize = args.getInt("lutsize");
                    String lutTitle = args.getString("luttitle");
                    int lutPresetTopLimit = args.getInt("PRESET_TOP_LIMIT");
                    int gpuPresetTopLimit = args.getInt("mGPUPresetTopLimit");
                    Integer actualColorSpace = args.getInt("ACTUAL_COLOR_STANDARD");
                    int actualPresetFrom = args.getInt("LUT_PRESET_FROM");
                    int lutPointsQty = args.getInt("LUT_POINTS_QTY");
                    int actualPresetTo = args.getInt("LUT_PRESET_TO");
                    Integer actualPresetToGamut = args.getInt("LUT_PRESET_TO_GAMUT");
                    Integer previewLUTType = args.getInt("mPreviewLUTType");
                    Integer actualPresetFromGamut = args.getInt("LUT_PRESET_FROM_GAMUT");
                    Integer wbOffset = args.getInt("mWBOffset");
                    Integer balanceBrightnessRecover = args.getInt("LUT_PRESET_BRIGHTNESS_RECOVER");
                    Integer brightnessRecoverLevel = args.getInt("LUT_PRESET_BRIGHTNESS_RECOVER_LEVEL");
                    Integer balanceShadowsRecover = args.getInt("LUT_PRESET_SHADOWS_RECOVER");
                    Integer shadowsRecoverLevel = args.getInt("LUT_PRESET_SHADOWS_RECOVER_LEVEL");
                    float height = (float) args.getDouble("mPresetHeight");
                    float black = (float) args.getDouble("mPresetBlack");
                    float brightness = (float) args.getDouble("mPresetBrightness");
                    int balanceTargetStops = args.getInt("PRESET_STOPS");
                    int sensor = args.getInt("PRESET_WIDTH");
                    int focalLength = args.getInt("PRESET_LEVEL");
                    int isSourceHdr = args.getInt("checkLUTAllowed");
                    int lutPresetType = args.getInt("LUT_PRESET_TYPE");
                    int jobId = MCJobService.JOB_ID;
                    // This is the spacing between grid points on 0..1: lutSize 33 gives step 1/32
                    // = 0.03125, so grid index 16 maps to 0.5.
                    float step = 1.0F / (lutSize - 1);
                    // The preset top limits are passed through only when lutPresetType is 4; any
                    // other type passes 0 for both.
                    Integer lutNonIdealRange = lutPresetType != 4 ? 0 : lutPresetTopLimit;
                    // builds a .cube 3D LUT in a temp file and keeps its bytes
                    try {
                        Integer lutPresetNonIdealRange2 = lutPresetType != 4 ? 0 : gpuPresetTopLimit;
                        // actualPresetFrom is shifted by 1000 only for the buildLutTables call.
                        actualPresetFrom += 1000;
                        // The returned array is read in three parts. Entries 0..lutPointsQty-1
                        // feed the input table, entries lutPointsQty..2*lutPointsQty-1 are added
                        // to each output channel, and the nine values from 2*lutPointsQty form the
                        // matrix. It must therefore hold at least 2*lutPointsQty + 9 values.
                        float[] data = UiUtils.buildLutTables(videoGpu, gpuPreset, lutNonIdealRange,
                                lutPresetNonIdealRange2, actualColorSpace, actualPresetFrom, lutPointsQty, lutPointsQty,
                                actualPresetTo, actualPresetToGamut, previewLUTType, wb, actualPresetFromGamut, wbOffset,
                                balanceBrightnessRecover, brightnessRecoverLevel, balanceShadowsRecover,
                                shadowsRecoverLevel, height, black, brightness, balanceTargetStops, sensor, focalLength,
                                isSourceHdr, false);
                        // The file goes in the service's cache directory, and createTempFile gives
                        // each run its own unique name.
                        File file13 = File.createTempFile("metalut", ".cube", context2.getCacheDir());
                        FileOutputStream proc = new FileOutputStream(file13);
                        OutputStream buf = new BufferedOutputStream(proc, 4096);
                        String title = "# mcpro24fps generated LUT " + lutTitle + " \n";
                        String header = title + "TITLE \"" + lutFilename + "\"\n";
                        // The header is three lines: a comment line with the LUT title, TITLE with
                        // the file name in quotes, and LUT_3D_SIZE with the grid size.
                        buf.write((header + "LUT_3D_SIZE " + lutSize + "\n").getBytes());
                        // Starts from the 3x3 identity and multiplies in the nine matrix values
                        // from the table; the loops below read the product through get.
                        Matrix2 matrix = new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F});
                        int matrixOffset = lutPointsQty * 2;
                        matrix.multiply(new ColorMatrix(new float[]{data[matrixOffset], data[matrixOffset + 1],
                                data[matrixOffset + 2], data[matrixOffset + 3], data[matrixOffset + 4],
                                data[matrixOffset + 5], data[matrixOffset + 6], data[matrixOffset + 7],
                                data[matrixOffset + 8]}));
                        // In the shared input table, grid point i becomes its 0..1 position plus
                        // the table offset at the nearest of lutPointsQty points. For example,
                        // with lutSize 33 and lutPointsQty 256, i = 16 gives 0.5, and round(0.5 *
                        // 255) = 128, so entry 16 is 0.5 + data[128].
                        float[] gammaCompensatedTable = new float[lutSize];
                        int i10 = 0;
                        while (i10 < lutSize) {
                            float clampedInput = UiUtils.formatEv(i10 * step, 0.0F, 1.0F);
                            float maxIndex = lutPointsQty - 1;
                            gammaCompensatedTable[i10] = clampedInput
                                    + data[(int) UiUtils.formatEv(Math.round(clampedInput * maxIndex), 0.0F, maxIndex)];
                            i10++;
                        }
                        float[] inputTable = gammaCompensatedTable;
                        // Using US symbols keeps the decimal separator a dot on any device locale.
                        // Up to ten fraction digits are printed with no trailing zeros, so 1.0
                        // prints as "1" and 0.25 as "0.25".
                        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US);
                        DecimalFormat decimalFormat = new DecimalFormat("0", decimalFormatSymbols);
                        decimalFormat.setMaximumFractionDigits(10);
                        decimalFormat.setMinimumFractionDigits(0);
                        float maxCoord = lutPointsQty - 1;
                        int i11 = 0;
                        // Three nested loops over the same input table write lutSize cubed lines,
                        // so lutSize 33 yields 35937 lines. The innermost index i13 changes
                        // fastest and scales the get(_, 0) terms, i12 the get(_, 1) terms and i11
                        // the get(_, 2) terms. Partial sums for the outer and middle indices are
                        // kept in the base variables, so the inner loop adds only its own term.
                        while (i11 < lutSize) {
                            float redBase = inputTable[i11] * matrix.get(0, 2);
                            float greenBase = inputTable[i11] * matrix.get(1, 2);
                            float blueBase = matrix.get(2, 2) * inputTable[i11];
                            int i12 = 0;
                            while (i12 < lutSize) {
                                float red0 = matrix.get(0, 1) * inputTable[i12] + redBase;
                                float green0 = matrix.get(1, 1) * inputTable[i12] + greenBase;
                                float blue0 = matrix.get(2, 1) * inputTable[i12] + blueBase;
                                int i13 = 0;
                                while (i13 < lutSize) {
                                    float clampedRed = UiUtils.formatEv(matrix.get(0, 0) * inputTable[i13] + red0, 0.0F, 1.0F);
                                    float clampedGreen = UiUtils.formatEv(matrix.get(1, 0) * inputTable[i13] + green0, 0.0F, 1.0F);
                                    float clampedBlue = UiUtils.formatEv(matrix.get(2, 0) * inputTable[i13] + blue0, 0.0F, 1.0F);
                                    // Each channel is passed through formatEv with the range 0..1
                                    // and rounded to the nearest of lutPointsQty points. The value
                                    // is then offset from the second block of the table, and the
                                    // three results go through toOutputColor before being written
                                    // as one "r g b" line.
                                    float[] floatRgb = UiUtils.toOutputColor(
                                            clampedRed + data[(int) UiUtils.formatEv(Math.round(clampedRed * maxCoord), 0.0F, maxCoord) + lutPointsQty],
                                            clampedGreen + data[(int) UiUtils.formatEv(Math.round(clampedGreen * maxCoord), 0.0F, maxCoord) + lutPointsQty],
                                            clampedBlue + data[(int) UiUtils.formatEv(Math.round(clampedBlue * maxCoord), 0.0F, maxCoord) + lutPointsQty]);
                                    buf.write((decimalFormat.format(floatRgb[0]) + " " + decimalFormat.format(floatRgb[1])
                                            + " " + decimalFormat.format(floatRgb[2]) + "\n").getBytes());
                                    i13++;
                                }
                                i12++;
                            }
                            i11++;
                        }
                        // Closing both streams before reading the length flushes the buffered
                        // tail, so file13.length() counts every byte written.
                        buf.close();
                        proc.close();
                        // The length is cast to int, and readFully fills exactly that many bytes
                        // into the array that lutBuffer wraps; that array is what later goes into
                        // the metadata.
                        int length = (int) file13.length();
                        FileInputStream stream = new FileInputStream(file13);
                        DataInputStream dataStream = new DataInputStream(stream);
                        byte[] tmp = new byte[length];
                        dataStream.readFully(tmp);
                        lutBuffer = ByteBuffer.wrap(tmp);
                        file13.delete();
                        dataStream.close();
                    } catch (Exception var20) {
                        AppLog.report(var20);
                        var20.printStackTrace();
                    }
                }
                String pathUri = uri.getPath();
                int jobIdUnused = MCJobService.JOB_ID;
                // The callback chosen here runs after all editing on either path. The resolver
                // variant gets the document-provider flag, the service and the uri; the other
                // variant gets the service, 8 and the uri's path.
                Callback targetFile08 = mUseResolverProvider
                        ? new com.google.android.gms.internal.measurement.j4_2(mUseDocumentProvider, context2, uri)
                        : new PrefsHolder(context2, 8, pathUri);
                // On the software-muxer path, the only edit is adding the LUT name and bytes to
                // the keyed metadata, and only when mRemoveHDR10 is 1 and a LUT was built.
                if (mSoftwareMuxer) {
                    if (Integer.valueOf(args.getInt("mRemoveHDR10")).equals(selectedColorSpace)) {
                        try {
                            // Resolver-provider jobs open the content through UiUtils.openUri;
                            // other jobs open uri.getPath() as a plain file.
                            MetadataEditor meta = mUseResolverProvider
                                    ? MetadataEditor.createFrom(UiUtils.openUri(jobService, uri))
                                    : MetadataEditor.createFrom(new File(uri.getPath()));
                            Map metaData = meta.getKeyedMeta();
                            if (lutBuffer != null && lutBuffer.capacity() > 0) {
                                // The name entry gets ".cube" appended, so a lutfilename of "rec"
                                // is stored as "rec.cube"; the file bytes are stored as a raw byte
                                // value.
                                metaData.put("com.mcpro24fps.lutname", MetaValue.createString(lutFilename + ".cube"));
                                byte[] data = lutBuffer.array();
                                metaData.put("com.mcpro24fps.lut", MetaValue.createOtherWithLocale(0, 0, data));
                            }
                            if (mUseResolverProvider) {
                                meta.save(true);
                            } else {
                                meta.save(true);
                            }
                        } catch (Exception var18) {
                            AppLog.report(var18);
                            var18.printStackTrace();
                        }
                    }
                    // The callback, jobFinished with false (no reschedule) and the broadcast run
                    // even when the metadata edit failed, because that failure is caught above.
                    targetFile08.invoke();
                    context2.jobFinished(jobParameters, false);
                    MCJobService.sendMetadataBroadcast(jobService, false, jobParameters.getJobId());
                    return;
                } else {
                    TapeTimecode timecode2;
                    // A timecode is built only when the "timecode" extra is true; hours are
                    // narrowed to short, and minutes, seconds and frames to byte.
                    if (args.getBoolean("timecode")) {
                        int cutHours = args.getInt("timecodeHours");
                        int cutMinutes = args.getInt("timecodeMinutes");
                        int cutSeconds = args.getInt("timecodeSeconds");
                        int cutFrames = args.getInt("timecodeFrames");
                        int fps = args.getInt("timecodeFps");
                        boolean dropFrames = args.getBoolean("timecodeIsDrop");
                        timecode2 = new TapeTimecode((short) cutHours, (byte) cutMinutes, (byte) cutSeconds,
                                (byte) cutFrames, dropFrames, fps);
                    } else {
                        timecode2 = null;
                    }
                    int timecodeId = args.getInt("timecodeId");
                    args.getInt("gyroId");
                    args.getInt("lutId");
                    int emptyId = args.getInt("emptyId");
                    int cutFrontFrames = args.getInt("overflowBefore");
                    int cutEndFrames = args.getInt("overflowAfter");
                    int videoWidth = args.getInt("videosizeWidth");
                    int videoHeight = args.getInt("videosizeHeight");
                    Size videoSize = new Size(videoWidth, videoHeight);
                    String newEditHistory;
                    // A missing key gives null here, and a null or empty value skips the
                    // edit-history entry below.
                    try {
                        newEditHistory = args.getString("luteditable");
                    } catch (Exception ex) {
                        AppLog.report(ex);
                        ex.printStackTrace();
                        newEditHistory = null;
                    }
                    long targetSizeBytes = args.getLong("size");
                    boolean addTimecodeEnabled = args.getBoolean("add_timecode");
                    int fpsValue = args.getInt("mFPS");
                    Integer fps = fpsValue;
                    Integer desqueezeType = args.getInt("META_DESQUEEZE_TYPE");
                    Float desqueezeValue = (float) args.getDouble("mDesqueeze");
                    Float videoDesqueezeValue = (float) args.getDouble("VIDEO_DESQUEEZE");
                    String mCodec = args.getString("mCodec");
                    Integer mRemoveHDR10r = args.getInt("mRemoveHDR10r");
                    Integer mRemoveHDR10rDolby = args.getInt("mRemoveHDR10rDolby");
                    Integer mRemoveHDR10rAVC = args.getInt("mRemoveHDR10rAVC");
                    Integer mColorRange = args.getInt("mColorRange");
                    Integer mColorRangeDolby = args.getInt("mColorRangeDolby");
                    Integer mColorRangeAVC = args.getInt("mColorRangeAVC");
                    int metaBitDepth = args.getInt("metaBitDepth");
                    String metaCurve = args.getString("metaCurve");
                    int metaApplyPreset = args.getInt("PRESET");
                    String metaGPUCurve = args.getString("metaGPUCurve");
                    boolean gpuPresetDelog = args.getBoolean("GPU_PRESET_DELOG");
                    Integer actualColorRange = args.getInt("ACTUAL_COLOR_RANGE");
                    String metaWB = args.getString("metaWB");
                    String metaGamut = args.getString("metaGamut");
                    Integer wbGamut = args.getInt("mWBGamut");
                    boolean checkSlowDown = args.getBoolean("checkSlowDown");
                    Integer speedMode = args.getInt("mSlowDown");
                    int selectedKelvins = args.getInt("mSelectedKelvins");
                    int toneMaxCurvePoints = args.getInt("mToneMaxCurvePoints");
                    Integer mExposureType = args.getInt("mExposureType");
                    String metaDeviceBrand = args.getString("metaDeviceBrand");
                    String metaDeviceModel = args.getString("metaDeviceModel");
                    String metaDeviceHardware = args.getString("metaDeviceHardware");
                    int metaAndroidSDK = args.getInt("metaAndroidSDK");
                    String metaVersion = args.getString("metaVersion");
                    String metaCamera = args.getString("metaCamera");
                    String metaCodec = args.getString("metaCodec");
                    int metaBitRate = args.getInt("metaBitRate");
                    String metaTemperature = args.getString("metaTemperature");
                    int metaDensity = args.getInt("metaDensity");
                    String metaExposure = args.getString("metaExposure");
                    int metaISO = args.getInt("metaISO");
                    String metaShutter = args.getString("metaShutter");
                    String metaGPU = args.getString("metaGPU");
                    String metaGooglePlay = args.getString("metaGooglePlay");
                    long audioFramesDiscarded = args.getLong("mAudioBrokenBuffers");
                    long audioFramesDropped = args.getLong("mAudioNullBuffers");
                    long audioFramesWritten = args.getLong("mAudioSendedBuffers");
                    long audioFramesEncoded = args.getLong("mAudioEncodedBuffers");
                    String hdrModesLog = args.getString("mDynamicRangeString");
                    Integer removeHdr10 = args.getInt("mRemoveHDR10");
                    boolean bitrateHack = args.getBoolean("checkBitrateHack");
                    long ptsUs = args.getLong("getPTSUs");
                    String gpsLocation = args.getString("GPSLocation");
                    Integer correctionPreset = args.getInt("correctionPreset");
                    // realFps is the requested fps widened to float, so RealAvgFPS is written as
                    // "24.0" for 24.
                    float realFps = fpsValue;

                    // Both the track rewrite and the metadata edit run only when mRemoveHDR10 is
                    // 1. Otherwise the file is left as recorded, and only the callback,
                    // jobFinished and the broadcast follow.
                    if (removeHdr10.equals(selectedColorSpace)) {
                        try {
                            // TrackRewriter bundles the per-track settings, including the optional
                            // timecode (null when disabled), as options for the jcodec editors.
                            TrackRewriter options = new TrackRewriter(fps, wb, wbGamut, correctionPreset, videoGpu,
                                    gpuPresetDelog, gpuPreset, actualColorRange, emptyId, mCodec, mRemoveHDR10r,
                                    mColorRange, bitrateHack, mRemoveHDR10rDolby, mColorRangeDolby, mRemoveHDR10rAVC,
                                    mColorRangeAVC, addTimecodeEnabled, timecodeId, checkSlowDown, speedMode,
                                    targetSizeBytes, ptsUs, mUseResolverProvider, jobService, timecode2, desqueezeType,
                                    desqueezeValue, videoDesqueezeValue, videoSize, gpsLocation);
                            // Resolver-provider content is rewritten through modifyOrRelocate on
                            // the opened handle. A plain path first tries an in-place edit and
                            // falls back to relocate on the same file when modify returns false.
                            if (mUseResolverProvider) {
                                new RelocateMP4Editor().modifyOrRelocate(UiUtils.openUri(jobService, uri), options);
                            } else {
                                String path1 = uri.getPath();
                                if (!new InplaceMP4Editor().modify(new File(path1), options)) {
                                    new RelocateMP4Editor().relocate(new File(path1), options);
                                }
                            }
                        } catch (Exception ex) {
                            // A failed rewrite is reported but does not stop the metadata step,
                            // which has its own try block.
                            AppLog.report(ex);
                            ex.printStackTrace();
                        }
                        try {
                            // The keyed-metadata edit opens the file again after the rewrite step.
                            MetadataEditor meta = mUseResolverProvider
                                    ? MetadataEditor.createFrom(UiUtils.openUri(jobService, uri))
                                    : MetadataEditor.createFrom(new File(uri.getPath()));
                            Map metaData = meta.getKeyedMeta();
                            metaData.put("com.mcpro24fps.DeviceBrand", MetaValue.createString(metaDeviceBrand));
                            metaData.put("com.mcpro24fps.DeviceModel", MetaValue.createString(metaDeviceModel));
                            metaData.put("com.mcpro24fps.DeviceHardware", MetaValue.createString(metaDeviceHardware));
                            metaData.put("com.mcpro24fps.AndroidSDK", MetaValue.createInt(metaAndroidSDK));
                            metaData.put("com.mcpro24fps.Version", MetaValue.createString(metaVersion));
                            // Precondition: metaCamera, metaCodec and mDynamicRangeString must be
                            // present in the extras. isEmpty on a null string throws inside this
                            // try, and the catch then skips the save, so none of these entries are
                            // written.
                            if (!metaCamera.isEmpty()) {
                                metaData.put("com.mcpro24fps.Camera", MetaValue.createString(metaCamera));
                            }
                            metaData.put("com.mcpro24fps.FPS", MetaValue.createInt(fpsValue));
                            metaData.put("com.mcpro24fps.RealAvgFPS", MetaValue.createString(String.valueOf(realFps)));
                            if (checkSlowDown) {
                                metaData.put("com.mcpro24fps.TargetFPS", MetaValue.createString(String.valueOf(speedMode)));
                            }
                            if (!metaCodec.isEmpty()) {
                                metaData.put("com.mcpro24fps.Codec", MetaValue.createString(metaCodec));
                            }
                            metaData.put("com.mcpro24fps.BitDepth", MetaValue.createInt(metaBitDepth));
                            metaData.put("com.mcpro24fps.BitRate", MetaValue.createInt(metaBitRate));
                            metaData.put("com.mcpro24fps.WB", MetaValue.createString(metaWB));
                            // Temperature and Gamut are written only when wb is 0 or at least 100,
                            // so wb 5 writes neither; Temperature also needs selectedKelvins above
                            // 0.
                            if (wb.equals(0) || wb >= 100) {
                                if (selectedKelvins > 0) {
                                    metaData.put("com.mcpro24fps.Temperature", MetaValue.createString(metaTemperature));
                                }
                                metaData.put("com.mcpro24fps.Gamut", MetaValue.createString(metaGamut));
                            }
                            // Curve needs at least 16 tone-curve points and a non-empty string.
                            // Balance, which takes its value from metaDensity, is added only
                            // inside that case and only when PRESET is above 0.
                            if (toneMaxCurvePoints >= 16 && !metaCurve.isEmpty()) {
                                metaData.put("com.mcpro24fps.Curve", MetaValue.createString(metaCurve));
                                if (metaApplyPreset > 0) {
                                    metaData.put("com.mcpro24fps.Balance", MetaValue.createInt(metaDensity));
                                }
                            }
                            // Exposure type 1 writes a single Exposure string; any other type
                            // writes ISO and Shutter instead.
                            if (mExposureType.equals(selectedColorSpace)) {
                                metaData.put("com.mcpro24fps.Exposure", MetaValue.createString(metaExposure));
                            } else {
                                metaData.put("com.mcpro24fps.ISO", MetaValue.createInt(metaISO));
                                metaData.put("com.mcpro24fps.Shutter", MetaValue.createString(metaShutter));
                            }
                            metaData.put("com.mcpro24fps.GPU", MetaValue.createString(metaGPU));
                            // GPUCurve is written only when VIDEO_GPU is 1.
                            if (videoGpu.equals(selectedColorSpace)) {
                                metaData.put("com.mcpro24fps.GPUCurve", MetaValue.createString(metaGPUCurve));
                            }
                            metaData.put("com.mcpro24fps.GooglePlay", MetaValue.createString(metaGooglePlay));
                            // Overflow frames are stored as "before/after", for example "3/0", and
                            // only when either count is positive.
                            if (cutFrontFrames > 0 || cutEndFrames > 0) {
                                metaData.put("com.mcpro24fps.overflow",
                                        MetaValue.createString(cutFrontFrames + "/" + cutEndFrames));
                            }
                            // Audio counters are stored as written/encoded/dropped/discarded, for
                            // example "100/100/2/0"; the discarded count is included but does not
                            // by itself trigger the entry.
                            if (audioFramesWritten > 0L || audioFramesEncoded > 0L || audioFramesDropped > 0L) {
                                metaData.put("com.mcpro24fps.audioFrames", MetaValue.createString(audioFramesWritten + "/"
                                        + audioFramesEncoded + "/" + audioFramesDropped + "/" + audioFramesDiscarded));
                            }
                            if (!hdrModesLog.isEmpty()) {
                                metaData.put("com.mcpro24fps.DRModes", MetaValue.createString(hdrModesLog));
                            }
                            // These are the same LUT entries as on the software-muxer path,
                            // present only when LUT generation succeeded.
                            if (lutBuffer != null && lutBuffer.capacity() > 0) {
                                metaData.put("com.mcpro24fps.lutname", MetaValue.createString(lutFilename + ".cube"));
                                byte[] data = lutBuffer.array();
                                metaData.put("com.mcpro24fps.lut", MetaValue.createOtherWithLocale(0, 0, data));
                            }
                            // The edit-history string is stored as UTF-8 bytes rather than as a
                            // string value.
                            if (newEditHistory != null && !newEditHistory.isEmpty()) {
                                byte[] bytes = newEditHistory.getBytes(StandardCharsets.UTF_8);
                                metaData.put("com.mcpro24fps.luteditable", MetaValue.createOtherWithLocale(0, 0, bytes));
                            }
                            // The GPS string is stored unchanged under the ISO 6709 location key.
                            if (gpsLocation != null && !gpsLocation.isEmpty()) {
                                metaData.put("com.apple.quicktime.location.ISO6709", MetaValue.createString(gpsLocation));
                            }
                            if (mUseResolverProvider) {
                                meta.save(true);
                            } else {
                                meta.save(true);
                            }
                        } catch (Exception ex) {
                            AppLog.report(ex);
                            ex.printStackTrace();
                        }
                    }

                    // Reached whether or not the rewrite and metadata steps ran or succeeded.
                    targetFile08.invoke();
                    context2.jobFinished(jobParameters, false);
                    MCJobService.sendMetadataBroadcast(jobService, false, jobParameters.getJobId());
                    return;
                }
            }
            // Kind 1 runs the callable on the current thread and turns any exception into a null
            // result. It then posts a PostTask built from the consumer, 3 and the result to the
            // Handler, which runs it on the Handler's looper thread.
            case 1: {
                Object result3;
                try {
                    result3 = ((ResultCallable) this.payload).call();
                } catch (Exception throwable) {
                    result3 = null;
                }
                ResultConsumer consumer = (ResultConsumer) this.extra;
                Handler handler = (Handler) this.context;
                handler.post(new PostTask(consumer, 3, result3));
                return;
            }
            // Kinds 2 and 3 call different Worker methods with the same Transform from context:
            // process takes a WorkSpec and apply takes a PrefsSource.
            case 2:
                ((Worker) this.payload).process((WorkSpec) this.extra, (Transform) this.context);
                return;
            case 3:
                ((Worker) this.payload).apply((PrefsSource) this.extra, (Transform) this.context);
                return;
            // Kinds 4 through 12 each hand off to a private method that casts the slots itself.
            case 4:
                dispatchFlaggedEvent();
                return;
            case 5:
                filterAndApplyEes();
                return;
            case 6:
                forwardToKey();
                return;
            case 7:
                dispatchBatch();
                return;
            case 8:
                updateQueuedBatch();
                return;
            case 9:
                fetchAppInstanceId();
                return;
            case 10:
                fetchAppInstanceIdLegacy();
                return;
            case 11:
                fetchAppInstanceIdLegacyCallback();
                return;
            case 12:
                finishJob();
                return;
        }
    }

    /**
     * Kind 8 reconciles a queued upload row with the status carried by the queued batch in
     * context, reading the row from upload_queue by rowId. Status 1 deletes the row and may update
     * a linked row. Status 3 also puts the destination into backoff, and any other status only
     * raises the retry count.
     */
    private void updateQueuedBatch() {
        analytics.MeasurementHolder holder = (analytics.MeasurementHolder) this.payload;
        analytics.UploadRequest request = (analytics.UploadRequest) this.extra;
        analytics.QueuedBatch queuedBatch = (analytics.QueuedBatch) this.context;
        analytics.MeasurementCore core = holder.core;
        core.checkInitialized();
        String fetcherId = request.appId;
        // appId goes through the non-empty check, and the core's thread and readiness checks and
        // the database's own checks run before the query.
        Checks.checkNotEmpty(fetcherId);
        HashMap map = core.backoffStates;
        core.worker().checkThread();
        core.checkReady();
        analytics.BatchDatabase database = core.database;
        analytics.MeasurementCore.checkComponent(database);
        long batchId = queuedBatch.rowId;
        long triggerId = queuedBatch.signalRowId;
        database.checkThread();
        database.checkOpen();

        analytics.MeasurementBatch measurementBatch = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = database.getDatabase();
            String[] selectionArgs = new String[]{String.valueOf(batchId)};
            // The query is limited to one row by rowId, and the projection order fixes the column
            // indices read below. Column 0 is skipped, and batchId from the queued batch is passed
            // on instead.
            cursor = sqLiteDatabase.query(
                    "upload_queue",
                    new String[]{
                            "rowId", "app_id", "measurement_batch", "upload_uri",
                            "upload_headers", "upload_type", "retry_count",
                            "creation_timestamp", "associated_row_id",
                            "last_upload_timestamp"
                    },
                    "rowId=?",
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1"
            );
            // No matching row leaves measurementBatch null. An SQLiteException is logged and has
            // the same effect, and the cursor is closed in finally either way.
            if (cursor.moveToFirst()) {
                int appIdIndex = 1;
                String databaseAppId = cursor.getString(appIdIndex);
                Checks.checkNotEmpty(databaseAppId);
                int blobIndex = 2;
                byte[] blob = cursor.getBlob(blobIndex);
                int uriIndex = 3;
                String uploadUri = cursor.getString(uriIndex);
                int headersIndex = 4;
                String headers = cursor.getString(headersIndex);
                int typeIndex = 5;
                int uploadType = cursor.getInt(typeIndex);
                int retryIndex = 6;
                int retryCount = cursor.getInt(retryIndex);
                int creationIndex = 7;
                long creationTimestamp = cursor.getLong(creationIndex);
                int associatedIndex = 8;
                long associatedRowId = cursor.getLong(associatedIndex);
                int lastUploadIndex = 9;
                long lastUploadTimestamp = cursor.getLong(lastUploadIndex);
                measurementBatch = database.buildBatch(databaseAppId, batchId, blob, uploadUri, headers,
                        uploadType, retryCount, creationTimestamp, associatedRowId,
                        lastUploadTimestamp);
            }
        } catch (SQLiteException e) {
            analytics.AppLogger logger = ((analytics.AppRuntime) database.runtime).logger;
            analytics.AppRuntime.ensureLogger(logger);
            logger.error.logValues(batchId, e, "Error to querying MeasurementBatch from upload_queue. rowId");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // For a missing batch, a warning is logged and nothing is deleted or counted.
        if (measurementBatch == null) {
            core.logger().warn.logValues(fetcherId, batchId, "[sgtm] Queued batch doesn't exist. appId, rowId");
            return;
        }

        // The batch's destination is the key into the core's per-destination backoff map, which
        // persists across calls.
        String destinationUrl = measurementBatch.destination;
        int command = queuedBatch.status;
        // Status 1 clears any backoff for the destination and deletes the row; a positive
        // signalRowId then triggers an update of that linked row.
        if (command == 1) {
            if (map.containsKey(destinationUrl)) {
                map.remove(destinationUrl);
            }
            analytics.BatchDatabase db = core.database;
            analytics.MeasurementCore.checkComponent(db);
            Long rowIdLong = batchId;
            db.deleteBatch(rowIdLong);
            core.logger().verbose.logValues(fetcherId, rowIdLong,
                    "[sgtm] queued batch deleted after successful client upload. appId, rowId");
            if (triggerId > 0) {
                analytics.BatchDatabase db2 = core.database;
                analytics.MeasurementCore.checkComponent(db2);
                analytics.AppRuntime db2Runtime = (analytics.AppRuntime) db2.runtime;
                db2.checkThread();
                db2.checkOpen();
                Long signalIdLong = triggerId;
                ContentValues values = new ContentValues();
                // The linked row gets upload_type 1 and a fresh creation timestamp, but only if it
                // belongs to this appId and its upload_type is 4. If zero or several rows match, a
                // warning is logged and the method carries on.
                values.put("upload_type", 1);
                analytics.AppLogger appLogger = db2Runtime.logger;
                values.put("creation_timestamp", System.currentTimeMillis());
                try {
                    SQLiteDatabase sqLiteDatabase2 = db2.getDatabase();
                    String[] whereArgs = new String[]{String.valueOf(triggerId), fetcherId, String.valueOf(4)};
                    int updated = sqLiteDatabase2.update("upload_queue", values,
                            "rowid=? AND app_id=? AND upload_type=?", whereArgs);
                    long updatedCount = updated;
                    if (updatedCount != 1L) {
                        analytics.AppRuntime.ensureLogger(appLogger);
                        appLogger.warn.logValues(fetcherId, signalIdLong,
                                "Google Signal pending batch not updated. appId, rowId");
                    }
                } catch (SQLiteException e2) {
                    analytics.AppRuntime.ensureLogger(appLogger);
                    appLogger.error.logFormatted("Failed to update google Signal pending batch. appid, rowId",
                            fetcherId, triggerId, e2);
                    // A database error here is logged and rethrown, so the success log and
                    // onBatchesUpdated are skipped and the exception leaves run().
                    throw e2;
                }
                core.logger().verbose.logValues(fetcherId, triggerId,
                        "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                core.onBatchesUpdated(fetcherId);
            }
        } else if (command == 3) {
            // Under status 3, the first failure creates a BackoffState for the destination, and
            // later failures increment attempts and recompute nextRetryMillis. The log reports the
            // remaining wait in whole seconds: a nextRetryMillis 45500 ms ahead of now logs 45.
            analytics.BackoffState remote = (analytics.BackoffState) map.get(destinationUrl);
            if (remote == null) {
                remote = new analytics.BackoffState(core);
                map.put(destinationUrl, remote);
            } else {
                remote.attempts++;
                remote.nextRetryMillis = remote.computeNextRetry();
            }
            long now = System.currentTimeMillis();
            long waitMs = remote.nextRetryMillis - now;
            core.logger().verbose.logFormatted(
                    "[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                    fetcherId, destinationUrl, waitMs / 1000L);
            analytics.BatchDatabase db3 = core.database;
            analytics.MeasurementCore.checkComponent(db3);
            Long rowIdLong = queuedBatch.rowId;
            // Both failure branches raise the retry count of the queued row; only status 3 touches
            // the backoff map.
            db3.incrementRetryCount(rowIdLong);
            core.logger().verbose.logValues(fetcherId, rowIdLong,
                    "[sgtm] increased batch retry count after failed client upload. appId, rowId");
        } else {
            analytics.BatchDatabase db4 = core.database;
            analytics.MeasurementCore.checkComponent(db4);
            Long rowIdLong = queuedBatch.rowId;
            db4.incrementRetryCount(rowIdLong);
            core.logger().verbose.logValues(fetcherId, rowIdLong,
                    "[sgtm] increased batch retry count after failed client upload. appId, rowId");
        }
    }

    /**
     * Creates a kind 1 task with every slot null; payload, extra and context must be assigned
     * before run() casts them.
     */
    public DispatchTask() {
        kind = 1;
    }

    /**
     * The argument order is context, payload, extra, then kind.
     */
    public DispatchTask(Object obj, Object obj2, Object obj3, int type) {
        kind = type;
        context = obj;
        payload = obj2;
        extra = obj3;
    }

    /**
     * The argument order is payload, extra, context, then kind; the boolean only selects this
     * overload and is never read.
     */
    public DispatchTask(Object obj, Object obj2, Object obj3, int flag, boolean dummy) {
        kind = flag;

        payload = obj;
        extra = obj2;
        context = obj3;
    }

    /**
     * Builds the kind 12 task for finishJob, with the host in extra, the logger in context and the
     * parameters in payload.
     */
    public DispatchTask(JobHost host, analytics.AppLogger logger, JobParameters jobParameters) {
        kind = 12;
        extra = host;
        context = logger;
        payload = jobParameters;
    }

    /**
     * Builds the kind 9 task; the AtomicReference is both the result holder and the monitor that
     * fetchAppInstanceId notifies.
     */
    public DispatchTask(analytics.InstanceIdTask task, AtomicReference reference, analytics.UploadRequest request) {
        kind = 9;
        payload = reference;
        extra = request;
        context = task;
    }
}
