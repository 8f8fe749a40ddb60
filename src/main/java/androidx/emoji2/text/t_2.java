package androidx.emoji2.text;

import java.util.ArrayList;

/**
 * Holder whose use is selected by {@link #type}. DeviceSizeConfig builds it with type 5 and fills
 * l, m and n with new lists.
 */
public class t_2 implements o3.b_2 {

    public final int type;

    public ArrayList l;
    public ArrayList m;
    public ArrayList n;

    public t_2(int type) {
        this.type = type;
    }

    // ---- Type 6: the gallery's thumbnail cache, keyed by ViewUtils.getPathKey(path). Bitmaps stay in memory
    // (up to an eighth of the heap) and are kept as JPEG files in the app's cache folder "thumbnails". ----
    public android.util.LruCache<String, android.graphics.Bitmap> memory;
    public java.io.File folder;

    public t_2(android.content.Context context) {
        this.type = 6;
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        this.memory = new android.util.LruCache<String, android.graphics.Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, android.graphics.Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        this.folder = new java.io.File(context.getCacheDir(), "thumbnails");
        this.folder.mkdirs();
    }

    // True when a thumbnail for key is cached, in memory or on disk.
    public boolean q(String key) {
        return memory.get(key) != null || new java.io.File(folder, key + ".jpg").isFile();
    }

    // The cached thumbnail for key, or null.
    public android.graphics.Bitmap s(String key) {
        android.graphics.Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            java.io.File file = new java.io.File(folder, key + ".jpg");
            if (file.isFile()) {
                bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    // Stores the thumbnail for key; a null bitmap is not stored.
    public void i(String key, android.graphics.Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        memory.put(key, bitmap);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(folder, key + ".jpg"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    // ---- Types 3 and 4: a Play Billing connection listener. owner is the billing holder (value: its client,
    // extra: the task that refreshes the screen after a purchase check); client is the client being connected;
    // item is the purchase to acknowledge (3) or the activity to buy from (4). ----
    public app.camera.prefs.PrefsHolder owner;
    public o1.a client;
    public Object item;

    public t_2(app.camera.prefs.PrefsHolder owner, o1.a client, Object item, int type) {
        this.type = type;
        this.owner = owner;
        this.client = client;
        this.item = item;
    }

    // Setup finished. The billing stand-in never connects (result 3, unavailable), so nothing is bought or
    // acknowledged: this client is ended and the owner's task runs, which leaves the app unpaid.
    public void onBillingSetupFinished(o1.e_2 result) {
        client.b();
        app.camera.prefs.PrefsHolder.postPendingTask(owner);
    }

    // An analytics event with Crashlytics origin: kept in the log as a breadcrumb.
    @Override
    public void k(String name, android.os.Bundle params) {
        android.util.Log.d("FirebaseCrashlytics", "Analytics event " + name + " " + params);
    }

    // ---- Type 17: InputContentInfoCompat's content below API 25 (the content URI, its description, the link). ----
    public android.net.Uri contentUri;
    public android.content.ClipDescription description;
    public android.net.Uri linkUri;

    public t_2(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri, int type, boolean unused) {
        this.type = type;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    // ---- Type 24: the dependencies TelemetryDispatcher.get() provides to the crash reporter (its context, log
    // store and logger). ----
    public android.content.Context context;
    public applog.AppLog appLog;
    public logcore.Logger logger;

    public t_2(android.content.Context context, applog.AppLog appLog, logcore.Logger logger, int type, boolean unused) {
        this.type = type;
        this.context = context;
        this.appLog = appLog;
        this.logger = logger;
    }
}
