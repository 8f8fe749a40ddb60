package app.media;

import java.util.HashMap;

import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.Header;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.MetaBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.MovieBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.NodeBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.UdtaMetaBox;

public final class MetaBoxWriter implements MetaWriter {

    public final int mode;
    public final MetaProps data;

    public MetaBoxWriter(final MetaProps p, int auth) {
        this.mode = auth;
        this.data = p;
    }

    private void setup() {

    }

    private void teardown() {

    }

    @Override
    public final void prepare() {

        final int m = mode;

    }

    @Override
    public final void writeMeta(final MovieBox mov) {

        final int m = mode;

        // The switch has only a default branch, so every mode value writes the same boxes.
        switch (m) {
            default: {

                MetaBox metaBox = (MetaBox) NodeBox.m(mov, MetaBox.class, "meta");
                MetaBox udtaMetaBox = (MetaBox) NodeBox.n(mov, MetaBox.class, new String[]{"udta", "meta"});

                final MetaProps p = data;

                HashMap<Integer, String> udtaEntries = (HashMap<Integer, String>) p.udtaEntries;
                HashMap<Integer, String> metaEntries = (HashMap<Integer, String>) p.metaEntries;

                // With no entries no box is created, so an empty map leaves the movie unchanged.
                if (metaEntries.size() > 0) {

                    if (metaBox == null) {
                        metaBox = new MetaBox(Header.a("meta", 0L));
                        mov.j(metaBox);
                    }

                    metaBox.u(metaEntries);

                }

                if (udtaEntries.size() > 0) {

                    if (udtaMetaBox == null) {
                        // The nested meta box is created as UdtaMetaBox rather than a plain
                        // MetaBox.
                        udtaMetaBox = new UdtaMetaBox(Header.a("meta", 0L));
                        NodeBox udtaNDBox = (NodeBox) NodeBox.m(mov, NodeBox.class, "udta");

                        // The udta parent is made only when absent, and must exist before the meta
                        // box is added into it.
                        if (udtaNDBox == null) {
                            udtaNDBox = new NodeBox(Header.a("udta", 0L));
                            mov.j(udtaNDBox);
                        }

                        udtaNDBox.j(udtaMetaBox);

                    }

                    udtaMetaBox.t(udtaEntries);

                }

                break;
            }
        }

    }

}
