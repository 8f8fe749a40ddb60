/*
 * Declares a prepare step and a step that writes metadata into a MovieBox.
 */
package app.media;

import org.jcodec.containers.mp4.boxes.MovieBox;

public interface MetaWriter {

    void prepare();

    void writeMeta(MovieBox mov);

}
