/*
 * Runs one of three deferred jobs chosen by mode, with constructor arguments kept in untyped
 * fields and cast back in run. Mode 0 reposts itself as mode 1 after 50 ms; mode 1 works out the
 * preview orientation and hands a PreviewTransformTask to the UI thread. Mode 2, built only by the
 * second constructor, passes its stored request and flag on to the sender it was given.
 */
package app.camera;

import android.util.Log;

public final class DeferredTaskRunnable implements Runnable {

    /**
     * Selects the task: 0 schedules step 1, 1 updates the CPU textures, 2 sends a report.
     */
    public final int mode;

    /**
     * Holds a Runnable in modes 0 and 1 and the report callback in mode 2; argument, flag and
     * target are shared between the constructors the same way.
     */
    public final Object callback;

    public final Object argument;

    public final boolean flag;

    public final Object target;

    public DeferredTaskRunnable(CameraController controller, String fileName, boolean ignoreCover, Runnable r, int mode) {
        this.mode = mode;
        this.callback = r;
        this.argument = fileName;
        this.flag = ignoreCover;
        this.target = controller;
    }

    public DeferredTaskRunnable(w3.c controller, t3.j2_2 request, s3.c callback, boolean ignoreCompleted) {
        this.mode = 2;
        this.callback = callback;
        this.argument = request;
        this.flag = ignoreCompleted;
        this.target = controller;
    }

    @Override
    public void run() {
        int index = this.mode;
        Object callback = this.callback;
        Object argument = this.argument;
        boolean flag = this.flag;
        Object target = this.target;

        switch (index) {
            case 0:
                CameraController controller = (CameraController) target;
                String fileName = (String) argument;
                Runnable r = (Runnable) callback;

                // run step 1 after a short delay
                if (controller.handler != null) {
                    controller.handler.postDelayed(new DeferredTaskRunnable(controller, fileName, flag, r, 1), 50);
                }
                return;
            case 1: {
                controller = (CameraController) target;
                fileName = (String) argument;
                r = (Runnable) callback;

                {
                    controller.setTracing("updateCPUTextures", false);
                    // The label handed on now names this step too, so a label of save becomes save
                    // > updateCPUTextures.
                    fileName = fileName.concat(" > updateCPUTextures");
                }

                // The transform is skipped when there is no activity, the activity is finishing,
                // or no camera device is open.
                if (controller.activity != null && !controller.activity.isFinishing() && controller.cameraDevice != null) {
                    // Display rotation counts quarter turns from 0 to 3; mirroring adds a half
                    // turn and % 4 wraps, so rotation 3 mirrored gives (3 + 2) % 4 = 1.
                    int ui_degrees = (controller.display.getRotation() + (CameraController.mirrored ? 2 : 0)) % 4;

                    boolean ui_mirrored = UiUtils.isMirrored(UiUtils.getCameraInfo(controller.activity, controller.display), ui_degrees);

                    controller.activity.runOnUiThread(new PreviewTransformTask(
                            controller, ui_degrees, ui_mirrored, fileName, flag, r, 1));
                }
                return;
            }
            default: {
                w3.c sender = (w3.c) target;
                t3.j2_2 request = (t3.j2_2) argument;
                s3.c reportCallback = (s3.c) callback;
                Log.isLoggable("FirebaseCrashlytics", 3);
                ((w3.a) sender.l).d(request, reportCallback.a, flag);
            }
        }
    }
}
