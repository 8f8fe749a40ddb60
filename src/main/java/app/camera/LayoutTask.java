/*
 * Sizes and shows one GPU preview surface, or posts that work for later, depending on the action
 * code. Actions 0 and 1 hide every other preview and video wrapper and the splash view, and make
 * one GPU wrapper visible on top. They then compute a preview size from the display size, the
 * video size widened by a scale factor, and the orientation, and pass the fitted size and its
 * scale-to-display size to that wrapper's preview. Any other action posts action 0 to the owner's
 * main handler when texture updates are enabled, carrying over the flag and orientation.
 */
package app.camera;

import android.util.Size;

public final class LayoutTask implements Runnable {
    public final int action;
    public final boolean flag;
    public final int orientation;
    public final PreviewPresentation owner;

    /**
     * Arguments are owner, flag, orientation and action code, in that order.
     */
    public LayoutTask(PreviewPresentation playbackHandler, boolean z, int i, int i2) {
        this.action = i2;
        this.owner = playbackHandler;
        this.orientation = i;
        this.flag = z;
    }

    @Override
    public final void run() {
        Size fitToScreen;
        Size fitToScreen2;
        switch (this.action) {
            case 0:
                PreviewPresentation playbackHandler = this.owner;
                playbackHandler.gpuWrapperR.setVisibility(8);
                playbackHandler.cpuWrapperR.setVisibility(8);
                playbackHandler.cpuWrapperP.setVisibility(8);
                playbackHandler.cpuVideoWrapper.setVisibility(8);
                playbackHandler.gpuVideoWrapper.setVisibility(8);
                playbackHandler.splashView.setVisibility(8);
                // 8 and 0 are View.GONE and View.VISIBLE; bringToFront keeps this wrapper above
                // its hidden siblings.
                playbackHandler.gpuWrapperP.setVisibility(0);
                playbackHandler.gpuWrapperP.bringToFront();
                Size displaySize = playbackHandler.getDisplaySize();
                // The width factor is scaleFactor when scaleMode is 1 and scaleFactor exceeds 1,
                // and widthScale otherwise. The width is rounded to a multiple of 4: 1920 x 1.33 =
                // 2553.6, divided by 4 is 638.4, which rounds to 638, giving 2552.
                float f = CameraController.widthScale;
                if (!CameraController.scaleMode.equals(1)) {
                    f = CameraController.widthScale;
                } else {
                    if (CameraController.scaleFactor.floatValue() > 1.0f) {
                        f = CameraController.scaleFactor.floatValue();
                    }
                }
                Size size3 = new Size(Math.round((CameraController.videoSize.getWidth() * f) / 4.0f) * 4, CameraController.videoSize.getHeight());
                boolean z = displaySize.getHeight() > displaySize.getWidth();
                int i = this.orientation;
                // Both flag/portrait branches make the same calls, so only the orientation
                // decides. Orientation 0 or 2 fits the size with width and height swapped; any
                // other value fits it unchanged.
                if (!this.flag || !z) {
                    if (i != 0 && i != 2) {
                        fitToScreen = ViewUtils.fitSize(displaySize, size3);
                    } else {
                        fitToScreen = ViewUtils.fitSize(displaySize, new Size(size3.getHeight(), size3.getWidth()));
                    }
                } else if (i != 0 && i != 2) {
                    fitToScreen = ViewUtils.fitSize(displaySize, size3);
                } else {
                    fitToScreen = ViewUtils.fitSize(displaySize, new Size(size3.getHeight(), size3.getWidth()));
                }
                // The second size comes from the display and the fitted size, and both are handed
                // to the preview together.
                Size scaleToFit = ViewUtils.scaleToFit(displaySize, fitToScreen);
                playbackHandler.gpuPreviewP.setPreviewSize(fitToScreen, scaleToFit);
                return;
            // Same steps as action 0, but the R wrapper and its preview are shown and the P
            // wrapper is hidden.
            case 1:
                PreviewPresentation playbackHandler2 = this.owner;
                playbackHandler2.gpuWrapperP.setVisibility(8);
                playbackHandler2.cpuWrapperP.setVisibility(8);
                playbackHandler2.cpuWrapperR.setVisibility(8);
                playbackHandler2.cpuVideoWrapper.setVisibility(8);
                playbackHandler2.gpuVideoWrapper.setVisibility(8);
                playbackHandler2.splashView.setVisibility(8);
                playbackHandler2.gpuWrapperR.setVisibility(0);
                playbackHandler2.gpuWrapperR.bringToFront();
                Size displaySize2 = playbackHandler2.getDisplaySize();
                float f2 = CameraController.widthScale;
                if (!CameraController.scaleMode.equals(1)) {
                    f2 = CameraController.widthScale;
                } else {
                    if (CameraController.scaleFactor.floatValue() > 1.0f) {
                        f2 = CameraController.scaleFactor.floatValue();
                    }
                }
                Size size4 = new Size(Math.round((CameraController.videoSize.getWidth() * f2) / 4.0f) * 4, CameraController.videoSize.getHeight());
                boolean z2 = displaySize2.getHeight() > displaySize2.getWidth();
                int i2 = this.orientation;
                if (!this.flag || !z2) {
                    if (i2 != 0 && i2 != 2) {
                        fitToScreen2 = ViewUtils.fitSize(displaySize2, size4);
                    } else {
                        fitToScreen2 = ViewUtils.fitSize(displaySize2, new Size(size4.getHeight(), size4.getWidth()));
                    }
                } else if (i2 != 0 && i2 != 2) {
                    fitToScreen2 = ViewUtils.fitSize(displaySize2, size4);
                } else {
                    fitToScreen2 = ViewUtils.fitSize(displaySize2, new Size(size4.getHeight(), size4.getWidth()));
                }
                Size scaleToFit2 = ViewUtils.scaleToFit(displaySize2, fitToScreen2);
                playbackHandler2.gpuPreviewR.setPreviewSize(fitToScreen2, scaleToFit2);
                return;
            default:
                PreviewPresentation playbackHandler3 = this.owner;
                // Does nothing unless texture updates are enabled and a main handler exists;
                // otherwise action 0 runs later on that handler's thread with the same flag and
                // orientation.
                if (playbackHandler3.textureUpdatesEnabled && playbackHandler3.mainHandler != null) {
                    playbackHandler3.mainHandler.post(new LayoutTask(playbackHandler3, this.flag, this.orientation, 0));
                    return;
                }
                return;
        }
    }
}
