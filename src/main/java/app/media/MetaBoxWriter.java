/*
 * Copies keyed and iTunes-style metadata from a MetadataEditor into an MP4 movie box, as an
 * MP4Edit step. apply finds an existing meta box under the movie and one under udta, creates
 * whichever one a non-empty map needs, and then hands each box its whole map. An editor with an
 * empty map leaves the matching box untouched.
 */
package app.media;

import java.util.Map;

import org.jcodec.containers.mp4.boxes.Header;
import org.jcodec.containers.mp4.boxes.MetaBox;
import org.jcodec.containers.mp4.boxes.MetaValue;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.boxes.MovieFragmentBox;
import org.jcodec.containers.mp4.boxes.NodeBox;
import org.jcodec.containers.mp4.boxes.UdtaMetaBox;
import org.jcodec.movtool.MP4Edit;
import org.jcodec.movtool.MetadataEditor;

public final class MetaBoxWriter implements MP4Edit {

    public final int mode;
    /**
     * Source of both metadata maps that apply reads.
     */
    public final MetadataEditor data;

    public MetaBoxWriter(final MetadataEditor p, int auth) {
        this.mode = auth;
        this.data = p;
    }

    private void setup() {

    }

    private void teardown() {

    }

    @Override
    public final void applyToFragment(MovieBox mov, MovieFragmentBox[] fragmentBox) {

        final int m = mode;

    }

    @Override
    public final void apply(final MovieBox mov) {

        final int m = mode;

        switch (m) {
            default: {

                // The first lookup takes a meta box directly under mov, while the second follows
                // the udta then meta path, so the two can find different boxes.
                MetaBox metaBox = NodeBox.findFirst(mov, MetaBox.class, "meta");
                MetaBox udtaMetaBox = NodeBox.findFirstPath(mov, MetaBox.class, new String[]{"udta", "meta"});

                final MetadataEditor p = data;

                Map<Integer, MetaValue> udtaEntries = p.getItunesMeta();
                Map<String, MetaValue> metaEntries = p.getKeyedMeta();

                // An empty keyed map skips this block, so no top-level meta box is created and an
                // existing one keeps its entries.
                if (metaEntries.size() > 0) {

                    if (metaBox == null) {
                        metaBox = new MetaBox(Header.createHeader("meta", 0L));
                        mov.add(metaBox);
                    }

                    metaBox.setKeyedMeta(metaEntries);

                }

                if (udtaEntries.size() > 0) {

                    // A missing udta/meta is created as a UdtaMetaBox and attached to the first
                    // udta box under mov, or to a new udta box added to mov when there is none.
                    if (udtaMetaBox == null) {
                        udtaMetaBox = new UdtaMetaBox(Header.createHeader("meta", 0L));
                        NodeBox udtaNDBox = NodeBox.findFirst(mov, NodeBox.class, "udta");

                        if (udtaNDBox == null) {
                            udtaNDBox = new NodeBox(Header.createHeader("udta", 0L));
                            mov.add(udtaNDBox);
                        }

                        udtaNDBox.add(udtaMetaBox);

                    }

                    udtaMetaBox.setItunesMeta(udtaEntries);

                }

                break;
            }
        }

    }

}
