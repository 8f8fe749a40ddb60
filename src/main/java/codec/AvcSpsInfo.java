package codec;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * The bit depths of an H.264 sequence parameter set.
 */
public final class AvcSpsInfo {
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;

    /**
     * Reads the SPS payload (after the NAL header byte) from the buffer's position.
     */
    public static AvcSpsInfo parse(ByteBuffer buffer) {
        SeqParameterSet sps = SeqParameterSet.read(buffer);
        AvcSpsInfo info = new AvcSpsInfo();
        info.bitDepthLumaMinus8 = sps.bitDepthLumaMinus8;
        info.bitDepthChromaMinus8 = sps.bitDepthChromaMinus8;
        return info;
    }
}
