/*
 * Turns wheel movement into a white-balance value. When the user moves the blue wheel, its
 * position is clamped, offset from mCenter, held within a window of mRangeSize on the 0..2000
 * scale and stored in CameraController.wbValue; wbPreview and the seek bar follow. Any user change
 * then posts PreviewStartRunnable action 0 to the camera handler. When a scroll ends,
 * beginWbAdjust runs (blue wheel only), then action 2 goes to the shared executor, then
 * endWbAdjust runs.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;

import lv.brivirio.mcpro24fps.WheelView;
import lv.brivirio.mcpro24fps.demo.R;

public final class WhiteBalanceWheelListener extends WheelChangeListener {
    public final CameraController owner;
    public int mCenter;
    public int mRangeSize;
    public int mWbShift;

    /**
     * Starts with mCenter 1000, mRangeSize 1000 and mWbShift 0, which make the window below span
     * exactly 0..2000.
     */
    public WhiteBalanceWheelListener(CameraController cameraController) {
        owner = cameraController;
        mCenter = 1000;
        mRangeSize = 1000;
        mWbShift = 0;
    }

    @Override
    public final void onValueChanged(WheelView view, int value, boolean fromUser) {
        if (view.getId() == R.id.wb_blue && fromUser) {
            float f = (float) value / 2000f;
            // The wheel position is kept within 400..1600 on the 0..2000 scale.
            float f2 = UiUtils.clampAround(f, 0.5f, 0.8f);
            float clampedPos = (float) Math.round(2000 * f2);
            float f4 = ((float) (Math.round((clampedPos - (float) mWbShift) / 2000f * 2000f)));
            // With the defaults, wheel position 400 gives wbValue 1400 and wbPreview 1400, while
            // position 1200 gives 2200, which the window check pulls back to 2000.
            int newWbValue = (mCenter + Math.round(f4));
            CameraController.wbValue = newWbValue;
            // endVal is the value's position within the window. Pulling wbValue back to mCenter -
            // mRangeSize or 2000 - mRangeSize + mCenter puts endVal at exactly 0 or 2000, so
            // wbPreview lands in 0..2000 unless the hard 0..2000 clamp then moves wbValue.
            int endVal = (newWbValue - mCenter + mRangeSize);
            if (endVal < 0) {
                CameraController.wbValue = (mCenter - mRangeSize);
            } else if (endVal > 2000) {
                CameraController.wbValue = (2000 - mRangeSize + mCenter);
            }
            if (CameraController.wbValue.intValue() > 2000) {
                CameraController.wbValue = 2000;
            } else if (CameraController.wbValue.intValue() < 0) {
                CameraController.wbValue = 0;
            }
            CameraController.wbPreview = (CameraController.wbValue.intValue() - mCenter + mRangeSize);
            // Seek bar progress is wbRangeFor, at most 2500.
            int round = Math.round(UiUtils.clampAround((float) CameraController.wbRangeFor(CameraController.wbValue.intValue(), CameraController.wbPreview.intValue()) / 2000f, 0.5f, 1.25f) * 2000f);
            owner.wbSeekBar.setProgress(round);
        }
        // Every user change, from any wheel, posts a preview update. A missing camera handler
        // skips it, and a failed post is reported rather than thrown.
        if (fromUser) {
            Handler handler = owner.cameraHandler;
            if (handler != null) {
                try {
                    handler.post(new PreviewStartRunnable(this, 0));
                } catch (Exception e) {
                    owner.reportError(e, new Pair[0]);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onScrollFinished(WheelView view) {
        if (view.getId() == R.id.wb_blue) {
            owner.beginWbAdjust();
        }
        // The executor is static and shared. Once it is shut down, action 2 is skipped, but
        // endWbAdjust still runs.
        if (!CameraController.executor.isShutdown()) {
            CameraController.executor.execute(new PreviewStartRunnable(this, 2));
        }
        owner.endWbAdjust();
    }

}
