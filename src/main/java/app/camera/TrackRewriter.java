/*
 * Edits a recorded MP4's movie header in place as a JCodec MP4Edit. apply removes a placeholder
 * track and rewrites colour and timing data in the first video sample entry: the hvcC box for HEVC
 * and Dolby Vision, the SPS list of avcC for H.264, and any colr box. It can then replace a meta
 * placeholder track with a timecode track built by a temporary MP4Muxer, set pixel aspect and
 * track size, and append a text box under udta. color_codes and color_range_flag turn the caller's
 * numeric codes into the values written. The private helpers change box fields JCodec keeps
 * private by serialising the box, patching bytes and parsing it back.
 */
package app.camera;

import android.content.ContextWrapper;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import logging.AppLog;
import lv.brivirio.mcpro24fps.MCJobService;
import lv.brivirio.mcpro24fps.jcodec.codecs.h264.mp4.HvcCBox;
import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.ChunkOffsets64Box;
import org.jcodec.containers.mp4.boxes.ChunkOffsetsBox;
import org.jcodec.containers.mp4.boxes.ColorExtension;
import org.jcodec.containers.mp4.boxes.Edit;
import org.jcodec.containers.mp4.boxes.EditListBox;
import org.jcodec.containers.mp4.boxes.HandlerBox;
import org.jcodec.containers.mp4.boxes.Header;
import org.jcodec.containers.mp4.boxes.MediaHeaderBox;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.boxes.NodeBox;
import org.jcodec.containers.mp4.boxes.PixelAspectExt;
import org.jcodec.containers.mp4.boxes.SampleEntry;
import org.jcodec.containers.mp4.boxes.SampleSizesBox;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox;
import org.jcodec.containers.mp4.boxes.TimecodeSampleEntry;
import org.jcodec.containers.mp4.boxes.TrackHeaderBox;
import org.jcodec.containers.mp4.boxes.TrakBox;
import org.jcodec.containers.mp4.boxes.UdtaBox;
import org.jcodec.containers.mp4.boxes.VideoSampleEntry;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.codecs.h264.io.model.VUIParameters;
import org.jcodec.codecs.h264.mp4.AvcCBox;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Rational;
import org.jcodec.common.model.TapeTimecode;
import org.jcodec.containers.mp4.boxes.MovieFragmentBox;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox.TimeToSampleEntry;
import org.jcodec.containers.mp4.BoxFactory;
import org.jcodec.containers.mp4.VideoBoxes;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.TimecodeMP4MuxerTrack;
import org.jcodec.movtool.MP4Edit;
import util.KeyBuilder;

/**
 * Holds only final settings set by the constructor; apply changes the MovieBox it is handed, and
 * each stage reads that tree again, so later stages see the changes of earlier ones.
 */
public final class TrackRewriter implements MP4Edit {
    /**
     * Frame rate that SPS timing is rewritten to when adjustFps is set. It is also the timecode
     * divisor when useAltFps is false, and it is unboxed on both paths, so it must be non-null
     * there.
     */
    public final Integer targetFps;
    /**
     * Read only by color_codes for codes 6 and 9: a profile of 0 or at least 100 lets level choose
     * the last two slots; any other profile gives fixed values.
     */
    public final Integer profile;
    /**
     * In color_codes, level 100, level 1, level 10, levels 2 to 13 other than 10, and any other
     * value each lead to different slot values.
     */
    public final Integer level;
    /**
     * Used by color_codes code 9 unless matrix is 1 and fullRangeFlag is true, in which case
     * fullRangeAlt takes its place.
     */
    public final Integer primaries;
    /**
     * Also gates the pixel-aspect rewrite: a matrix of 1 together with displayAspect above 1.0
     * skips it.
     */
    public final Integer matrix;
    public final Integer fullRangeAlt;
    /**
     * Range code 9 resolves through this value: 1 yields flag 1, any other value yields 0; it is
     * unboxed only on that path.
     */
    public final Integer defaultRangeFlag;
    /**
     * Compared case-insensitively with "hevc", "dolby" and "avc"; any other name skips all colour
     * and timing edits. It must be non-null, as equalsIgnoreCase is called on it.
     */
    public final String codecName;
    /**
     * Each codec has a luma and chroma pair: the luma code feeds color_codes, the chroma code
     * feeds color_range_flag. A value of 0 or less leaves that part unchanged, and both of a pair
     * are unboxed, so neither may be null.
     */
    public final Integer lumaCode;
    public final Integer chromaCode;
    /**
     * Same roles as lumaCode and chromaCode, read only in the Dolby Vision branch.
     */
    public final Integer dolbyLumaCode;
    public final Integer dolbyChromaCode;
    /**
     * Same roles again, read only in the H.264 branch, where they edit every SPS in avcC.
     */
    public final Integer avcLumaCode;
    public final Integer avcChromaCode;
    /**
     * Used only to reach the cache directory for the temporary timecode file.
     */
    public final MCJobService context;
    /**
     * Only the value 1 enables the pasp and track-size rewrite.
     */
    public final Integer pixelAspectMode;
    /**
     * Must exceed 1.0 for the pasp rewrite; KeyBuilder.scale with 100 turns it into the numerator
     * of a pasp ratio over 100.
     */
    public final Float aspectRatio;
    public final Float displayAspect;
    /**
     * Written as the video track header's width and height when the pasp rewrite runs; it must
     * then be non-null.
     */
    public final Size frameSize;
    /**
     * Null or empty adds no udta entry.
     */
    public final String metadataText;
    /**
     * tkhd id of the placeholder removed first; zero or less removes nothing.
     */
    public final int emptyTrackId;
    /**
     * Enables the SPS and hvcC timing rewrite to targetFps.
     */
    public final boolean adjustFps;
    /**
     * Together with a positive timecodeTrackId, enables the timecode stage.
     */
    public final boolean addTimecode;
    /**
     * Consulted only by color_codes code 9, together with matrix, to choose between primaries and
     * fullRangeAlt.
     */
    public final boolean fullRangeFlag;
    /**
     * When true, altFps replaces targetFps as the divisor of the timecode sample duration; altFps
     * is then unboxed and must be non-null.
     */
    public final boolean useAltFps;
    /**
     * tkhd id of the meta placeholder to replace; the new timecode track takes this id and the
     * video track's tref names it.
     */
    public final int timecodeTrackId;
    public final Integer altFps;
    /**
     * A value from 0 to 1048575 skips building the timecode track; negative values and values of 1
     * MiB or more allow it.
     */
    public final long maxMediaBytes;
    /**
     * Names the temporary file, for example 42 gives "42.tmp".
     */
    public final long tempId;
    public final boolean useCacheDir;
    /**
     * Passed as the timecode packet's tape timecode, and its tape fps becomes the rate of the
     * rebuilt tmcd entry.
     */
    public final TapeTimecode segmentSource;

    /**
     * Stores every argument as given and checks none. Integer and Float fields left null surface
     * later as NullPointerException when apply unboxes them on the paths they drive. Parameter
     * order differs from field order (fullRangeFlag follows matrix, context follows useCacheDir),
     * so positional callers must follow the parameter list.
     */
    public TrackRewriter(final Integer targetFps,
                          final Integer profile,
                          final Integer level,
                          final Integer primaries,
                          final Integer matrix,
                          final boolean fullRangeFlag,
                          final Integer fullRangeAlt,
                          final Integer defaultRangeFlag,
                          final int emptyTrackId,
                          final String codecName,
                          final Integer lumaCode,
                          final Integer chromaCode,
                          final boolean adjustFps,
                          final Integer dolbyLumaCode,
                          final Integer dolbyChromaCode,
                          final Integer avcLumaCode,
                          final Integer avcChromaCode,
                          final boolean addTimecode,
                          final int timecodeTrackId,
                          final boolean useAltFps,
                          final Integer altFps,
                          final long maxMediaBytes,
                          final long tempId,
                          final boolean useCacheDir,
                          final MCJobService context,
                          final TapeTimecode segmentSource,
                          final Integer pixelAspectMode,
                          final Float aspectRatio,
                          final Float displayAspect,
                          final Size frameSize,
                          final String metadataText) {
        this.targetFps = targetFps;
        this.profile = profile;
        this.level = level;
        this.primaries = primaries;
        this.matrix = matrix;
        this.fullRangeFlag = fullRangeFlag;
        this.fullRangeAlt = fullRangeAlt;
        this.defaultRangeFlag = defaultRangeFlag;
        this.emptyTrackId = emptyTrackId;
        this.codecName = codecName;
        this.lumaCode = lumaCode;
        this.chromaCode = chromaCode;
        this.adjustFps = adjustFps;
        this.dolbyLumaCode = dolbyLumaCode;
        this.dolbyChromaCode = dolbyChromaCode;
        this.avcLumaCode = avcLumaCode;
        this.avcChromaCode = avcChromaCode;
        this.addTimecode = addTimecode;
        this.timecodeTrackId = timecodeTrackId;
        this.useAltFps = useAltFps;
        this.altFps = altFps;
        this.maxMediaBytes = maxMediaBytes;
        this.tempId = tempId;
        this.useCacheDir = useCacheDir;
        this.context = context;
        this.segmentSource = segmentSource;
        this.pixelAspectMode = pixelAspectMode;
        this.aspectRatio = aspectRatio;
        this.displayAspect = displayAspect;
        this.frameSize = frameSize;
        this.metadataText = metadataText;
    }
    /**
     * Fragmented movies are not handled; any call throws, and only apply does edits.
     */
    @Override
    public void applyToFragment(MovieBox mov, MovieFragmentBox[] fragmentBox) {
        throw new RuntimeException("Unsupported");
    }

    /**
     * Fixed order: placeholder removal, sample entry reparse, codec-specific colour and timing
     * edits, timecode track, pixel aspect, then udta text. For example, the timecode stage runs
     * after emptyTrackId's track is already gone and sees only the remaining tracks.
     */
    @Override
    public void apply(final MovieBox movieBox) {
        // The empty placeholder track the recorder wrote is removed; an id of zero or less removes none.
        if (emptyTrackId > 0) {
            removeTrack(movieBox, emptyTrackId);
        }
        // Assumes the movie has a video track, as the result is dereferenced straight away.
        final TrakBox trackBox = movieBox.getVideoTrack();
        // Must run before the HEVC and Dolby Vision branches: only after it is the first entry a
        // VideoSampleEntry with an HvcCBox child, which the cast and the HvcCBox lookup below
        // require.
        parseVideoEntries(trackBox);
        trackBox.getTimescale();
        final SampleSizesBox sampleSizesBox = NodeBox.findFirstPath(trackBox, SampleSizesBox.class, Box.path("mdia.minf.stbl.stsz"));
        final int count = sampleSizesBox.getCount();
        final MediaHeaderBox mediaBox = NodeBox.findFirstPath(trackBox, MediaHeaderBox.class, Box.path("mdia.mdhd"));
        final long mov = mediaBox.getDuration();
        if (codecName.equalsIgnoreCase("hevc")) {
            // All HEVC work, including the fps rewrite, sits inside this test, so with both codes
            // at 0 or less nothing here changes even when adjustFps is true.
            if (lumaCode > 0 || chromaCode > 0) {
                // Records whether any hvcC field changed; only then does the hvcC slot of the
                // rebuilt child list take hvcHevc.
                boolean spsUpdated = false;
                // Only the first sample entry is edited; further entries keep their boxes.
                final VideoSampleEntry entry = (VideoSampleEntry) trackBox.getSampleEntries()[0];
                final HvcCBox hvcHevc = NodeBox.findFirstPath(entry, HvcCBox.class, new String[]{"hvcC"});
                // All three presence flags must be set before the indexes are written. With
                // lumaCode 4, color_codes gives {0,6,6,5}, so transfer becomes 6, matrix 6 and
                // primaries 5.
                if (lumaCode > 0 && hvcHevc.C.colorInfoPresent && hvcHevc.C.colorInfo.videoSignalTypePresentFlag && hvcHevc.C.colorInfo.colourDescriptionPresentFlag) {
                    final int[] hevc_color_codes_h = color_codes(lumaCode);
                    if (hevc_color_codes_h != null) {
                        hvcHevc.C.colorInfo.transferCharacteristics = hevc_color_codes_h[1];
                        hvcHevc.C.colorInfo.matrixCoefficients = hevc_color_codes_h[2];
                        hvcHevc.C.colorInfo.colourPrimaries = hevc_color_codes_h[3];
                        spsUpdated = true;
                    }
                }
                // Needs only signal type presence. chromaCode 2 sets the flag true, 1 sets it
                // false, 9 follows defaultRangeFlag, and any other value changes nothing.
                if (chromaCode > 0 && hvcHevc.C.colorInfoPresent && hvcHevc.C.colorInfo.videoSignalTypePresentFlag) {
                    final Integer rangeFlag = color_range_flag(chromaCode);
                    if (rangeFlag != null) {
                        hvcHevc.C.colorInfo.videoFullRangeFlag = rangeFlag.equals(1);
                        spsUpdated = true;
                    }
                }
                // Needs VUI timing present; a stream without timing keeps its rate whatever
                // targetFps is.
                if (adjustFps && hvcHevc.C.colorInfoPresent && hvcHevc.C.colorInfo.timingInfoPresentFlag) {
                    final VUIParameters ci = hvcHevc.C.colorInfo;
                    // For timeScale 30000 and numUnitsInTick 1001 this rounds 29.97 to 30. A zero
                    // tick count gives infinity, which Math.round turns into Integer.MAX_VALUE, or
                    // NaN when timeScale is also 0, which rounds to 0.
                    final int color_fps = Math.round(ci.timeScale / (float)ci.numUnitsInTick);
                    if (!targetFps.equals(color_fps)) {
                        // Only timeScale changes and numUnitsInTick is kept, so 1001 ticks with
                        // targetFps 24 gives 24024; the product is int arithmetic.
                        hvcHevc.C.colorInfo.timeScale = hvcHevc.C.colorInfo.numUnitsInTick * targetFps;
                        spsUpdated = true;
                    }
                }
                // Collects the entry's children in their original order, with edited boxes in
                // their own slots, to replace the whole child list at the end.
                final LinkedList<Box> boxes_hevc = new LinkedList<>();
                // Iterates over a copy because removeChildren below changes the live child list
                // during the loop.
                for (final Box b_hevc : new ArrayList<>(movieBox.getVideoTrack().getSampleEntries()[0].getBoxes())) {
                    final Header bHeader = b_hevc.header;
                    final Header bHeader2 = b_hevc.header;
                    // A colr whose body is only the 10 bytes of type and three indexes passes
                    // through unchanged; only a longer body is edited.
                    if (bHeader.getFourcc().equals("colr") && bHeader2.getBodySize() > 10L) {
                        if (lumaCode > 0 || chromaCode > 0) {
                            // Called with lumaCode even when only chromaCode is positive; lumaCode
                            // 0 matches no code, so null comes back and the three indexes stay.
                            final int[] colorcodes_colr = color_codes(lumaCode);
                            if (colorcodes_colr != null) {
                                // Array slots map to body offsets as the hvcC path maps them to
                                // fields: slot 1 to transfer at 6, slot 2 to matrix at 8, slot 3
                                // to primaries at 4.
                                setColrIndex((ColorExtension) b_hevc, 6, colorcodes_colr[1]);
                                setColrIndex((ColorExtension) b_hevc, 8, colorcodes_colr[2]);
                                setColrIndex((ColorExtension) b_hevc, 4, colorcodes_colr[3]);
                            }
                            // The range byte is written only for an nclx colr: flag 1 becomes 128,
                            // with only the top bit set, and anything else becomes 0.
                            if (chromaCode > 0 && colrType((ColorExtension) b_hevc).equals("nclx")) {
                                final Integer range_flag_colr = color_range_flag(chromaCode);
                                if (range_flag_colr != null) {
                                    ((ColorExtension) b_hevc).setColorRange((byte) (range_flag_colr.equals(1) ? 128 : 0));
                                }
                            }
                            // Removes every colr child from the live entry; the edited box is kept
                            // through the rebuilt list, which replaces all children afterwards, so
                            // it keeps its original position.
                            movieBox.getVideoTrack().getSampleEntries()[0].removeChildren(new String[]{"colr"});
                            boxes_hevc.add(b_hevc);
                            // Skips the hvcC check below, which a colr box never matches.
                            continue;
                        }
                    }
                    // The hvcC slot takes hvcHevc only when a field changed; otherwise the box
                    // found in the loop stays.
                    if (bHeader2.getFourcc().equals("hvcC") && spsUpdated) {
                        boxes_hevc.add(hvcHevc);
                    } else {
                        boxes_hevc.add(b_hevc);
                    }
                }
                // Clear and addAll replace all children at once, so the entry ends up with the
                // collected boxes in collection order.
                movieBox.getVideoTrack().getSampleEntries()[0].getBoxes().clear();
                movieBox.getVideoTrack().getSampleEntries()[0].getBoxes().addAll(boxes_hevc);
            }
        }
        else if (codecName.equalsIgnoreCase("dolby")) {
            // Mirrors the HEVC branch with the Dolby code pair. dvh1 and dvhe entries were parsed
            // by parseVideoEntries into the same HvcCBox form, so the same fields and colr rules
            // apply.
            if (dolbyLumaCode > 0 || dolbyChromaCode > 0) {
                boolean spsUpdated = false;
                final VideoSampleEntry entry = (VideoSampleEntry) trackBox.getSampleEntries()[0];
                final HvcCBox hvcDv = NodeBox.findFirstPath(entry, HvcCBox.class, new String[]{"hvcC"});
                if (dolbyLumaCode > 0 && hvcDv.C.colorInfoPresent && hvcDv.C.colorInfo.videoSignalTypePresentFlag && hvcDv.C.colorInfo.colourDescriptionPresentFlag) {
                    final int[] dv_color_codes_h = color_codes(dolbyLumaCode);
                    if (dv_color_codes_h != null) {
                        hvcDv.C.colorInfo.transferCharacteristics = dv_color_codes_h[1];
                        hvcDv.C.colorInfo.matrixCoefficients = dv_color_codes_h[2];
                        hvcDv.C.colorInfo.colourPrimaries = dv_color_codes_h[3];
                        spsUpdated = true;
                    }
                }
                if (dolbyChromaCode > 0 && hvcDv.C.colorInfoPresent && hvcDv.C.colorInfo.videoSignalTypePresentFlag) {
                    final Integer range_flag_dv = color_range_flag(dolbyChromaCode);
                    if (range_flag_dv != null) {
                        hvcDv.C.colorInfo.videoFullRangeFlag = range_flag_dv.equals(1);
                        spsUpdated = true;
                    }
                }
                if (adjustFps && hvcDv.C.colorInfoPresent && hvcDv.C.colorInfo.timingInfoPresentFlag) {
                    final VUIParameters ci = hvcDv.C.colorInfo;
                    // Same rounding as in the HEVC branch: timeScale 50000 over 1000 ticks gives
                    // 50.
                    final int color_fps = Math.round(ci.timeScale / (float)ci.numUnitsInTick);
                    if (!targetFps.equals(color_fps)) {
                        // Same product as in the HEVC branch; for example 1000 ticks at targetFps
                        // 25 gives 25000.
                        hvcDv.C.colorInfo.timeScale = targetFps * hvcDv.C.colorInfo.numUnitsInTick;
                        spsUpdated = true;
                    }
                }
                final LinkedList<Box> boxes_dv = new LinkedList<>();
                for (final Box b_dv : new ArrayList<>(movieBox.getVideoTrack().getSampleEntries()[0].getBoxes())) {
                    final Header bHeader = b_dv.header;
                    final Header bHeader2 = b_dv.header;
                    // Same 10-byte body test and offset layout as in the HEVC branch, driven by
                    // dolbyLumaCode and dolbyChromaCode.
                    if (bHeader.getFourcc().equals("colr") && bHeader2.getBodySize() > 10L) {
                        if (dolbyLumaCode > 0 || dolbyChromaCode > 0) {
                            final int[] colorcodes_dv = color_codes(dolbyLumaCode);
                            if (colorcodes_dv != null) {
                                setColrIndex((ColorExtension) b_dv, 6, colorcodes_dv[1]);
                                setColrIndex((ColorExtension) b_dv, 8, colorcodes_dv[2]);
                                setColrIndex((ColorExtension) b_dv, 4, colorcodes_dv[3]);
                            }
                            if (dolbyChromaCode > 0 && colrType((ColorExtension) b_dv).equals("nclx")) {
                                final Integer range_flag_dv2 = color_range_flag(dolbyChromaCode);
                                if (range_flag_dv2 != null) {
                                    ((ColorExtension) b_dv).setColorRange((byte) (range_flag_dv2.equals(1) ? 128 : 0));
                                }
                            }
                            movieBox.getVideoTrack().getSampleEntries()[0].removeChildren(new String[]{"colr"});
                            boxes_dv.add(b_dv);
                            continue;
                        }
                    }
                    // The edited HvcCBox takes the hvcC slot only if spsUpdated was set above.
                    if (bHeader2.getFourcc().equals("hvcC") && spsUpdated) {
                        boxes_dv.add(hvcDv);
                    } else {
                        boxes_dv.add(b_dv);
                    }
                }
                movieBox.getVideoTrack().getSampleEntries()[0].getBoxes().clear();
                movieBox.getVideoTrack().getSampleEntries()[0].getBoxes().addAll(boxes_dv);
            }
        }
        else if (codecName.equalsIgnoreCase("avc")) {
            // For H.264 the colour and timing fields live inside each SPS NAL unit, so every SPS
            // is decoded, edited, encoded again and re-escaped.
            if (avcLumaCode > 0 || avcChromaCode > 0) {
                boolean spsUpdated = false;
                // Reads the avcC of the first sample entry, which must be a VideoSampleEntry.
                final AvcCBox avcAh264 = H264Utils.parseAVCC((VideoSampleEntry) trackBox.getSampleEntries()[0]);
                // Raw List, so set() can store the rebuilt buffers into the box's own list.
                List spsList = new ArrayList<ByteBuffer>();
                // If the SPS list cannot be read, the empty list remains, no SPS is rewritten and
                // spsUpdated stays false, so avcC is kept; colr boxes are still edited below.
                try {
                    spsList = avcAh264.getSpsList();
                } catch (Exception e) {
                    // keep the empty list
                }
                if (spsList.size() > 0 && (avcChromaCode > 0 || avcLumaCode > 0)) {
                    for (int i = 0; i < spsList.size(); i++) {
                        // readSPS decodes the SPS from the stored buffer; the result is encoded
                        // again below whether or not a field changes.
                        final SeqParameterSet sps = H264Utils.readSPS((ByteBuffer) spsList.get(i));
                        // An SPS without VUI skips all edits but is still encoded and escaped
                        // again below.
                        if (sps.vuiParams != null) {
                            // Colour and range edits need signal type presence; timing below does
                            // not.
                            if (sps.vuiParams.videoSignalTypePresentFlag) {
                                // The three indexes also need colour description presence, as in
                                // the HEVC branch.
                                if (avcLumaCode > 0 && sps.vuiParams.colourDescriptionPresentFlag) {
                                    final int[] avc_color_codes = color_codes(avcLumaCode);
                                    if (avc_color_codes != null) {
                                        sps.vuiParams.transferCharacteristics = avc_color_codes[1];
                                        sps.getVuiParams().matrixCoefficients = avc_color_codes[2];
                                        sps.getVuiParams().colourPrimaries = avc_color_codes[3];
                                        spsUpdated = true;
                                    }
                                }
                                // Range needs only signal type presence, as in the HEVC branch.
                                if (avcChromaCode > 0) {
                                    final Integer avc_range_flag = color_range_flag(avcChromaCode);
                                    if (avc_range_flag != null) {
                                        sps.getVuiParams().videoFullRangeFlag = avc_range_flag.equals(1);
                                        spsUpdated = true;
                                    }
                                }
                            }
                            if (adjustFps && sps.getVuiParams().timingInfoPresentFlag) {
                                sps.getVuiParams().timingInfoPresentFlag = true;
                                // As with HEVC, only timeScale is rescaled, by 2 * unitsInTick *
                                // targetFps, as an H.264 frame spans two ticks. An SPS whose VUI
                                // has no timing is not touched.
                                final int color_fps = Math.round(sps.getVuiParams().timeScale / (2f * sps.getVuiParams().numUnitsInTick));
                                if (!targetFps.equals(color_fps)) {
                                    sps.getVuiParams().timeScale = 2 * sps.getVuiParams().numUnitsInTick * targetFps;
                                    spsUpdated = true;
                                }
                            }

                        }
                        // Every SPS is encoded again, changed or not; the encoded SPS must fit the
                        // 2048-byte buffer.
                        final ByteBuffer setBuff = ByteBuffer.allocate(2048);
                        sps.write(setBuff);
                        setBuff.flip();
                        // Inserts emulation-prevention bytes so the stored SPS is again a valid
                        // escaped NAL payload.
                        H264Utils.escapeNALinplace(setBuff);
                        // Replaces entry i in place, keeping the SPS order.
                        spsList.set(i, setBuff);
                    }
                    // spsList is avcAh264's own list (getSpsList), so the set() calls above already changed the box.
                }
                // Same rebuild of the child list as the HEVC branch, with avcC in place of hvcC.
                final LinkedList<Box> boxes_avc = new LinkedList<>();
                for (final Box b_avc : new ArrayList<>(movieBox.getVideoTrack().getSampleEntries()[0].getBoxes())) {
                    // The fourcc test ignores case here, so any capitalisation of colr is edited.
                    if (b_avc.getFourcc().equalsIgnoreCase("colr") && b_avc.header.getBodySize() > 10L) {
                        if (avcChromaCode > 0 || avcLumaCode > 0) {
                            final int[] colorcodes_avc_c = color_codes(avcLumaCode);
                            if (colorcodes_avc_c != null) {
                                setColrIndex((ColorExtension) b_avc, 6, colorcodes_avc_c[1]);
                                setColrIndex((ColorExtension) b_avc, 8, colorcodes_avc_c[2]);
                                setColrIndex((ColorExtension) b_avc, 4, colorcodes_avc_c[3]);
                            }
                            if (avcChromaCode > 0 && colrType((ColorExtension) b_avc).equals("nclx")) {
                                final Integer range_flag_avc_c = color_range_flag(avcChromaCode);
                                if (range_flag_avc_c != null) {
                                    ((ColorExtension) b_avc).setColorRange((byte) (range_flag_avc_c.equals(1) ? 128 : 0));
                                }
                            }
                            movieBox.getVideoTrack().getSampleEntries()[0].removeChildren(new String[]{"colr"});
                            boxes_avc.add(b_avc);
                            continue;
                        }
                    }
                    // The avcC slot takes avcAh264, holding the rewritten SPS list, only when an
                    // SPS field changed.
                    if (b_avc.getFourcc().equals("avcC") && spsUpdated) {
                        boxes_avc.add(avcAh264);
                    } else {
                        boxes_avc.add(b_avc);
                    }
                }
                movieBox.getVideoTrack().getSampleEntries()[0].getBoxes().clear();
                movieBox.getVideoTrack().getSampleEntries()[0].getBoxes().addAll(boxes_avc);
            }
        }
        int rounded = 0;
        int rounded2 = 0;
        TrakBox metabox = null;
        // With addTimecode false or a timecodeTrackId of 0 or less, any meta placeholder is left
        // in place.
        if (addTimecode && timecodeTrackId > 0) {
            final int actfps = useAltFps ? altFps : targetFps;
            // Duration of the single timecode sample in video timescale units: a timescale of
            // 90000 at 25 fps gives 3600.
            rounded = Math.round(trackBox.getTimescale() / (float)actfps);
            rounded2 = Math.round(trackBox.getTimescale() / (float)targetFps);
            // ME_ts is the video media duration in the video media timescale; it sizes the stts
            // entry and the edit lists below.
            final MediaHeaderBox mehd = NodeBox.findFirstPath(trackBox, MediaHeaderBox.class, Box.path("mdia.mdhd"));
            final long ME_ts = mehd.getDuration();
            // Only the first track matching "meta" and timecodeTrackId is used. Without one, no
            // timecode work happens at all.
            for (final TrakBox b_meta : movieBox.getTracks()) {
                if ("meta".equals(b_meta.getHandlerType()) && b_meta.getTrackHeader().getTrackId() == timecodeTrackId) {
                    metabox = b_meta;
                    break;
                }
            }
            if (metabox != null) {
                // Cleared only by the size test below; it decides between building the track and
                // the plain-removal branch.
                boolean proceed = true;
                // A negative maxMediaBytes never takes this branch. Any value from 0 to 1048575
                // (under 1 MiB) skips building the timecode track. It then does only what the else
                // branch below does: remove the placeholder track and add and remove an empty free box.
                if (maxMediaBytes > -1L && maxMediaBytes < 1048576L) {
                    proceed = false;
                    removeTrack(movieBox, timecodeTrackId);
                    movieBox.add(Box.createLeafBox(new Header("free"), ByteBuffer.allocate(0)));
                    movieBox.removeChildren(new String[]{"free"});
                }
                if (proceed) {
                    try {
                        // The tref box goes onto the video track before any file work. If an
                        // IOException aborts the later steps, it stays in place without a matching
                        // timecode track. Its tmcd payload is timecodeTrackId as one big-endian
                        // 4-byte int, the ByteBuffer default order.
                        final NodeBox tref = new NodeBox(new Header("tref"));
                        final ByteBuffer bb = ByteBuffer.allocate(4);
                        bb.putInt(timecodeTrackId);
                        bb.flip();
                        tref.add(Box.createLeafBox(new Header("tmcd"), bb));
                        trackBox.add(tref);
                        // The meta track's first chunk offset is reused as the timecode track's
                        // single chunk offset; stco is checked before co64.
                        final ChunkOffsetsBox stco_me = metabox.getStco();
                        final ChunkOffsets64Box co64_me = metabox.getCo64();
                        boolean calcOffsets = true;
                        long segmentOffsetStco = 0L;
                        long segmentOffsetCo64 = 0L;
                        if (stco_me != null) {
                            // Assumes the offset table has an entry; an empty one throws
                            // ArrayIndexOutOfBoundsException, which the IOException handler does
                            // not catch.
                            segmentOffsetStco = stco_me.getChunkOffsets()[0];
                        }
                        else if (co64_me != null) {
                            segmentOffsetCo64 = co64_me.getChunkOffsets()[0];
                        }
                        else {
                            calcOffsets = false;
                        }
                        // without chunk offsets in the meta track there is nothing to rebuild
                        if (calcOffsets) {
                            final String temp_fname = tempId + ".tmp";
                            File tmcd_file;
                            // Both branches place the file under the context's cache directory.
                            if (useCacheDir) {
                                tmcd_file = new File(new ContextWrapper(this.context).getCacheDir() + File.separator + temp_fname);
                            }
                            else {
                                tmcd_file = new File(new ContextWrapper(this.context).getCacheDir() + File.separator + temp_fname);
                            }
                            // The boolean result is ignored; an existing file of that name is
                            // reused.
                            tmcd_file.createNewFile();
                            final String fname = tmcd_file.getPath();
                            // FileOutputStream truncates the file, so an earlier temporary file of
                            // that name is overwritten.
                            final FileChannelWrapper writer_me = new FileChannelWrapper(new FileOutputStream(fname).getChannel());
                            // The muxer writes to the temporary file only so that a timecode trak
                            // can be built; only the in-memory trak is kept.
                            final MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(writer_me);
                            // One packet: no data, pts 0, the video track's timescale, duration
                            // rounded, frame number 0, a key frame, and segmentSource as tape
                            // timecode.
                            muxer
                                    .addTimecodeTrack()
                                    .addTimecode(
                                            Packet.createPacket(
                                                    null,
                                                    0L,
                                                    trackBox.getTimescale(),
                                                    rounded,
                                                    0L, Packet.FrameType.KEY, segmentSource));
                            // Finalising the header builds the moov tree from which the timecode
                            // TrakBox is taken; it is edited further before being attached.
                            final TrakBox audioTrakBox = muxer.finalizeHeader().getTimecodeTrack();
                            // The muxer numbers its track 1; the track takes the id of the placeholder it replaces, which the
                            // tref above names.
                            audioTrakBox.getTrackHeader().setNo(timecodeTrackId);
                            // JCodec's muxer takes the frames per second from consecutive timecodes; from the single one
                            // here it would take frame + 1, so the tmcd entry is rebuilt with the tape's rate.
                            final TimecodeSampleEntry tmcdEntry = (TimecodeSampleEntry) audioTrakBox.getSampleEntries()[0];
                            NodeBox.findFirstPath(audioTrakBox, NodeBox.class, Box.path("mdia.minf.stbl.stsd")).getBoxes().set(0,
                                    TimecodeSampleEntry.createTimecodeSampleEntry(tmcdEntry.getFlags(), tmcdEntry.getTimescale(),
                                            tmcdEntry.getFrameDuration(), segmentSource.getTapeFps()));
                            // The file is closed and deleted here; only the TrakBox objects built
                            // in memory are used after this.
                            writer_me.close();
                            tmcd_file.delete();
                            // The timecode track takes the video track header's duration and, on
                            // the next lines, its media header duration, so both tracks report the
                            // same lengths.
                            audioTrakBox.setDuration(trackBox.getTrackHeader().getDuration());
                            final MediaHeaderBox mbh = NodeBox.findFirstPath(trackBox, MediaHeaderBox.class, Box.path("mdia.mdhd"));
                            NodeBox.findFirstPath(audioTrakBox, MediaHeaderBox.class, Box.path("mdia.mdhd")).setDuration(mbh.getDuration());
                            final TrackHeaderBox tkhd = audioTrakBox.getTrackHeader();
                            // tkhd.j() and tkhd.k(): calls of the app's JCodec copy whose results were unused; JCodec has no
                            // such no-argument mutator, so they are left out (likewise w().k/l/m, B() and the hdlr's k() below).
                            // The timecode track gets a single time-to-sample entry: one sample
                            // lasting the media header value ME_ts. The cast to int wraps for
                            // values above Integer.MAX_VALUE.
                            final TimeToSampleEntry[] stts_new = { new TimeToSampleEntry(1, (int)ME_ts) };
                            // Replaces whatever stts the muxer built with the one entry made
                            // above.
                            final TimeToSampleBox stts = NodeBox.findFirstPath(audioTrakBox, TimeToSampleBox.class, Box.path("mdia.minf.stbl.stts"));
                            stts.setEntries(stts_new);
                            // The hdlr under minf gets the data handler name and the hdlr under
                            // mdia gets the timecode handler name, each through setHandlerName.
                            final HandlerBox mdia_hdlr = NodeBox.findFirst(audioTrakBox.getMdia().getMinf(), HandlerBox.class, "hdlr");
                            setHandlerName(mdia_hdlr, "Core Media Data Handler");
                            setHandlerName(NodeBox.findFirst(audioTrakBox.getMdia(), HandlerBox.class, "hdlr"), "TimeCodeHandler");
                            final EditListBox cur_elst = NodeBox.findFirstPath(audioTrakBox, EditListBox.class, Box.path("edts.elst"));
                            // Edits the muxer put on the timecode track, or null if it has no
                            // elst.
                            final List<Edit> curEdits = (cur_elst == null) ? null : cur_elst.getEdits();
                            final List<Edit> newEdits = new ArrayList<>();
                            if (curEdits != null) {
                                // One video edit per timecode edit, and each timecode edit is
                                // resized in place. Rescaling converts ME_ts from the video
                                // timescale to the movie timescale: 900000 at 90000 with a movie
                                // timescale of 1000 gives 10000.
                                for (final Edit edit : curEdits) {
                                    final long reScaledDuration = movieBox.rescale(ME_ts, trackBox.getTimescale());
                                    newEdits.add(new Edit(reScaledDuration, 0L, 1.0f));
                                    edit.setDuration(movieBox.rescale(ME_ts, trackBox.getTimescale()));
                                }
                            }
                            else {
                                // Without an elst, both the timecode and the video track get one
                                // edit of the rescaled length, starting at media time 0 with rate
                                // 1.
                                final List<Edit> audioEdits = new ArrayList<>();
                                final long audioDuration = movieBox.rescale(ME_ts, trackBox.getTimescale());
                                audioEdits.add(new Edit(audioDuration, 0L, 1.0f));
                                audioTrakBox.setEdits(audioEdits);
                                final long reScaledDuration2 = movieBox.rescale(ME_ts, trackBox.getTimescale());
                                newEdits.add(new Edit(reScaledDuration2, 0L, 1.0f));
                            }
                            // Empty only when an elst exists with no edits; the video track then
                            // keeps its own edits.
                            if (!newEdits.isEmpty()) {
                                trackBox.setEdits(newEdits);
                            }
                            // The muxer's table type and the meta track's table type are matched
                            // case by case, so the single offset is stored in the kind of table
                            // the meta track used.
                            final ChunkOffsetsBox audio_stco = audioTrakBox.getStco();
                            final ChunkOffsets64Box audio_co64 = audioTrakBox.getCo64();
                            if (audio_stco != null) {
                                // Same table type on both sides: entry 0 is overwritten with the
                                // meta offset.
                                if (stco_me != null) {
                                    final long[] stco_offsets = audio_stco.getChunkOffsets();
                                    stco_offsets[0] = segmentOffsetStco;
                                    audio_stco.setChunkOffsets(stco_offsets);
                                }
                                else if (co64_me != null) {
                                    final long[] co64_offsets = { segmentOffsetCo64 };
                                    final ChunkOffsets64Box audio_co65 = ChunkOffsets64Box.createChunkOffsets64Box(co64_offsets);
                                    audioTrakBox.getMdia().getMinf().getStbl().removeChildren(new String[]{"stco"});
                                    audioTrakBox.getMdia().getMinf().getStbl().add(audio_co65);
                                }
                                else {
                                    calcOffsets = false;
                                }
                            }
                            else if (audio_co64 != null) {
                                if (co64_me != null) {
                                    final long[] co64_offsets = audio_co64.getChunkOffsets();
                                    co64_offsets[0] = segmentOffsetCo64;
                                    audio_co64.setChunkOffsets(co64_offsets);
                                }
                                else if (stco_me != null) {
                                    final long[] stco_offsets2 = { segmentOffsetStco };
                                    final ChunkOffsetsBox audio_stco2 = new ChunkOffsetsBox(new Header("stco"));
                                    audio_stco2.setChunkOffsets(stco_offsets2);
                                    audioTrakBox.getMdia().getMinf().getStbl().removeChildren(new String[]{"co64"});
                                    audioTrakBox.getMdia().getMinf().getStbl().add(audio_stco2);
                                }
                                else {
                                    calcOffsets = false;
                                }
                            }
                            else if (stco_me != null) {
                                final long[] stco_offsets2 = { segmentOffsetStco };
                                final ChunkOffsetsBox audio_stco2 = new ChunkOffsetsBox(new Header("stco"));
                                audio_stco2.setChunkOffsets(stco_offsets2);
                                audioTrakBox.getMdia().getMinf().getStbl().add(audio_stco2);
                            }
                            else if (co64_me != null) {
                                final long[] co64_offsets = { segmentOffsetCo64 };
                                final ChunkOffsets64Box audio_co66 = ChunkOffsets64Box.createChunkOffsets64Box(co64_offsets);
                                audioTrakBox.getMdia().getMinf().getStbl().add(audio_co66);
                            }
                            else {
                                calcOffsets = false;
                            }
                            // The timecode track is attached only if an offset could be set on it.
                            // The placeholder is removed and the empty free box is added and removed
                            // either way.
                            removeTrack(movieBox, timecodeTrackId);
                            if (calcOffsets) {
                                movieBox.add(audioTrakBox);
                            }
                            movieBox.add(Box.createLeafBox(new Header("free"), ByteBuffer.allocate(0)));
                            movieBox.removeChildren(new String[]{"free"});
                        }
                    }
                    catch (final IOException ex) {
                        // Only IOException is caught here; runtime exceptions from the steps above
                        // leave apply unhandled.
                        AppLog.logException(ex);
                        ex.printStackTrace();
                    }
                }
                else {
                    // Reached only after the size test above has removed the placeholder, so this
                    // removeTrack finds no match; any exception here is logged, not thrown.
                    try {
                        removeTrack(movieBox, timecodeTrackId);
                        movieBox.add(Box.createLeafBox(new Header("free"), ByteBuffer.allocate(0)));
                        movieBox.removeChildren(new String[]{"free"});
                    }
                    catch (final Exception ex2) {
                        AppLog.logException(ex2);
                        ex2.printStackTrace();
                    }
                }
            }
        }
        // Unboxes pixelAspectMode and aspectRatio, so both must be non-null. For example, matrix 1
        // with displayAspect 1.5 skips the rewrite, while matrix 1 with displayAspect 1.0 applies
        // it.
        if (pixelAspectMode.equals(1) && aspectRatio > 1.0f) {
            if (!matrix.equals(1) || !(displayAspect > 1.0f)) {
                final TrakBox trakBox2 = movieBox.getVideoTrack();
                // KeyBuilder.scale gives the numerator of the pasp ratio hSpacing:100 written to
                // each entry.
                final int hSpacing = KeyBuilder.scale(aspectRatio, 100.0f);
                final SampleEntry[] entries = trakBox2.getSampleEntries();
                // Every sample entry is edited here, not just the first one.
                for (int length = entries.length, i = 0; i < length; ++i) {
                    final NodeBox ne = entries[i];
                    // Any existing pasp is removed first, so each entry ends with exactly one,
                    // appended last.
                    ne.removeChildren(new String[]{"pasp"});
                    final PixelAspectExt pasp = PixelAspectExt.createPixelAspectExt(new Rational(hSpacing, 100));
                    ne.add(pasp);
                }
                final TrakBox trakBox3 = movieBox.getVideoTrack();
                // Track header width and height come from frameSize, not from the sample entry.
                final int nw = frameSize.getWidth();
                final int nh = frameSize.getHeight();
                trakBox3.getTrackHeader().setWidth(nw);
                trakBox3.getTrackHeader().setHeight(nh);
            }
        }
        if (metadataText != null && !metadataText.isEmpty()) {
            // Only a udta directly under moov is found; if there is none, a new one is created and
            // appended.
            NodeBox udtaBox = NodeBox.findFirstPath(movieBox, UdtaBox.class, new String[]{"udta"});
            if (udtaBox == null) {
                udtaBox = UdtaBox.createUdtaBox();
                movieBox.add(udtaBox);
            }
            final String inputString = metadataText;
            // "abc" gives 3 bytes, so the payload is 7 bytes: length 3, the two-byte language
            // value, then 61 62 63.
            final byte[] bytesUTF8 = inputString.getBytes(Charset.forName("UTF-8"));
            // Text above 1020 UTF-8 bytes would overflow this buffer with BufferOverflowException.
            final ByteBuffer data_buff_a = ByteBuffer.allocate(1024);
            // The byte length, not the character count, is stored as a two-byte big-endian value.
            data_buff_a.putShort((short)bytesUTF8.length);
            // The next two bytes are Preferences.languageCode() narrowed to a short.
            data_buff_a.putShort(Preferences.languageCode().shortValue());
            data_buff_a.put(bytesUTF8);
            // Sized from position before flip, which would reset it, so the copy holds exactly the
            // written bytes.
            final ByteBuffer data_buff_b = ByteBuffer.allocate(data_buff_a.position());
            data_buff_a.flip();
            data_buff_b.put(data_buff_a);
            data_buff_b.flip();
            final Header xyz_header = new Header("\u00a9xyz");
            final Box xyz_box = Box.createLeafBox(xyz_header, data_buff_b);
            // Appended even if udta already holds such a box, so each apply call adds one more.
            udtaBox.add(xyz_box);
        }
    }

    /**
     * Returns four ints read by array position: callers use slot 1 as transfer characteristics,
     * slot 2 as matrix coefficients and slot 3 as colour primaries, for VUI fields and colr
     * offsets alike. Slot 0 is not read by the callers. Codes 1 to 7 and 9 are handled; any other
     * returns null, which callers treat as no change. The local variable names below do not follow
     * the callers' reading, so go by position.
     */
    public int[] color_codes(final Integer h265_colorcode) {
        if (h265_colorcode.equals(7)) {
            return new int[] { 0, 13, 1, 1 };
        }
        // Slot 1 is fixed at 8; slots 2 and 3 depend on profile and level. Profile 0 with level 1
        // gives {0,8,9,12}, and profile 77 gives {0,8,1,1}.
        if (h265_colorcode.equals(6)) {
            int color_primaries = 1;
            int color_range = 9;
            // profile and level are unboxed here, so both must be non-null for codes 6 and 9.
            if (this.profile.equals(0) || this.profile >= 100) {
                final int levelValue = this.level;
                // Level 100 gives {0,8,0,10}.
                if (levelValue == 100) {
                    color_primaries = 0;
                    color_range = 10;
                }
                else {
                    switch (levelValue) {
                        case 1: {
                            color_primaries = 9;
                            color_range = 12;
                            break;
                        }
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 13: {
                            // Levels 2 to 13 other than 10 change only slot 2, so slot 3 keeps its
                            // initial 9, giving {0,8,9,9}.
                            color_primaries = 9;
                            break;
                        }
                        case 10: {
                            color_primaries = 9;
                            color_range = 11;
                            break;
                        }
                        // Any other level, for example 0 or 50, gives slot 3 the value 1 while
                        // slot 2 keeps 1.
                        default: {
                            color_range = 1;
                            break;
                        }
                    }
                }
            }
            else {
                color_range = 1;
            }
            return new int[] { 0, 8, color_primaries, color_range };
        }
        if (h265_colorcode.equals(4)) {
            return new int[] { 0, 6, 6, 5 };
        }
        if (h265_colorcode.equals(5)) {
            return new int[] { 0, 6, 6, 6 };
        }
        if (h265_colorcode.equals(1)) {
            return new int[] { 0, 1, 1, 1 };
        }
        if (h265_colorcode.equals(2)) {
            return new int[] { 1, 16, 9, 9 };
        }
        if (h265_colorcode.equals(3)) {
            return new int[] { 1, 18, 9, 9 };
        }
        if (h265_colorcode.equals(9)) {
            // matrix is unboxed here, and the chosen Integer is unboxed into an int. With matrix
            // 1, fullRangeFlag true and fullRangeAlt 22, the code is 22, giving slot 0 the value 0
            // and slot 1 the value 13.
            final int primaries_code = this.matrix.equals(1) && this.fullRangeFlag ? this.fullRangeAlt : this.primaries;
            int color_matrix;
            int color_transfer = 16;
            if (primaries_code == 1) {
                color_matrix = 0;
                color_transfer = 8;
            }
            else if (primaries_code == 26) {
                color_matrix = 1;
                color_transfer = 18;
            }
            else if (primaries_code == 35) {
                // Code 35 keeps the default slot 1 value of 16.
                color_matrix = 1;
            }
            else if (primaries_code == 22) {
                color_matrix = 0;
                color_transfer = 13;
            }
            else {
                // Any code not listed, for example 5, gives slots 0 and 1 the values 0 and 1.
                color_matrix = 0;
                color_transfer = 1;
            }
            int color_primaries = 0;
            int color_range = 1;
            // Same shape as code 6, but with different starting values and a different default.
            // Level 100 gives slots 2 and 3 the values 0 and 10, levels 2 to 13 other than 10 give
            // 9 and 9, and other levels give 1 and 1.
            if (this.profile.equals(0) || this.profile >= 100) {
                final int levelValue = this.level;
                if (levelValue == 100) {
                    color_range = 10;
                }
                else {
                    switch (levelValue) {
                        case 1: {
                            color_primaries = 9;
                            color_range = 12;
                            break;
                        }
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 13: {
                            color_primaries = 9;
                            color_range = 9;
                            break;
                        }
                        case 10: {
                            color_primaries = 9;
                            color_range = 11;
                            break;
                        }
                        default: {
                            color_primaries = 1;
                            break;
                        }
                    }
                }
            }
            else {
                color_primaries = 1;
            }
            // For example, matrix 2, primaries 26, profile 100 and level 10 give {1,18,9,11}.
            return new int[] { color_matrix, color_transfer, color_primaries, color_range };
        }
        return null;
    }

    /**
     * Maps a range code to a flag: 2 gives 1, 1 gives 0, 9 follows defaultRangeFlag, and anything
     * else gives null, which callers take as leaving the range unchanged. The argument must be
     * non-null.
     */
    public Integer color_range_flag(final Integer range_note_colr) {
        if (range_note_colr.equals(2)) {
            return 1;
        }
        if (range_note_colr.equals(1)) {
            return 0;
        }
        if (range_note_colr.equals(9)) {
            if (this.defaultRangeFlag.equals(1)) {
                return 1;
            }
            return 0;
        }
        else {
            return null;
        }
    }

    // Removes the track with this tkhd id (a placeholder track written during recording), if there is one.
    private static void removeTrack(final MovieBox movieBox, final int trackId) {
        // Stops at the first match; if two tracks share the id, the later one stays.
        for (final TrakBox track : movieBox.getTracks()) {
            if (track.getTrackHeader().getTrackId() == trackId) {
                // Removes the trak straight from the moov child list; a missing id leaves the
                // movie unchanged.
                movieBox.getBoxes().remove(track);
                return;
            }
        }
    }

    // The colr body as JCodec writes it: the colour type (4 bytes), then primaries, transfer and matrix indexes
    // (2 bytes each) and, for nclx, the range byte. ColorExtension keeps these private.
    private static ByteBuffer colrBody(final ColorExtension colr) {
        // 64 bytes holds the box header plus the colr body of type, three indexes and range byte.
        final ByteBuffer buf = ByteBuffer.allocate(64);
        colr.write(buf);
        buf.flip();
        // Advances past the box header, so the slice starts at the colour type and offsets are
        // counted from the body start.
        Header.read(buf);
        // The slice is a view on this buffer, not on the box; a change reaches the box only when
        // it is parsed back.
        return buf.slice();
    }

    private static String colrType(final ColorExtension colr) {
        final byte[] type = new byte[4];
        // Reads the first four body bytes, for example "nclx".
        colrBody(colr).get(type);
        return new String(type, Charset.forName("US-ASCII"));
    }

    // Writes value at offset (4 primaries, 6 transfer, 8 matrix) of the colr body and parses the body back into the box.
    private static void setColrIndex(final ColorExtension colr, final int offset, final int value) {
        // A fresh body is serialised on every call, so the three calls in a row each see the value
        // written before.
        final ByteBuffer body = colrBody(colr);
        // Absolute big-endian write of the low 16 bits; the position stays 0, so parse reads the
        // body from the colour type.
        body.putShort(offset, (short) value);
        colr.parse(body);
    }

    // HandlerBox keeps its component name private: its body is written, the name after the 24 fixed bytes (version,
    // flags, type, subtype, manufacturer, flags, mask) replaced, and the body parsed back into the box.
    private static void setHandlerName(final HandlerBox hdlr, final String name) {
        // The whole serialised hdlr box must fit in 1024 bytes.
        final ByteBuffer buf = ByteBuffer.allocate(1024);
        hdlr.write(buf);
        buf.flip();
        Header.read(buf);
        // Limits the buffer to the 24 fixed body bytes, so the following put copies exactly those
        // and drops the old name.
        buf.limit(buf.position() + 24);
        final byte[] nameBytes = name.getBytes(Charset.forName("US-ASCII"));
        // The new body is the 24 fixed bytes followed directly by the ASCII name bytes, with
        // nothing after them.
        final ByteBuffer body = ByteBuffer.allocate(24 + nameBytes.length);
        body.put(buf);
        body.put(nameBytes);
        body.flip();
        // Parsing the new body replaces every field of the box, the name included.
        hdlr.parse(body);
    }

    // JCodec parses only the sample entry types it knows (avc1 among them) as VideoSampleEntry, and has no hvcC box:
    // an HEVC or Dolby Vision entry (hvc1, hev1, dvh1, dvhe) stays raw. Such an entry is parsed here, in its slot in
    // stsd, as a VideoSampleEntry whose hvcC child is an HvcCBox, so that its children can be edited.
    private static void parseVideoEntries(final TrakBox track) {
        // A track without stsd is left unchanged.
        final NodeBox stsd = NodeBox.findFirstPath(track, NodeBox.class, Box.path("mdia.minf.stbl.stsd"));
        if (stsd == null) {
            return;
        }
        final List<Box> entries = stsd.getBoxes();
        // An index loop, so set() replaces each entry in its own slot and the stsd order stays the
        // same.
        for (int i = 0; i < entries.size(); i++) {
            final Box entry = entries.get(i);
            final String fourcc = entry.getFourcc();
            // Only raw leaf entries of these four types are converted; entries already parsed,
            // including from an earlier call, are skipped.
            if (entry instanceof Box.LeafBox && (fourcc.equals("hvc1") || fourcc.equals("hev1") || fourcc.equals("dvh1") || fourcc.equals("dvhe"))) {
                final VideoBoxes boxes = new VideoBoxes();
                // Maps the hvcC fourcc to HvcCBox so this entry's hvcC child is parsed into it.
                boxes.override("hvcC", HvcCBox.class);
                final VideoSampleEntry video = new VideoSampleEntry(entry.getHeader());
                // The factory must be set before parse, so the children are built with the hvcC
                // override.
                video.setFactory(new BoxFactory(boxes));
                video.parse(((Box.LeafBox) entry).getData());
                entries.set(i, video);
            }
        }
    }
}
