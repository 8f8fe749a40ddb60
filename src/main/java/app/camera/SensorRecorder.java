/*
 * Feeds gyroscope readings into CameraController as timestamped 12-byte samples while recording. A
 * sample goes through only when recording is on, gyroEnabled is set and videoCodec is not raw. The
 * event timestamp is converted to microseconds and shifted onto the System.nanoTime clock. Then
 * the shared sensorBuffer and sensorBufferInfo are filled and writeSensorSample is called.
 */
package app.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SensorRecorder implements SensorEventListener {
    public final CameraController owner;

    public SensorRecorder(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        ByteBuffer buffer = owner.sensorBuffer;
        if (!owner.recording) {
            return;
        }
        if (!owner.gyroEnabled && !CameraController.videoCodec.equals("raw")) {
            return;
        }
        if (CameraController.videoCodec.equals("raw")) {
            return;
        }

        // Нормализация времени
        long t = event.timestamp;
        // The sub-microsecond remainder rounds the timestamp to the nearest microsecond: 5,000,600
        // ns gives a fraction of 0.6, which rounds to 1, so the result is 5000 + 1 = 5001 us.
        float frac = t % 1000.0F / 1000.0F;
        long us = (long) Math.round(frac);
        this.owner.sensorTimeUs = event.timestamp / 1000 + us;
        // The offset is computed from a sample only while it is still 0, mapping sensor time onto
        // nanoTime microseconds; every later sample adds the same offset.
        if (this.owner.sensorClockOffsetUs == 0) {
            long t2 = System.nanoTime();
            long us2 = (long) Math.round(t2 % 1000.0F / 1000.0F);
            this.owner.sensorClockOffsetUs = us2 + t2 / 1000 - this.owner.sensorTimeUs;
        }
        this.owner.sensorTimeUs += this.owner.sensorClockOffsetUs;

        switch (event.sensor.getType()) {
            // Type 4 is Sensor.TYPE_GYROSCOPE. Rewind, three floats and flip leave position 0 and
            // limit 12, matching the size set below.
            case 4:
                ((Buffer) buffer).rewind();
                buffer.putFloat(event.values[0]);
                buffer.putFloat(event.values[1]);
                buffer.putFloat(event.values[2]);
                ((Buffer) buffer).flip();
                break;
            default:
                break;
        }
        this.owner.sensorBufferInfo.presentationTimeUs = this.owner.sensorTimeUs;
        this.owner.sensorBufferInfo.flags = 0;
        this.owner.sensorBufferInfo.offset = 0;
        this.owner.sensorBufferInfo.size = 12;
        this.owner.writeSensorSample();
    }
}
