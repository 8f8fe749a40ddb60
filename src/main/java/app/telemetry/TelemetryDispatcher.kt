/*
 * Packs many unrelated callback, flow and helper roles into one class: the constructor fixes an
 * integer kind and fills the single target field with whatever object that kind needs, and most
 * methods cast target to the type they expect. The roles cover crash-report settings handling,
 * analytics session start and consent bookkeeping, a versioned state cache, a growable int table,
 * MP4 meta box creation and routing of log calls to logger channels. The session methods share
 * storage through the SessionService in target. checkSession and onAppForeground raise the
 * session-start-pending flag, and startSession clears it. Callers must only invoke the methods
 * matching the kind they built, or the casts fail with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.telemetry

import adapters.ContinuationAdapter
import analytics.AnalyticsEventLogger
import analytics.AnalyticsEventReceiver
import android.app.ActivityManager
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.widget.EditText
import android.widget.TextView
import androidx.emoji2.text.t_2
import appcontext.ContextHolder
import applog.AppLog
import appsettings.AppSettings
import breadcrumbs.BreadcrumbSource
import com.google.android.gms.internal.measurement.j1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.y0_2
import com.google.android.gms.internal.measurement.z0_2
import config.SettingsProvider
import connector.EventFilters
import connector.MeasurementEventListener
import crashreport.BreadcrumbSink
import crashreport.CompositeHandler
import crashreport.CoreLogTask
import crashreport.CrashController
import crashreport.TaskAwait
import crashreport.UncaughtCrashTask
import eventlogging.AppLogger
import inputcontent.InputContentApi25
import java.util.Arrays
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import logcore.Logger
import org.jcodec.containers.mp4.boxes.Box
import org.jcodec.containers.mp4.boxes.Header
import org.jcodec.containers.mp4.boxes.NodeBox
import org.jcodec.containers.mp4.boxes.UdtaMetaBox
import analytics.AppRuntime
import measurement.ConsentCodes
import measurement.ConsentSource
import measurement.ConsentStatus
import analytics.ConsentType
import measurement.EventRecorder
import measurement.EventStore
import analytics.AppLogger.Channel as LogChannel
import measurement.PresetActionListener
import measurement.SessionService
import org.jcodec.containers.mp4.IBoxFactory
import org.json.JSONException
import org.json.JSONObject
import pager.PageChangeListener
import store.Data
import store.Final
import store.ReadFailure
import store.State
import store.StateCollector
import store.Uninitialized
import taskutil.TaskUtils
import tasks.PendingTask
import tasks.TaskContinuation
import textview.TextViewHelper

// One object serving several roles; [kind] selects which role [target] belongs to.
class TelemetryDispatcher : FragmentCallbacks, Flow<Any?>, AnalyticsEventReceiver, BreadcrumbSource,
    AnalyticsEventLogger, TaskContinuation, PageChangeListener, PresetActionListener, IBoxFactory {
    /**
     * Mutable because setIntAt swaps in a larger array and attach replaces the sink after
     * construction; its runtime type depends on kind and the constructor used.
     */
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.target = null
    }

    /**
     * Copies the given entries into a fresh EnumMap, so later changes to the argument map do not
     * reach this object's consent table.
     */
    constructor(`object`: EnumMap<ConsentType, ConsentSource>) {
        kind = 20
        val map: EnumMap<ConsentType, ConsentSource> =
            EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        target = map
        map.putAll(`object`)
    }

    /**
     * Kind 6 starts a state cache at Uninitialized, kind 14 an int table, kind 20 an empty consent
     * map; every other kind gets a counter starting at zero.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> target = MutableStateFlow<State>(Uninitialized)
            14 -> {
                // Slots hold Int.MIN_VALUE to mark "no value", which is why setIntAt refuses to
                // store that number.
                val `object` = IntArray(128)
                target = `object`
                Arrays.fill(`object`, Int.MIN_VALUE)
            }

            20 -> target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> target = AtomicInteger(0)
        }
    }

    constructor(callback: (Any?) -> Any?) {
        kind = 8
        target = callback
    }

    constructor(view: TextView) {
        kind = 18
        target = TextViewHelper(view)
    }

    constructor(text: EditText) {
        kind = 17
        target = CompositeHandler(text)
    }

    /**
     * On API level 25 and above the platform-backed InputContentApi25 holds the content URI,
     * description and link; older levels get a t_2 built from the same three values.
     */
    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 1
        target =
            if (Build.VERSION.SDK_INT >= 25) InputContentApi25(uri, description, linkUri) else t_2(
                uri,
                description,
                linkUri,
                17,
                false
            )
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        kind = 27
        target = block
    }

    constructor(task: UncaughtCrashTask, name: String?) {
        kind = 12
        target = task
    }

    /**
     * Only a call with an empty or null origin is accepted; any other origin throws. The event is
     * recorded as "_err" under origin "auto", stamped with the current wall-clock time.
     */
    override fun reportError(origin: String?, name: String?, params: Bundle?) {
        val recorder: EventRecorder = target as EventRecorder
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        val sendThrowToRemote = true
        recorder.logEventInternal(
            "auto",
            "_err",
            params,
            sendThrowToRemote,
            sendThrowToRemote,
            System.currentTimeMillis()
        )
    }

    /**
     * Kind 5 forwards collection to the CompositeHandler with the downstream collector wrapped in
     * a StateCollector; every other kind runs the stored suspend block as the flow body.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            5 -> (target as CompositeHandler).collect(StateCollector(collector))
            else -> {
                // SafeCollector is internal to kotlinx.coroutines.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs in finally so the collector's intercepted continuation is released even
                    // when the block throws or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * Stores the sink that logBreadcrumbEvent later reads; until this runs, breadcrumbs are
     * dropped.
     */
    override fun attach(`object`: BreadcrumbSink) {
        target = `object`
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    override fun onStateChanged(state: Int) {}

    /**
     * Wraps another box factory; only the "meta" fourcc is handled here, and all other headers go
     * to the wrapped factory.
     */
    override fun newBox(header: Header): Box? {
        val factory: IBoxFactory = target as IBoxFactory
        // The meta box gets the wrapped factory so the boxes nested inside it are created by the
        // same factory as the rest of the file.
        if (header.fourcc == "meta") {
            val box: NodeBox = UdtaMetaBox(header)
            box.setFactory(factory)
            return box
        }
        return factory.newBox(header)
    }

    override fun onIndexChanged(index: Int) {}

    /**
     * Builds a new t_2 each call from the Context in the ContextHolder target, a fresh AppLog and
     * a Logger(6).
     */
    override fun get(): Any {
        val context: Context = (target as ContextHolder).context as Context
        val appLog: AppLog = AppLog()
        val logger: Logger = Logger(6)
        return t_2(context, appLog, logger, 24, false)
    }

    /**
     * Forwards an "_ae" event from origin "clx" only when neither the origin nor the event name is
     * blocked and the bundle has none of the reserved parameter keys; otherwise it returns without
     * sending.
     */
    override fun logAdExposure(bundle: Bundle) {
        val logger: AppLogger = target as AppLogger
        if (!EventFilters.blockedOrigins.contains("clx") && !EventFilters.blockedEvents.contains("_ae")) {
            val reserved = EventFilters.reservedParams
            val count = reserved.count
            var index = 0
            var containsKey: Boolean
            do {
                // Each pass tests one reserved key. If, say, there are 3 reserved keys and none is
                // present, index reaches 3, "_r" is set to 1 and the event is posted; a match at
                // index 0 ends the loop and nothing is sent.
                if (index >= count) {
                    bundle.putLong("_r", 1L)
                    val client: m1_2 = logger.measurementApi.client as m1_2
                    client.a(z0_2(client, "clx", "_ae", bundle, 1))
                    return
                }
                containsKey = bundle.containsKey(reserved.get(index) as String)
                index++
            } while (!containsKey)
        }
    }

    override fun onProgress(position: Int, offset: Float) {}

    /**
     * A null settings value only logs a warning and returns an already completed task in both
     * branches.
     */
    override fun handleAppSettings(value: Any?): PendingTask {
        return when (kind) {
            12 -> {
                val appSettings: AppSettings? = value as AppSettings?
                val controller: CrashController = (target as UncaughtCrashTask).controller
                val task: PendingTask =
                    if (appSettings == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Received null app settings, cannot send reports at crash time.",
                            null
                        )
                        TaskUtils.completed(null)
                    } else {
                        // For kind 12 the returned task finishes only when both collecting pending
                        // reports and sending on the common worker have finished.
                        TaskUtils.whenAllDone(
                            listOf(
                                CrashController.collectPendingReports(controller),
                                controller.reportSender.send(controller.workers.common, null)
                            )
                        )
                    }
                task
            }

            else -> {
                val appSettings: AppSettings? = value as AppSettings?
                val handler: CompositeHandler = target as CompositeHandler

                if (appSettings == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Received null app settings at app startup. Cannot send cached reports",
                        null
                    )
                    TaskUtils.completed(null)
                } else {
                    // This branch starts collection and sending, and marks unsent reports as
                    // available; it returns an already completed task instead of waiting on them.
                    val controller: CrashController = handler.controller as CrashController
                    CrashController.collectPendingReports(controller)
                    controller.reportSender.send(controller.workers.common, null)
                    controller.unsentReportsAvailable.complete(null)
                    TaskUtils.completed(null)
                }
            }
        }
    }

    /**
     * Does nothing until attach has supplied a sink.
     */
    override fun logBreadcrumbEvent(name: String?, bundle: Bundle) {
        val sink: BreadcrumbSink? = target as BreadcrumbSink?
        if (sink == null) {
            return
        }
        try {
            val event: String = toJsonEvent(name, bundle)
            val core = sink.core
            // The breadcrumb is stamped with milliseconds since the core's start time and queued
            // on the core's common executor with a "$A$:" prefix before the JSON text; a
            // serialization failure only logs a warning.
            val elapsed: Long = System.currentTimeMillis() - core.startTime
            core.executors.common.submit(CoreLogTask(core, elapsed, "\$A\$:$event", 0))
        } catch (jse: JSONException) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    /**
     * Reads the cached state without changing it; this requires the kind 6 state flow in target.
     */
    fun getCurrentState(): State {
        val cache: MutableStateFlow<State> = target as MutableStateFlow<State>
        return cache.value
    }

    /**
     * Holds the controller's monitor for the whole call, so concurrent uncaught exceptions are
     * handled one at a time.
     */
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, ex: Throwable) {
        val controller: CrashController = target as CrashController
        synchronized(controller) {
            Objects.toString(ex)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val currentTimeMillis: Long = System.currentTimeMillis()
            val worker = controller.workers.common
            val crashTask: UncaughtCrashTask =
                UncaughtCrashTask(controller, currentTimeMillis, ex, thread, settingsProvider)
            // Chaining onto the worker's tail under its lock makes the crash task run after all
            // work queued earlier on that worker, and the new tail makes later work wait for it.
            val task: PendingTask = synchronized(worker.lock) {
                val next: PendingTask = worker.tail.continueWith(worker.executor, ContinuationAdapter(9, crashTask))
                worker.tail = next
                next
            }
            // Blocks the crashing thread until the crash task finishes; a timeout or other
            // exception is logged, not rethrown, so the caller continues.
            try {
                TaskAwait.await(task)
            } catch (timeout: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e: java.lang.Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Indices beyond the current size grow the array to 128 + index. For example, size 128 and
     * index 200 give a 328-slot array with slots 128 to 327 set to Int.MIN_VALUE before slot 200
     * is written.
     */
    fun setIntAt(index: Int, value: Int) {
        require(value != Int.MIN_VALUE) { "This implementation can not store -2147483648" }
        val oldinitiallyscroll: IntArray = target as IntArray
        var `object`: IntArray
        if (oldinitiallyscroll.size <= index) {
            `object` = IntArray(128 + index)
            System.arraycopy(target, 0, `object`, 0, (target as IntArray).size)
            Arrays.fill(`object`, (target as IntArray).size, `object`.size, Int.MIN_VALUE)
            target = `object`
        } else {
            `object` = oldinitiallyscroll
        }
        `object`[index] = value
    }

    /**
     * The listener list is guarded by its own monitor, and duplicate detection uses equals on each
     * Pair's first element, so a listener already present is only warned about and not wrapped
     * again.
     */
    fun registerEventListener(eventListener: MeasurementEventListener) {
        val client: m1_2 = target as m1_2
        val listeners = client.c
        val wrapper: j1_2
        synchronized(listeners) {
            val iterator = listeners.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                if (eventListener == (iterator.next() as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }

            wrapper = j1_2(eventListener)
            listeners.add(Pair(eventListener, wrapper))
        }

        // When client.f is set, the wrapper is first registered directly; success returns at once.
        if (client.f != null) {
            try {
                client.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (re: RemoteException) {
            } catch (re: BadParcelableException) {
            } catch (re: IllegalArgumentException) {
            } catch (re: IllegalStateException) {
            } catch (re: NetworkOnMainThreadException) {
            } catch (re: NullPointerException) {
            } catch (re: SecurityException) {
            } catch (re: UnsupportedOperationException) {
            }
            Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
        }

        // Reached when client.f is null or the direct registration threw one of the listed
        // exceptions; the wrapper is then handed to client.a inside a y0_2.
        client.a(y0_2(client, wrapper, 4))
    }

    /**
     * Merges an incoming state into the cache. ReadFailure and Uninitialized are always replaced,
     * Data is replaced only by a strictly newer version, and Final is never replaced.
     */
    fun updateState(newState: State) {
        val cache: MutableStateFlow<State> = target as MutableStateFlow<State>
        // Compare-and-set retries if another thread changed the value between reading and writing.
        // With cached Data at version 3 and incoming version 2, next stays the current value and
        // the set succeeds unchanged.
        do {
            val current: State = cache.value
            val next: State = when (current) {
                is ReadFailure, Uninitialized -> newState
                // Only a newer version replaces cached data.
                is Data -> if (newState.version > current.version) newState else current
                is Final -> current
            }
        } while (!cache.compareAndSet(current, next))
    }

    /**
     * Must run on the worker thread. An expired session only raises the pending flag here, and a
     * new session starts at once only if the process is currently in the foreground.
     */
    fun onAppForeground() {
        val service: SessionService = target as SessionService
        service.checkOnWorkerThread()
        val runtime: AppRuntime = service.runtime as AppRuntime
        val storage = runtime.storage
        AppRuntime.ensureStorageReady(storage)
        if (storage.isSessionExpired(System.currentTimeMillis())) {
            val currentStorage = runtime.storage
            AppRuntime.ensureStorageReady(currentStorage)
            currentStorage.sessionStartPending.set(true)
            val info: ActivityManager.RunningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND. In any other
            // state the pending flag stays set, so a later checkSession starts the session.
            if (info.importance == 100) {
                val log = runtime.logger
                AppRuntime.ensureLogger(log)
                log.info.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Chooses a channel from priority: 1 verbose, 2 the error family, 4 info, 5 the warn family,
     * and any other value debug. Within the error and warn families, prefix wins, then sensitive,
     * then the plain channel.
     */
    fun dispatchLog(priority: Int, tag: String?, args: kotlin.collections.List<*>, prefix: Boolean, sensitive: Boolean) {
        val delegate: EventStore = target as EventStore
        val channel: LogChannel
        val iter = priority - 1
        val runtime: AppRuntime = delegate.runtime as AppRuntime
        if (iter != 0) {
            if (iter != 1) {
                if (iter != 3) {
                    if (iter != 4) {
                        AppRuntime.ensureLogger(runtime.logger)
                        channel = runtime.logger.debug
                    } else if (prefix) {
                        AppRuntime.ensureLogger(runtime.logger)
                        channel = runtime.logger.warnPrefixed
                    } else if (!sensitive) {
                        AppRuntime.ensureLogger(runtime.logger)
                        channel = runtime.logger.warn
                    } else {
                        AppRuntime.ensureLogger(runtime.logger)
                        channel = runtime.logger.warnSensitive
                    }
                } else {
                    AppRuntime.ensureLogger(runtime.logger)
                    channel = runtime.logger.info
                }
            } else if (prefix) {
                AppRuntime.ensureLogger(runtime.logger)
                channel = runtime.logger.errorPrefixed
            } else if (!sensitive) {
                AppRuntime.ensureLogger(runtime.logger)
                channel = runtime.logger.error
            } else {
                AppRuntime.ensureLogger(runtime.logger)
                channel = runtime.logger.errorSensitive
            }
        } else {
            AppRuntime.ensureLogger(runtime.logger)
            channel = runtime.logger.verbose
        }
        // One, two or three arguments go to the matching channel method; with zero or more than
        // three, only the tag text is logged and the arguments are dropped.
        val size = args.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(tag)
                } else {
                    channel.logFormatted(tag, args.get(0), args.get(1), args.get(2))
                }
            } else {
                channel.logValues(args.get(0), args.get(1), tag)
            }
        } else {
            channel.logValue(args.get(0), tag)
        }
    }

    /**
     * Requires the worker thread and an initialized service. An expired session raises the pending
     * flag and resets app info; the activity time is then recorded whether or not it expired.
     */
    fun checkSession(timeMillis: Long) {
        val service: SessionService = target as SessionService
        service.checkOnWorkerThread()
        service.checkInitialized()
        val runtime: AppRuntime = service.runtime as AppRuntime
        val storage = runtime.storage
        AppRuntime.ensureStorageReady(storage)
        if (storage.isSessionExpired(timeMillis)) {
            AppRuntime.ensureStorageReady(storage)
            storage.sessionStartPending.set(true)
            runtime.appInfo().reset()
        }
        AppRuntime.ensureStorageReady(storage)
        storage.lastActivityTime.set(timeMillis)
        // Also starts a session raised as pending earlier, for example by onAppForeground while
        // the app was in the background.
        if (storage.sessionStartPending.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Kind 20 renders "1" followed by one code per ConsentType in declaration order; types absent
     * from the map contribute the UNSET code.
     */
    override fun toString(): String {
        return when (kind) {
            20 -> {
                val sb: StringBuilder = StringBuilder("1")

                for (type: ConsentType in ConsentType.values()) {

                    var source: ConsentSource? = (target as EnumMap<ConsentType, ConsentSource>)[type]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }

                    val code = source.code

                    sb.append(code)
                }

                sb.toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Codes not listed below, such as 10, store UNSET for the type.
     */
    fun setConsentFromCode(type: ConsentType, v: Int) {
        (target as EnumMap<ConsentType, ConsentSource>)[type] = when (v) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
    }

    /**
     * Does nothing when the runtime is disabled, so the pending flag and activity time stay as
     * they are.
     */
    fun startSession(timeMillis: Long) {
        val service: SessionService = target as SessionService
        service.checkOnWorkerThread()
        val runtime: AppRuntime = service.runtime as AppRuntime
        if (runtime.isEnabled()) {
            val storage = runtime.storage
            AppRuntime.ensureStorageReady(storage)
            storage.lastActivityTime.set(timeMillis)
            val elapsedRealtime: Long = SystemClock.elapsedRealtime()

            val log = runtime.logger
            AppRuntime.ensureLogger(log)
            log.info.logValue(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds: 5250 ms gives 5. It is stored as
            // the "_sid" user property, saved in storage and sent in the "_s" event.
            val sessionId: Long = timeMillis / 1000L
            val sessionIdValue: Long? = sessionId

            val events = runtime.events
            AppRuntime.ensureEventsReady(events)
            events.setUserProperty(timeMillis, sessionIdValue, "auto", "_sid")
            AppRuntime.ensureStorageReady(storage)
            storage.sessionId.set(sessionId)
            storage.sessionStartPending.set(false)
            val bundle: Bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            AppRuntime.ensureEventsReady(events)
            events.logEvent(timeMillis, bundle, "auto", "_s")
            // A session-start referrer event "_ssr" carrying "_ffr" is logged only when a stored
            // referrer is non-empty.
            val referrer: String? = storage.referrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle: Bundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                AppRuntime.ensureEventsReady(events)
                events.logEvent(timeMillis, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Overwrites any earlier source for the type; used with the kind 20 consent map.
     */
    fun setConsent(k: ConsentType, v: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>)[k] = v
    }

    companion object {

        /**
         * Produces {"name": ..., "parameters": {...}} with one entry per bundle key; values go
         * through JSONObject.put, which may throw JSONException for values it cannot accept.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonEvent(name: String?, params: Bundle): String {
            val jsonObject: JSONObject = JSONObject()
            val jsonObject2: JSONObject = JSONObject()
            val it = params.keySet().iterator()
            while (it.hasNext()) {
                val key: String? = it.next() as String
                jsonObject2.put(key, params.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", jsonObject2)
            return jsonObject.toString()
        }

        /**
         * Only a string of exactly one character is decoded; null, empty or longer input yields
         * UNINITIALIZED.
         */
        @JvmStatic
        fun ofCharCode(charCode: String?): TelemetryDispatcher {
            val v: ConsentStatus = if ((!TextUtils.isEmpty(charCode)) && charCode!!.length <= 1) {
                ConsentCodes.statusFromChar(charCode.get(0))
            } else {
                ConsentStatus.UNINITIALIZED
            }
            // The status becomes target of a kind 21 instance through the general (kind, target)
            // constructor.
            return TelemetryDispatcher(21, v)
        }
    }
}
