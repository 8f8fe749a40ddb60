/*
 * Exercises the metadata job that runs after a recording, on a small MP4 built with jcodec in the
 * recorder's layout: an H.264 track with an nclx colr box and a timecode track whose handler is
 * patched to meta. extras assembles the job's base inputs and each test adds the keys for the
 * feature it checks. runJob either schedules through JobScheduler and reads the pending job back
 * or takes a JobInfo the controller scheduled, then starts MCJobService with reflectively built
 * JobParameters and polls until the job finishes and its last broadcast has show false. Results
 * are read back from the file, keyed metadata through MetadataEditor and boxes through MP4Util.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.codecs.h264.io.model.VUIParameters;
import org.jcodec.codecs.h264.mp4.AvcCBox;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.common.model.TapeTimecode;
import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.ColorExtension;
import org.jcodec.containers.mp4.boxes.MetaValue;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.boxes.MovieFragmentBox;
import org.jcodec.containers.mp4.boxes.NodeBox;
import org.jcodec.containers.mp4.boxes.PixelAspectExt;
import org.jcodec.containers.mp4.boxes.TrakBox;
import org.jcodec.containers.mp4.boxes.VideoSampleEntry;
import org.jcodec.containers.mp4.muxer.AbstractMP4MuxerTrack;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.TimecodeMP4MuxerTrack;
import org.jcodec.movtool.MetadataEditor;
import org.jcodec.movtool.MP4Edit;
import org.jcodec.movtool.RelocateMP4Editor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import app.camera.CameraController;

/** The post-recording metadata job on a small MP4, started as JobScheduler starts MCJobService. */
@RunWith(RobolectricTestRunner.class)
public class MetadataJobTest {

    /**
     * Job id used when the test schedules the job itself; runJob reads the pending job back under
     * it.
     */
    static final int JOB = 3;
    /**
     * Track id of the placeholder, the second track makeMp4 adds after the video track.
     */
    static final int PLACEHOLDER_TRACK = 2;

    // An H.264 MP4 as the recorder leaves it: a video track with an nclx colr (BT.709, limited range), and the
    // placeholder "meta" track the timecode track replaces.
    static File makeMp4() throws IOException {
        File file = File.createTempFile("clip", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        FileChannelWrapper out = NIOUtils.writableChannel(file);
        MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
        // YUV420J is jcodec's full-range 4:2:0, and a 64x48 picture keeps the encoded frames
        // small.
        MuxerTrack video = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(64, 48), ColorSpace.YUV420J));
        // as MediaMuxer writes it: "nclx", primaries, transfer, matrix, the full-range flag
        ColorExtension colr = new ColorExtension(new org.jcodec.containers.mp4.boxes.Header("colr"));
        // Eleven bytes: the four-letter type, three 16-bit indices each 1 (BT.709 primaries,
        // transfer and matrix), then a byte 0 whose top bit is the full-range flag, so limited
        // range; flip sets the limit to 11 so parse reads exactly these bytes.
        colr.parse((ByteBuffer) ByteBuffer.allocate(11).put("nclx".getBytes(StandardCharsets.US_ASCII)).putShort((short) 1).putShort((short) 1).putShort((short) 1).put((byte) 0).flip());
        ((AbstractMP4MuxerTrack) video).getEntries().get(0).add(colr);
        // addTimecodeTrack makes a tmcd track; its handler is renamed to meta further down so the
        // file matches the recorder's placeholder.
        TimecodeMP4MuxerTrack placeholder = muxer.addTimecodeTrack();
        H264Encoder encoder = H264Encoder.createH264Encoder();
        Picture picture = Picture.create(64, 48, ColorSpace.YUV420J);
        // Three frames, the first one a key frame; each packet has pts i on a timescale of 24,
        // duration 1 and frame number i.
        for (int i = 0; i < 3; i++) {
            // Each frame encodes the same blank picture into a 64*48*4-byte buffer, which is ample
            // for a frame this small.
            ByteBuffer frame = encoder.encodeFrame(picture, ByteBuffer.allocate(64 * 48 * 4)).getData();
            video.addFrame(Packet.createPacket(frame, i, 24, 1, i, i == 0 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
        }
        // One timecode sample of duration 3 on timescale 24, covering the three video frames and
        // starting at 00:00:00:00 at 24 fps.
        placeholder.addTimecode(Packet.createPacket(ByteBuffer.allocate(0), 0, 24, 3, 0, Packet.FrameType.KEY,
                new TapeTimecode((short) 0, (byte) 0, (byte) 0, (byte) 0, false, 24)));
        // finish writes the moov, and the channel is closed before the bytes are read back from
        // disk.
        muxer.finish();
        out.close();
        // the muxer writes a tmcd handler; the recorder's placeholder track has a meta one
        byte[] bytes = Files.readAllBytes(file.toPath());
        // ISO-8859-1 maps each byte to one char, so indexOf returns the byte offset of the
        // handler's component type mhlr followed by its subtype tmcd.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("mhlrtmcd");
        // Also fails when indexOf returns -1 because no tmcd handler was found.
        assertTrue(at > 0);
        try (RandomAccessFile patch = new RandomAccessFile(file, "rw")) {
            // Skips mhlr and overwrites the four subtype bytes in place, so no box size or offset
            // changes.
            patch.seek(at + 4);
            patch.write("meta".getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    // The extras the recording schedules the job with, for a plain AVC recording that asks for nothing more.
    static PersistableBundle extras(File file) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("uri", Uri.fromFile(file).toString());
        extras.putString("mCodec", "avc");
        extras.putInt("mFPS", 24);
        // 1 here matches the removeHdr10 setting the first test gives the controller, the setting
        // that lets the job rewrite the file.
        extras.putInt("mRemoveHDR10", 1);
        // 4 shifted left by 20 bits, 4 MiB.
        extras.putLong("size", 4L << 20);
        extras.putInt("videosizeWidth", 64);
        extras.putInt("videosizeHeight", 48);
        extras.putString("metaDeviceBrand", "Acme");
        extras.putString("metaDeviceModel", "Phone 1");
        extras.putString("metaDeviceHardware", "board");
        extras.putInt("metaAndroidSDK", 35);
        extras.putString("metaVersion", "1.0");
        extras.putString("metaCamera", "0");
        extras.putString("metaCodec", "H.264");
        extras.putInt("metaBitDepth", 8);
        extras.putInt("metaBitRate", 50000000);
        extras.putInt("metaISO", 400);
        extras.putString("metaShutter", "1/48");
        extras.putInt("mWB", 1);
        // Empty strings for the remaining curve, colour, exposure, GPS and dynamic-range facts;
        // tests that need GPSLocation overwrite it afterwards.
        for (String key : new String[]{"metaCurve", "metaGPUCurve", "metaWB", "metaGamut", "metaTemperature", "metaExposure", "metaGPU", "metaGooglePlay", "mDynamicRangeString", "GPSLocation"}) {
            extras.putString(key, "");
        }
        return extras;
    }

    // JobScheduler takes the job for the service the controller names, and starts that service with the job's id and
    // extras; the test then waits for the job's thread to finish it.
    static MCJobService runJob(PersistableBundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Named by class name; the first test checks that the controller's scheduled job targets
        // this same component.
        ComponentName service = new ComponentName(app, "lv.brivirio.mcpro24fps.MCJobService");
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // An override deadline of 0 makes the job due at once; the scheduler only holds it, and
        // runJob below works on the JobInfo read back from it.
        scheduler.schedule(new JobInfo.Builder(JOB, service).setExtras(extras).setOverrideDeadline(0L).build());
        return runJob(scheduler.getPendingJob(JOB));
    }

    static MCJobService runJob(JobInfo job) throws Exception {
        // create runs the service's onCreate; the scheduler does not start it, onStartJob is
        // called directly.
        MCJobService jobService = Robolectric.buildService(MCJobService.class).create().get();
        // true from onStartJob means the work goes on elsewhere, so the end is polled for below.
        assertTrue(jobService.onStartJob(parameters(job.getId(), job.getExtras())));
        // the job thread reports the job finished, then broadcasts its end ("show" false)
        for (int i = 0; i < 1000 && !(shadowOf(jobService).getIsJobFinished() && !lastBroadcast().getBooleanExtra("show", true)); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(jobService).getIsJobFinished());
        // The job must not ask to be rescheduled, even when the file is not an MP4.
        assertFalse(shadowOf(jobService).getIsRescheduleNeeded());
        return jobService;
    }

    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Throws on an empty list, so callers use it only after the job has broadcast.
        return sent.get(sent.size() - 1);
    }

    // JobParameters has no public constructor: the widest one gets the id, the extras and empty values.
    static JobParameters parameters(int jobId, PersistableBundle extras) throws Exception {
        // Takes the constructor with the most parameters; on a tie the first one seen is kept,
        // because the comparison is strict.
        Constructor<?> widest = null;
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || constructor.getParameterCount() > widest.getParameterCount()) {
                widest = constructor;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        // Fills by type: the first int is the job id, later ints are 0, booleans false and a
        // PersistableBundle the extras; every other type stays null, so for parameters (int,
        // PersistableBundle, boolean, int) the arguments are jobId, extras, false, 0.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : jobId;
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = extras;
            }
        }
        // The constructor is not public, so access checks are lifted before it is called.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    static Map<String, MetaValue> keys(File file) throws IOException {
        // The moov's keyed metadata, mapped by key name.
        return MetadataEditor.createFrom(file).getKeyedMeta();
    }

    @Test
    public void theJobTheRecordingSchedulesShowsTheSavingOverlayWritesItsFactsAndHidesItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, "lv.brivirio.mcpro24fps.MCJobService");
        // JobScheduler only binds a service that asks for its permission
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(service, 0).permission);
        CameraController controller = StartTest.launch(true).get().controller;
        // the overlay's views, recording what they are asked to show
        List<Integer> overlay = new ArrayList<>();
        // Replaces the controller's overlay view with one that logs each setVisibility call, so
        // the order of showing and hiding can be asserted.
        controller.overlayLeft = new View(controller.activity) {
            @Override
            public void setVisibility(int visibility) {
                overlay.add(visibility);
                super.setVisibility(visibility);
            }
        };
        // a recording just stopped, with the setting that lets the job rewrite the file
        File file = makeMp4();
        controller.recordingFile = file;
        CameraController.removeHdr10 = 1;
        // The controller builds the extras from its own state and schedules the job under its
        // messageId, which is how the pending job is found next.
        controller.scheduleMetadataJob(33_333L);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(controller.messageId);
        assertEquals(service, job.getService());
        runJob(job);
        // Waits for two visibility calls, shown and then hidden.
        StartTest.await(() -> overlay.size() > 1);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), overlay);
        Intent last = lastBroadcast();
        assertEquals("com.brivirio.mcpro24fps.fragment.metadata.save", last.getAction());
        // The end broadcast carries the id of the job it reports on.
        assertEquals(job.getId(), last.getIntExtra("id", -1));
        Map<String, MetaValue> keys = keys(file);
        // These values come from the controller's state: Build.MODEL and the controller's frame
        // rate, not from the extras helper.
        assertEquals(android.os.Build.MODEL, keys.get("com.mcpro24fps.DeviceModel").getString());
        assertEquals(CameraController.frameRate.intValue(), keys.get("com.mcpro24fps.FPS").getInt());
    }

    @Test
    public void theLutExtrasEmbedTheCubeOfThePresetUnderItsKey() throws Exception {
        File file = makeMp4();
        PersistableBundle extras = extras(file);
        extras.putBoolean("lut", true);
        // A cube of 5 points a side: 5 cubed gives 125 RGB lines after the three header lines.
        extras.putInt("lutsize", 5);
        extras.putString("luttitle", "Log-Rec709 to Rec709-Rec709");
        extras.putString("lutfilename", "clip");
        extras.putInt("LUT_POINTS_QTY", 256);
        extras.putInt("LUT_PRESET_TO", 1);
        extras.putInt("mWBOffset", 1000);
        extras.putDouble("mPresetHeight", 1.0);
        extras.putDouble("mPresetBrightness", 1.0);
        extras.putInt("mPreviewLUTType", 1);
        runJob(extras);
        Map<String, MetaValue> keys = keys(file);
        assertEquals("clip.cube", keys.get("com.mcpro24fps.lutname").getString());
        String[] lines = new String(keys.get("com.mcpro24fps.lut").getData(), StandardCharsets.US_ASCII).split("\n");
        assertEquals("# mcpro24fps generated LUT Log-Rec709 to Rec709-Rec709 ", lines[0]);
        assertEquals("TITLE \"clip\"", lines[1]);
        assertEquals("LUT_3D_SIZE 5", lines[2]);
        // Three header lines plus 125 entries; a trailing newline adds no element, because split
        // drops trailing empty strings.
        assertEquals(3 + 125, lines.length);
        // black stays black, and the log curve's white goes past Rec.709's white, which the soft clip holds at 1
        for (String value : lines[3].split(" ")) {
            assertEquals(0.0, Double.parseDouble(value), 1e-6);
        }
        // The last entry is the cube's top corner, the full input white.
        for (String value : lines[lines.length - 1].split(" ")) {
            assertEquals(1.0, Double.parseDouble(value), 1e-6);
        }
    }

    @Test
    public void theMoovRewriteSignalsColourTimecodePixelAspectAndLocationAsAsked() throws Exception {
        File file = makeMp4();
        PersistableBundle extras = extras(file);
        // BT.2020 HLG in full range
        extras.putInt("mRemoveHDR10rAVC", 4);
        extras.putInt("mColorRangeAVC", 2);
        extras.putBoolean("timecode", true);
        extras.putBoolean("add_timecode", true);
        // Points the job at the placeholder track it must replace.
        extras.putInt("timecodeId", PLACEHOLDER_TRACK);
        extras.putInt("timecodeHours", 10);
        extras.putInt("timecodeMinutes", 20);
        extras.putInt("timecodeFps", 24);
        extras.putInt("META_DESQUEEZE_TYPE", 1);
        // A desqueeze of 1.33 shows up below as a pasp of 133:100.
        extras.putDouble("mDesqueeze", 1.33);
        extras.putString("GPSLocation", "+56.9496+024.1052/");
        runJob(extras);
        MovieBox movie = MP4Util.parseMovie(file);
        TrakBox video = movie.getVideoTrack();
        ColorExtension colr = NodeBox.findFirst(video.getSampleEntries()[0], ColorExtension.class, "colr");
        assertEquals(5, colr.getPrimariesIndex());
        assertEquals(6, colr.getTransferFunctionIndex());
        assertEquals(6, colr.getMatrixIndex());
        // Room for the colr box's header and its eleven-byte payload.
        ByteBuffer colrBytes = ByteBuffer.allocate(64);
        colr.write(colrBytes);
        // write leaves the position after the last byte, the range byte; 128 sets its top bit, the
        // full-range flag.
        assertEquals((byte) 128, colrBytes.get(colrBytes.position() - 1));
        // the placeholder is replaced by a tmcd track that the video track refers to
        TrakBox timecode = movie.getTimecodeTrack();
        assertNotNull(timecode);
        assertEquals(PLACEHOLDER_TRACK, timecode.getTrackHeader().getTrackId());
        ByteBuffer handler = ByteBuffer.allocate(256);
        NodeBox.findFirst(timecode.getMdia(), org.jcodec.containers.mp4.boxes.HandlerBox.class, "hdlr").write(handler);
        // The hdlr box written for a tmcd track ends with its component name.
        assertTrue(new String(handler.array(), 0, handler.position(), StandardCharsets.ISO_8859_1).endsWith("TimeCodeHandler"));
        // The video track's tref holds a tmcd reference to the timecode track.
        assertNotNull(NodeBox.findFirstPath(video, Box.class, new String[]{"tref", "tmcd"}));
        // No track handled as meta remains once the placeholder is replaced.
        for (TrakBox track : movie.getTracks()) {
            assertFalse("meta".equals(track.getHandlerType()));
        }
        PixelAspectExt pasp = NodeBox.findFirst(video.getSampleEntries()[0], PixelAspectExt.class, "pasp");
        assertEquals(133, pasp.gethSpacing());
        assertEquals(100, pasp.getvSpacing());
        Box.LeafBox xyz = NodeBox.findFirstPath(movie, Box.LeafBox.class, new String[]{"udta", "\u00a9xyz"});
        ByteBuffer location = xyz.getData();
        // The atom's payload is a 16-bit text length and a 16-bit language code, which is skipped,
        // followed by the text.
        byte[] text = new byte[location.getShort()];
        location.getShort();
        location.get(text);
        assertEquals("+56.9496+024.1052/", new String(text, StandardCharsets.UTF_8));
    }

    // The first SPS of the video track's avcC.
    static SeqParameterSet sps(MovieBox movie) {
        // parseAVCC reads the avcC box from the sample entry, and readSPS decodes its first SPS.
        return H264Utils.readSPS(H264Utils.parseAVCC((VideoSampleEntry) movie.getVideoTrack().getSampleEntries()[0]).getSpsList().get(0));
    }

    @Test
    public void theMoovRewriteGivesAnAvcStreamTheRecordedFrameRate() throws Exception {
        File file = makeMp4();
        // Rewrites the moov before the job runs, putting VUI timing into the stored SPS.
        new RelocateMP4Editor().relocate(file, new MP4Edit() {
            public void applyToFragment(MovieBox movie, MovieFragmentBox[] fragments) {
            }

            public void apply(MovieBox movie) {
                VideoSampleEntry entry = (VideoSampleEntry) movie.getVideoTrack().getSampleEntries()[0];
                AvcCBox avcC = H264Utils.parseAVCC(entry);
                SeqParameterSet sps = sps(movie);
                // VUI timing as the recorder writes it: an H.264 frame spans two ticks, so 50 over ticks of 1 is
                // 25 frames a second
                sps.vuiParams = new VUIParameters();
                sps.vuiParams.timingInfoPresentFlag = true;
                sps.vuiParams.numUnitsInTick = 1;
                sps.vuiParams.timeScale = 50;
                // After flip, escaping inserts emulation-prevention bytes so the stored SPS is a
                // valid NAL payload again.
                ByteBuffer written = ByteBuffer.allocate(2048);
                sps.write(written);
                written.flip();
                H264Utils.escapeNALinplace(written);
                avcC.getSpsList().set(0, written);
                // The rebuilt avcC replaces the old one inside the sample entry.
                entry.replaceBox(avcC);
            }
        });
        PersistableBundle extras = extras(file);
        extras.putInt("mColorRangeAVC", 2);
        extras.putBoolean("checkBitrateHack", true);
        // The file's timing says 25 frames a second while mFPS says 24, so a timeScale of 48 can
        // only come from the job's rewrite.
        runJob(extras);
        // 24 frames a second, as mFPS asks
        assertEquals(48, sps(MP4Util.parseMovie(file)).vuiParams.timeScale);
    }

    @Test
    public void theRecordingFactsBecomeKeysAndTheFileIsScanned() throws Exception {
        File file = makeMp4();
        PersistableBundle extras = extras(file);
        // overflowBefore 3 turns into the overflow key's text 3/0 below.
        extras.putInt("overflowBefore", 3);
        extras.putString("GPSLocation", "+56.9496+024.1052/");
        runJob(extras);
        Map<String, MetaValue> keys = keys(file);
        assertEquals("Phone 1", keys.get("com.mcpro24fps.DeviceModel").getString());
        assertEquals("0", keys.get("com.mcpro24fps.Camera").getString());
        assertEquals(24, keys.get("com.mcpro24fps.FPS").getInt());
        assertEquals("H.264", keys.get("com.mcpro24fps.Codec").getString());
        assertEquals(50000000, keys.get("com.mcpro24fps.BitRate").getInt());
        // a manual exposure records ISO and shutter, not an exposure value
        assertEquals(400, keys.get("com.mcpro24fps.ISO").getInt());
        assertEquals("1/48", keys.get("com.mcpro24fps.Shutter").getString());
        assertNull(keys.get("com.mcpro24fps.Exposure"));
        assertEquals("3/0", keys.get("com.mcpro24fps.overflow").getString());
        assertEquals("+56.9496+024.1052/", keys.get("com.apple.quicktime.location.ISO6709").getString());
        // The file's path was handed to MediaScannerConnection for scanning.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
    }

    @Test
    public void aFileThatIsNotAnMp4IsLeftAsItIsAndTheJobStillEnds() throws Exception {
        // An .mp4 name on plain text, so parsing it as a movie fails.
        File file = File.createTempFile("notes", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        byte[] text = "not a movie".getBytes(StandardCharsets.US_ASCII);
        Files.write(file.toPath(), text);
        runJob(extras(file));
        // The bytes are unchanged, and the job still sends its closing broadcast with show false.
        assertArrayEquals(text, Files.readAllBytes(file.toPath()));
        Intent last = lastBroadcast();
        assertFalse(last.getBooleanExtra("show", true));
    }
}
