package app.media;

import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.MovieBox;

/**
 * Implementations add their metadata to the given movie box in place.
 */
public interface MetaWriter {

    void prepare();

    void writeMeta(MovieBox mov);

}
