// Stand-in for Firebase Crashlytics' SerializeableKeysMap: the keys (marked while not yet written), the pending
// write task, the metadata they belong to and whether they are internal keys.
package support;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.telemetry.CacheEntryHolder;
import cache.CacheEntries;

public final class ReferenceCache {
    public final AtomicMarkableReference<CacheEntries> entriesRef = new AtomicMarkableReference<>(new CacheEntries(), false);
    public final AtomicReference<Runnable> pendingRef = new AtomicReference<>(null);
    public final CacheEntryHolder holder;
    public final boolean writeFlag;

    public ReferenceCache(CacheEntryHolder holder, boolean internal) {
        this.holder = holder;
        this.writeFlag = internal;
    }
}
