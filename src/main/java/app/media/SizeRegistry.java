/*
 * Maps string keys to image sizes in four categories (preview, photo, video and raw), plus one
 * default size per key. Each key sits in keys, and its SizeEntry sits at the same index in
 * entries; every lookup goes through keys.indexOf to find that index. Every add method and
 * setDefaultSize registers its key first, so writing to a new key creates it. The getters and
 * clearPreviewAndPhoto never create keys, and they answer an unknown key with an empty list. The
 * add methods check contains before appending, so sizes added through them appear at most once per
 * category.
 */
package app.media;

import android.util.Size;

import app.camera.KeyedComparator;
import camera.SizeEntry;

import java.util.ArrayList;
import java.util.Collections;

public final class SizeRegistry {

    /**
     * Parallel to keys: entries.get(i) belongs to keys.get(i), so both lists must keep the same
     * length and order or lookups land on the wrong entry.
     */
    public ArrayList<SizeEntry> entries;
    public ArrayList<String> keys;

    public SizeRegistry() {
        entries = new ArrayList<>();
        keys = new ArrayList<>();
    }

    /**
     * Builds a registry with new entries and new category lists that hold the same Size objects.
     * Later adds to the copy leave this registry's lists unchanged. The contains checks also drop
     * any duplicates the source lists held.
     */
    public SizeRegistry copy() {

        final SizeRegistry newReg = new SizeRegistry();
        final ArrayList<SizeEntry> entries = this.entries;

        for (final SizeEntry entry : entries) {

            final SizeEntry sentry = new SizeEntry(entry.owner);

            for (final Size p : entry.previews) {
                if (!sentry.previews.contains(p))
                    sentry.previews.add(p);
            }

            for (final Size p : entry.photos) {
                if (!sentry.photos.contains(p))
                    sentry.photos.add(p);
            }

            for (final Size p : entry.videos) {
                if (!sentry.videos.contains(p))
                    sentry.videos.add(p);
            }

            for (final Size p : entry.raws) {
                if (!sentry.raws.contains(p))
                    sentry.raws.add(p);
            }

            sentry.defaultSize = entry.defaultSize;

            newReg.entries.add(sentry);

        }

        // Keys are appended in source order after the entries, so newReg.keys.get(i) still names
        // newReg.entries.get(i).
        newReg.keys.addAll(this.keys);

        return newReg;

    }

    /**
     * A key that is already present is left as it is, so calling this again never resets that
     * key's sizes; a new key gets an empty entry added at the end of both lists.
     */
    public void register(final String key) {

        if (keys.contains(key))
            return;

        final SizeEntry entry = new SizeEntry(this);

        keys.add(key);
        entries.add(entry);

    }

    /**
     * Puts every size into all four categories of the key, and each category skips the sizes it
     * already holds.
     */
    public void addAllSizes(String key, Size[] sizes) {
        addPreviews(key, sizes);
        addPhotos(key, sizes);
        addVideos(key, sizes);
        addRaws(key, sizes);
    }

    public void addToAll(String key, Size size) {
        addPreview(key, size);
        addPhoto(key, size);
        addVideo(key, size);
        addRaw(key, size);
    }

    public void addPhotoAndPreview(String key, Size size) {
        addPreview(key, size);
        addPhoto(key, size);
    }

    public void addPhotoAndRaw(String key, Size size) {
        addPhoto(key, size);
        addRaw(key, size);
    }

    public void addPreviewAndVideo(String key, Size size) {
        addPreview(key, size);
        addVideo(key, size);
    }

    public void addPhotoAndVideo(String key, Size size) {
        addPhoto(key, size);
        addVideo(key, size);
    }

    public void addPreviewAndRaw(String key, Size size) {
        addPreview(key, size);
        addRaw(key, size);
    }

    public void addPreviewsAndVideos(String key, Size[] sizes) {
        addPreviews(key, sizes);
        addVideos(key, sizes);
    }

    public void addPhotosAndRaws(String key, Size[] sizes) {
        addPhotos(key, sizes);
        addRaws(key, sizes);
    }

    /**
     * Appends each size not yet in the photo list, keeping the order of first appearance; for
     * example, photos [A] plus sizes [B, A, B] gives [A, B].
     */
    public void addPhotos(final String key, final Size[] sizes) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                for (final Size p : sizes) {
                    if (!entry.photos.contains(p))
                        entry.photos.add(p);
                }

            }

        }

    }

    public void addVideos(final String key, final Size[] sizes) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                for (final Size p : sizes) {
                    if (!entry.videos.contains(p))
                        entry.videos.add(p);
                }

            }

        }

    }

    public void addRaws(final String key, final Size[] sizes) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {
                for (final Size p : sizes) {
                    if (!entry.raws.contains(p))
                        entry.raws.add(p);
                }

            }

        }

    }

    public void addPreviews(final String key, final Size[] sizes) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                for (final Size p : sizes) {
                    if (!entry.previews.contains(p))
                        entry.previews.add(p);
                }

            }

        }

    }

    /**
     * Single-size form: value is appended only if no equal Size (same width and height) is already
     * in the previews.
     */
    public void addPreview(final String key, final Size value) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                if (!entry.previews.contains(value))
                    entry.previews.add(value);

            }

        }

    }

    public void addVideo(final String key, final Size value) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                if (!entry.videos.contains(value))
                    entry.videos.add(value);

            }

        }

    }

    public void addPhoto(final String key, final Size value) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                if (!entry.photos.contains(value))
                    entry.photos.add(value);

            }

        }

    }

    public void addRaw(final String key, final Size value) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                if (!entry.raws.contains(value))
                    entry.raws.add(value);

            }

        }

    }

    /**
     * Overwrites the key's default size with value, registering the key first; passing null stores
     * null.
     */
    public void setDefaultSize(final String key, final Size value) {

        register(key);

        final int entryId = keys.indexOf(key);
        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {
                entry.defaultSize = value;
            }

        }

    }

    /**
     * Empties only the preview and photo lists, keeping videos, raws and the default size. An
     * unknown key is ignored and is not registered.
     */
    public void clearPreviewAndPhoto(final String key) {

        final int entryId = keys.indexOf(key);

        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                entry.previews.clear();
                entry.photos.clear();

            }

        }

    }


    /**
     * Merges the source key's sizes into target, registering target only when the source key
     * exists. Each size goes through the single-size add methods, so sizes target already has stay
     * and are not repeated. Target's default size is replaced by the source's default size.
     */
    public void copyEntry(final String key, final String target) {

        final int entryId = keys.indexOf(key);

        if (entryId != -1) {

            final SizeEntry entry = entries.get(entryId);
            if (entry != null) {

                register(target);

                // The loop reads a cloned snapshot, so it works from a fixed list even when key
                // and target name the same entry.
                final ArrayList<Size> p = (ArrayList<Size>) entry.previews.clone();
                for (final Size k : p)
                    addPreview(target, k);

                final ArrayList<Size> ph = (ArrayList<Size>) entry.photos.clone();
                for (final Size k : ph)
                    addPhoto(target, k);

                final ArrayList<Size> vi = (ArrayList<Size>) entry.videos.clone();
                for (final Size k : vi)
                    addVideo(target, k);

                final ArrayList<Size> ra = (ArrayList<Size>) entry.raws.clone();
                for (final Size k : ra)
                    addRaw(target, k);

                setDefaultSize(target, entry.defaultSize);

            }

        }

    }

    /**
     * Returns the union of all four categories without duplicates, built in the order previews,
     * photos, videos, raws and then sorted with KeyedComparator. For example, previews [A, B] and
     * photos [B, C] give [A, B, C] before sorting. The result is a new list, so changing it leaves
     * the registry alone.
     */
    public ArrayList<Size> getAllSorted(final String key) {

        final int entryId = keys.indexOf(key);
        if (entryId == -1) {
            return new ArrayList<>();
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {

            final ArrayList<Size> sizes = new ArrayList<>((ArrayList<Size>) entry.previews.clone());

            final ArrayList<Size> cs = (ArrayList<Size>) entry.photos.clone();

            for (final Size s : cs)
                if (!sizes.contains(s))
                    sizes.add(s);

            final ArrayList<Size> vs = (ArrayList<Size>) entry.videos.clone();

            for (final Size s : vs)
                if (!sizes.contains(s))
                    sizes.add(s);

            final ArrayList<Size> rs = (ArrayList<Size>) entry.raws.clone();

            for (final Size s : rs)
                if (!sizes.contains(s))
                    sizes.add(s);

            Collections.sort(sizes, new KeyedComparator(12));

            return sizes;

        }

        return new ArrayList<>();

    }

    /**
     * Concatenates previews and then videos without removing duplicates, so a size in both lists
     * appears twice; for example, previews [A] and videos [A, B] give [A, A, B].
     */
    public ArrayList<Size> getPreviewAndVideoSizes(final String key) {

        final int entryId = keys.indexOf(key);
        if (entryId == -1) {
            return new ArrayList<>();
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {

            final ArrayList<Size> rs = new ArrayList<>();

            rs.addAll(entry.previews);

            rs.addAll(entry.videos);

            return rs;

        }

        return new ArrayList<>();

    }

    /**
     * Returns a shallow clone, so callers can add to or remove from it without changing the
     * registry, though the Size objects are shared.
     */
    public ArrayList<Size> getPreviewSizes(final String key) {

        final int entryId = keys.indexOf(key);
        if (entryId == -1) {
            return new ArrayList<>();
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {
            return (ArrayList<Size>) entry.previews.clone();
        }

        return new ArrayList<>();

    }

    public ArrayList<Size> getVideoSizes(final String key) {

        final int entryId = keys.indexOf(key);
        if (entryId == -1) {
            return new ArrayList<>();
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {
            return (ArrayList<Size>) entry.videos.clone();
        }

        return new ArrayList<>();

    }

    public ArrayList<Size> getPhotoSizes(final String key) {

        final int entryId = keys.indexOf(key);
        if (entryId == -1) {
            return new ArrayList<>();
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {
            return (ArrayList<Size>) entry.photos.clone();
        }

        return new ArrayList<>();

    }

    public ArrayList<Size> getRawSizes(final String key) {

        final int entryId = keys.indexOf(key);
        if (entryId == -1) {
            return new ArrayList<>();
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {
            return (ArrayList<Size>) entry.raws.clone();
        }

        return new ArrayList<>();

    }

    /**
     * Uses the "all" key first when it is registered, and then returns its default size whatever
     * key is asked for; key itself is looked up only when "all" is absent. Returns Size(-1, -1)
     * when neither key is registered, and Size(-2, -2) when the matched slot in entries holds
     * null.
     */
    public Size getDefaultSize(final String key) {

        int entryId = keys.indexOf("all");

        if (entryId == -1) {
            entryId = keys.indexOf(key);
        }

        if (entryId == -1) {
            return new Size(-1, -1);
        }

        final SizeEntry entry = entries.get(entryId);
        if (entry != null) {
            return entry.defaultSize;
        }

        return new Size(-2, -2);

    }

    /**
     * Produces the same empty registry as the no-argument constructor.
     */
    public SizeRegistry(int i) {
        this();
    }

}
