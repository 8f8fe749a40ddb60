package bitstream;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Utils;

/**
 * NAL unit helpers.
 */
public final class NalUtils {
    /**
     * Removes the emulation prevention bytes (00 00 03 → 00 00) between the buffer's position and
     * limit, in place; the limit moves back by the bytes removed.
     */
    public static void unescape(ByteBuffer buffer) {
        H264Utils.unescapeNAL(buffer);
    }
}
