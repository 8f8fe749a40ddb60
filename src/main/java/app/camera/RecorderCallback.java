package app.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Pair;

/**
 * Callbacks of a recording's encoders. For the video encoder (video set) errors, the output format
 * and output that comes before the muxer runs go to its CodecCallback; once the muxer runs
 * (encoderDraining) each output buffer is written. For the audio encoder the input buffers are
 * filled from the AudioRecord, the format becomes the audio track and the output is written.
 */
public final class RecorderCallback extends MediaCodec.Callback {
    public final CameraController owner;
    public final CodecCallback video;

    public RecorderCallback(CameraController owner, CodecCallback video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
        if (this.video != null) {
            this.video.onError(mediaCodec, codecException);
        } else {
            this.owner.reportError(codecException, new Pair[0]);
        }
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
        if (this.video == null) {
            this.owner.feedAudio(mediaCodec, i);
        }
    }

    @Override
    public final void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
        if (this.video != null && !this.owner.encoderDraining) {
            this.video.onOutputBufferAvailable(mediaCodec, i, bufferInfo);
            // The end of stream still counts when it comes before the muxer started.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                this.owner.onEncoderEnd();
            }
            return;
        }
        this.owner.writeSample(mediaCodec, i, bufferInfo, this.video != null);
    }

    @Override
    public final void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
        if (this.video != null) {
            this.video.onOutputFormatChanged(mediaCodec, mediaFormat);
        } else {
            this.owner.addAudioTrack(mediaFormat);
        }
    }
}
