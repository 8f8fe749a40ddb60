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

import app.media.MetaWriter;
import avc.AvcCFactory;
import io.FileChannelWriter;
import logging.Log;
import lv.brivirio.mcpro24fps.MCJobService;
import lv.brivirio.mcpro24fps.jcodec.codecs.h264.mp4.AvcCBox;
import lv.brivirio.mcpro24fps.jcodec.codecs.h264.mp4.HvcCBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.Box;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.ChunkOffsets64Box;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.ChunkOffsetsBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.ColorExtension;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.Edit;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.EditListBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.HandlerBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.Header;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.MediaHeaderBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.MovieBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.NodeBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.PixelAspectExt;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.SampleEntry;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.SampleSizesBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.TimeToSampleBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.TrackHeaderBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.TrakBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.UdtaBox;
import lv.brivirio.mcpro24fps.jcodec.containers.mp4.boxes.VideoSampleEntry;
import muxer.Mp4Muxer;
import samples.TimeToSampleEntry;
import settings.AppSettings;
import timecode.Descriptor;
import timecode.ProgressListener;
import util.KeyBuilder;
import video.AvcSpsInfo;
import video.ColorInfo;

/**
 * Rewrites a finished movie's metadata in place: colour and frame-rate signalling in the codec
 * config and colr boxes, an optional timecode track, pixel aspect, and a text metadata box.
 */
public final class TrackRewriter implements MetaWriter {
    public final Integer targetFps;
    public final Integer profile;
    public final Integer level;
    public final Integer primaries;
    public final Integer matrix;
    public final Integer fullRangeAlt;
    public final Integer defaultRangeFlag;
    public final String codecName;
    public final Integer lumaCode;
    public final Integer chromaCode;
    public final Integer dolbyLumaCode;
    public final Integer dolbyChromaCode;
    public final Integer avcLumaCode;
    public final Integer avcChromaCode;
    public final MCJobService context;
    public final Integer pixelAspectMode;
    public final Float aspectRatio;
    public final Float displayAspect;
    public final Size frameSize;
    public final String metadataText;
    public final int timescale;
    public final boolean adjustFps;
    public final boolean addTimecode;
    public final boolean fullRangeFlag;
    public final boolean useAltFps;
    public final int timecodeTimescale;
    public final Integer altFps;
    public final long maxMediaBytes;
    public final long tempId;
    public final boolean useCacheDir;
    public final ProgressListener segmentSource;

    /**
     * Parameter order differs from field order; fullRangeFlag comes right after matrix. Several
     * neighbouring parameters share a type, so a swap still compiles.
     */
    public TrackRewriter(final Integer targetFps,
                          final Integer profile,
                          final Integer level,
                          final Integer primaries,
                          final Integer matrix,
                          final boolean fullRangeFlag,
                          final Integer fullRangeAlt,
                          final Integer defaultRangeFlag,
                          final int timescale,
                          final String codecName,
                          final Integer lumaCode,
                          final Integer chromaCode,
                          final boolean adjustFps,
                          final Integer dolbyLumaCode,
                          final Integer dolbyChromaCode,
                          final Integer avcLumaCode,
                          final Integer avcChromaCode,
                          final boolean addTimecode,
                          final int timecodeTimescale,
                          final boolean useAltFps,
                          final Integer altFps,
                          final long maxMediaBytes,
                          final long tempId,
                          final boolean useCacheDir,
                          final MCJobService context,
                          final ProgressListener segmentSource,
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
        this.timescale = timescale;
        this.codecName = codecName;
        this.lumaCode = lumaCode;
        this.chromaCode = chromaCode;
        this.adjustFps = adjustFps;
        this.dolbyLumaCode = dolbyLumaCode;
        this.dolbyChromaCode = dolbyChromaCode;
        this.avcLumaCode = avcLumaCode;
        this.avcChromaCode = avcChromaCode;
        this.addTimecode = addTimecode;
        this.timecodeTimescale = timecodeTimescale;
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
    @Override
    public void prepare() {
        // Only writeMeta is supported; calling prepare always throws.
        throw new RuntimeException("Unsupported");
    }

    @Override
    public void writeMeta(final MovieBox movieBox) {
        // A timescale of zero or less leaves the movie timescale unchanged.
        if (timescale > 0) {
            movieBox.p(timescale);
        }
        final TrakBox trackBox = (TrakBox)movieBox.t();
        trackBox.x();
        final SampleSizesBox sampleSizesBox = (SampleSizesBox) NodeBox.n(trackBox, SampleSizesBox.class, Box.h("mdia.minf.stbl.stsz"));
        final int count = sampleSizesBox.e;
        final MediaHeaderBox mediaBox = (MediaHeaderBox) NodeBox.n(trackBox, MediaHeaderBox.class, Box.h("mdia.mdhd"));
        final long mov = mediaBox.g;
        // codecName is matched ignoring case against "hevc", "dolby" and "avc". Any other value
        // skips the colour and timing rewrite, and a null codecName throws here.
        if (codecName.equalsIgnoreCase("hevc")) {
            // lumaCode and chromaCode work independently: either one alone triggers the rewrite.
            // Each is unboxed, so neither may be null on the hevc path.
            if (lumaCode > 0 || chromaCode > 0) {
                boolean spsUpdated = false;
                final VideoSampleEntry entry = (VideoSampleEntry) trackBox.u()[0];
                final HvcCBox hvcHevc = (HvcCBox) NodeBox.n(entry, HvcCBox.class, new String[]{"hvcC"});
                // The HEVC VUI colour fields are rewritten only when the stream already signals
                // colour description. The range flag below needs only the signal type, and the
                // timing rewrite needs only timing.
                if (lumaCode > 0 && hvcHevc.C.colorInfoPresent && hvcHevc.C.colorInfo.signalTypePresent && hvcHevc.C.colorInfo.colorDescriptionPresent) {
                    final int[] hevc_color_codes_h = color_codes(lumaCode);
                    if (hevc_color_codes_h != null) {
                        hvcHevc.C.colorInfo.transfer = hevc_color_codes_h[1];
                        hvcHevc.C.colorInfo.primaries = hevc_color_codes_h[2];
                        hvcHevc.C.colorInfo.matrix = hevc_color_codes_h[3];
                        spsUpdated = true;
                    }
                }
                if (chromaCode > 0 && hvcHevc.C.colorInfoPresent && hvcHevc.C.colorInfo.signalTypePresent) {
                    final Integer rangeFlag = color_range_flag(chromaCode);
                    if (rangeFlag != null) {
                        hvcHevc.C.colorInfo.fullRange = rangeFlag.equals(1);
                        spsUpdated = true;
                    }
                }
                if (adjustFps && hvcHevc.C.colorInfoPresent && hvcHevc.C.colorInfo.timingPresent) {
                    final ColorInfo ci = hvcHevc.C.colorInfo;
                    // Rounded frame rate from VUI timing, for example 60000 / 1001 = 59.94, which
                    // rounds to 60. With targetFps 24, timeScale becomes 1001 * 24 = 24024, so
                    // unitsInTick is kept and only the ratio changes. A rate that already rounds
                    // to targetFps is left as is.
                    final int color_fps = Math.round(ci.timeScale / (float)ci.unitsInTick);
                    if (!targetFps.equals(color_fps)) {
                        hvcHevc.C.colorInfo.timeScale = hvcHevc.C.colorInfo.unitsInTick * targetFps;
                        spsUpdated = true;
                    }
                }
                // The sample entry's child boxes are rebuilt in their original order. A patched
                // colr box keeps its slot. The hvcC slot takes the edited hvcHevc object only if
                // some VUI field changed, and every other box is carried over unchanged.
                final LinkedList<Box> boxes_hevc = new LinkedList<>();
                for (final Box b_hevc : movieBox.t().u()[0].b) {
                    final Header bHeader = b_hevc.header;
                    final Header bHeader2 = b_hevc.header;
                    if (bHeader.fourcc.equals("colr") && bHeader2.b() > 10L) {
                        if (lumaCode > 0 || chromaCode > 0) {
                            // A colr box is patched only when the mapping gives codes. Even when
                            // it gives none, the box still takes its slot in the rebuilt list.
                            final int[] colorcodes_colr = color_codes(lumaCode);
                            if (colorcodes_colr != null) {
                                ((ColorExtension) b_hevc).c = (short) colorcodes_colr[1];
                                ((ColorExtension) b_hevc).d = (short) colorcodes_colr[2];
                                ((ColorExtension) b_hevc).b = (short) colorcodes_colr[3];
                            }
                            if (chromaCode > 0 && ((ColorExtension) b_hevc).e.equals("nclx")) {
                                final Integer range_flag_colr = color_range_flag(chromaCode);
                                if (range_flag_colr != null) {
                                    ((ColorExtension) b_hevc).f = (byte) (range_flag_colr.equals(1) ? 128 : 0);
                                }
                            }
                            movieBox.t().u()[0].o(new String[]{"colr"});
                            boxes_hevc.add(b_hevc);
                            continue;
                        }
                    }
                    if (bHeader2.fourcc.equals("hvcC") && spsUpdated) {
                        boxes_hevc.add(hvcHevc);
                    } else {
                        boxes_hevc.add(b_hevc);
                    }
                }
                movieBox.t().u()[0].b = boxes_hevc;
            }
        }
        else if (codecName.equalsIgnoreCase("dolby")) {
            // Dolby Vision streams carry an hvcC too, so this mirrors the hevc branch, driven by
            // the dolby codes instead.
            if (dolbyLumaCode > 0 || dolbyChromaCode > 0) {
                boolean spsUpdated = false;
                final VideoSampleEntry entry = (VideoSampleEntry) trackBox.u()[0];
                final HvcCBox hvcDv = (HvcCBox) NodeBox.n(entry, HvcCBox.class, new String[]{"hvcC"});
                if (dolbyLumaCode > 0 && hvcDv.C.colorInfoPresent && hvcDv.C.colorInfo.signalTypePresent && hvcDv.C.colorInfo.colorDescriptionPresent) {
                    final int[] dv_color_codes_h = color_codes(dolbyLumaCode);
                    if (dv_color_codes_h != null) {
                        hvcDv.C.colorInfo.transfer = dv_color_codes_h[1];
                        hvcDv.C.colorInfo.primaries = dv_color_codes_h[2];
                        hvcDv.C.colorInfo.matrix = dv_color_codes_h[3];
                        spsUpdated = true;
                    }
                }
                if (dolbyChromaCode > 0 && hvcDv.C.colorInfoPresent && hvcDv.C.colorInfo.signalTypePresent) {
                    final Integer range_flag_dv = color_range_flag(dolbyChromaCode);
                    if (range_flag_dv != null) {
                        hvcDv.C.colorInfo.fullRange = range_flag_dv.equals(1);
                        spsUpdated = true;
                    }
                }
                if (adjustFps && hvcDv.C.colorInfoPresent && hvcDv.C.colorInfo.timingPresent) {
                    final ColorInfo ci = hvcDv.C.colorInfo;
                    // Same timing rule as the hevc branch: 30000 / 1001 rounds to 30, and
                    // targetFps 25 gives timeScale 25025.
                    final int color_fps = Math.round(ci.timeScale / (float)ci.unitsInTick);
                    if (!targetFps.equals(color_fps)) {
                        hvcDv.C.colorInfo.timeScale = targetFps * hvcDv.C.colorInfo.unitsInTick;
                        spsUpdated = true;
                    }
                }
                final LinkedList<Box> boxes_dv = new LinkedList<>();
                for (final Box b_dv : movieBox.t().u()[0].b) {
                    final Header bHeader = b_dv.header;
                    final Header bHeader2 = b_dv.header;
                    if (bHeader.fourcc.equals("colr") && bHeader2.b() > 10L) {
                        if (dolbyLumaCode > 0 || dolbyChromaCode > 0) {
                            final int[] colorcodes_dv = color_codes(dolbyLumaCode);
                            if (colorcodes_dv != null) {
                                ((ColorExtension) b_dv).c = (short) colorcodes_dv[1];
                                ((ColorExtension) b_dv).d = (short) colorcodes_dv[2];
                                ((ColorExtension) b_dv).b = (short) colorcodes_dv[3];
                            }
                            if (dolbyChromaCode > 0 && ((ColorExtension) b_dv).e.equals("nclx")) {
                                final Integer range_flag_dv2 = color_range_flag(dolbyChromaCode);
                                if (range_flag_dv2 != null) {
                                    ((ColorExtension) b_dv).f = (byte) (range_flag_dv2.equals(1) ? 128 : 0);
                                }
                            }
                            movieBox.t().u()[0].o(new String[]{"colr"});
                            boxes_dv.add(b_dv);
                            continue;
                        }
                    }
                    if (bHeader2.fourcc.equals("hvcC") && spsUpdated) {
                        boxes_dv.add(hvcDv);
                    } else {
                        boxes_dv.add(b_dv);
                    }
                }
                movieBox.t().u()[0].b = boxes_dv;
            }
        }
        else if (codecName.equalsIgnoreCase("avc")) {
            if (avcLumaCode > 0 || avcChromaCode > 0) {
                boolean spsUpdated = false;
                // The SPS list stays empty if it cannot be read, and then only colr boxes are
                // patched.
                final AvcCBox avcAh264 = AvcCFactory.fromEntry((VideoSampleEntry) trackBox.u()[0]);
                List spsList = new ArrayList<ByteBuffer>();
                try {
                    spsList = avcAh264.e;
                } catch (Exception e) {
                    // keep the empty list
                }
                if (spsList.size() > 0 && (avcChromaCode > 0 || avcLumaCode > 0)) {
                    for (int i = 0; i < spsList.size(); i++) {
                        final AvcSpsInfo sps = AvcSpsInfo.read((ByteBuffer) spsList.get(i));
                        if (sps.colorInfoPresent) {
                            if (sps.colorInfo.signalTypePresent) {
                                // For AVC, the transfer, primaries and matrix need a colour
                                // description, and the range flag needs only the signal type.
                                if (avcLumaCode > 0 && sps.colorInfo.colorDescriptionPresent) {
                                    final int[] avc_color_codes = color_codes(avcLumaCode);
                                    if (avc_color_codes != null) {
                                        sps.colorInfo.transfer = avc_color_codes[1];
                                        sps.getColorInfo().primaries = avc_color_codes[2];
                                        sps.getColorInfo().matrix = avc_color_codes[3];
                                        spsUpdated = true;
                                    }
                                }
                                if (avcChromaCode > 0) {
                                    final Integer avc_range_flag = color_range_flag(avcChromaCode);
                                    if (avc_range_flag != null) {
                                        sps.getColorInfo().fullRange = avc_range_flag.equals(1);
                                        spsUpdated = true;
                                    }
                                }
                            }
                            if (adjustFps && sps.getColorInfo().timingPresent) {
                                sps.getColorInfo().timingPresent = true;
                                // As with HEVC, only timeScale is rescaled, by unitsInTick *
                                // targetFps. An SPS whose VUI has no timing is not touched.
                                final int color_fps = Math.round(sps.getColorInfo().timeScale / (float)sps.getColorInfo().unitsInTick);
                                if (!targetFps.equals(color_fps)) {
                                    sps.getColorInfo().timeScale = sps.getColorInfo().unitsInTick * targetFps;
                                    spsUpdated = true;
                                }
                            }

                        }
                        // Every SPS in the list is serialized again, changed or not, and its
                        // serialized form has to fit in 2048 bytes. The replaced buffers reach the
                        // sample entry only when spsUpdated puts avcAh264 back in place of the old
                        // avcC.
                        final ByteBuffer setBuff = ByteBuffer.allocate(2048);
                        sps.write(setBuff);
                        setBuff.flip();
                        spsList.set(i, setBuff);
                    }
                    avcAh264.e = spsList;
                }
                final LinkedList<Box> boxes_avc = new LinkedList<>();
                for (final Box b_avc : movieBox.t().u()[0].b) {
                    if (b_avc.e().equalsIgnoreCase("colr") && b_avc.header.b() > 10L) {
                        if (avcChromaCode > 0 || avcLumaCode > 0) {
                            final int[] colorcodes_avc_c = color_codes(avcLumaCode);
                            if (colorcodes_avc_c != null) {
                                ((ColorExtension) b_avc).c = (short) colorcodes_avc_c[1];
                                ((ColorExtension) b_avc).d = (short) colorcodes_avc_c[2];
                                ((ColorExtension) b_avc).b = (short) colorcodes_avc_c[3];
                            }
                            if (avcChromaCode > 0 && ((ColorExtension) b_avc).e.equals("nclx")) {
                                final Integer range_flag_avc_c = color_range_flag(avcChromaCode);
                                if (range_flag_avc_c != null) {
                                    ((ColorExtension) b_avc).f = (byte) (range_flag_avc_c.equals(1) ? 128 : 0);
                                }
                            }
                            movieBox.t().u()[0].o(new String[]{"colr"});
                            boxes_avc.add(b_avc);
                            continue;
                        }
                    }
                    if (b_avc.e().equals("avcC") && spsUpdated) {
                        boxes_avc.add(avcAh264);
                    } else {
                        boxes_avc.add(b_avc);
                    }
                }
                movieBox.t().u()[0].b = boxes_avc;
            }
        }
        int rounded = 0;
        int rounded2 = 0;
        TrakBox metabox = null;
        if (addTimecode && timecodeTimescale > 0) {
            // altFps replaces targetFps when useAltFps is set, so altFps must then be non-null.
            // Both results are rounded to the nearest integer, for example 1001 / 24 = 41.7, which
            // becomes 42.
            final int actfps = useAltFps ? altFps : targetFps;
            rounded = Math.round(trackBox.x() / (float)actfps);
            rounded2 = Math.round(trackBox.x() / (float)targetFps);
            final MediaHeaderBox mehd = (MediaHeaderBox) NodeBox.n(trackBox, MediaHeaderBox.class, Box.h("mdia.mdhd"));
            final long ME_ts = mehd.g;
            // Only the first track matching "meta" and timecodeTimescale is used. Without one, no
            // timecode work happens at all.
            for (final TrakBox b_meta : ((MovieBox)movieBox).s()) {
                if ("meta".equals(b_meta.s()) && b_meta.y().d == timecodeTimescale) {
                    metabox = b_meta;
                    break;
                }
            }
            if (metabox != null) {
                boolean proceed = true;
                // A negative maxMediaBytes never takes this branch. Any value from 0 to 1048575
                // (under 1 MiB) skips building the timecode track. It then does only what the else
                // branch below does: set timecodeTimescale and add and remove an empty free box.
                if (maxMediaBytes > -1L && maxMediaBytes < 1048576L) {
                    proceed = false;
                    movieBox.p(timecodeTimescale);
                    movieBox.j(Box.a(new Header("free"), ByteBuffer.allocate(0)));
                    movieBox.o(new String[]{"free"});
                }
                if (proceed) {
                    try {
                        // The tref box goes onto the video track before any file work. If an
                        // IOException aborts the later steps, it stays in place without a matching
                        // timecode track. Its tmcd payload is timecodeTimescale as one big-endian
                        // 4-byte int, the ByteBuffer default order.
                        final NodeBox tref = new NodeBox(new Header("tref"));
                        final ByteBuffer bb = ByteBuffer.allocate(4);
                        bb.putInt(timecodeTimescale);
                        bb.flip();
                        tref.j(Box.a(new Header("tmcd"), bb));
                        trackBox.j(tref);
                        final ChunkOffsetsBox stco_me = metabox.v();
                        final ChunkOffsets64Box co64_me = metabox.r();
                        boolean calcOffsets = true;
                        long segmentOffsetStco = 0L;
                        long segmentOffsetCo64 = 0L;
                        if (stco_me != null) {
                            segmentOffsetStco = stco_me.d[0];
                        }
                        else if (co64_me != null) {
                            segmentOffsetCo64 = co64_me.d[0];
                        }
                        else {
                            calcOffsets = false;
                        }
                        // without chunk offsets in the meta track there is nothing to rebuild
                        if (calcOffsets) {
                            // The muxer writes to a file named after tempId only to produce a
                            // finished track box. The file is deleted right after finish, so none
                            // of its sample data survives. The new track reads its data through
                            // the first chunk offset copied from the meta track below.
                            final String temp_fname = tempId + ".tmp";
                            File tmcd_file;
                            if (useCacheDir) {
                                tmcd_file = new File(new ContextWrapper(this.context).getCacheDir() + File.separator + temp_fname);
                            }
                            else {
                                tmcd_file = new File(new ContextWrapper(this.context).getCacheDir() + File.separator + temp_fname);
                            }
                            tmcd_file.createNewFile();
                            final String fname = tmcd_file.getPath();
                            final FileChannelWriter writer_me = new FileChannelWriter(new FileOutputStream(fname).getChannel());
                            final Mp4Muxer muxer = Mp4Muxer.create(writer_me);
                            muxer
                                    .addTrack(timecodeTimescale)
                                    .addFrame(
                                            new Descriptor(
                                                    null,
                                                    0L,
                                                    trackBox.x(),
                                                    rounded,
                                                    segmentSource));
                            final TrakBox audioTrakBox = muxer.finish().r();
                            writer_me.close();
                            tmcd_file.delete();
                            audioTrakBox.z(trackBox.y().e);
                            final MediaHeaderBox mbh = (MediaHeaderBox) NodeBox.n(trackBox, MediaHeaderBox.class, Box.h("mdia.mdhd"));
                            audioTrakBox.C(mbh.g);
                            final TrackHeaderBox tkhd = audioTrakBox.y();
                            tkhd.j();
                            tkhd.k();
                            // The timecode track gets a single time-to-sample entry: one sample
                            // lasting the media header value ME_ts. The cast to int wraps for
                            // values above Integer.MAX_VALUE.
                            final TimeToSampleEntry[] stts_new = { new TimeToSampleEntry(1, (int)ME_ts) };
                            final TimeToSampleBox stts = (TimeToSampleBox) NodeBox.n(audioTrakBox, TimeToSampleBox.class, Box.h("mdia.minf.stbl.stts"));
                            stts.d = stts_new;
                            audioTrakBox.w().k();
                            audioTrakBox.w().l();
                            audioTrakBox.w().m(new int[0]);
                            final HandlerBox mdia_hdlr = (HandlerBox) NodeBox.m(audioTrakBox.t().s(), HandlerBox.class, "hdlr");
                            mdia_hdlr.i = "Core Media Data Handler";
                            ((HandlerBox) NodeBox.m(audioTrakBox.t().s(), HandlerBox.class, "hdlr")).k();
                            audioTrakBox.B();
                            audioTrakBox.t().r().i = "TimeCodeHandler";
                            final EditListBox cur_elst = (EditListBox) NodeBox.n(audioTrakBox, EditListBox.class, Box.h("edts.elst"));
                            final List<Edit> curEdits = (cur_elst == null) ? null : cur_elst.d;
                            final List<Edit> newEdits = new ArrayList<>();
                            // Whether or not the new track already had edits, the video track gets
                            // one full-length edit at rate 1.0 starting at media time 0. The loop
                            // adds one such edit per existing edit, so several old edits give
                            // several identical new ones.
                            if (curEdits != null) {
                                for (final Edit edit : curEdits) {
                                    final long reScaledDuration = movieBox.u(ME_ts, trackBox.x());
                                    newEdits.add(new Edit(reScaledDuration, 0L, 1.0f));
                                    edit.a(movieBox.u(ME_ts, trackBox.x()));
                                }
                            }
                            else {
                                final List<Edit> audioEdits = new ArrayList<>();
                                final long audioDuration = movieBox.u(ME_ts, trackBox.x());
                                audioEdits.add(new Edit(audioDuration, 0L, 1.0f));
                                audioTrakBox.A(audioEdits);
                                final long reScaledDuration2 = movieBox.u(ME_ts, trackBox.x());
                                newEdits.add(new Edit(reScaledDuration2, 0L, 1.0f));
                            }
                            if (!newEdits.isEmpty()) {
                                trackBox.A(newEdits);
                            }
                            // The new track's offset box is made to match the meta track's kind. A
                            // 32-bit stco is kept or swapped in when the meta track uses stco, and
                            // a 64-bit co64 when it uses co64. In each case the single offset is
                            // the meta track's first chunk offset, saved above. If the meta track
                            // has neither, calcOffsets turns false and the new track is not added.
                            final ChunkOffsetsBox audio_stco = audioTrakBox.v();
                            final ChunkOffsets64Box audio_co64 = audioTrakBox.r();
                            if (audio_stco != null) {
                                if (stco_me != null) {
                                    final long[] stco_offsets = audio_stco.d;
                                    stco_offsets[0] = segmentOffsetStco;
                                    audio_stco.k(stco_offsets);
                                }
                                else if (co64_me != null) {
                                    final long[] co64_offsets = { segmentOffsetCo64 };
                                    final ChunkOffsets64Box audio_co65 = ChunkOffsets64Box.k(co64_offsets);
                                    audioTrakBox.t().s().r().o(new String[]{"stco"});
                                    audioTrakBox.t().s().r().j(audio_co65);
                                }
                                else {
                                    calcOffsets = false;
                                }
                            }
                            else if (audio_co64 != null) {
                                if (co64_me != null) {
                                    final long[] co64_offsets = audio_co64.d;
                                    co64_offsets[0] = segmentOffsetCo64;
                                    audio_co64.l(co64_offsets);
                                }
                                else if (stco_me != null) {
                                    final long[] stco_offsets2 = { segmentOffsetStco };
                                    final ChunkOffsetsBox audio_stco2 = new ChunkOffsetsBox(new Header("stco"));
                                    audio_stco2.d = stco_offsets2;
                                    audioTrakBox.t().s().r().o(new String[]{"co64"});
                                    audioTrakBox.t().s().r().j(audio_stco2);
                                }
                                else {
                                    calcOffsets = false;
                                }
                            }
                            else if (stco_me != null) {
                                final long[] stco_offsets2 = { segmentOffsetStco };
                                final ChunkOffsetsBox audio_stco2 = new ChunkOffsetsBox(new Header("stco"));
                                audio_stco2.d = stco_offsets2;
                                audioTrakBox.t().s().r().j(audio_stco2);
                            }
                            else if (co64_me != null) {
                                final long[] co64_offsets = { segmentOffsetCo64 };
                                final ChunkOffsets64Box audio_co66 = ChunkOffsets64Box.k(co64_offsets);
                                audioTrakBox.t().s().r().j(audio_co66);
                            }
                            else {
                                calcOffsets = false;
                            }
                            // The timecode track is attached only if an offset could be set on it.
                            // The timescale is applied and the empty free box is added and removed
                            // either way.
                            movieBox.p(timecodeTimescale);
                            if (calcOffsets) {
                                movieBox.j(audioTrakBox);
                            }
                            movieBox.j(Box.a(new Header("free"), ByteBuffer.allocate(0)));
                            movieBox.o(new String[]{"free"});
                        }
                    }
                    catch (final IOException ex) {
                        Log.logException(ex);
                        ex.printStackTrace();
                    }
                }
                else {
                    try {
                        movieBox.p(timecodeTimescale);
                        movieBox.j(Box.a(new Header("free"), ByteBuffer.allocate(0)));
                        movieBox.o(new String[]{"free"});
                    }
                    catch (final Exception ex2) {
                        Log.logException(ex2);
                        ex2.printStackTrace();
                    }
                }
            }
        }
        // Pixel aspect is written only in mode 1 with a horizontal stretch (aspectRatio above 1).
        // It is skipped when matrix is 1 and displayAspect is also above 1. pixelAspectMode,
        // aspectRatio, matrix and displayAspect are unboxed here, so none may be null.
        if (pixelAspectMode.equals(1) && aspectRatio > 1.0f) {
            if (!matrix.equals(1) || !(displayAspect > 1.0f)) {
                final TrakBox trakBox2 = (TrakBox)movieBox.t();
                final int hSpacing = KeyBuilder.scale(aspectRatio, 100.0f);
                final SampleEntry[] entries = trakBox2.u();
                for (int length = entries.length, i = 0; i < length; ++i) {
                    final NodeBox ne = entries[i];
                    // Any existing pasp box is removed first, so each sample entry ends up with
                    // exactly one, holding the ratio hSpacing : 100.
                    ne.o(new String[]{"pasp"});
                    final PixelAspectExt pasp = new PixelAspectExt(new Header("pasp"));
                    pasp.b = hSpacing;
                    pasp.c = 100;
                    ne.j(pasp);
                }
                final TrakBox trakBox3 = (TrakBox)movieBox.t();
                // The track header is given the frameSize width and height.
                final int nw = frameSize.getWidth();
                final int nh = frameSize.getHeight();
                trakBox3.y().f = nw;
                trakBox3.y().g = nh;
            }
        }
        if (metadataText != null && !metadataText.isEmpty()) {
            // Reuses the movie's existing udta box if there is one. Otherwise a new one is created
            // and attached before the text box is added.
            NodeBox udtaBox = (UdtaBox) NodeBox.n(movieBox, UdtaBox.class, new String[]{"udta"});
            if (udtaBox == null) {
                udtaBox = UdtaBox.r();
                movieBox.j(udtaBox);
            }
            final String inputString = metadataText;
            final HashMap appSettings = AppSettings.values;
            // The 1024-byte buffer holds a 2-byte length, a 2-byte language code and the UTF-8
            // text. Text over 1020 bytes overflows it and put throws BufferOverflowException. The
            // length is stored as a short.
            final byte[] bytesUTF8 = inputString.getBytes(Charset.forName("UTF-8"));
            final ByteBuffer data_buff_a = ByteBuffer.allocate(1024);
            data_buff_a.putShort((short)bytesUTF8.length);
            data_buff_a.putShort(Preferences.languageCode().shortValue());
            data_buff_a.put(bytesUTF8);
            // The payload is copied into a buffer of exactly the written size, so the box carries
            // no unused trailing bytes.
            final ByteBuffer data_buff_b = ByteBuffer.allocate(data_buff_a.position());
            data_buff_a.flip();
            data_buff_b.put(data_buff_a);
            data_buff_b.flip();
            final Header xyz_header = new Header("\u00a9xyz");
            final Box xyz_box = Box.a(xyz_header, data_buff_b);
            udtaBox.j(xyz_box);
        }
    }

    /**
     * Maps a colour code to { unused, transfer, primaries, matrix }. writeMeta never reads index
     * 0, and indices 1 to 3 go into the VUI and colr fields. Codes other than 1 to 7 and 9 give
     * null, and the caller then leaves colour fields as they are.
     */
    public int[] color_codes(final Integer h265_colorcode) {
        if (h265_colorcode.equals(7)) {
            return new int[] { 0, 13, 1, 1 };
        }
        // Code 6 depends on profile and level. For profile 0 or 100 and up, level 100, level 1,
        // level 10 and levels 2 to 13 each pick their own primaries and matrix, and any other
        // level falls to the default case. Any other profile gets matrix 1 with primaries 1.
        if (h265_colorcode.equals(6)) {
            int color_primaries = 1;
            int color_range = 9;
            if (this.profile.equals(0) || this.profile >= 100) {
                final int levelValue = this.level;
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
                            color_primaries = 9;
                            break;
                        }
                        case 10: {
                            color_primaries = 9;
                            color_range = 11;
                            break;
                        }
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
        // Code 9 first picks a key. fullRangeAlt is used when matrix is 1 and fullRangeFlag is
        // set; otherwise primaries is used. That key fixes index 0 and the transfer: 1, 26, 35 and
        // 22 each have their own pair, and anything else gives index 0 = 0 and transfer 1.
        // Primaries and matrix then follow profile and level as for code 6, but with different
        // defaults.
        if (h265_colorcode.equals(9)) {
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
                color_matrix = 1;
            }
            else if (primaries_code == 22) {
                color_matrix = 0;
                color_transfer = 13;
            }
            else {
                color_matrix = 0;
                color_transfer = 1;
            }
            int color_primaries = 0;
            int color_range = 1;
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
            return new int[] { color_matrix, color_transfer, color_primaries, color_range };
        }
        return null;
    }

    /**
     * Maps a range code to a VUI full-range flag: 2 gives 1, 1 gives 0, and 9 gives 1 only when
     * defaultRangeFlag is 1. Any other code returns null, and the caller then keeps the stream's
     * existing range.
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
}
