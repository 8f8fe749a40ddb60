/*
 * Handles asynchronous encoder callbacks for the owning CameraController and keeps its codec state
 * in step. Errors and failed buffer releases go to the owner's reportError. Output buffers are
 * handed straight back to the codec unless the owner's encoderDraining flag is set. When the
 * output format arrives, it is stored on the owner. If 10-bit HDR was requested, its csd-0 data is
 * parsed to check the real luma and chroma bit depth. The color range, standard and transfer
 * statics are then refreshed, and the owner's UI and format hooks run in a fixed order at the end.
 */
package app.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Pair;
import android.util.Size;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import codec.HevcSpsInfo;
import lv.brivirio.mcpro24fps.demo.R;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

public final class CodecCallback extends MediaCodec.Callback {
    public final CameraController owner;

    public CodecCallback(CameraController CameraController) {
        this.owner = CameraController;
    }

    @Override
    public final void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
        Pair[] pairs = new Pair[0];
        this.owner.reportError(codecException, pairs);
        codecException.printStackTrace();
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
    }

    @Override
    public final void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
        CameraController cameraActivity = this.owner;
        // While encoderDraining is set, buffers are left unreleased here. releaseOutputBuffer
        // throws IllegalStateException when the codec is not executing; that exception is reported
        // and printed instead of escaping the callback.
        if (!cameraActivity.encoderDraining) {
            try {
                mediaCodec.releaseOutputBuffer(i, false);
            } catch (IllegalStateException e) {
                cameraActivity.reportError(e, new Pair[0]);
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
        mediaCodec.getName();
        CameraController cameraActivity = this.owner;
        // The format is stored on the owner before the null check. A null format is reported with
        // the codec name, the bitrate and the computed encoder size as context.
        cameraActivity.outputFormat = mediaFormat;
        if (mediaFormat == null) {
            Pair[] pairs = new Pair[3];
            Size size = CameraController.getEncoderSize(CameraController.videoSize, CameraController.videoGpu, CameraController.anamorphicRatio, CameraController.anamorphicAxis, CameraController.previewScale, CameraController.aspectPreset);
            Exception exception = new Exception("Video Format is empty");
            pairs[0] = new Pair<>("codec", CameraController.videoCodec);
            pairs[1] = new Pair<>("bitrate", CameraController.videoBitrate);
            pairs[2] = new Pair<>("codecsize", size.getWidth() + "x" + size.getHeight());
            cameraActivity.reportError(exception, pairs);
        }
        String string = cameraActivity.outputFormat.getString("mime");
        // The bit-depth check runs only when the format has a MIME type, HDR is enabled, the
        // requested depth is 10 and the device is on API 29 or newer.
        if (string != null && cameraActivity.isHdrEnabled() && cameraActivity.getBitDepth().equals(10) && Build.VERSION.SDK_INT >= 29) {
            ByteBuffer byteBuffer = cameraActivity.outputFormat.getByteBuffer("csd-0");
            if (byteBuffer != null) {
                // csd-0 is copied into a private buffer. The source is rewound before and after
                // the copy, so its position is left at zero, and flip makes the copy readable from
                // its start.
                ByteBuffer allocate = ByteBuffer.allocate(byteBuffer.capacity());
                byteBuffer.rewind();
                allocate.put(byteBuffer);
                byteBuffer.rewind();
                allocate.flip();
                if (string.equalsIgnoreCase("video/hevc") && CameraController.videoCodec.equals("hevc") || string.equalsIgnoreCase("video/dolby-vision") && CameraController.videoCodec.equals("dolby")) {
                    ByteBuffer scanBuffer = allocate.duplicate();
                    HevcSpsInfo hevcSpsInfo;
                    // walk the start-code separated NAL units until the SPS (type 33) is found
                    while (true) {
                        // The accumulators start at -1 with every bit set, so the first bytes read
                        // cannot match a start code or the zero-prefix test until real bytes have
                        // shifted in.
                        int i2 = -1;
                        if (scanBuffer.hasRemaining()) {
                            int i3 = -1;
                            // Shifts each byte into i3 and stops right after a 00 00 01 start
                            // code, with the position on the NAL header. For 00 00 00 01, i3 goes
                            // FFFFFF00, FFFF0000, FF000000, then 00000001, whose low three bytes
                            // equal 1. It also stops when the two bytes before the last are zero
                            // and the last is 64, 66 or 68, stepping back one byte so that byte is
                            // read as the header.
                            while (scanBuffer.hasRemaining()) {
                                i3 = (i3 << 8) | (scanBuffer.get() & 255);
                                if ((16777215 & i3) == 1) {
                                    scanBuffer.position(scanBuffer.position());
                                    break;
                                }
                                if ((i3 & -65536) == 0) {
                                    int i4 = i3 & 255;
                                    if (i4 != 64 && i4 != 66 && i4 != 68) {
                                        continue;
                                    }
                                    scanBuffer.position(scanBuffer.position() - 1);
                                    break;
                                }
                            }
                        }
                        ByteBuffer byteBuffer2;
                        if (scanBuffer.hasRemaining()) {
                            // The slice starts at the header and the scan runs to the next start
                            // code. Then the slice limit is cut to the payload length, and the
                            // scan is moved back onto that start code so the next outer pass finds
                            // it.
                            int position = scanBuffer.position();
                            byteBuffer2 = scanBuffer.slice();
                            byteBuffer2.order(ByteOrder.BIG_ENDIAN);
                            while (scanBuffer.hasRemaining()) {
                                i2 = (scanBuffer.get() & 255) | (i2 << 8);
                                int startCodeLength = 4;
                                if ((i2 & 16777215) == 1) {
                                    int position1 = scanBuffer.position();
                                    // i2 equal to exactly 1 means the last four bytes were 00 00
                                    // 00 01, so four bytes are stepped back; otherwise only the
                                    // three-byte code is.
                                    if (i2 != 1) {
                                        startCodeLength = 3;
                                    }
                                    scanBuffer.position(position1 - startCodeLength);
                                    byteBuffer2.limit(scanBuffer.position() - position);
                                    break;
                                }
                                if ((i2 & -65536) == 0) {
                                    int i5 = i2 & 255;
                                    if (i5 == 64 || i5 == 66 || i5 == 68) {
                                        int i6 = scanBuffer.position() - 1;
                                        if (i2 != 1) {
                                            startCodeLength = 3;
                                        }
                                        scanBuffer.position(i6 - startCodeLength);
                                        byteBuffer2.limit(scanBuffer.position() - 1 - position);
                                        break;
                                    }
                                }
                            }
                        } else {
                            byteBuffer2 = null;
                        }
                        if (byteBuffer2 == null) {
                            hevcSpsInfo = null;
                            break;
                        }
                        // Reading the first header byte advances past it; shifting right by one
                        // and masking six bits gives the NAL unit type.
                        int i = (byteBuffer2.get() & 255) >> 1 & 63;
                        // Emulation-prevention bytes are removed so the SPS fields are read from
                        // the raw bit stream.
                        H264Utils.unescapeNAL(byteBuffer2);
                        if (i == 33) {
                            // HEVC NAL headers are two bytes; this skips the second so parsing
                            // starts at the SPS body.
                            byteBuffer2.get();
                            hevcSpsInfo = HevcSpsInfo.parse(byteBuffer2.slice().duplicate());
                            break;
                        }
                    }
                    // A minus-8 value below 2 means fewer than 10 bits, for example 0 for 8-bit.
                    // If either luma or chroma is short, the user is warned that the output is not
                    // 10-bit.
                    if (hevcSpsInfo != null && (hevcSpsInfo.bitDepthLumaMinus8 < 2 || hevcSpsInfo.bitDepthChromaMinus8 < 2)) {
                        cameraActivity.showToast(R.string.m_8bit_alert, 1);
                    }
                } else if (string.equalsIgnoreCase("video/avc") && CameraController.videoCodec.equals("avc")) {
                    // For H.264, this jumps to the first NAL unit in the copy and skips its
                    // one-byte header before reading the SPS.
                    H264Utils.skipToNALUnit(allocate);
                    allocate.get();
                    allocate.slice();
                    SeqParameterSet sps = SeqParameterSet.read(allocate);
                    if (sps.bitDepthLumaMinus8 < 2 || sps.bitDepthChromaMinus8 < 2) {
                        cameraActivity.showToast(R.string.m_8bit_alert, 1);
                    }
                } else if ((!string.equalsIgnoreCase("video/av01") || !CameraController.videoCodec.equals("av1")) && string.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
                    CameraController.videoCodec.equals("vp9");
                }
            }
        }
        // Defaults are set first so that any key the format lacks keeps its default. getInteger
        // throws NullPointerException for an absent key, and each try block swallows that on its
        // own.
        CameraController.colorRange = 2;
        CameraController.colorStandard = 1;
        CameraController.colorTransfer = 3;
        MediaFormat mediaFormat2 = cameraActivity.outputFormat;
        if (mediaFormat2 != null) {
            try {
                CameraController.colorRange = mediaFormat2.getInteger("color-range");
            } catch (NullPointerException unused) {
            }
            try {
                CameraController.colorStandard = cameraActivity.outputFormat.getInteger("color-standard");
            } catch (NullPointerException unused) {
            }
            try {
                CameraController.colorTransfer = cameraActivity.outputFormat.getInteger("color-transfer");
            } catch (NullPointerException unused) {
            }
        }
        // A reported transfer of 1 is kept only when linear transfer mode is on and the device is
        // on API 28 or newer; otherwise it becomes 3.
        if ((CameraController.linearTransferMode.equals(0) || Build.VERSION.SDK_INT < 28) && CameraController.colorTransfer.equals(1)) {
            CameraController.colorTransfer = 3;
        }
        // With color processing at 0, the owner's processing state is reset and switched off
        // before the refresh calls below run.
        if (CameraController.colorProcessing.equals(0)) {
            cameraActivity.resetColorProcessing();
            cameraActivity.setColorProcessing(false);
        }
        cameraActivity.updateColorInfo();
        cameraActivity.updateEncoderInfo();
        cameraActivity.refreshOverlay(false);
        cameraActivity.updateRecordingUi();
        cameraActivity.applyOutputFormat();
    }
}
