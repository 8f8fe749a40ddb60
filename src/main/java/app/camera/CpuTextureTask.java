/*
 * Sets how a CPU-rendered texture is rotated, fitted and cropped on a presentation display, or
 * turns pending preview restarts into one restart. Kinds 0, 1 and 2 each take a
 * PreviewPresentation and pick one of its three renderers. They share one sizing routine built
 * from static CameraController settings, then hand an optional follow-up Runnable to
 * CameraController.taskExecutor. Kind 3 is set only by the second constructor and takes a
 * CameraController and a caller string instead. The kind decides how run casts target and payload,
 * so each constructor's fields must match its branch.
 */
package app.camera;

import android.util.Size;
import android.view.View;

import java.util.concurrent.ExecutorService;

public final class CpuTextureTask implements Runnable {
    /**
     * In the layout kinds, flag picks the orientation branch only when the display is portrait; in
     * kind 3 it is passed on to restartPreview.
     */
    public final boolean flag;
    /**
     * A Runnable for kinds 0 to 2 and the caller string for kind 3.
     */
    public final Object payload;
    /**
     * A count of quarter turns: 1 turns the renderer by -90 degrees, and odd values swap sizes
     * differently from even ones.
     */
    public final int rotation;
    public final View.OnCreateContextMenuListener target;
    public final int kind;

    /**
     * Kind must be 0, 1 or 2 here, because run casts target to PreviewPresentation and payload to
     * Runnable only in those branches.
     */
    public CpuTextureTask(PreviewPresentation playbackHandler, int rotation, boolean flag, String caller, Runnable runnable, int kind) {
        this.kind = kind;
        this.target = playbackHandler;
        this.rotation = rotation;
        this.flag = flag;
        this.payload = runnable;
    }

    public CpuTextureTask(int rotation, CameraController cameraController, String caller, boolean flag) {
        this.kind = 3;
        this.target = cameraController;
        this.payload = caller;
        this.rotation = rotation;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Size fittedSize;
        int kind = this.kind;
        // Starts as portrait and is cleared when the display is at least as wide as it is tall; it
        // is set before the switch, so every branch starts from 1.
        int portrait = 1;
        boolean flag = this.flag;
        int rotation = this.rotation;
        Object payload = this.payload;
        View.OnCreateContextMenuListener target = this.target;
        switch (kind) {
            case 0:
                final PreviewPresentation playbackHandler = (PreviewPresentation) target;
                final Runnable runnable = (Runnable) payload;
                // The angle is the negated rotation, so rotation 3 gives -270 degrees.
                playbackHandler.cpuVideoRenderer.setRotation((-rotation) * 90.0f);
                final Size displaySize = playbackHandler.getDisplaySize();
                // widthScale is the default; customScale replaces it only when scaleMode is 1 and
                // the custom value is above 1.
                float scale = CameraController.widthScale;
                if (CameraController.scaleMode.equals(1) && CameraController.customScale.floatValue() > 1.0f) {
                    scale = CameraController.customScale.floatValue();
                }
                // The width is scaled and snapped to a multiple of 4 while the height stays. For a
                // 1920-wide video at scale 1.33, 1920*1.33/4 = 638.4 rounds to 638, which gives
                // 2552.
                final Size sourceSize = new Size(Math.round(CameraController.videoSize.getWidth() * scale / 4.0f) * 4, CameraController.videoSize.getHeight());
                if (displaySize.getHeight() <= displaySize.getWidth()) {
                    portrait = 0;
                }
                // Portrait with flag set fits the source unswapped on odd rotations and swapped on
                // even ones. Otherwise odd rotations fit the swapped source into a swapped
                // display, and even ones fit the swapped source into the display as it is.
                if (flag && portrait != 0) {
                    if (rotation != 0 && rotation != 2) {
                        fittedSize = UiUtils.fitSize(displaySize, sourceSize);
                    } else {
                        fittedSize = UiUtils.fitSize(displaySize, new Size(sourceSize.getHeight(), sourceSize.getWidth()));
                    }
                } else if (rotation != 0 && rotation != 2) {
                    fittedSize = UiUtils.fitSize(new Size(displaySize.getHeight(), displaySize.getWidth()), new Size(sourceSize.getHeight(), sourceSize.getWidth()));
                } else {
                    fittedSize = UiUtils.fitSize(displaySize, new Size(sourceSize.getHeight(), sourceSize.getWidth()));
                }
                // The crop comes from the fitted size against the display, and both go to the
                // renderer along with the frame size it draws.
                Size croppedSize = UiUtils.cropSize(displaySize, fittedSize);
                Size videoSize = CameraController.videoSize;
                lv.brivirio.mcpro24fps.PreviewTextureRenderer cameraTextureRenderer = playbackHandler.cpuVideoRenderer;
                cameraTextureRenderer.applyLayout(fittedSize, croppedSize, videoSize);
                // The follow-up runs only after the layout is applied, and it is dropped with no
                // error when the executor is null or already shut down.
                if (runnable != null) {
                    ExecutorService executorService = CameraController.taskExecutor;
                    if (executorService != null && !executorService.isShutdown()) {
                        CameraController.taskExecutor.execute(runnable);
                    }
                }

                return;
            case 1:
                final PreviewPresentation playbackHandler2 = (PreviewPresentation) target;
                final Runnable runnable2 = (Runnable) payload;
                playbackHandler2.cpuPreviewR.setRotation((-rotation) * 90.0f);
                final Size displaySize2 = playbackHandler2.getDisplaySize();
                float scale2 = CameraController.widthScale;
                if (CameraController.scaleMode.equals(1) && CameraController.customScale.floatValue() > 1.0f) {
                    scale2 = CameraController.customScale.floatValue();
                }
                final Size sourceSize2 = new Size(Math.round(CameraController.videoSize.getWidth() * scale2 / 4.0f) * 4, CameraController.videoSize.getHeight());
                if (displaySize2.getHeight() <= displaySize2.getWidth()) {
                    portrait = 0;
                }
                if (flag && portrait != 0) {
                    if (rotation != 0 && rotation != 2) {
                        fittedSize = UiUtils.fitSize(displaySize2, sourceSize2);
                    } else {
                        fittedSize = UiUtils.fitSize(displaySize2, new Size(sourceSize2.getHeight(), sourceSize2.getWidth()));
                    }
                } else if (rotation != 0 && rotation != 2) {
                    fittedSize = UiUtils.fitSize(new Size(displaySize2.getHeight(), displaySize2.getWidth()), new Size(sourceSize2.getHeight(), sourceSize2.getWidth()));
                } else {
                    fittedSize = UiUtils.fitSize(displaySize2, new Size(sourceSize2.getHeight(), sourceSize2.getWidth()));
                }
                Size croppedSize2 = UiUtils.cropSize(displaySize2, fittedSize);
                // The preview kinds take the frame size from their preview source, where kind 0
                // uses the raw video size.
                Size computePreviewSize = playbackHandler2.getPreviewSize(CameraController.previewSourceR, false);
                lv.brivirio.mcpro24fps.PreviewTextureRenderer cameraTextureRenderer2 = playbackHandler2.cpuPreviewR;
                cameraTextureRenderer2.applyLayout(fittedSize, croppedSize2, computePreviewSize);
                if (runnable2 != null) {
                    ExecutorService executorService2 = CameraController.taskExecutor;
                    if (executorService2 != null && !executorService2.isShutdown()) {
                        CameraController.taskExecutor.execute(runnable2);
                    }
                }

                return;
            case 2:
                final PreviewPresentation playbackHandler3 = (PreviewPresentation) target;
                final Runnable runnable3 = (Runnable) payload;
                playbackHandler3.cpuPreviewP.setRotation((-rotation) * 90.0f);
                final Size displaySize3 = playbackHandler3.getDisplaySize();
                float scale3 = CameraController.widthScale;
                if (CameraController.scaleMode.equals(1) && CameraController.customScale.floatValue() > 1.0f) {
                    scale3 = CameraController.customScale.floatValue();
                }
                final Size sourceSize3 = new Size(Math.round(CameraController.videoSize.getWidth() * scale3 / 4.0f) * 4, CameraController.videoSize.getHeight());
                if (displaySize3.getHeight() <= displaySize3.getWidth()) {
                    portrait = 0;
                }
                if (flag && portrait != 0) {
                    if (rotation != 0 && rotation != 2) {
                        fittedSize = UiUtils.fitSize(displaySize3, sourceSize3);
                    } else {
                        fittedSize = UiUtils.fitSize(displaySize3, new Size(sourceSize3.getHeight(), sourceSize3.getWidth()));
                    }
                } else if (rotation != 0 && rotation != 2) {
                    fittedSize = UiUtils.fitSize(new Size(displaySize3.getHeight(), displaySize3.getWidth()), new Size(sourceSize3.getHeight(), sourceSize3.getWidth()));
                } else {
                    fittedSize = UiUtils.fitSize(displaySize3, new Size(sourceSize3.getHeight(), sourceSize3.getWidth()));
                }
                Size croppedSize3 = UiUtils.cropSize(displaySize3, fittedSize);
                // Works like kind 1 but uses cpuPreviewP and previewSourceP.
                Size computePreviewSize2 = playbackHandler3.getPreviewSize(CameraController.previewSourceP, false);
                lv.brivirio.mcpro24fps.PreviewTextureRenderer cameraTextureRenderer3 = playbackHandler3.cpuPreviewP;
                cameraTextureRenderer3.applyLayout(fittedSize, croppedSize3, computePreviewSize2);
                if (runnable3 != null) {
                    ExecutorService executorService3 = CameraController.taskExecutor;
                    if (executorService3 != null && !executorService3.isShutdown()) {
                        CameraController.taskExecutor.execute(runnable3);
                    }
                }

                return;
            default:
                final CameraController cameraController = (CameraController) target;
                String caller = (String) payload;
                final String callPath = com.google.android.gms.internal.play_billing.v3_2.f(caller, " > balanceRestartPreview");
                // Any positive count of pending restarts becomes a single restartPreview call,
                // because the counter is set to zero instead of being decremented; with nothing
                // pending, nothing happens.
                if (cameraController.pendingPreviewRestarts > 0) {
                    cameraController.pendingPreviewRestarts = 0;
                    // callPath carries the caller's path plus marker segments into restartPreview.
                    cameraController.restartPreview(rotation, callPath + " > checkPreviewRestartQuery", flag);
                    return;
                }

                return;
        }
    }
}
