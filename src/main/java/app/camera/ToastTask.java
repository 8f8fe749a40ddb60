/*
 * Delivers a message in one of two ways, depending on which constructor built the task. The
 * CameraController constructor sets mode 0, which shows a custom-styled toast. The
 * MessagePresenter constructor sets mode 1, which hands the duration and payload to the
 * presenter's receiver.
 */
package app.camera;

import android.widget.TextView;
import android.widget.Toast;

import messaging.MessagePresenter;
import lv.brivirio.mcpro24fps.demo.R;

public final class ToastTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int duration;

    public ToastTask(CameraController activity, String message, int duration) {
        this.mode = 0;
        this.target = activity;
        this.payload = message;
        this.duration = duration;
    }

    public ToastTask(MessagePresenter dispatcher, int duration, Object request) {
        this.mode = 1;
        this.target = dispatcher;
        this.duration = duration;
        this.payload = request;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CameraController activity = (CameraController) target;
                String message = (String) payload;
                Boolean crutchesDisabled = CameraController.crutchesDisabled;
                // Any exception while building or showing the toast is swallowed, so a failure
                // shows nothing and does not reach the caller.
                try {
                    TextView view = new TextView(activity.context);
                    view.setText(message);
                    view.setTextColor(-3355444);
                    // Size unit 1 is TypedValue.COMPLEX_UNIT_SP and alignment 4 is
                    // View.TEXT_ALIGNMENT_CENTER; padding is 14 dp on the sides, 8 dp on top and
                    // 10 dp below.
                    view.setTextSize(1, 14.0F);
                    int padding = UiUtils.dpToPx(14.0F);
                    view.setPadding(padding, UiUtils.dpToPx(8.0F), padding, UiUtils.dpToPx(10.0F));
                    view.setTextAlignment(4);
                    view.setBackgroundResource(R.drawable.toast_background);
                    Toast toast = new Toast(activity.activity);
                    toast.setView(view);
                    toast.setDuration(duration);
                    toast.show();
                } catch (Exception e) {
                }
                break;
            }
            default: {
                MessagePresenter dispatcher = (MessagePresenter) target;
                dispatcher.receiver.deliver(duration, payload);
            }
        }
    }
}
