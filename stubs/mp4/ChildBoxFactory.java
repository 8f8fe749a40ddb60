// Stand-in for the JCodec factory of a node's child boxes; as an IBoxFactory a NodeBox parses its children with it.
package mp4;

import org.jcodec.containers.mp4.IBoxFactory;
import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.Header;

public interface ChildBoxFactory extends IBoxFactory {
    Box createBox(Header header);

    @Override
    default Box newBox(Header header) {
        return createBox(header);
    }
}
