/*
 * Reuses one object shape, an int type tag plus two untyped slots value and extra, for many
 * unrelated jobs: a SharedPreferences store for static CameraController settings keyed per camera
 * id, a JSON installation record, a cross-process file lock, billing log records, emoji spans,
 * fragment lifecycle forwarding, a child-view search and action mode and preview surface
 * callbacks. The constructor chosen decides what the slots hold, and a method works only when the
 * slots have the types it casts to; otherwise the cast throws ClassCastException. Setting writes
 * mostly use apply, while saveAll and saveAllPreferences commit, and edits staged in pending wait
 * for applyChanges or saveAll.
 */
package app.camera.prefs;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import app.camera.prefs.n_2;

import androidx.emoji2.text.c0_2;
import androidx.emoji2.text.r_2;
import androidx.emoji2.text.z_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.u_2;
import androidx.fragment.app.w0_2;

import app.camera.Callback;
import app.camera.CameraController;
import app.camera.ControlStateTask;
import app.camera.FrameRecorder;
import app.camera.PreviewListener;
import app.camera.PreviewPresentation;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.play_billing.a5_2;
import com.google.android.gms.internal.play_billing.g5_2;
import com.google.android.gms.internal.play_billing.h5;
import com.google.android.gms.internal.play_billing.k5_2;
import com.google.android.gms.internal.play_billing.l5_2;
import com.google.android.gms.internal.play_billing.o1_2;
import com.google.android.gms.internal.play_billing.q4_2;
import com.google.android.gms.internal.play_billing.s4_2;
import com.google.android.gms.internal.play_billing.v3_2;
import com.google.android.gms.internal.play_billing.w4_2;

import g0.a0_2;
import g0.u0_2;

import h2.v_2;

import i1.n0_2;
import i1.s_2;
import i1.t_2;

import j.b0_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.telemetry.z0_2;

import lv.brivirio.mcpro24fps.MainActivity;
import lv.brivirio.mcpro24fps.demo.R;

import o1.x_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces at once so one instance can be handed to any of them;
 * which callbacks can run depends on what the constructor stored in value and extra.
 */
public class PrefsHolder implements y2.d_2, r_2, androidx.core.os.CancellationSignal.OnCancelListener, o1.h_2, Callback, PreviewListener, x_2 {
    /**
     * Primary slot whose runtime type depends on the constructor, for example Resources for type
     * 18, a CopyOnWriteArrayList for type 4, or the SharedPreferences the settings methods cast it
     * to. c, getPersistedFile and endBillingConnection reassign it after construction.
     */
    public Object value;
    /**
     * Secondary slot, usually the owner or context the primary slot works with: a package name, a
     * fragment manager, a log transport, a CameraController or a Handler, depending on the
     * constructor.
     */
    public Object extra;
    /**
     * Role tag set once by the constructor; among the methods, only h and toString branch on it.
     */
    public final int type;

    /**
     * Type 18, string lookup by name: v_2.f(context) runs first, value keeps the Resources, and
     * extra keeps the package that owns R.string.common_google_play_services_unknown_issue, which
     * getStringResource uses as the lookup package.
     */
    public PrefsHolder(Context context) {
        super();
        this.type = 18;
        v_2.f(context);
        Resources resources = context.getResources();
        this.value = resources;
        this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Type 4, lifecycle forwarding for the l0_2 in extra; value starts as an empty
     * CopyOnWriteArrayList that the dispatch methods iterate after forwarding to the parent.
     */
    public PrefsHolder(l0_2 fragment) {
        super();
        this.type = 4;
        this.value = new CopyOnWriteArrayList<>();
        this.extra = fragment;
    }

    /**
     * Type 28, billing log sender. transport.b is obtained from a factory registered under the
     * name PLAY_BILLING_LIBRARY with a proto encoding; if any step throws, the Throwable is
     * swallowed and transport.a is set to true instead, so that setup failure does not escape the
     * constructor. value keeps the a5_2 that every log record built by the log methods is stamped
     * with.
     */
    public PrefsHolder(Context context, a5_2 billingContext) {
        super();
        this.type = 28;
        p4_2 transport = new p4_2();
        try {
            s1.r_2.b(context);
            transport.b = s1.r_2.a().c(q1.a.e).a("PLAY_BILLING_LIBRARY", new p1.b_2("proto"), new i4.d_2());
        } catch (Throwable ignored) {
            transport.a = true;
        }
        this.extra = transport;
        this.value = billingContext;
    }

    /**
     * Type 21: extra keeps the owner holder, and this holder is registered with the connector
     * through an i3.b_2 before value gets its empty HashSet, so the set is assigned only after
     * o(...) returns.
     */
    public PrefsHolder(z0_2 analyticsConnector, PrefsHolder owner) {
        super();
        this.type = 21;
        this.extra = owner;
        analyticsConnector.o(new i3.b_2(0, this));
        this.value = new HashSet<>();
    }

    /**
     * Type 13: extra is the fixed name ClientTelemetry.API and value is the client passed in.
     */
    public PrefsHolder(j2.b_2 apiClient, h2.j_2 googleApi) {
        super();
        this.type = 13;
        this.extra = "ClientTelemetry.API";
        this.value = apiClient;
    }

    /**
     * Sets only the tag; value and extra stay null. The boolean only selects this overload.
     */
    public PrefsHolder(int type, boolean flag) {
        super();
        this.type = type;
    }

    /**
     * Tag plus primary slot; extra is explicitly null.
     */
    public PrefsHolder(int type, Object value) {
        this.type = type;
        this.value = value;
        this.extra = null;
    }

    /**
     * General form taking both slots and the tag directly; acquireLock uses it with type 22 to
     * keep the channel in value and the lock in extra.
     */
    public PrefsHolder(Object value, int type, Object extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Sets extra and the tag and leaves value null; the primitive boolean makes overload
     * resolution pick this one over the (Object, int, Object) form.
     */
    public PrefsHolder(Object extra, int type, boolean flag) {
        this.type = type;
        this.extra = extra;
    }

    /**
     * Same as the general form but with extra given first and value second.
     */
    public PrefsHolder(Object extra, Object value, int type, boolean flag) {
        this.type = type;
        this.extra = extra;
        this.value = value;
    }

    /**
     * Tag 19 pairs an empty SparseIntArray with the shared e2.e_2.d instance. Any other tag gets
     * two synchronized maps with weak keys, the shape notifyListenersOfResult reads from this
     * holder and h's default branch reads from the holder it points to; weak keys let an entry
     * disappear once its key is no longer referenced elsewhere.
     */
    public PrefsHolder(int type) {
        this.type = type;
        switch (type) {
            case 19:
                {
                    e2.e_2 availability = e2.e_2.d;
                    this.value = new SparseIntArray();
                    this.extra = availability;
                    return;
                }
            default:
                this.value = Collections.synchronizedMap(new WeakHashMap<>());
                this.extra = Collections.synchronizedMap(new WeakHashMap<>());
                return;
        }
    }

    /**
     * Type 17: value collects name=value strings from addField, and toString prints them after the
     * simple class name of the object in extra.
     */
    public PrefsHolder(Object owner) {
        this.type = 17;
        this.extra = owner;
        this.value = new ArrayList<>();
    }

    /**
     * Type 25 detects the framework from the Context held in source.value. A nonzero id from
     * q3.g.d for the string com.google.firebase.crashlytics.unity_version gives value "Unity" and
     * extra that string's text; otherwise, if the asset flutter_assets/NOTICES.Z can be opened,
     * value is "Flutter" with a null extra; in all remaining cases both slots are null.
     */
    public PrefsHolder(PrefsHolder source) {
        this.type = 25;
        Context context = (Context) source.value;
        int resourceId = q3.g.d(context, "com.google.firebase.crashlytics.unity_version", "string");
        if (resourceId != 0) {
            this.value = "Unity";
            this.extra = context.getResources().getString(resourceId);
            Log.isLoggable("FirebaseCrashlytics", 2);
        } else {
            // Breaking out of this label on IOException skips the Flutter result and falls through
            // to the two null assignments after the block.
            flutter: {
                // With no AssetManager the asset probe is skipped entirely and both slots end up
                // null.
                if (context.getAssets() != null) {
                    try {
                        // The stream is opened only to test that the asset exists and is closed
                        // right away; its content is not read.
                        InputStream stream = context.getAssets().open("flutter_assets/NOTICES.Z");
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException e) {
                        break flutter;
                    }
                    this.value = "Flutter";
                    this.extra = null;
                    Log.isLoggable("FirebaseCrashlytics", 2);
                    return;
                }
            }
            this.value = null;
            this.extra = null;
        }
    }

    /**
     * Type 20: value is the s_2 whose a field picks the axis, and extra is one reusable n0_2 with
     * a = 0 that findViewWithinBounds rewrites on every probe instead of allocating new ones.
     */
    public PrefsHolder(s_2 boundsCheck) {
        this.type = 20;
        this.value = boundsCheck;
        n0_2 boundFlags = new n0_2();
        boundFlags.a = 0;
        this.extra = boundFlags;
    }

    /**
     * Type 3: value is the Animator that onCancel ends; extra stays null.
     */
    public PrefsHolder(Animator animator) {
        this.type = 3;
        this.value = animator;
        this.extra = null;
    }

    /**
     * Posts the ControlStateTask held in holder.extra to the main looper, to run 100 ms later; a
     * holder whose extra is not such a task makes the cast throw.
     */
    public static void postPendingTask(PrefsHolder holder) {
        new Handler(Looper.getMainLooper()).postDelayed((ControlStateTask) holder.extra, 100L);
    }

    /**
     * Ends the o1.a client in holder.value by calling b() and nulls the slot, so a second call
     * finds null and does nothing. d calls this when a purchase result is not a success.
     */
    public static void endBillingConnection(PrefsHolder holder) {
        o1.a client = (o1.a) holder.value;
        if (client != null) {
            client.b();
            holder.value = null;
        }
    }

    /**
     * Takes an exclusive lock on generatefid.lock in the app files directory and returns a type 22
     * holder with the channel in value and the lock in extra; pair it with releaseLock. On
     * IOException, Error or OverlappingFileLockException (thrown when this JVM already holds an
     * overlapping lock) it logs, undoes whatever was acquired, and returns null, so callers must
     * handle a null result.
     */
    public static PrefsHolder acquireLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock() blocks until an exclusive lock over the whole file can be
            // acquired.
            lock = channel.lock();
            return new PrefsHolder(channel, 22, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Only the pieces already acquired are undone, and each close error is ignored so the
            // cleanup itself cannot throw.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {}
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {}
            }
            return null;
        }
    }

    /**
     * Empties the given preferences: every key reported by getAll is removed on one editor, which
     * is applied and then also cleared and committed; the final commit makes the call wait until
     * the write finishes.
     */
    public static void clearPreferences(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            editor.remove(key);
        }
        editor.apply();
        editor.clear();
        editor.commit();
    }

    /**
     * Per-match span callback: when bit 0x4 of metadata.c is set, no span is added; otherwise an
     * a0_2 span for the metadata is placed over start..end of a c0_2 wrapper. The result is true
     * on both paths. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
     * is not covered by the span.
     */
    @Override
    public boolean c(CharSequence charSequence, int start, int end, z_2 metadata) {
        if ((metadata.c & 0x4) > 0) {
            return true;
        }
        // The wrapper is created lazily on the first span, reusing the text itself when it is
        // already Spannable and copying it into a SpannableString otherwise; later calls add to
        // the same wrapper.
        if ((c0_2) this.value == null) {
            this.value = new c0_2(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        androidx.emoji2.text.a0_2 span = new androidx.emoji2.text.a0_2(metadata);
        ((c0_2) this.value).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Returns the c0_2 built by c, or null when c never added a span on this holder.
     */
    @Override
    public Object b() {
        return (c0_2) this.value;
    }

    /**
     * Purchase result callback. Code 0 with a non-empty list builds a new o1.a from a builder over
     * the MainActivity in value and calls f on it with a t_2 carrying the owner holder in extra,
     * the client and the first purchase; later purchases in the list are not read. Code 1 and
     * every other code take the same steps: close the owner's client, then post its pending task.
     */
    @Override
    public void d(o1.e_2 result, List list) {
        if (result.a == 0 && list != null && !list.isEmpty()) {
            PrefsHolder owner = (PrefsHolder) this.extra;
            Purchase purchase = (Purchase) list.get(0);
            MainActivity activity = (MainActivity) this.value;
            androidx.emoji2.text.g builder = new androidx.emoji2.text.g(activity);
            builder.b = new h2.j_2(8);
            builder.a = new h2.j_2(20);
            o1.a client = builder.a();
            client.f(new androidx.emoji2.text.t_2(owner, client, purchase, 3));
            return;
        }
        if (result.a == 1) {
            try {
                // A failure while ending the connection is only printed, so the pending task below
                // is still posted.
                PrefsHolder.endBillingConnection((PrefsHolder) this.extra);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            PrefsHolder.postPendingTask((PrefsHolder) this.extra);
        } else {
            try {
                PrefsHolder.endBillingConnection((PrefsHolder) this.extra);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            PrefsHolder.postPendingTask((PrefsHolder) this.extra);
        }
    }

    /**
     * Reads from the SharedPreferences in value; the Boolean default is unboxed for getBoolean, so
     * a null default throws NullPointerException even when the key exists.
     */
    public Boolean getBooleanPref(String s, Boolean b) {
        return ((SharedPreferences) this.value).getBoolean(s, b);
    }

    /**
     * Lazily builds the File PersistedInstallation.<d()>.json in the files directory of the f3.g
     * in extra. The null check is repeated inside a lock on this holder so that concurrent first
     * calls do not both construct it; once set, the field is returned without locking.
     */
    public File getPersistedFile() {
        if ((File) this.value == null) {
            synchronized (this) {
                if ((File) this.value == null) {
                    f3.g app = (f3.g) this.extra;
                    app.a();
                    File filesDir = app.a.getFilesDir();
                    String name = "PersistedInstallation." + ((f3.g) this.extra).d() + ".json";
                    this.value = new File(filesDir, name);
                }
            }
        }
        return (File) this.value;
    }

    /**
     * Same pattern as getBooleanPref: the Integer default is unboxed, so null throws
     * NullPointerException.
     */
    public Integer getIntPref(String s, Integer n) {
        return ((SharedPreferences) this.value).getInt(s, n);
    }

    /**
     * Finds a string resource by name in the package held in extra. getIdentifier returns 0 for an
     * unknown name, which maps to null here; for example, with the type 18 constructor's slots,
     * getStringResource("missing") returns null instead of throwing Resources.NotFoundException.
     */
    public String getStringResource(String string) {
        String packageName = (String) this.extra;
        Resources res = (Resources) this.value;
        int identifier = res.getIdentifier(string, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return res.getString(identifier);
    }

    /**
     * Unlike the Boolean and Integer readers, a null default is accepted and returned when the key
     * is absent.
     */
    public String getStringPref(String s, String s2) {
        return ((SharedPreferences) this.value).getString(s, s2);
    }

    /**
     * Removes the listener held in extra. Type 0 treats value as an n_2 and removes the listener
     * from owner.e while holding owner.f; any other type treats value as another PrefsHolder whose
     * extra is a map and removes the listener as a key there.
     */
    @Override
    public void h(y2.p_2 task) {
        switch (this.type) {
            case 0:
                {
                    n_2 owner = (n_2) this.value;
                    y2.i_2 listener = (y2.i_2) this.extra;
                    synchronized (owner.f) {
                        owner.e.remove(listener);
                        return;
                    }
                }
            default:
                {
                    ((Map) ((PrefsHolder) this.value).extra).remove((y2.i_2) this.extra);
                    return;
                }
        }
    }

    /**
     * Routes an analytics event: a bundle with no "name" is dropped, and missing params become an
     * empty Bundle. Params whose "_o" is "clx" go to the t_2 in value, all others to the z0_2 in
     * extra; a null receiver drops the event. For example, name "e" with params {_o: "clx"}
     * results in value.k("e", params).
     */
    public void handleAnalyticsEvent(Bundle bundle) {
        Locale locale = Locale.US;
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);
        String string = bundle.getString("name");
        if (string != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            o3.b_2 receiver;
            if ("clx".equals(params.getString("_o"))) {
                receiver = (androidx.emoji2.text.t_2) this.value;
            } else {
                receiver = (z0_2) this.extra;
            }
            if (receiver != null) {
                receiver.k(string, params);
            }
        }
    }

    /**
     * Serializes the entry to JSON (Fid, Status through p.e_2.d, both tokens, creation time,
     * expiry and FisError), writes it as UTF-8 to a temporary file in the files directory and
     * renames that over getPersistedFile(), so the record is replaced in one rename instead of
     * being rewritten in place. JSON and IO errors are swallowed.
     */
    public void persistInstallation(l4.b_2 entry) {
        try {
            JSONObject object = new JSONObject();
            object.put("Fid", entry.a_2);
            object.put("Status", p.e_2.d(entry.b));
            object.put("AuthToken", entry.c);
            object.put("RefreshToken", entry.d);
            object.put("TokenCreationEpochInSecs", entry.f);
            object.put("ExpiresInSecs", entry.e);
            object.put("FisError", entry.g);
            f3.g app = (f3.g) this.extra;
            app.a();
            File file = File.createTempFile("PersistedInstallation", "tmp", app.a.getFilesDir());
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(object.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                // The temporary file is deleted only when the write itself fails, and the
                // IOException is rethrown to the outer handler.
                file.delete();
                throw e;
            } finally {
                stream.close();
            }
            // renameTo reports failure by returning false rather than throwing; the IOException
            // raised here ends up in the outer catch and is ignored.
            if (!file.renameTo(getPersistedFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {}
    }

    /**
     * Reads the persisted JSON in 16 KiB chunks. A missing file, a read error or malformed JSON
     * gives an empty object, so every field falls back to its default: null strings, 0 for
     * numbers, and status index 0. The stored Status is used as an index into p.e_2.e(5), and an
     * entry of 0 there throws NullPointerException.
     */
    public l4.b_2 readInstallation() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        Object root;
        try (final FileInputStream in = new FileInputStream(getPersistedFile())) {
            int len;
            // read returns -1 at end of stream, which ends the loop; every positive count is
            // appended to the buffer.
            while ((len = in.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
            root = new JSONObject(outputStream.toString());
        }
        catch (JSONException | IOException exception) {
            root = new JSONObject();
        }
        final String fid = ((JSONObject) root).optString("Fid", null);
        final int statusIndex = ((JSONObject) root).optInt("Status", 0);
        final String authToken = ((JSONObject) root).optString("AuthToken", null);
        final String refreshToken = ((JSONObject) root).optString("RefreshToken", null);
        final long tokenCreationEpoch = ((JSONObject) root).optLong("TokenCreationEpochInSecs", 0L);
        final long expiresIn = ((JSONObject) root).optLong("ExpiresInSecs", 0L);
        final String fisError = ((JSONObject) root).optString("FisError", null);
        int status = p.e_2.e(5)[statusIndex];
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        String missing;
        if (status == 0) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Argument order differs from the read order: expiresIn is passed before
        // tokenCreationEpoch.
        return new l4.b_2(fid, status, authToken, refreshToken, expiresIn, tokenCreationEpoch, fisError);
    }

    /**
     * For a holder from acquireLock: releases the FileLock in extra, then closes the FileChannel
     * in value; an IOException from either step is logged and ignored.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.extra).release();
            ((FileChannel) this.value).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Builds one h5 log record: a builder from h5.t() is stamped with the a5_2 in value, d() is
     * called, h5.r attaches the entry, and the built record goes to the p4_2 transport in extra.
     * Any Throwable is logged under the BillingLogger tag and swallowed, so logging errors do not
     * reach the caller. A null entry is not filtered out here.
     */
    public void logStatusEntry(k5_2 entry) {
        try {
            p4_2 transport = (p4_2) this.extra;
            g5_2 builder = h5.t();
            builder.e((a5_2) this.value);
            builder.d();
            h5.r((h5) builder.l, entry);
            transport.b((h5) builder.b());
        } catch (Throwable t) {
            o1_2.f("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Same steps as logStatusEntry, with h5.s attaching the entry; a null entry returns before any
     * work is done.
     */
    public void logResultEntry(l5_2 entry) {
        if (entry == null) {
            return;
        }
        try {
            g5_2 builder = h5.t();
            builder.e((a5_2) this.value);
            builder.d();
            h5.s((h5) builder.l, entry);
            ((p4_2) this.extra).b((h5) builder.b());
        } catch (Throwable t) {
            o1_2.f("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Same steps with h5.p; there is no null check, so a null entry goes to h5.p inside the try,
     * and anything thrown there is logged and swallowed.
     */
    public void logBroadcastEntry(w4_2 entry) {
        try {
            g5_2 builder = h5.t();
            builder.e((a5_2) this.value);
            builder.d();
            h5.p((h5) builder.l, entry);
            h5 logEntry = (h5) builder.b();
            ((p4_2) this.extra).b(logEntry);
        } catch (Throwable t) {
            o1_2.f("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Same steps with h5.n; a null entry returns early.
     */
    public void logFailureEntry(q4_2 entry) {
        if (entry == null) {
            return;
        }
        try {
            g5_2 builder = h5.t();
            builder.e((a5_2) this.value);
            builder.d();
            h5.n((h5) builder.l, entry);
            ((p4_2) this.extra).b((h5) builder.b());
        } catch (Throwable t) {
            o1_2.f("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Same steps with h5.o; a null entry returns early.
     */
    public void logSuccessEntry(s4_2 entry) {
        if (entry == null) {
            return;
        }
        try {
            g5_2 builder = h5.t();
            builder.e((a5_2) this.value);
            builder.d();
            h5.o((h5) builder.l, entry);
            ((p4_2) this.extra).b((h5) builder.b());
        } catch (Throwable t) {
            o1_2.f("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * When the l0_2 in extra has a parent u_2 in its v field, the event is first forwarded with
     * recursive = true to the manager reached through that parent's i().l. With an empty list in
     * value, nothing else happens.
     */
    public void dispatchDetached(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchDetached(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding as dispatchDetached, for the pre-create event.
     */
    public void dispatchPreCreated(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchPreCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the pre-attach event; the activity is read from manager.t.n before
     * forwarding.
     */
    public void dispatchPreAttached(boolean recursive) {
        final l0_2 manager = (l0_2) this.extra;
        final MainActivity activity = manager.t.n;
        final u_2 fragment = manager.v;
        if (fragment != null) {
            fragment.i().l.dispatchPreAttached(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the create event.
     */
    public void dispatchCreated(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the activity-created event.
     */
    public void dispatchActivityCreated(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchActivityCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the view-created event.
     */
    public void dispatchViewCreated(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchViewCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the start event.
     */
    public void dispatchStarted(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchStarted(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the attach event; like dispatchPreAttached, it also reads manager.t.n
     * first.
     */
    public void dispatchAttached(boolean recursive) {
        final l0_2 manager = (l0_2) this.extra;
        final MainActivity activity = manager.t.n;
        final u_2 fragment = manager.v;
        if (fragment != null) {
            fragment.i().l.dispatchAttached(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the resume event.
     */
    public void dispatchResumed(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchResumed(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the pause event.
     */
    public void dispatchPaused(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchPaused(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the stop event.
     */
    public void dispatchStopped(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchStopped(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the save-state event.
     */
    public void dispatchSaveInstanceState(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchSaveInstanceState(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the view-destroyed event.
     */
    public void dispatchViewDestroyed(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchViewDestroyed(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding for the destroy event.
     */
    public void dispatchDestroyed(boolean recursive) {
        u_2 fragment = ((l0_2) this.extra).v;
        if (fragment != null) {
            fragment.i().l.dispatchDestroyed(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.value).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Visits children from fromIndex toward toIndex (toIndex excluded), stepping +1 or -1, and
     * compares each child's outer span with the parent's span on the axis chosen by boundsCheck.a:
     * 0 uses left and right, any other value top and bottom. The first child passing
     * preferredFlags is returned at once; otherwise the last child that passed acceptableFlags is
     * returned, or null. A zero flag set skips that test. For example, fromIndex 5 and toIndex 2
     * visit 5, 4 and 3; equal indices return null.
     */
    public View findViewWithinBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        n0_2 boundFlags = (n0_2) this.extra;
        s_2 boundsCheck = (s_2) this.value;
        int parentStart;
        switch (boundsCheck.a) {
            case 0:
                parentStart = boundsCheck.b.s();
                break;
            default:
                parentStart = boundsCheck.b.u();
                break;
        }
        int parentSize;
        int parentPadding;
        switch (boundsCheck.a) {
            case 0:
                {
                    t_2 layout = boundsCheck.b;
                    parentSize = layout.f;
                    parentPadding = layout.t();
                    break;
                }
            default:
                {
                    t_2 layout = boundsCheck.b;
                    parentSize = layout.g;
                    parentPadding = layout.r();
                    break;
                }
        }
        // parentEnd is the axis size minus the amount from t() or r(); a size of 1080 with 16 from
        // t() gives 1064.
        int parentEnd = parentSize - parentPadding;
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child;
            switch (boundsCheck.a) {
                case 0:
                    child = boundsCheck.b.o(fromIndex);
                    break;
                default:
                    child = boundsCheck.b.o(fromIndex);
                    break;
            }
            int childDecoratedStart;
            int startMargin;
            switch (boundsCheck.a) {
                case 0:
                    {
                        ViewGroup.MarginLayoutParams layoutParams = (i1.u_2) child.getLayoutParams();
                        childDecoratedStart = child.getLeft() - ((i1.u_2) child.getLayoutParams()).a.left;
                        startMargin = layoutParams.leftMargin;
                        break;
                    }
                default:
                    {
                        ViewGroup.MarginLayoutParams layoutParams = (i1.u_2) child.getLayoutParams();
                        childDecoratedStart = child.getTop() - ((i1.u_2) child.getLayoutParams()).a.top;
                        startMargin = layoutParams.topMargin;
                        break;
                    }
            }
            // childStart steps back past the decoration inset in a.left or a.top and then past the
            // margin; for example, left 100, inset 10 and margin 8 give 82.
            int childStart = childDecoratedStart - startMargin;
            int childDecoratedEnd;
            int endMargin;
            switch (boundsCheck.a) {
                case 0:
                    {
                        ViewGroup.MarginLayoutParams layoutParams = (i1.u_2) child.getLayoutParams();
                        childDecoratedEnd = child.getRight() + ((i1.u_2) child.getLayoutParams()).a.right;
                        endMargin = layoutParams.rightMargin;
                        break;
                    }
                default:
                    {
                        ViewGroup.MarginLayoutParams layoutParams = (i1.u_2) child.getLayoutParams();
                        childDecoratedEnd = child.getBottom() + ((i1.u_2) child.getLayoutParams()).a.bottom;
                        endMargin = layoutParams.bottomMargin;
                        break;
                    }
            }
            // childEnd mirrors the start on the far side: right 300, inset 10 and margin 8 give
            // 318.
            int childEnd = childDecoratedEnd + endMargin;
            // All four bounds are written into the single shared n0_2 on every iteration, and its
            // a field is then switched between the two flag sets before each a() test, so the
            // object holds only the last probe's state.
            boundFlags.b = parentStart;
            boundFlags.c = parentEnd;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;
            // A preferred match returns immediately; a child that fails it can still become the
            // acceptable match, and each later acceptable child replaces the earlier one.
            if (preferredFlags != 0) {
                boundFlags.a = preferredFlags;
                if (boundFlags.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.a = acceptableFlags;
                if (boundFlags.a()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * Copies both synchronized maps while holding each map's own lock, then iterates the copies
     * without any lock, so callbacks run without holding the maps. In the second map each key is a
     * y2.i_2 that receives an e2.g wrapping status when force is true or its Boolean value is
     * true.
     */
    public final void notifyListenersOfResult(boolean force, Status status) {
        HashMap pendingResults;
        synchronized ((Map) this.value) {
            pendingResults = new HashMap<>((Map) this.value);
        }
        HashMap completionSources;
        synchronized ((Map) this.extra) {
            completionSources = new HashMap<>((Map) this.extra);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (force || (Boolean) entry.getValue()) {
                throw new ClassCastException();
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) completionSources.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((y2.i_2) entry.getKey()).a(new e2.g(status));
        }
    }

    /**
     * Cancellation callback for type 3: ends the Animator in value, which jumps it straight to its
     * final values instead of leaving it mid-run.
     */
    @Override
    public void onCancel() {
        ((Animator) this.value).end();
        if (l0_2.D(2)) {
            Objects.toString((w0_2) this.extra);
        }
    }

    /**
     * Ends an action mode: the ActionMode.Callback in wrapper.l receives the wrapped mode first,
     * and then the f.s_2 in extra is reset. Any u0_2 already stored in delegate.A has b() called
     * on it before a new one from g0.n0_2.a(delegate.x) replaces it, so A holds only the latest
     * one. Finally w is cleared, a0_2.c runs on the group D, and delegate.y() is called.
     */
    public void onDestroyActionMode(i.a actionMode) {
        final a7.c wrapper = (a7.c) this.value;
        ((ActionMode.Callback) wrapper.l).onDestroyActionMode(wrapper.h(actionMode));
        final f.s_2 delegate = (f.s_2) this.extra;
        if (delegate.y != null) {
            delegate.p.getDecorView().removeCallbacks(delegate.z);
        }
        if (delegate.x != null) {
            final u0_2 running = delegate.A;
            if (running != null) {
                running.b();
            }
            u0_2 fade = g0.n0_2.a(delegate.x);
            fade.a(0.0f);
            delegate.A = fade;
            fade.d(new f.j_2(2, this));
        }
        delegate.w = null;
        final ViewGroup viewGroup = delegate.D;
        final WeakHashMap views = g0.n0_2.a;
        a0_2.c(viewGroup);
        delegate.y();
    }

    /**
     * Calls a0_2.c on the delegate's group D, then forwards to the platform callback with a
     * wrapped mode and a wrapped menu. Menu wrappers are cached in wrapper.o keyed by the
     * framework Menu, so repeated prepare calls for one menu reuse a single b0_2 instead of
     * wrapping it again.
     */
    public boolean onPrepareActionMode(i.a actionMode, Menu menu) {
        final ViewGroup viewGroup = ((f.s_2) this.extra).D;
        final WeakHashMap views = g0.n0_2.a;
        a0_2.c(viewGroup);
        final a7.c wrapper = (a7.c) this.value;
        final ActionMode.Callback callback = (ActionMode.Callback) wrapper.l;
        final i.e_2 wrappedMode = wrapper.h(actionMode);
        final n.j_2 menus = (n.j_2) wrapper.o;
        Menu wrappedMenu = (Menu) menus.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new b0_2((Context) wrapper.m, (androidx.core.internal.view.SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Has no body, so a preview release leaves this holder and its CameraController untouched.
     */
    @Override
    public void onPreviewReleased() {
    }

    /**
     * When the presentation surface goes away, the FrameRecorder of the CameraController in extra
     * is released and its primary surface destroyed, with any exception passed to logException and
     * printed. Presentation surfaces are then dropped and playbackHandler set to null;
     * onSurfaceReady dereferences playbackHandler when HDMI output is on, so a new handler must be
     * set before that runs.
     */
    @Override
    public void onSurfaceGone() {
        final CameraController cameraActivity = (CameraController) this.extra;
        FrameRecorder recorder = cameraActivity.frameRecorder;
        if (recorder != null) {
            try {
                recorder.release();
                cameraActivity.frameRecorder.destroyPrimarySurface();
            } catch (Exception ex) {
                cameraActivity.logException(ex, new Pair[0]);
                ex.printStackTrace();
            }
        }
        cameraActivity.dropPresentationSurfaces();
        cameraActivity.playbackHandler = null;
    }

    /**
     * Does nothing unless previewHdmi or videoHdmi is positive. Otherwise it enables texture
     * updates on the presentation, selects a refresh rate for niFps, updates the video layout,
     * refreshes the presentation, and restarts the preview with 300 and a reason built from the
     * tag string in value, for example "main" gives "main > presentationIntinalization".
     */
    @Override
    public void onSurfaceReady() {
        final CameraController cameraActivity = (CameraController) this.extra;
        if (CameraController.previewHdmi <= 0 && CameraController.videoHdmi <= 0) {
            return;
        }
        PreviewPresentation presentation = cameraActivity.playbackHandler;
        presentation.textureUpdatesEnabled = true;
        presentation.selectRefreshRate(CameraController.niFps);
        cameraActivity.playbackHandler.updateVideoLayout();
        cameraActivity.refreshPresentation();
        cameraActivity.restartPreview(300, ((String) this.value).concat(" > presentationIntinalization"), false);
    }

    /**
     * Asks MediaScannerConnection to scan the single path held in extra, using the application
     * context of the Context in value, with no MIME type and no completion listener.
     */
    public void scanMediaFile() {
        MediaScannerConnection.scanFile(((Context) this.value).getApplicationContext(), new String[]{(String) this.extra}, null, null);
    }

    /**
     * Delivers a font result through the Handler in extra, so the y2.a callback in value runs on
     * that handler's thread: reason 0 posts the typeface through an e3.a task, and any other
     * reason posts an androidx.activity.f_2 task carrying that code.
     */
    public void onTypefaceLoaded(d0.e_2 result) {
        final Handler handler = (Handler) this.extra;
        final y2.a callback = (y2.a) this.value;
        int failureReason = result.b;
        if (failureReason == 0) {
            Typeface typeface = result.a;
            handler.post(new e3.a(callback, 2, typeface));
            return;
        }
        handler.post(new androidx.activity.f_2(callback, failureReason));
    }

    /**
     * Each put helper opens its own editor and applies it, so several calls in a row queue
     * separate asynchronous writes; the grouped save methods below share one editor instead. A
     * null Boolean is unboxed here and throws NullPointerException.
     */
    public void putBooleanPref(String key, Boolean b) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.value).edit();
        edit.putBoolean(key, b);
        edit.apply();
    }

    /**
     * A null Float is unboxed and throws NullPointerException.
     */
    public void putFloatPref(String key, Float fl) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.value).edit();
        edit.putFloat(key, fl);
        edit.apply();
    }

    /**
     * A null Integer is unboxed and throws NullPointerException.
     */
    public void putIntPref(String key, Integer i) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.value).edit();
        edit.putInt(key, i);
        edit.apply();
    }

    /**
     * A null Long is unboxed and throws NullPointerException.
     */
    public void putLongPref(String key, Long l) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.value).edit();
        edit.putLong(key, l);
        edit.apply();
    }

    /**
     * A null string is allowed; SharedPreferences treats putString with null as removing the key.
     */
    public void putStringPref(String key, String str) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.value).edit();
        edit.putString(key, str);
        edit.apply();
    }

    public void putString(String key, String str) {
        putStringPref(key, str);
    }

    /**
     * Per-camera keys append CameraController.cameraId, so with cameraId 0 the value goes to
     * exposure_compensation_0 and each camera keeps its own setting.
     */
    public void saveExposureCompensation() {
        putIntPref("exposure_compensation_" + CameraController.cameraId, CameraController.exposureCompensation);
    }

    /**
     * Not per camera: a single "cameras" entry holds the whole string.
     */
    public void saveCameras(String cameras) {
        putStringPref("cameras", cameras);
    }

    public void saveCamerasLastUpdate() {
        putStringPref("cameras_last_update", CameraController.camerasLastUpdate);
    }

    /**
     * Three keys for the current camera, written through three separate applies.
     */
    public void saveColorTabs() {
        putIntPref("color_tab_" + CameraController.cameraId, CameraController.colorTab);
        putIntPref("color_sub_tab_" + CameraController.cameraId, CameraController.colorSubTab);
        putIntPref("gamut_presets_tab_" + CameraController.cameraId, CameraController.gamutPresetsTab);
    }

    /**
     * Global keys with no camera suffix, written together in one apply.
     */
    public void saveControlLayers() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putInt("control_layer_left", CameraController.controlLayerLeft);
        editor.putInt("control_layer_right", CameraController.controlLayerRight);
        editor.apply();
    }

    public void saveNiExpo() {
        putIntPref("niexpo_" + CameraController.cameraId, CameraController.niExpo);
    }

    public void saveExposureType() {
        putIntPref("exposure_type_" + CameraController.cameraId, CameraController.exposureType);
    }

    public void saveNiFps() {
        putIntPref("nifps_" + CameraController.cameraId, CameraController.niFps);
    }

    public void saveFocalLength() {
        putFloatPref("focal_length_" + CameraController.cameraId, CameraController.focalLength);
    }

    /**
     * Both coordinates are written together and only when neither is null, since putInt would
     * throw while unboxing a null Integer.
     */
    public void saveTouchPoint() {
        if (CameraController.touchX != null && CameraController.touchY != null) {
            SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
            editor.putInt("touchX", CameraController.touchX);
            editor.putInt("touchY", CameraController.touchY);
            editor.apply();
        }
    }

    /**
     * Stored as longs under keys with a _long_ infix, so they must be read back with getLong; both
     * go in one apply.
     */
    public void saveFocusLimits() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putLong("max_focus_limit_long_" + CameraController.cameraId, CameraController.maxFocusLimit);
        editor.putLong("min_focus_limit_long_" + CameraController.cameraId, CameraController.minFocusLimit);
        editor.apply();
    }

    public void saveLensPro() {
        putLongPref("lenspro_long_" + CameraController.cameraId, CameraController.focusPosition);
    }

    /**
     * focusType is stored as its string form and zoomType as an int, so readers must use getString
     * and getInt respectively or SharedPreferences throws ClassCastException.
     */
    public void saveFocusAndZoomType() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putString("focusType_" + CameraController.cameraId, String.valueOf(CameraController.focusType));
        editor.putInt("zoomType_" + CameraController.cameraId, CameraController.zoomType);
        editor.apply();
    }

    /**
     * Twelve values for the current camera in one apply: offset, saturation and hue, each as an
     * overall value plus red, green and blue variants.
     */
    public void saveWbAdjustments() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putInt("wb_offset_" + CameraController.cameraId, CameraController.wbOffset);
        editor.putInt("wb_offset_red_" + CameraController.cameraId, CameraController.wbOffsetRed);
        editor.putInt("wb_offset_green_" + CameraController.cameraId, CameraController.wbOffsetGreen);
        editor.putInt("wb_offset_blue_" + CameraController.cameraId, CameraController.wbOffsetBlue);
        editor.putInt("wb_saturation_" + CameraController.cameraId, CameraController.wbSaturation);
        editor.putInt("wb_saturation_red_" + CameraController.cameraId, CameraController.wbSaturationRed);
        editor.putInt("wb_saturation_green_" + CameraController.cameraId, CameraController.wbSaturationGreen);
        editor.putInt("wb_saturation_blue_" + CameraController.cameraId, CameraController.wbSaturationBlue);
        editor.putInt("wb_hue_" + CameraController.cameraId, CameraController.wbHue);
        editor.putInt("wb_hue_red_" + CameraController.cameraId, CameraController.wbHueRed);
        editor.putInt("wb_hue_green_" + CameraController.cameraId, CameraController.wbHueGreen);
        editor.putInt("wb_hue_blue_" + CameraController.cameraId, CameraController.wbHueBlue);
        editor.apply();
    }

    /**
     * Writes hdr_<cameraId> as 1 or 0, but only when isHdrSupported() returns true. The early
     * return applies when none of the capability fields hold and the model is none of sonyfromxz2,
     * sonyfromxzp or oneplus8, all compared ignoring case.
     */
    public void saveHdr() {
        if (!CameraController.hdrCapable && !CameraController.deviceModel.equalsIgnoreCase("sonyfromxz2")
                && !CameraController.deviceModel.equalsIgnoreCase("sonyfromxzp") && !((CameraController) this.extra).hdrAvailable
                && !CameraController.hdrVideoSupported && !((CameraController) this.extra).hasHdrKey) {
            CameraController.deviceBrand.equalsIgnoreCase("xiaomi");
            if (!CameraController.deviceModel.equalsIgnoreCase("oneplus8")) {
                return;
            }
        }
        if (((CameraController) this.extra).isHdrSupported()) {
            putIntPref("hdr_" + CameraController.cameraId, CameraController.hdrEnabled ? 1 : 0);
        }
    }

    /**
     * ISO for the current camera, for example iso_0.
     */
    public void saveIso() {
        putIntPref("iso_" + CameraController.cameraId, CameraController.iso);
    }

    /**
     * Kelvin choice for the current camera as an int.
     */
    public void saveSelectedKelvins() {
        putIntPref("selected_kelvins_" + CameraController.cameraId, CameraController.selectedKelvins);
    }

    /**
     * Preset index and range for the current camera, written through two separate applies.
     */
    public void savePreset() {
        putIntPref("preset_" + CameraController.cameraId, CameraController.currentPreset);
        putIntPref("preset_range_" + CameraController.cameraId, CameraController.presetRange);
    }

    /**
     * Builds "name=value" with string concatenation, so a null value appears as the text null; for
     * example, addField(3, "x") stores "x=3". Only meaningful for type 17, where value is the list
     * toString reads.
     */
    public void addField(Object fieldValue, String name) {
        String entry = name + "=" + fieldValue;
        ((ArrayList) this.value).add(entry);
    }

    /**
     * true writes size_on_preview and false writes size_on_recording; neither key is per camera.
     */
    public void saveSizeOnScreen(boolean preview) {
        if (preview) {
            putIntPref("size_on_preview", CameraController.sizeOnPreview);
            return;
        }
        putIntPref("size_on_recording", CameraController.sizeOnRecording);
    }

    /**
     * Width and height go in one apply; a null videoSize throws NullPointerException before apply,
     * so neither key is written.
     */
    public void saveVideoSize() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putInt("width_" + CameraController.cameraId, CameraController.videoSize.getWidth());
        editor.putInt("height_" + CameraController.cameraId, CameraController.videoSize.getHeight());
        editor.apply();
    }

    /**
     * Saturation control for the current camera as an int.
     */
    public void saveSaturationControl() {
        putIntPref("saturation_control_" + CameraController.cameraId, CameraController.saturationControl);
    }

    /**
     * Clears otherPrefs and refills it from the current static CameraController state. Per-camera
     * keys use the "camera" value stored in this holder's preferences (default "0"), not
     * CameraController.cameraId. A null otherPrefs does nothing.
     */
    public void saveAllPreferences(SharedPreferences otherPrefs) {
        // This holder's own preferences are read for the camera choice and preset indices, while
        // every write goes to otherPrefs.
        SharedPreferences sh = (SharedPreferences) this.value;
        if (otherPrefs == null) {
            return;
        }
        SharedPreferences.Editor editor = otherPrefs.edit();
        // SharedPreferences applies clear() before the puts from the same editor regardless of
        // call order, so otherPrefs ends up with exactly the pairs below.
        editor.clear();
        // The stored camera can differ from CameraController.cameraId. presetIndex and
        // gpuPresetIndex pick which numbered keys are written; for example, camera "1" with
        // preset_1 = 2 writes preset_toplimit_2_1.
        String camera = sh.getString("camera", "0");
        int presetIndex = sh.getInt("preset_" + camera, 0);
        int gpuPresetIndex = sh.getInt("gpu_preset_" + camera, 0);
        // Per-camera names come from v3_2.l(prefix, camera); values are boxed according to the
        // fields' own types, and the loop below picks the matching editor call for each.
        Pair<String, ?>[] prefs = new Pair[]{
                new Pair<>("removehdr10", CameraController.removeHdr10),
                new Pair<>("removehdr10r", CameraController.removeHdr10r),
                new Pair<>("removehdr10rDolby", CameraController.removeHdr10rDolby),
                new Pair<>("removehdr10rAVC", CameraController.removeHdr10rAvc),
                new Pair<>("color_range", CameraController.colorRange),
                new Pair<>("color_range_dolby", CameraController.colorRangeDolby),
                new Pair<>("color_range_avc", CameraController.colorRangeAvc),
                new Pair<>("bits", CameraController.bitDepth),
                new Pair<>("constant_fps_mode_type", CameraController.constantFpsModeType),
                new Pair<>("use_local_timecode", CameraController.useLocalTimecode),
                new Pair<>("use_gps_location", CameraController.useGpsLocation),
                new Pair<>("use_gyrodata", CameraController.useGyroData),
                new Pair<>("use_lut_value", CameraController.useLutValue),
                new Pair<>("use_bitrate_hack", CameraController.useBitrateHack),
                new Pair<>("top_block_position", CameraController.topBlockPosition),
                new Pair<>("control_layer_left", CameraController.controlLayerLeft),
                new Pair<>("control_layer_right", CameraController.controlLayerRight),
                new Pair<>("size_on_preview", CameraController.sizeOnPreview),
                new Pair<>("size_on_recording", CameraController.sizeOnRecording),
                new Pair<>("preview_gpu", CameraController.previewGpu),
                new Pair<>("video_hdmi", CameraController.videoHdmi),
                new Pair<>("preview_hdmi", CameraController.previewHdmi),
                new Pair<>("bitrate_mode", CameraController.bitrateMode),
                new Pair<>("nibitrate", CameraController.niBitrate),
                new Pair<>("micro_swap", CameraController.microSwap),
                new Pair<>("micro_value", CameraController.microValue),

                new Pair<>("audiosource", CameraController.audioSource),
                new Pair<>("audioSampleRate", CameraController.audioSampleRate),
                new Pair<>("audioBitrate", CameraController.audioBitrate),
                new Pair<>("iframe", CameraController.iframe),
                new Pair<>("codec", CameraController.videoCodec),
                new Pair<>("codec_profile", CameraController.codecProfile),
                new Pair<>("deblocking", CameraController.deblocking),
                new Pair<>("add_datetime_dir", CameraController.addDatetimeDir),
                new Pair<>("clipping_bugfix", CameraController.clippingBugfix),
                new Pair<>("saturation_type", CameraController.saturationType),
                new Pair<>("preview_lut_type", CameraController.previewLutType),
                new Pair<>("preview_lut_type_set", CameraController.previewLutTypeSet),
                new Pair<>("lut_preset_brightness_recover", CameraController.lutBrightnessRecover),
                new Pair<>("lut_preset_brightness_recover_level", CameraController.lutBrightnessLevel),
                new Pair<>("lut_preset_shadows_recover", CameraController.lutShadowsRecover),
                new Pair<>("lut_preset_shadows_recover_level", CameraController.lutShadowsLevel),
                new Pair<>("lut_preset_size", CameraController.lutPresetSize),
                new Pair<>("snapshot_allowed", CameraController.snapshotAllowed),
                new Pair<>("filelist_filetype", CameraController.fileType),

                new Pair<>("camera", camera),
                new Pair<>(v3_2.l("desqueeze_", camera), CameraController.desqueeze),
                new Pair<>(v3_2.l("nifps_", camera), CameraController.niFps),
                new Pair<>(v3_2.l("width_", camera), CameraController.videoSize.getWidth()),
                new Pair<>(v3_2.l("height_", camera), CameraController.videoSize.getHeight()),
                new Pair<>(v3_2.l("hdr_", camera), CameraController.hdrEnabled ? 1 : 0),
                new Pair<>(v3_2.l("dof_adapter_", camera), CameraController.dofAdapter),
                new Pair<>(v3_2.l("slowdown_", camera), CameraController.slowdown),
                new Pair<>(v3_2.l("grid_proportions_", camera), CameraController.gridProportions),
                new Pair<>(v3_2.l("video_proportions_", camera), CameraController.videoProportions),
                new Pair<>(v3_2.l("video_desqueeze_float_", camera), CameraController.anamorphicRatio),
                new Pair<>(v3_2.l("video_desqueeze_type_", camera), CameraController.anamorphicAxis),
                new Pair<>(v3_2.l("video_scale_", camera), CameraController.videoScale),
                new Pair<>(v3_2.l("meta_desqueeze_type_", camera), CameraController.metaDesqueezeType),
                new Pair<>(v3_2.l("video_gpu_", camera), CameraController.videoGpu),

                new Pair<>(v3_2.l("exposure_type_", camera), CameraController.exposureType),
                new Pair<>(v3_2.l("flash_", camera), CameraController.flash),
                new Pair<>(v3_2.l("aperture_", camera), CameraController.aperture),
                new Pair<>(v3_2.l("stabilization_", camera), CameraController.stabilization),

                new Pair<>(v3_2.l("preview_lut_", camera), CameraController.previewLut),
                new Pair<>(v3_2.l("screen_mode_", camera), CameraController.screenMode),

                new Pair<>(v3_2.l("nr_", camera), CameraController.noiseReduction),
                new Pair<>(v3_2.l("dc_", camera), CameraController.dcValue),
                new Pair<>(v3_2.l("ab_", camera), CameraController.antibandingMode),
                new Pair<>(v3_2.l("edge_", camera), CameraController.edge),
                new Pair<>(v3_2.l("hot_pixels_", camera), CameraController.hotPixels),
                new Pair<>(v3_2.l("aberration_", camera), CameraController.aberration),
                new Pair<>(v3_2.l("wb_blue_", camera), CameraController.wbValue),
                new Pair<>(v3_2.l("wb_green_", camera), CameraController.wbGreenLevel),
                new Pair<>(v3_2.l("wb_saturation_", camera), CameraController.wbSaturation),
                new Pair<>(v3_2.l("wb_offset_", camera), CameraController.wbOffset),
                new Pair<>(v3_2.l("gpu_preset_delog_", camera), CameraController.deLogPreset),
                new Pair<>(v3_2.l("gpu_preset_", camera), CameraController.currentGpuPreset),
                new Pair<>("gpu_preset_toplimit_" + gpuPresetIndex + "_" + camera, CameraController.gpuPresetTopLimit),
                new Pair<>(v3_2.l("image_preset_", camera), CameraController.currentImagePreset),
                new Pair<>(v3_2.l("nr_preset_", camera), CameraController.nrPresetId),
                new Pair<>(v3_2.l("wb_preset_", camera), CameraController.wbPresetId),
                new Pair<>(v3_2.l("wb_gamut_", camera), CameraController.wbGamut),

                new Pair<>(v3_2.l("zoom_long_", camera), CameraController.zoom),
                new Pair<>(v3_2.l("zoom_style_", camera), CameraController.zoomStyle),
                new Pair<>(v3_2.l("preset_", camera), CameraController.currentPreset),
                new Pair<>(v3_2.l("preset_range_", camera), CameraController.presetRange),
                new Pair<>("new_dot_density_" + presetIndex + "_" + camera, CameraController.newDotDensity),
                new Pair<>("preset_toplimit_" + presetIndex + "_" + camera, CameraController.presetTopLimit),
                new Pair<>("preset_stops_" + presetIndex + "_" + camera, CameraController.presetStops),
                new Pair<>("preset_width_" + presetIndex + "_" + camera, CameraController.presetWidth),
                new Pair<>("preset_level_" + presetIndex + "_" + camera, CameraController.presetLevel),
        };

        // A value of any other type, including null, matches none of the branches and is skipped
        // without a write.
        for (Pair<String, ?> pref: prefs) {
            if (pref.second instanceof Boolean)
                editor.putBoolean(pref.first, (Boolean) pref.second);
            else if (pref.second instanceof Float)
                editor.putFloat(pref.first, (Float) pref.second);
            else if (pref.second instanceof Integer)
                editor.putInt(pref.first, (Integer) pref.second);
            else if (pref.second instanceof Long)
                editor.putLong(pref.first, (Long) pref.second);
            else if (pref.second instanceof String)
                editor.putString(pref.first, (String) pref.second);
        }

        // commit writes synchronously and blocks until the file is written, unlike the apply calls
        // used by the single-key savers.
        editor.commit();
    }

    /**
     * Not per camera: one global storage string.
     */
    public void saveStorage() {
        putStringPref("storage", CameraController.storage);
    }

    /**
     * Video GPU setting for the current camera.
     */
    public void saveVideoGpu() {
        putIntPref("video_gpu_" + CameraController.cameraId, CameraController.videoGpu);
    }

    /**
     * Preset id and custom preset for the current camera, written through two separate applies.
     */
    public void saveWbPreset() {
        putIntPref("wb_preset_" + CameraController.cameraId, CameraController.wbPresetId);
        putIntPref("wb_custom_preset_" + CameraController.cameraId, CameraController.wbCustomPreset);
    }

    /**
     * wbValue is stored under wb_blue_, next to the green level, in one apply.
     */
    public void saveWbBlueGreen() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putInt("wb_blue_" + CameraController.cameraId, CameraController.wbValue);
        editor.putInt("wb_green_" + CameraController.cameraId, CameraController.wbGreenLevel);
        editor.apply();
    }

    /**
     * Zoom limits stored as longs, one editor for both.
     */
    public void saveZoomLimits() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putLong("max_zoom_limit_long_" + CameraController.cameraId, CameraController.maxZoomLimit);
        editor.putLong("min_zoom_limit_long_" + CameraController.cameraId, CameraController.minZoomLimit);
        editor.apply();
    }

    /**
     * Current zoom as a long under zoom_long_<cameraId>.
     */
    public void saveZoom() {
        putLongPref("zoom_long_" + CameraController.cameraId, CameraController.zoom);
    }

    /**
     * zoom_style_ is written with putFloat here, so it must be read back with getFloat.
     */
    public void saveZoomType() {
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.putInt("zoomType_" + CameraController.cameraId, CameraController.zoomType);
        editor.putFloat("zoom_style_" + CameraController.cameraId, CameraController.zoomStyle);
        editor.apply();
    }

    /**
     * Edits staged by saveManualState, written by applyChanges or saveAll. Null when nothing is staged.
     */
    public SharedPreferences.Editor pending;

    /**
     * Stages the manual pad point (0..2000 on each axis) of the current camera, e.g. "touch_point_x_0".
     * Nothing is written until applyChanges or saveAll.
     */
    public void saveManualState() {
        // The first staged call opens the editor, and later calls add to that same editor until it
        // is written.
        if (this.pending == null) {
            this.pending = ((SharedPreferences) this.value).edit();
        }
        this.pending.putInt("touch_point_x_" + CameraController.cameraId, CameraController.touchPointX);
        this.pending.putInt("touch_point_y_" + CameraController.cameraId, CameraController.touchPointY);
    }

    /**
     * Writes the staged edits with apply: visible at once, on disk a little later.
     */
    public void applyChanges() {
        // pending is cleared before apply, so anything staged after this call goes into a new
        // editor.
        SharedPreferences.Editor editor = this.pending;
        if (editor != null) {
            this.pending = null;
            editor.apply();
        }
    }

    /**
     * Writes the staged edits and every earlier apply to disk before returning (commit waits for them).
     */
    public void saveAll() {
        // With nothing staged, a fresh empty editor is committed.
        SharedPreferences.Editor editor = this.pending != null ? this.pending : ((SharedPreferences) this.value).edit();
        this.pending = null;
        editor.commit();
    }

    /**
     * Forgets the folder chosen through the system picker ("storage_folder"), once its grant is released.
     */
    public void clearStorageFolder() {
        // Applied asynchronously; readers in this process stop seeing the key as soon as apply
        // returns.
        SharedPreferences.Editor editor = ((SharedPreferences) this.value).edit();
        editor.remove("storage_folder");
        editor.apply();
    }

    /**
     * Callback.invoke: the media scan of a finished file.
     */
    @Override
    public void invoke() {
        // Needs value to be a Context and extra to be the file path, as scanMediaFile casts them.
        scanMediaFile();
    }

    /**
     * The focus wheel's position (focusPosition) and the zoom's.
     */
    public void saveFocusPositions() {
        // Delegates to saveLensPro, which stores focusPosition under lenspro_long_<cameraId>.
        saveLensPro();
    }

    /**
     * Delegates to saveZoom, so zoom_long_<cameraId> receives the current zoom.
     */
    public void saveZoomPositions() {
        saveZoom();
    }

    /**
     * The white balance preset chosen in the list (wbPresetId), kept for the camera.
     */
    public void saveWhiteBalancePresets() {
        // Delegates to saveWbPreset, which writes wb_preset_ and wb_custom_preset_ for the current
        // camera.
        saveWbPreset();
    }

    /**
     * White balance mode for the current camera as an int.
     */
    public void saveWhiteBalanceMode() {
        putIntPref("wb_mode_" + CameraController.cameraId, CameraController.whiteBalanceMode);
    }

    /**
     * Type 17 prints the simple class name of extra followed by the addField entries in braces,
     * for example Foo{a=1, b=2}. Type 29 builds text from r[0] through r[8] of the p.f_2 in value,
     * each followed by a space, through the p.e_2 helpers, then appends that object; a null value
     * skips the entries. Other types fall back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 17:
                {
                    // Starts with room for 100 characters; longer output grows the builder.
                    StringBuilder builder = new StringBuilder(100);
                    builder.append(this.extra.getClass().getSimpleName());
                    builder.append('{');
                    ArrayList fields = (ArrayList) this.value;
                    int size = fields.size();
                    for (int index = 0; index < size; index++) {
                        builder.append((String) fields.get(index));
                        // No separator follows the last entry, and an empty list prints as Foo{}.
                        if (index < size - 1) {
                            builder.append(", ");
                        }
                    }
                    return builder.append('}').toString();
                }
            case 29:
                {
                    p.f_2 variable = (p.f_2) this.value;
                    String text = "[ ";
                    if (variable != null) {
                        for (int index = 0; index < 9; index++) {
                            text = p.e_2.b(text).append(((p.f_2) this.value).r[index]).append(" ").toString();
                        }
                    }
                    return p.e_2.c(text, "] ").append((p.f_2) this.value).toString();
                }
            default:
                return super.toString();
        }
    }
}
