/*
 * Applies one change to a PreviewPresentation's views, picked by the mode fixed at construction.
 * Modes 0, 3 and 16 create a surface once, for the P preview, the R preview or the video renderer.
 * Modes 11, 12, 14, 15 and 17 leave exactly one of seven wrapper or splash views visible. The rest
 * toggle single views or call a presentation method. Visibility 0 is View.VISIBLE and 8 is
 * View.GONE.
 */
package app.camera;

import android.util.Size;

import lv.brivirio.mcpro24fps.PreviewSurfaceRenderer;

public final class PreviewVisibilityRunnable implements java.lang.Runnable
{
    public final int mode;
    public final PreviewPresentation owner;

    public PreviewVisibilityRunnable(final PreviewPresentation owner, final int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        final PreviewPresentation _this = this.owner;
        switch (this.mode) {
            case 0: {
                final PreviewSurfaceRenderer gpuPreviewP = _this.gpuPreviewP;
                // Runs only when a renderer exists and no surface is cached. The size is set
                // before the surface is read, and later runs do nothing until surfaceP is null
                // again.
                if (gpuPreviewP != null && _this.surfaceP == null) {
                    gpuPreviewP.setSurfaceSize(_this.getPreviewSize(CameraController.previewSourceP, true));
                    _this.surfaceP = _this.gpuPreviewP.getSurface();
                    break;
                }
                break;
            }
            case 1: {
                _this.gridView.setVisibility(0);
                break;
            }
            case 2: {
                _this.hdmiSorryView.setVisibility(8);
                break;
            }
            case 3: {
                final PreviewSurfaceRenderer gpuPreviewR = _this.gpuPreviewR;
                // Same as mode 0 for the R preview, sized from previewSourceR.
                if (gpuPreviewR != null && _this.surfaceR == null) {
                    gpuPreviewR.setSurfaceSize(_this.getPreviewSize(CameraController.previewSourceR, true));
                    _this.surfaceR = _this.gpuPreviewR.getSurface();
                    break;
                }
                break;
            }
            case 4: {
                _this.gridView.setVisibility(8);
                break;
            }
            case 5: {
                _this.loadingView.setVisibility(0);
                break;
            }
            case 6: {
                _this.loadingView.setVisibility(8);
                break;
            }
            case 7: {
                _this.cpuWrapperR.setVisibility(8);
                break;
            }
            case 8: {
                _this.updateVideoLayout();
                break;
            }
            case 9: {
                _this.useCpuPrimaryTextures(false);
                break;
            }
            case 10: {
                _this.cpuWrapperP.setVisibility(8);
                break;
            }
            case 11: {
                // Hides the other six views and shows the CPU video wrapper; bringToFront also
                // raises it above its siblings in the parent's drawing order. Modes 12, 14 and 17
                // follow the same pattern for their own view.
                _this.gpuWrapperP.setVisibility(8);
                _this.gpuWrapperR.setVisibility(8);
                _this.cpuWrapperP.setVisibility(8);
                _this.cpuWrapperR.setVisibility(8);
                _this.gpuVideoWrapper.setVisibility(8);
                _this.splashView.setVisibility(8);
                _this.cpuVideoWrapper.setVisibility(0);
                _this.cpuVideoWrapper.bringToFront();
                break;
            }
            case 12: {
                _this.gpuWrapperP.setVisibility(8);
                _this.gpuWrapperR.setVisibility(8);
                _this.cpuWrapperR.setVisibility(8);
                _this.cpuVideoWrapper.setVisibility(8);
                _this.gpuVideoWrapper.setVisibility(8);
                _this.splashView.setVisibility(8);
                _this.cpuWrapperP.setVisibility(0);
                _this.cpuWrapperP.bringToFront();
                break;
            }
            case 13: {
                _this.cpuReady = true;
                // cpuReady is set before onSurfaceReady, so the listener already sees it as true.
                _this.prefs.onSurfaceReady();
                break;
            }
            case 14: {
                _this.gpuWrapperP.setVisibility(8);
                _this.gpuWrapperR.setVisibility(8);
                _this.cpuWrapperP.setVisibility(8);
                _this.cpuVideoWrapper.setVisibility(8);
                _this.gpuVideoWrapper.setVisibility(8);
                _this.splashView.setVisibility(8);
                _this.cpuWrapperR.setVisibility(0);
                _this.cpuWrapperR.bringToFront();
                break;
            }
            case 15: {
                _this.gpuWrapperP.setVisibility(8);
                _this.gpuWrapperR.setVisibility(8);
                _this.cpuWrapperP.setVisibility(8);
                _this.cpuWrapperR.setVisibility(8);
                _this.cpuVideoWrapper.setVisibility(8);
                _this.gpuVideoWrapper.setVisibility(8);
                // Unlike the other switching modes, the splash view is shown without bringToFront.
                _this.splashView.setVisibility(0);
                break;
            }
            case 16: {
                final PreviewSurfaceRenderer gpuVideoRenderer = _this.gpuVideoRenderer;
                if (gpuVideoRenderer != null && _this.surfaceVideo == null) {
                    // The video renderer is sized from videoSize rather than from a preview size.
                    gpuVideoRenderer.setSurfaceSize(CameraController.videoSize);
                    _this.surfaceVideo = _this.gpuVideoRenderer.getSurface();
                    break;
                }
                break;
            }
            case 17: {
                _this.gpuWrapperP.setVisibility(8);
                _this.gpuWrapperR.setVisibility(8);
                _this.cpuWrapperP.setVisibility(8);
                _this.cpuWrapperR.setVisibility(8);
                _this.cpuVideoWrapper.setVisibility(8);
                _this.splashView.setVisibility(8);
                _this.gpuVideoWrapper.setVisibility(0);
                _this.gpuVideoWrapper.bringToFront();
                final Size displaySize = _this.getDisplaySize();
                // The width multiplier is widthScale unless scaleMode equals 1 and scaleFactor is
                // above 1, in which case scaleFactor is used; a scaleFactor of exactly 1 keeps
                // widthScale.
                float multiplier = CameraController.widthScale;
                if (CameraController.scaleMode.equals(1) && CameraController.scaleFactor > 1.0f) {
                    multiplier = CameraController.scaleFactor;
                }
                // Scaled width is rounded to a multiple of 4. Example: for a 1920-wide video and
                // multiplier 1.33, 1920 × 1.33 / 4 = 638.4, rounded to 638, gives 2552. Height is
                // not scaled.
                final int scaledWidth = Math.round(CameraController.videoSize.getWidth() * multiplier / 4.0f) * 4;
                final int oh = CameraController.videoSize.getHeight();
                Size size;
                // A landscape display gets the size as width by height; a portrait or square
                // display gets the two swapped before fitting.
                if (displaySize.getWidth() > displaySize.getHeight()) {
                    size = UiUtils.fitSize(displaySize, new Size(scaledWidth, oh));
                }
                else {
                    size = UiUtils.fitSize(displaySize, new Size(oh, scaledWidth));
                }
                // The fitted size and the offset from UiUtils.centeringOffset are both handed to
                // the renderer's applyLayout.
                final Size inset = UiUtils.centeringOffset(displaySize, size);
                _this.gpuVideoRenderer.applyLayout(size, inset);
                break;
            }
            default: {
                // Any mode not listed, 18 and up or negative, hides the HDMI error view and shows
                // the sorry view, which mode 2 hides again.
                _this.hdmiErrorView.setVisibility(8);
                _this.hdmiSorryView.setVisibility(0);
                break;
            }
        }
    }
}
