package codec;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.decode.CAVLCReader;
import org.jcodec.common.io.BitReader;

/**
 * The bit depths of an H.265 sequence parameter set (ITU-T H.265 7.3.2.2).
 */
public final class HevcSpsInfo {
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;

    /**
     * Reads the unescaped SPS payload (after the two-byte NAL header) from the buffer's position,
     * up to the bit depths.
     */
    public static HevcSpsInfo parse(ByteBuffer buffer) {
        BitReader reader = BitReader.createBitReader(buffer);
        // sps_video_parameter_set_id (4), sps_max_sub_layers_minus1 (3), temporal_id_nesting (1)
        reader.readNBit(4);
        int maxSubLayersMinus1 = reader.readNBit(3);
        reader.read1Bit();
        // profile_tier_level: the general profile (88 bits) and level (8 bits), then the sub-layer
        // flags, two reserved bits per missing sub-layer up to 8, and each present sub-layer's
        // profile (88) and level (8).
        skipBits(reader, 96);
        boolean[] profilePresent = new boolean[maxSubLayersMinus1];
        boolean[] levelPresent = new boolean[maxSubLayersMinus1];
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            profilePresent[i] = reader.read1Bit() == 1;
            levelPresent[i] = reader.read1Bit() == 1;
        }
        if (maxSubLayersMinus1 > 0) {
            skipBits(reader, 2 * (8 - maxSubLayersMinus1));
        }
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            skipBits(reader, (profilePresent[i] ? 88 : 0) + (levelPresent[i] ? 8 : 0));
        }
        // sps_seq_parameter_set_id, chroma_format_idc (3 adds separate_colour_plane_flag), the
        // picture size and the conformance window.
        CAVLCReader.readUE(reader);
        if (CAVLCReader.readUE(reader) == 3) {
            reader.read1Bit();
        }
        CAVLCReader.readUE(reader);
        CAVLCReader.readUE(reader);
        if (reader.read1Bit() == 1) {
            for (int i = 0; i < 4; i++) {
                CAVLCReader.readUE(reader);
            }
        }
        HevcSpsInfo info = new HevcSpsInfo();
        info.bitDepthLumaMinus8 = CAVLCReader.readUE(reader);
        info.bitDepthChromaMinus8 = CAVLCReader.readUE(reader);
        return info;
    }

    private static void skipBits(BitReader reader, int count) {
        for (int left = count; left > 0; left -= 16) {
            reader.readNBit(Math.min(16, left));
        }
    }
}
