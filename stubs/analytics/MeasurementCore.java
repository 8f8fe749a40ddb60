// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import java.util.ArrayList;
import java.util.HashMap;

// The measurement core: events and batches are kept in memory lists, per app.
public final class MeasurementCore {
    public final AppLogger logger = new AppLogger();
    public final EventStore eventStore = new EventStore();
    public final EventConverter eventConverter = new EventConverter();
    public final BatchDatabase database;
    public final HashMap backoffStates = new HashMap();
    public final Worker worker = new Worker();
    /**
     * Each stored event, user property and batch, and each handled event parcel, is only appended
     * to this in-memory list in this stub; the real Analytics service keeps them in its local
     * SQLite database.
     */
    public final ArrayList<Object> stored = new ArrayList<>();
    public final ArrayList<String> updatedApps = new ArrayList<>();
    public boolean initialized;

    public MeasurementCore(BatchDatabase database) {
        this.database = database;
    }

    // The thread the core's work runs on.
    public static final class Worker {
        public Thread thread;

        public void checkThread() {
            if (thread != null && thread != Thread.currentThread()) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    public AppLogger logger() {
        return logger;
    }

    public Worker worker() {
        return worker;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public void checkReady() {
        checkInitialized();
    }

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void storeEvent(Event event, UploadRequest request) {
        stored.add(event);
    }

    public void discardEvent(Event event, UploadRequest request) {
        logger.verbose.logValues(event.name, request.appId, "Discarding event without value. name, appId");
    }

    public void storeBatch(BatchUpload upload, UploadRequest request) {
        stored.add(upload);
    }

    public void discardBatch(String name, UploadRequest request) {
        logger.verbose.logValues(name, request.appId, "Discarding batch without value. name, appId");
    }

    public void handleEvent(EventParcel event, UploadRequest request) {
        stored.add(event);
    }

    public void handleEventForApp(String appId, EventParcel event) {
        stored.add(event);
    }

    public void onBatchesUpdated(String appId) {
        updatedApps.add(appId);
    }
}
