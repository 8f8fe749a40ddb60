/*
 * Reacts to double taps for several touch listeners; the constructor's mode picks which listener
 * type the stored reference is cast to and what the gesture does. Mode 1 toggles a magnified view
 * of the camera preview. It maps the tap into whichever GPU or CPU preview is active, applies a
 * transform there and on the matching presentation renderer, then starts a ZoomTask on the shared
 * background executor. Mode 2 resets or cycles a camera setting depending on which view was
 * tapped. Mode 0 and the default mode work with the owner of a ToastTouchListener, and the boolean
 * result tells the gesture detector whether the double tap was consumed.
 */
package app.camera;

import android.app.Dialog;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import alert.AlertParams;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.PreviewSurfaceRenderer;
import lv.brivirio.mcpro24fps.PreviewTextureRenderer;
import lv.brivirio.mcpro24fps.demo.R;

/**
 * Double tap handling shared by several views; the mode selects the behaviour.
 */
public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Mode 1 expects a PreviewTouchListener, mode 2 a PreviewTouchListener2, and 0 or any other
	 * value a ToastTouchListener; a mismatch fails with ClassCastException on the first double
	 * tap.
	 */
	public final int mode;
	public final View.OnTouchListener listener;

	public DoubleTapListener(View.OnTouchListener listener, int mode) {
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent motionEvent) {
		switch (this.mode) {
			case 0: {
				ToastTouchListener gestureListener = (ToastTouchListener) this.listener;
				if (gestureListener.owner.recording && CameraController.alertTapMode.equals(1)) {
					// nothing to do for this gesture
				}
				// The tap is consumed whatever the recording state and tap setting are.
				return true;
			}
			case 1: {
				CameraController cameraActivity = ((PreviewTouchListener) this.listener).activity;
				zoom:
				{
					// A double tap while zoomed undoes the zoom instead of zooming again.
					if (cameraActivity.doubleTapZoomed) {
						cameraActivity.resetDoubleTapZoom();
					} else {
						// Menus and controls are hidden before the bounds check, so a tap outside
						// the preview still hides them but changes no zoom state.
						cameraActivity.hideMenus(false, false, false);
						cameraActivity.hideControls();
						int x = (int) motionEvent.getX();
						int y = (int) motionEvent.getY();
						Size size = cameraActivity.previewSize;
						if (cameraActivity.gpuPreviewP != null && cameraActivity.activePreview.equals("gpup")) {
							// The preview is taken as centred in previewSize. For example,
							// previewSize 1920x1080 with a 1440x1080 view gives marginX 240 and
							// marginY 0, so a tap at (1000, 500) becomes (760, 500) in view
							// coordinates.
							float marginX = (size.getWidth() - cameraActivity.gpuPreviewP.getWidth()) / 2.0f;
							float marginY = (size.getHeight() - cameraActivity.gpuPreviewP.getHeight()) / 2.0f;
							// taps outside the visible preview are ignored
							if (!(x >= marginX) || !(x <= size.getWidth() - marginX)
									|| !(y >= marginY) || !(y <= size.getHeight() - marginY)) {
								break zoom;
							}
							float tapX = x - marginX;
							float tapY = y - marginY;
							cameraActivity.gpuPreviewP.applyTransform(4, tapX, tapY);
							PreviewPresentation playbackHandler = cameraActivity.playbackHandler;
							if (playbackHandler != null) {
								int previewWidth = cameraActivity.gpuPreviewP.getWidth();
								// the presentation's view that shows magnifies: R with preview_hdmi 2
								PreviewSurfaceRenderer previewSurfaceRenderer = CameraController.previewHdmi == 2 ? playbackHandler.gpuPreviewR : playbackHandler.gpuPreviewP;
								if (previewSurfaceRenderer != null) {
									// scale the tap to the playback renderer's size
									float scaledY = previewSurfaceRenderer.getWidth() / (float) previewWidth * tapY;
									previewSurfaceRenderer.applyTransform(4, previewSurfaceRenderer.getWidth() / (float) previewWidth * tapX, scaledY);
								}
							}
						} else if (cameraActivity.gpuPreviewR != null && cameraActivity.activePreview.equals("gpur")) {
							float marginX = (size.getWidth() - cameraActivity.gpuPreviewR.getWidth()) / 2.0f;
							float marginY = (size.getHeight() - cameraActivity.gpuPreviewR.getHeight()) / 2.0f;
							if (!(x >= marginX) || !(x <= size.getWidth() - marginX)
									|| !(y >= marginY) || !(y <= size.getHeight() - marginY)) {
								break zoom;
							}
							float tapX = x - marginX;
							float tapY = y - marginY;
							cameraActivity.gpuPreviewR.applyTransform(4, tapX, tapY);
							PreviewPresentation playbackHandler = cameraActivity.playbackHandler;
							if (playbackHandler != null) {
								int previewWidth = cameraActivity.gpuPreviewR.getWidth();
								// Unlike the gpup branch, this always mirrors onto the
								// presentation's R renderer, whatever previewHdmi is.
								PreviewSurfaceRenderer previewSurfaceRenderer = playbackHandler.gpuPreviewR;
								if (previewSurfaceRenderer != null) {
									float scaledY = playbackHandler.gpuPreviewR.getWidth() / (float) previewWidth * tapY;
									playbackHandler.gpuPreviewR.applyTransform(4, previewSurfaceRenderer.getWidth() / (float) previewWidth * tapX, scaledY);
								}
							}
						} else if (cameraActivity.cpuPreviewP != null && cameraActivity.activePreview.equals("cpup")) {
							// a rotated texture view swaps its width and height on screen
							float quarterTurns = cameraActivity.cpuPreviewP.getRotation() / 90.0f;
							// With an odd number of quarter turns, the on-screen width is the view
							// height; for example, rotation -90 gives quarterTurns -1, and -1 % 2
							// is -1, so the dimensions are swapped.
							float marginX = quarterTurns % 2.0f != 0.0f ? (size.getWidth() - cameraActivity.cpuPreviewP.getHeight()) / 2.0f : (size.getWidth() - cameraActivity.cpuPreviewP.getWidth()) / 2.0f;
							float marginY = quarterTurns % 2.0f != 0.0f ? (size.getHeight() - cameraActivity.cpuPreviewP.getWidth()) / 2.0f : (size.getHeight() - cameraActivity.cpuPreviewP.getHeight()) / 2.0f;
							if (!(x >= marginX) || !(x <= size.getWidth() - marginX)
									|| !(y >= marginY) || !(y <= size.getHeight() - marginY)) {
								break zoom;
							}
							float tapX = x - marginX;
							float tapY = y - marginY;
							// The transform receives the tap's offset from the view centre,
							// tripled, which is positive when the tap is left of or above centre.
							// For example, an unrotated 1440x1080 view tapped at (360, 270) gives
							// (1080, 810).
							float zoomX;
							float zoomY;
							// Both rotated branches reduce to (height/2 - tapX, width/2 - tapY)
							// times 3; only rotations of exactly -270 or -90 use them, and any
							// other value takes the unrotated formula.
							if (cameraActivity.cpuPreviewP.getRotation() == -270.0f) {
								zoomX = (cameraActivity.cpuPreviewP.getHeight() / 2.0f - tapX) * 3.0f;
								zoomY = (cameraActivity.cpuPreviewP.getWidth() - tapY + -(float) cameraActivity.cpuPreviewP.getWidth() / 2.0f) * 3.0f;
							} else if (cameraActivity.cpuPreviewP.getRotation() == -90.0f) {
								zoomX = (cameraActivity.cpuPreviewP.getHeight() - tapX + -(float) cameraActivity.cpuPreviewP.getHeight() / 2.0f) * 3.0f;
								zoomY = (cameraActivity.cpuPreviewP.getWidth() / 2.0f - tapY) * 3.0f;
							} else {
								zoomX = (cameraActivity.cpuPreviewP.getWidth() / 2.0f - tapX) * 3.0f;
								zoomY = (cameraActivity.cpuPreviewP.getHeight() / 2.0f - tapY) * 3.0f;
							}
							cameraActivity.cpuPreviewP.applyTransform(4, zoomX, zoomY);
							PreviewPresentation playbackHandler = cameraActivity.playbackHandler;
							if (playbackHandler != null) {
								int previewWidth = cameraActivity.cpuPreviewP.getWidth();
								// the presentation's view that shows magnifies: R with preview_hdmi 2
								PreviewTextureRenderer previewTextureRenderer = CameraController.previewHdmi == 2 ? playbackHandler.cpuPreviewR : playbackHandler.cpuPreviewP;
								if (previewTextureRenderer != null) {
									// The tap is first scaled to the renderer by the width ratio,
									// then its centre offset is taken using the renderer's own
									// rotation and size.
									float scaledX = previewTextureRenderer.getWidth() / (float) previewWidth * tapX;
									float scaledY = previewTextureRenderer.getWidth() / (float) previewWidth * tapY;
									float playbackX;
									float playbackY;
									if (previewTextureRenderer.getRotation() == -270.0f) {
										playbackX = (previewTextureRenderer.getHeight() / 2.0f - scaledX) * 3.0f;
										playbackY = (previewTextureRenderer.getWidth() - scaledY + -(float) previewTextureRenderer.getWidth() / 2.0f) * 3.0f;
									} else if (previewTextureRenderer.getRotation() == -90.0f) {
										playbackX = (previewTextureRenderer.getHeight() - scaledX + -(float) previewTextureRenderer.getHeight() / 2.0f) * 3.0f;
										playbackY = (previewTextureRenderer.getWidth() / 2.0f - scaledY) * 3.0f;
									} else {
										playbackX = (previewTextureRenderer.getWidth() / 2.0f - scaledX) * 3.0f;
										playbackY = (previewTextureRenderer.getHeight() / 2.0f - scaledY) * 3.0f;
									}
									previewTextureRenderer.applyTransform(4, playbackX, playbackY);
								}
							}
						} else if (cameraActivity.cpuPreviewR != null && cameraActivity.activePreview.equals("cpur")) {
							float quarterTurns = cameraActivity.cpuPreviewR.getRotation() / 90.0f;
							float marginX = quarterTurns % 2.0f != 0.0f ? (size.getWidth() - cameraActivity.cpuPreviewR.getHeight()) / 2.0f : (size.getWidth() - cameraActivity.cpuPreviewR.getWidth()) / 2.0f;
							float marginY = quarterTurns % 2.0f != 0.0f ? (size.getHeight() - cameraActivity.cpuPreviewR.getWidth()) / 2.0f : (size.getHeight() - cameraActivity.cpuPreviewR.getHeight()) / 2.0f;
							if (!(x >= marginX) || !(x <= size.getWidth() - marginX)
									|| !(y >= marginY) || !(y <= size.getHeight() - marginY)) {
								break zoom;
							}
							float tapX = x - marginX;
							float tapY = y - marginY;
							float zoomX;
							float zoomY;
							if (cameraActivity.cpuPreviewR.getRotation() == -270.0f) {
								zoomX = (cameraActivity.cpuPreviewR.getHeight() / 2.0f - tapX) * 3.0f;
								zoomY = (cameraActivity.cpuPreviewR.getWidth() - tapY + -(float) cameraActivity.cpuPreviewR.getWidth() / 2.0f) * 3.0f;
							} else if (cameraActivity.cpuPreviewR.getRotation() == -90.0f) {
								zoomX = (cameraActivity.cpuPreviewR.getHeight() - tapX + -(float) cameraActivity.cpuPreviewR.getHeight() / 2.0f) * 3.0f;
								zoomY = (cameraActivity.cpuPreviewR.getWidth() / 2.0f - tapY) * 3.0f;
							} else {
								zoomX = (cameraActivity.cpuPreviewR.getWidth() / 2.0f - tapX) * 3.0f;
								zoomY = (cameraActivity.cpuPreviewR.getHeight() / 2.0f - tapY) * 3.0f;
							}
							cameraActivity.cpuPreviewR.applyTransform(4, zoomX, zoomY);
							PreviewPresentation playbackHandler = cameraActivity.playbackHandler;
							if (playbackHandler != null) {
								int previewWidth = cameraActivity.cpuPreviewR.getWidth();
								// Always the presentation's R texture renderer here, matching the
								// gpur branch.
								PreviewTextureRenderer previewTextureRenderer = playbackHandler.cpuPreviewR;
								if (previewTextureRenderer != null) {
									float scaledX = previewTextureRenderer.getWidth() / (float) previewWidth * tapX;
									float scaledY = playbackHandler.cpuPreviewR.getWidth() / (float) previewWidth * tapY;
									float playbackX;
									float playbackY;
									if (playbackHandler.cpuPreviewR.getRotation() == -270.0f) {
										playbackX = (playbackHandler.cpuPreviewR.getHeight() / 2.0f - scaledX) * 3.0f;
										playbackY = (playbackHandler.cpuPreviewR.getWidth() - scaledY + -(float) playbackHandler.cpuPreviewR.getWidth() / 2.0f) * 3.0f;
									} else if (playbackHandler.cpuPreviewR.getRotation() == -90.0f) {
										playbackX = (playbackHandler.cpuPreviewR.getHeight() - scaledX + -(float) playbackHandler.cpuPreviewR.getHeight() / 2.0f) * 3.0f;
										playbackY = (playbackHandler.cpuPreviewR.getWidth() / 2.0f - scaledY) * 3.0f;
									} else {
										playbackX = (playbackHandler.cpuPreviewR.getWidth() / 2.0f - scaledX) * 3.0f;
										playbackY = (playbackHandler.cpuPreviewR.getHeight() / 2.0f - scaledY) * 3.0f;
									}
									playbackHandler.cpuPreviewR.applyTransform(4, playbackX, playbackY);
								}
							}
						} else {
							// No active preview matched, so the zoom state is left unchanged.
							break zoom;
						}
						// Reached only after a transform was applied. These values and the
						// ZoomTask are set before doubleTapZoomed flips, and the task is skipped
						// once the executor is shut down.
						CameraController.doubleTapZoomTarget = 160.0f;
						cameraActivity.previewZoom = 4;
						if (!CameraController.backgroundExecutor.isShutdown()) {
							CameraController.backgroundExecutor.execute(new ZoomTask(this, 0));
						}
						cameraActivity.doubleTapZoomed = true;
						cameraActivity.zoomIndicator.update();
					}
				}
				// SimpleOnGestureListener returns false here, so this mode never reports the
				// double tap as consumed.
				return super.onDoubleTap(motionEvent);
			}
			case 2: {
				PreviewTouchListener2 stateController = (PreviewTouchListener2) this.listener;
				CameraController screen = stateController.cameraActivity;
				// The view id the touch listener was created for picks the action; a false result
				// leaves the double tap unconsumed.
				int viewId = stateController.scene;
				if (viewId == R.id.ae_compensation_text) {
					// The reset applies only in exposure mode 1 when hasAeComp is set, but the tap
					// is consumed either way.
					if (CameraController.exposureMode.equals(1) && screen.hasAeComp) {
						CameraController.exposureCompensation = 0;
						screen.exposureCompensationText.setText(ViewUtils.formatExposureCompensation(0, screen.aeCompStep));
						// The label is updated first. The ActivityTask is posted only if a camera
						// handler exists, a failure to post is logged and printed, and
						// applyExposureCompensation runs in every case.
						Handler handler = screen.cameraHandler;
						if (handler != null) {
							try {
								handler.post(new ActivityTask(screen, 6));
							} catch (Exception e) {
								screen.logException(e, new Pair[0]);
								e.printStackTrace();
							}
						}
						screen.cameraController.applyExposureCompensation();
					}
					return true;
				} else if (viewId == R.id.infinity_value_text) {
					// Refused during recording; otherwise a confirmation dialog decides, through
					// DialogClickListener modes 5 and 6.
					if (screen.recording) {
						return false;
					}
					AlertBuilder builder = new AlertBuilder(screen.activity);
					builder.setTitle(R.string.m_reset_infinity_title);
					builder.setMessage(R.string.m_reset_infinity_value);
					builder.setPositiveButton(R.string.m_ok, new DialogClickListener(screen, 5));
					builder.setNegativeButton(R.string.m_cancel, new DialogClickListener(screen, 6));
					DialogCancelListener cancelListener = new DialogCancelListener(2, screen);
					((AlertParams) builder.params).onCancelListener = cancelListener;
					builder.show();
					return true;
				} else if (viewId == R.id.manual_wb_a) {
					// A white balance mode that is already 0 means nothing changes, and the tap is
					// reported as not consumed.
					if (CameraController.whiteBalanceMode.equals(0)) {
						return false;
					}
					CameraController.whiteBalanceMode = 0;
					screen.cameraController.applyWhiteBalance();
					screen.updateWhiteBalanceUi();
					screen.refreshWhiteBalancePanel();
					return true;
				} else if (viewId == R.id.orientation_button) {
					if (screen.recording) {
						return false;
					}
					screen.toggleOrientationLock();
					return true;
				} else if (viewId == R.id.preset_curve) {
					// A curve preset of 0 or below leaves the variant alone but still consumes the
					// tap.
					if (CameraController.curvePreset.intValue() > 0) {
						// cycles the curve variant 0 -> 1 -> 2 -> 0
						int variant = CameraController.curveVariant;
						// A variant outside 0 to 2 is not changed, yet the UI refresh and the
						// curve apply below still run.
						if (variant == 0) {
							CameraController.curveVariant = 1;
						} else if (variant == 1) {
							CameraController.curveVariant = 2;
						} else if (variant == 2) {
							CameraController.curveVariant = 0;
						}
						screen.updateCurveUi(true);
						screen.curveChanged = true;
						screen.cameraController.applyCurve();
					}
					return true;
				} else if (viewId == R.id.temporary_wb_help) {
					// Same as manual_wb_a, except the temporary help is hidden before the white
					// balance is applied.
					if (CameraController.whiteBalanceMode.equals(0)) {
						return false;
					}
					CameraController.whiteBalanceMode = 0;
					screen.hideTemporaryWbHelp();
					screen.cameraController.applyWhiteBalance();
					screen.updateWhiteBalanceUi();
					screen.refreshWhiteBalancePanel();
					return true;
				}
				return false;
			}
			default: {
				// Dismisses the alert toast if one exists; the tap is still reported as not
				// consumed.
				Dialog dialog = ((ToastTouchListener) this.listener).owner.alertToast;
				if (dialog != null) {
					dialog.cancel();
				}
				return super.onDoubleTap(motionEvent);
			}
		}
	}
}
