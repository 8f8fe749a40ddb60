/*
 * Reads an HEVC decoder configuration record out of an MP4 box and writes it back. parse keeps the
 * 22-byte header, each array's type byte and every NAL unit as raw bytes. It decodes the first SPS
 * it meets into C and records where the VUI full-range, colour and timing fields sit in its RBSP.
 * Callers may then change C.colorInfo. body rebuilds the record from the stored bytes and replaces
 * only that SPS with the output of writeSps, which patches the recorded positions and re-adds
 * emulation prevention bytes. doWrite and estimateSize both call body, so the size estimate
 * matches the written bytes as long as C is not changed between the two calls.
 */
package lv.brivirio.mcpro24fps.jcodec.codecs.h264.mp4;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.codecs.h264.io.model.VUIParameters;
import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.Header;

/**
 * The HEVC decoder configuration box (hvcC, ISO/IEC 14496-15), which JCodec does not have. C is its first SPS with
 * the VUI colour and timing fields; writing the box writes that SPS back with C's values in those fields.
 */
public class HvcCBox extends Box {
    // The 22 bytes from configurationVersion to lengthSizeMinusOne, kept as read.
    private byte[] config;
    // One entry per NAL array: its type byte (completeness and NAL type), then the NAL units (with their headers).
    private final List<Byte> arrayTypes = new ArrayList<>();
    private final List<List<byte[]>> arrays = new ArrayList<>();
    /**
     * Stays null when no array has NAL type 33; body then writes every NAL unit unchanged.
     */
    public Sps C;

    /**
     * The parts of an HEVC SPS that a rewrite may change. The positions are bit offsets into rbsp (the SPS without
     * its NAL header and emulation prevention bytes), -1 when the field is absent.
     */
    public static final class Sps {
        /**
         * The SPS vui_parameters_present_flag; when false, colorInfo stays null and all three
         * positions stay -1.
         */
        public boolean colorInfoPresent;
        public VUIParameters colorInfo;
        /**
         * writeSps patches a clone of this, so it always holds the bits as read and repeated
         * writes start from the same data.
         */
        byte[] rbsp;
        /**
         * Set only when video_signal_type_present_flag is 1.
         */
        int fullRangeBit = -1;
        /**
         * Start of three consecutive 8-bit fields (primaries, transfer, matrix); set only when a
         * colour description is present.
         */
        int colourBit = -1;
        /**
         * Start of num_units_in_tick, which is followed directly by the 32-bit time_scale.
         */
        int timingBit = -1;
    }

    public HvcCBox(Header header) {
        super(header);
    }

    @Override
    public void parse(ByteBuffer input) {
        // Reading this fixed part first leaves input at the one-byte array count.
        config = new byte[22];
        input.get(config);
        // Counts are unsigned, and masking keeps a byte such as 0x80 from becoming negative.
        int numArrays = input.get() & 0xff;
        for (int i = 0; i < numArrays; i++) {
            byte type = input.get();
            int numNalus = input.getShort() & 0xffff;
            List<byte[]> nalus = new ArrayList<>();
            for (int j = 0; j < numNalus; j++) {
                // Each NAL unit has a 16-bit unsigned length prefix, e.g. 0x00 0x2A gives a
                // 42-byte unit.
                byte[] nal = new byte[input.getShort() & 0xffff];
                input.get(nal);
                nalus.add(nal);
                // NAL type 33 is an SPS
                if (C == null && (type & 0x3f) == 33) {
                    // Only the first unit of the first SPS array is decoded; any later SPS is kept
                    // as bytes only.
                    C = readSps(nal);
                }
            }
            arrayTypes.add(type);
            arrays.add(nalus);
        }
    }

    @Override
    protected void doWrite(ByteBuffer out) {
        out.put(body());
    }

    @Override
    public int estimateSize() {
        // 8 covers a 32-bit size plus the fourcc; the body is built here only to be measured.
        return 8 + body().remaining();
    }

    private ByteBuffer body() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(config, 0, config.length);
        // write(int) keeps the low 8 bits; the array count was read from one byte, so it fits.
        bytes.write(arrays.size());
        boolean spsDone = false;
        for (int i = 0; i < arrays.size(); i++) {
            byte type = arrayTypes.get(i);
            List<byte[]> nalus = arrays.get(i);
            bytes.write(type);
            // Big-endian 16-bit count, high byte then low, e.g. 300 gives 0x01 then 0x2C.
            bytes.write(nalus.size() >> 8);
            bytes.write(nalus.size());
            for (byte[] nal : nalus) {
                // spsDone limits the rewrite to the same first SPS that parse decoded into C.
                if (!spsDone && C != null && (type & 0x3f) == 33) {
                    nal = writeSps(nal, C);
                    spsDone = true;
                }
                // The length is taken after the rewrite, because re-added emulation bytes can
                // change it.
                bytes.write(nal.length >> 8);
                bytes.write(nal.length);
                bytes.write(nal, 0, nal.length);
            }
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    // The SPS NAL with C's VUI values written over the fields read from it; the other bits are kept.
    private static byte[] writeSps(byte[] nal, Sps sps) {
        byte[] rbsp = sps.rbsp.clone();
        VUIParameters vui = sps.colorInfo;
        if (sps.fullRangeBit >= 0) {
            putBits(rbsp, sps.fullRangeBit, 1, vui.videoFullRangeFlag ? 1 : 0);
        }
        if (sps.colourBit >= 0) {
            putBits(rbsp, sps.colourBit, 8, vui.colourPrimaries);
            putBits(rbsp, sps.colourBit + 8, 8, vui.transferCharacteristics);
            putBits(rbsp, sps.colourBit + 16, 8, vui.matrixCoefficients);
        }
        if (sps.timingBit >= 0) {
            putBits(rbsp, sps.timingBit, 32, vui.numUnitsInTick);
            putBits(rbsp, sps.timingBit + 32, 32, vui.timeScale);
        }
        // NAL header, then the RBSP with an emulation prevention byte after any two zero bytes followed by 0..3
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The two-byte HEVC NAL header is copied as is; readSps also started the RBSP after it.
        out.write(nal[0]);
        out.write(nal[1]);
        int zeros = 0;
        for (byte b : rbsp) {
            // After two zero bytes, a byte of 0 to 3 gets a 3 written before it, e.g. RBSP 00 00
            // 01 becomes 00 00 03 01.
            if (zeros >= 2 && (b & 0xff) <= 3) {
                out.write(3);
                // The inserted 3 is non-zero, so it breaks the zero run.
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /**
     * Writes the low count bits of value MSB-first from bit pos and leaves all other bits as they
     * were; e.g. pos 10 with count 8 fills the low 6 bits of data[1] and the top 2 bits of
     * data[2].
     */
    private static void putBits(byte[] data, int pos, int count, int value) {
        for (int i = 0; i < count; i++) {
            int bit = (value >>> (count - 1 - i)) & 1;
            int p = pos + i;
            if (bit == 1) {
                data[p >> 3] |= (byte) (0x80 >> (p & 7));
            } else {
                data[p >> 3] &= (byte) ~(0x80 >> (p & 7));
            }
        }
    }

    // Reads the SPS (H.265 7.3.2.2) up to the VUI timing fields, noting where the colour and timing fields are.
    private static Sps readSps(byte[] nal) {
        Sps sps = new Sps();
        ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        int zeros = 0;
        // Starts at 2 to skip the NAL header and drops each 3 that follows two zero bytes, so that
        // recorded positions index rbsp.
        for (int i = 2; i < nal.length; i++) {
            int b = nal[i] & 0xff;
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            rbsp.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        sps.rbsp = rbsp.toByteArray();
        Bits r = new Bits(sps.rbsp);
        // These are the 4-bit VPS id, the 3-bit max_sub_layers_minus1 and the temporal id nesting
        // flag.
        r.u(4);
        int maxSubLayersMinus1 = r.u(3);
        r.u(1);
        // profile_tier_level: general profile (88 bits) and level (8 bits), then the sub-layers
        r.skip(96);
        boolean[] subProfile = new boolean[maxSubLayersMinus1];
        boolean[] subLevel = new boolean[maxSubLayersMinus1];
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            subProfile[i] = r.u(1) == 1;
            subLevel[i] = r.u(1) == 1;
        }
        if (maxSubLayersMinus1 > 0) {
            // Reserved 2-bit slots pad the flag pairs to eight, e.g. 2 sub-layers skip 12 bits.
            r.skip(2 * (8 - maxSubLayersMinus1));
        }
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            r.skip((subProfile[i] ? 88 : 0) + (subLevel[i] ? 8 : 0));
        }
        // This is the SPS id; chroma_format_idc 3 adds separate_colour_plane_flag.
        r.ue();
        if (r.ue() == 3) {
            r.u(1);
        }
        // Picture width and height, then four conformance window offsets when that flag is 1.
        r.ue();
        r.ue();
        if (r.u(1) == 1) {
            r.ue();
            r.ue();
            r.ue();
            r.ue();
        }
        r.ue();
        r.ue();
        // Kept because each long-term lt_ref_pic_poc_lsb_sps field is this many bits wide.
        int log2MaxPocLsb = r.ue() + 4;
        boolean orderingForAll = r.u(1) == 1;
        // One triple per sub-layer when the flag is set, otherwise only the highest one.
        for (int i = orderingForAll ? 0 : maxSubLayersMinus1; i <= maxSubLayersMinus1; i++) {
            r.ue();
            r.ue();
            r.ue();
        }
        // These are the coding block and transform block sizes and the two transform hierarchy
        // depths.
        for (int i = 0; i < 6; i++) {
            r.ue();
        }
        // scaling_list_enabled_flag, then the data-present flag, which && reads only when the
        // first is 1.
        if (r.u(1) == 1 && r.u(1) == 1) {
            // scaling_list_data
            for (int sizeId = 0; sizeId < 4; sizeId++) {
                // For sizeId 3 only matrices 0 and 3 exist.
                for (int matrixId = 0; matrixId < 6; matrixId += sizeId == 3 ? 3 : 1) {
                    if (r.u(1) == 0) {
                        r.ue();
                    } else {
                        // 16 coefficients for 4x4, otherwise capped at 64; sizes above 8x8 also
                        // carry a DC value.
                        int coefNum = Math.min(64, 1 << (4 + (sizeId << 1)));
                        if (sizeId > 1) {
                            r.ue();
                        }
                        for (int i = 0; i < coefNum; i++) {
                            r.ue();
                        }
                    }
                }
            }
        }
        // amp_enabled_flag and sample_adaptive_offset_enabled_flag.
        r.u(1);
        r.u(1);
        // The PCM branch reads two 4-bit bit depths, two ue block sizes and the loop-filter flag.
        if (r.u(1) == 1) {
            r.u(8);
            r.ue();
            r.ue();
            r.u(1);
        }
        // numDeltaPocs keeps each set's size, because a predicted set loops over the previous
        // set's entries plus one.
        int numShortTermSets = r.ue();
        int[] numDeltaPocs = new int[numShortTermSets];
        for (int i = 0; i < numShortTermSets; i++) {
            // The prediction flag exists only from the second set on; in an SPS the reference is
            // always the previous set.
            if (i != 0 && r.u(1) == 1) {
                r.u(1);
                r.ue();
                int count = 0;
                for (int j = 0; j <= numDeltaPocs[i - 1]; j++) {
                    boolean used = r.u(1) == 1;
                    // use_delta_flag is read only when used_by_curr_pic_flag is 0; the entry
                    // counts when either flag is 1.
                    if (used || r.u(1) == 1) {
                        count++;
                    }
                }
                numDeltaPocs[i] = count;
            } else {
                int negative = r.ue();
                int positive = r.ue();
                for (int j = 0; j < negative + positive; j++) {
                    r.ue();
                    r.u(1);
                }
                numDeltaPocs[i] = negative + positive;
            }
        }
        if (r.u(1) == 1) {
            int numLongTerm = r.ue();
            for (int i = 0; i < numLongTerm; i++) {
                // Each entry is a POC LSB plus a used flag, e.g. 9 bits when log2MaxPocLsb is 8.
                r.skip(log2MaxPocLsb + 1);
            }
        }
        // Temporal MVP and strong intra smoothing flags, then the VUI present flag.
        r.u(1);
        r.u(1);
        sps.colorInfoPresent = r.u(1) == 1;
        // With no positions set, writeSps leaves the payload bits as read.
        if (!sps.colorInfoPresent) {
            return sps;
        }
        VUIParameters vui = new VUIParameters();
        sps.colorInfo = vui;
        vui.aspectRatioInfoPresentFlag = r.u(1) == 1;
        // Only aspect_ratio_idc 255 is followed by an explicit SAR width and height.
        if (vui.aspectRatioInfoPresentFlag && r.u(8) == 255) {
            vui.sarWidth = r.u(16);
            vui.sarHeight = r.u(16);
        }
        vui.overscanInfoPresentFlag = r.u(1) == 1;
        if (vui.overscanInfoPresentFlag) {
            vui.overscanAppropriateFlag = r.u(1) == 1;
        }
        vui.videoSignalTypePresentFlag = r.u(1) == 1;
        if (vui.videoSignalTypePresentFlag) {
            vui.videoFormat = r.u(3);
            // Each position is taken before its read, so it points at the field's first bit.
            sps.fullRangeBit = r.pos;
            vui.videoFullRangeFlag = r.u(1) == 1;
            vui.colourDescriptionPresentFlag = r.u(1) == 1;
            if (vui.colourDescriptionPresentFlag) {
                sps.colourBit = r.pos;
                vui.colourPrimaries = r.u(8);
                vui.transferCharacteristics = r.u(8);
                vui.matrixCoefficients = r.u(8);
            }
        }
        vui.chromaLocInfoPresentFlag = r.u(1) == 1;
        if (vui.chromaLocInfoPresentFlag) {
            vui.chromaSampleLocTypeTopField = r.ue();
            vui.chromaSampleLocTypeBottomField = r.ue();
        }
        // neutral_chroma_indication, field_seq and frame_field_info_present flags
        r.skip(3);
        // default_display_window_flag with four ue offsets.
        if (r.u(1) == 1) {
            r.ue();
            r.ue();
            r.ue();
            r.ue();
        }
        vui.timingInfoPresentFlag = r.u(1) == 1;
        // Parsing ends after the timing fields; later VUI bits are kept only in rbsp.
        if (vui.timingInfoPresentFlag) {
            sps.timingBit = r.pos;
            vui.numUnitsInTick = r.u(32);
            vui.timeScale = r.u(32);
        }
        return sps;
    }

    // MSB-first bit reader over the RBSP.
    private static final class Bits {
        final byte[] data;
        /**
         * Next bit to read, counted from the top bit of data[0]; readSps stores it as field
         * positions.
         */
        int pos;

        Bits(byte[] data) {
            this.data = data;
        }

        /**
         * Reading past the array throws ArrayIndexOutOfBoundsException.
         */
        int u(int count) {
            int value = 0;
            for (int i = 0; i < count; i++, pos++) {
                value = (value << 1) | ((data[pos >> 3] >> (7 - (pos & 7))) & 1);
            }
            return value;
        }

        void skip(int count) {
            // Only moves the cursor; the bounds are checked on the next read.
            pos += count;
        }

        // Exp-Golomb ue(v); se(v) has the same length, so it is read with this too.
        int ue() {
            int leadingZeros = 0;
            while (u(1) == 0) {
                leadingZeros++;
            }
            // n leading zeros, then n bits: for 00101, n is 2 and the suffix is 01, giving 3 + 1 =
            // 4.
            return (1 << leadingZeros) - 1 + u(leadingZeros);
        }
    }
}
