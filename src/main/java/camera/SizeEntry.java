package camera;

import android.util.Size;

import app.media.SizeRegistry;

import java.util.ArrayList;

/**
 * The size lists of one key of a SizeRegistry. The registry adds to these lists directly and skips
 * sizes already present.
 */
public final class SizeEntry {

    public final SizeRegistry owner;

    public final ArrayList<Size> previews = new ArrayList<>();
    public final ArrayList<Size> photos = new ArrayList<>();
    public final ArrayList<Size> videos = new ArrayList<>();
    public final ArrayList<Size> raws = new ArrayList<>();

    // Stays null until SizeRegistry.setDefaultSize or copyEntry sets it.
    public Size defaultSize;

    public SizeEntry(final SizeRegistry owner) {
        this.owner = owner;
    }

}
