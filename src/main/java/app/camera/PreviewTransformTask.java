/*
 * Rotates and resizes one of the controller's two preview views, then hands off to follow-up work.
 * Type 0 works on previewViewR and any other type on previewViewP. Both branches compute the same
 * target size from the static video size and scale settings, fit and crop the capture size to it,
 * and apply the result. They may then post a CpuTextureTask to the presentation, and finally run
 * task on the shared executor. All controller and static state is read when run executes, not when
 * the task is built.
 */
package app.camera;

import android.os.Handler;
import android.util.Size;

import java.util.concurrent.ExecutorService;

public final class PreviewTransformTask implements Runnable {
    public final int type;
    public final CameraController owner;
    public final int quarterTurns;
    public final boolean swapAxes;
    public final String label;
    public final boolean finishAfter;
    /**
     * Follow-up run on the executor at the end. Type 0 casts it to DeferredTaskRunnable, so any
     * other Runnable there throws ClassCastException before any view is touched.
     */
    public final Runnable task;

    public PreviewTransformTask(CameraController controller, int quarterTurns, boolean swapAxes, String label, boolean finish, Runnable task, int mode) {
        this.type = mode;
        this.owner = controller;
        this.quarterTurns = quarterTurns;
        this.swapAxes = swapAxes;
        this.label = label;
        this.finishAfter = finish;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                DeferredTaskRunnable deferredTask = (DeferredTaskRunnable) this.task;
                CameraController controller = this.owner;
                // Negative angle: quarterTurns 1 rotates the view by -90 degrees.
                controller.previewViewR.setRotation(-this.quarterTurns * 90.0f);
                float width = controller.captureSize.getWidth();
                float height = controller.captureSize.getHeight();
                float scale = CameraController.widthScale;
                // scaleFactor replaces widthScale only when scaleMode is 1 and the factor is above
                // 1.
                if (CameraController.scaleMode.equals(Integer.valueOf(1)) && CameraController.scaleFactor > 1.0f) {
                    scale = CameraController.scaleFactor;
                }
                float scaledWidth = scale * CameraController.videoSize.getWidth();
                // width is rounded to a multiple of 4
                float alignedWidth = (float) Math.round(scaledWidth / 4.0f) * 4;
                float targetHeight = CameraController.videoSize.getHeight();
                Size destSize = new Size((int) alignedWidth, (int) targetHeight);
                Size preferredSize;
                // swapAxes transposes the target and treats a landscape capture as portrait before
                // fitting. Without it, a landscape capture fits the target as it is and a portrait
                // capture fits the transposed target. So a 4000x3000 capture with target 2552x1080
                // fits 4000x3000 to 2552x1080 without swap, and 3000x4000 to 1080x2552 with it.
                if (this.swapAxes) {
                    if (width > height) {
                        preferredSize = UiUtils.fitSize(new Size((int) height, (int) width), new Size(destSize.getHeight(), destSize.getWidth()));
                    } else {
                        preferredSize = UiUtils.fitSize(controller.captureSize, new Size(destSize.getHeight(), destSize.getWidth()));
                    }
                } else if (width > height) {
                    preferredSize = UiUtils.fitSize(controller.captureSize, destSize);
                } else {
                    preferredSize = UiUtils.fitSize(controller.captureSize, new Size(destSize.getHeight(), destSize.getWidth()));
                }
                // The cropped size is worked out against the fitted size, and both go to the view
                // together with flagR.
                Size croppedSize = UiUtils.cropSize(controller.captureSize, preferredSize);
                controller.previewViewR.applySizes(preferredSize, croppedSize, controller.isFlagSet(CameraController.flagR, false));
                if (this.finishAfter) {
                    controller.previewViewR.invalidateTransform();
                }
                PreviewPresentation pres = controller.playbackHandler;
                // The CPU path runs only when the presentation exists and cpuReady is set. The
                // posted task gets the same turns and swap flag, the label with this branch's
                // suffix, and code 1.
                if (pres != null && pres.cpuReady) {
                    String msg = com.google.android.gms.internal.play_billing.v3_2.f(this.label, " > TransformCPUR");
                    Handler handler = pres.mainHandler;
                    if (handler != null) {
                        handler.post(new CpuTextureTask(pres, this.quarterTurns, this.swapAxes, msg, null, 1));
                    }
                }
                ExecutorService executor = CameraController.executor;
                // With no executor, or one that is shut down, the follow-up is dropped without
                // notice.
                if (executor != null && !executor.isShutdown()) {
                    CameraController.executor.execute(deferredTask);
                }
                break;
            }
            // Mirror of type 0 for previewViewP, using flagP, code 2 for the CPU task and no cast
            // of task.
            default: {
                CameraController controller = this.owner;
                controller.previewViewP.setRotation(-this.quarterTurns * 90.0f);
                float width = controller.captureSize.getWidth();
                float height = controller.captureSize.getHeight();
                float scale = CameraController.widthScale;
                if (CameraController.scaleMode.equals(Integer.valueOf(1)) && CameraController.scaleFactor > 1.0f) {
                    scale = CameraController.scaleFactor;
                }
                float scaledWidth = scale * CameraController.videoSize.getWidth();
                // width is rounded to a multiple of 4
                float alignedWidth = (float) Math.round(scaledWidth / 4.0f) * 4;
                float targetHeight = CameraController.videoSize.getHeight();
                Size destSize = new Size((int) alignedWidth, (int) targetHeight);
                Size preferredSize;
                if (this.swapAxes) {
                    if (width > height) {
                        preferredSize = UiUtils.fitSize(new Size((int) height, (int) width), new Size(destSize.getHeight(), destSize.getWidth()));
                    } else {
                        preferredSize = UiUtils.fitSize(controller.captureSize, new Size(destSize.getHeight(), destSize.getWidth()));
                    }
                } else if (width > height) {
                    preferredSize = UiUtils.fitSize(controller.captureSize, destSize);
                } else {
                    preferredSize = UiUtils.fitSize(controller.captureSize, new Size(destSize.getHeight(), destSize.getWidth()));
                }
                Size croppedSize = UiUtils.cropSize(controller.captureSize, preferredSize);
                controller.previewViewP.applySizes(preferredSize, croppedSize, controller.isFlagSet(CameraController.flagP, false));
                if (this.finishAfter) {
                    controller.previewViewP.invalidateTransform();
                }
                PreviewPresentation pres = controller.playbackHandler;
                if (pres != null && pres.cpuReady) {
                    String msg = com.google.android.gms.internal.play_billing.v3_2.f(this.label, " > TransformCPUP");
                    Handler handler = pres.mainHandler;
                    if (handler != null) {
                        handler.post(new CpuTextureTask(pres, this.quarterTurns, this.swapAxes, msg, null, 2));
                    }
                }
                ExecutorService executor = CameraController.executor;
                if (executor != null && !executor.isShutdown()) {
                    CameraController.executor.execute(this.task);
                }
                break;
            }
        }
    }
}
