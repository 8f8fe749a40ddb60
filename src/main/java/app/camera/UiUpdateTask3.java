/*
 * Carries one string to a view of the camera screen and is run later as a Runnable, with the mode
 * picking the target. Most modes set a TextView's text, and the notice modes also make their view
 * visible. Mode 2 passes the string as a trace prefix to showActiveSurface, and modes 1 and 8
 * build a small toast-style dialog near the bottom of the screen. Because it touches views
 * directly, it has to run on the UI thread.
 */
package app.camera;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.TableRow;
import android.widget.TextView;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * Applies a text update to the camera screen; the mode selects the target view.
 */
public final class UiUpdateTask3 implements Runnable {
	public final CameraController activity;
	/**
	 * Text to show, except in mode 2, where it prefixes the trace string, and in the default mode,
	 * where it becomes the timer label.
	 */
	public final String message;
	public final int mode;

	public UiUpdateTask3(CameraController activity, String message, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		int padding;
		int mode = this.mode;
		String str = this.message;
		CameraController cameraActivity = this.activity;
		switch (mode) {
			case 0:
				cameraActivity.statusText.setText(str);
				return;
			case 1:
				// shows a plain toast-like message that does not take touches
				try {
					// Any exception while building or showing is swallowed, so a failure shows
					// nothing, and infoToast may then hold a dialog that was never shown.
					TextView textView = new TextView(cameraActivity.context);
					textView.setLayoutParams(new TableRow.LayoutParams(-2, -2, 1.0f));
					textView.setText(str);
					textView.setTextColor(-3355444);
					textView.setTextSize(1, 14.0f);
					// Padding is 14 dp on the sides, 8 dp on top and 10 dp below.
					padding = ViewUtils.dpToPx(14.0f);
					textView.setPadding(padding, ViewUtils.dpToPx(8.0f), padding, ViewUtils.dpToPx(10.0f));
					textView.setTextAlignment(4);
					textView.setBackgroundResource(R.drawable.toast_background);
					// Only one info toast exists at a time: a showing one is cancelled before the
					// field is replaced.
					if (cameraActivity.infoToast != null && cameraActivity.infoToast.isShowing()) {
						cameraActivity.infoToast.cancel();
					}
					cameraActivity.infoToast = new Dialog(cameraActivity.activity);
					cameraActivity.infoToast.requestWindowFeature(1);
					cameraActivity.infoToast.getWindow().setLayout(-2, -2);
					// Clears FLAG_DIM_BEHIND; flags 24 are FLAG_NOT_FOCUSABLE plus
					// FLAG_NOT_TOUCHABLE, so touches pass through to the screen below.
					cameraActivity.infoToast.getWindow().clearFlags(2);
					cameraActivity.infoToast.getWindow().setFlags(24, 24);
					cameraActivity.infoToast.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					cameraActivity.infoToast.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
					cameraActivity.infoToast.getWindow().setFormat(-3);
					cameraActivity.infoToast.setCanceledOnTouchOutside(false);
					// Neither back nor outside touches close it; it stays until replaced or
					// cancelled in code.
					cameraActivity.infoToast.setCancelable(false);
					cameraActivity.infoToast.setContentView(textView);
					WindowManager.LayoutParams attributes = cameraActivity.infoToast.getWindow().getAttributes();
					attributes.height = -2;
					attributes.width = -2;
					// Gravity 80 is Gravity.BOTTOM, and y lifts the window 56 dp above the bottom
					// edge.
					attributes.gravity = 80;
					attributes.y = ViewUtils.dpToPx(56.0f);
					cameraActivity.infoToast.show();
					return;
				} catch (Exception ignored) {
					return;
				}
			case 2:
				cameraActivity.showActiveSurface(str + " > showActiveSurface", false);
				return;
			case 3:
				// Setting VISIBLE (0) before the text means a hidden notice reappears with the new
				// message.
				cameraActivity.thirdNoticeText.setVisibility(0);
				cameraActivity.thirdNoticeText.setText(str);
				return;
			case 4:
				cameraActivity.infoText.setText(str);
				return;
			case 5:
				cameraActivity.secondNoticeText.setVisibility(0);
				cameraActivity.secondNoticeText.setText(str);
				return;
			case 6:
				cameraActivity.firstNoticeText.setVisibility(0);
				cameraActivity.firstNoticeText.setText(str);
				return;
			case 7:
				cameraActivity.fourthNoticeText.setVisibility(0);
				cameraActivity.fourthNoticeText.setText(str);
				return;
			case 8:
				// shows an alert toast that can be dismissed by touch
				try {
					TextView textView2 = new TextView(cameraActivity.context);
					textView2.setLayoutParams(new TableRow.LayoutParams(-2, -2, 1.0f));
					textView2.setText(str);
					textView2.setTextColor(-3355444);
					textView2.setTextSize(1, 14.0f);
					padding = ViewUtils.dpToPx(14.0f);
					textView2.setPadding(padding, ViewUtils.dpToPx(8.0f), padding, ViewUtils.dpToPx(10.0f));
					textView2.setTextAlignment(4);
					textView2.setBackgroundResource(R.drawable.toast_alert_background);
					// The text gets a ToastTouchListener, whose double tap cancels alertToast
					// through DoubleTapListener's default mode.
					textView2.setOnTouchListener(new ToastTouchListener(cameraActivity, textView2));
					if (cameraActivity.alertToast != null && cameraActivity.alertToast.isShowing()) {
						cameraActivity.alertToast.cancel();
					}
					cameraActivity.alertToast = new Dialog(cameraActivity.activity);
					cameraActivity.alertToast.requestWindowFeature(1);
					cameraActivity.alertToast.getWindow().setLayout(-2, -2);
					cameraActivity.alertToast.getWindow().clearFlags(2);
					// Unlike the info toast, only FLAG_NOT_FOCUSABLE is set, so the window
					// receives touches, and setCancelable(true) also lets back close it.
					cameraActivity.alertToast.getWindow().setFlags(8, 8);
					cameraActivity.alertToast.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					cameraActivity.alertToast.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
					cameraActivity.alertToast.getWindow().setFormat(-3);
					cameraActivity.alertToast.setCanceledOnTouchOutside(false);
					cameraActivity.alertToast.setCancelable(true);
					cameraActivity.alertToast.setContentView(textView2);
					WindowManager.LayoutParams attributes2 = cameraActivity.alertToast.getWindow().getAttributes();
					attributes2.height = -2;
					attributes2.width = -2;
					attributes2.gravity = 80;
					attributes2.y = ViewUtils.dpToPx(56.0f);
					cameraActivity.alertToast.show();
					return;
				} catch (Exception ignored) {
					return;
				}
			case 9:
				cameraActivity.fifthNoticeText.setVisibility(0);
				cameraActivity.fifthNoticeText.setText(str);
				return;
			default:
				// Any mode not listed above resets the timer text to 00:00 and uses the string as
				// its label.
				cameraActivity.timerText.setText("00:00");
				cameraActivity.timerLabel.setText(str);
		}
	}
}
