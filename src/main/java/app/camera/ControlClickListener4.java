/*
 * Turns a click on a camera control into one CameraController call, chosen by the mode fixed at
 * construction. Most modes come in on/off pairs that pass true or false to the same setter, and
 * each case returns right after its call. Mode 26 is the exception: it advances the shared static
 * exposure step according to the static frame rate, refreshes controls and preview, posts a UI
 * task, and stores the new step per camera unless the controller is restoring. Any mode not
 * listed, such as 29 or a negative value, falls to the default.
 */
package app.camera;

import android.util.Pair;
import android.view.View;
import app.camera.prefs.PrefsHolder;

public final class ControlClickListener4 implements View.OnClickListener {

    public final CameraController controller;
    /**
     * Fixed per listener; some values share one action, for example 2 and 3 both reset focus, and
     * 22 and 23 both toggle the recording mode.
     */
    public final int mode;

    public ControlClickListener4(CameraController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void onClick(View arg0) {
        switch (this.mode) {
            case 0: {
                controller.setFlash(true);
                return;
            }
            case 1: {
                controller.setFlash(false);
                return;
            }
            case 2: {
                controller.resetFocus();
                return;
            }
            case 3: {
                controller.resetFocus();
                return;
            }
            case 4: {
                controller.setStabilization(true);
                return;
            }
            case 5: {
                controller.setStabilization(false);
                return;
            }
            case 6: {
                controller.setHdr(true);
                return;
            }
            case 7: {
                controller.setAudio(true);
                return;
            }
            case 8: {
                controller.setAudio(false);
                return;
            }
            case 9: {
                controller.setMicrophone(true);
                return;
            }
            case 10: {
                controller.setMicrophone(false);
                return;
            }
            case 11: {
                // Modes 11 to 14 cover all four combinations of the two flags: 11 is (true, true),
                // 12 (false, true), 13 (true, false) and 14 (false, false).
                controller.setAeLock(true, true);
                return;
            }
            case 12: {
                controller.setAeLock(false, true);
                return;
            }
            case 13: {
                controller.setAeLock(true, false);
                return;
            }
            case 14: {
                controller.setAeLock(false, false);
                return;
            }
            case 15: {
                controller.setNoiseReduction(true);
                return;
            }
            case 16: {
                controller.setNoiseReduction(false);
                return;
            }
            case 17: {
                controller.setHdr(false);
                return;
            }
            case 18: {
                controller.setLensCorrection(true);
                return;
            }
            case 19: {
                controller.setLensCorrection(false);
                return;
            }
            case 20: {
                controller.setLowLight(true);
                return;
            }
            case 21: {
                controller.setLowLight(false);
                return;
            }
            case 22: {
                controller.toggleRecordingMode();
                return;
            }
            case 23: {
                controller.toggleRecordingMode();
                return;
            }
            case 24: {
                controller.setSlowMotion(true);
                return;
            }
            case 25: {
                controller.setSlowMotion(false);
                return;
            }
            case 26: {

                // cycle the exposure step for frame rates below 24
                if (CameraController.frameRate < 24) {
                    if (CameraController.exposureStep == 0) {
                        if (CameraController.frameRate > 1) {
                            CameraController.exposureStep = 1;
                        }
                    } else if (CameraController.exposureStep == 1) {
                        if (CameraController.frameRate == 15) {
                            CameraController.exposureStep = 0;
                        } else {
                            CameraController.exposureStep = 2;
                        }
                    } else if (CameraController.exposureStep == 2) {
                        CameraController.exposureStep = 0;
                    }
                }

                // switch the predetermined values
                switch (CameraController.frameRate) {
                    case 25:
                    case 50:
                    case 75:
                    case 100: {
                        if (CameraController.exposureStep == 0) {
                            CameraController.exposureStep = 2;
                        } else if (CameraController.exposureStep == 1) {
                            CameraController.exposureStep = 2;
                        } else if (CameraController.exposureStep == 2) {
                            CameraController.exposureStep = 0;
                        }
                        break;
                    }
                    case 30:
                    case 60:
                    case 90:
                    case 120:
                    case 240:
                    case 480: {
                        if (CameraController.exposureStep == 0) {
                            CameraController.exposureStep = 1;
                        } else if (CameraController.exposureStep == 1) {
                            CameraController.exposureStep = 0;
                        } else if (CameraController.exposureStep == 2) {
                            CameraController.exposureStep = 1;
                        }
                        break;
                    }
                    case 24:
                    case 48:
                    case 72:
                    case 96: {
                        if (CameraController.exposureStep == 0) {
                            CameraController.exposureStep = 1;
                        } else if (CameraController.exposureStep == 1) {
                            CameraController.exposureStep = 2;
                        } else if (CameraController.exposureStep == 2) {
                            CameraController.exposureStep = 0;
                        }
                        break;
                    }
                }

                // Called only after the step is final, so the controls and the repeating request
                // both see the new value.
                controller.updateControls();

                // update repeating preview or capture
                controller.updatePreview();

                // Posting needs a handler; with none the UI task is skipped. A failure to post is
                // reported with an empty Pair array and printed, and the save below still runs.
                if (controller.handler != null) {
                    try {
                        controller.handler.post(new PlayerUiTask(controller, 6));
                    } catch (Exception e) {
                        controller.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }

                // Skipped while the restoring flag is set. The key is per camera, so cameraId 1
                // gives switch_exposure_1.
                if (controller.restoring == false) {
                    // update the exposure settings
                    PrefsHolder prefs = controller.prefs;
                    StringBuilder builder = new StringBuilder("switch_exposure_");
                    builder.append(CameraController.cameraId);
                    prefs.putIntPref(builder.toString(), CameraController.exposureStep);
                }
                return;
            }
            case 27: {
                controller.setTimer(false);
                return;
            }
            case 28: {
                controller.setOverlay(true, false);
                return;
            }
            // Reached by 29 and by any other unlisted mode, including negative ones.
            default:
                controller.setOverlay(true, true);
        }
    }
}
