package buffers;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Utils;

/**
 * Byte buffer helpers for Annex B streams.
 */
public final class BufferUtil {
    /**
     * Moves the position just past the next start code (00 00 01); with none, to the limit.
     */
    public static void skipStartCode(ByteBuffer buffer) {
        H264Utils.skipToNALUnit(buffer);
    }
}
