// Stand-in for JCodec's box factory interface as the library names it here: a box for a header.
package mp4;

import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.Header;

public interface BoxCreator {
    Box createBox(Header header);
}
