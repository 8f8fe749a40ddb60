/*
 * Pushes four curve arrays to the CameraController's graphView in one of three ways picked by
 * mode. The arrays are passed on as given; only the final boolean argument and mode 0's extra
 * range step differ.
 */
package app.camera;

public final class DeferredUpdate implements Runnable {
    public final int mode;
    public final CameraController activity;
    public final float[] matrixA;
    public final float[] matrixB;
    public final float[] matrixC;
    public final float[] matrixD;

    public DeferredUpdate(CameraController activity, float[] matrixA, float[] matrixB, float[] matrixC, float[] matrixD, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.matrixA = matrixA;
        this.matrixB = matrixB;
        this.matrixC = matrixC;
        this.matrixD = matrixD;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CameraController activity = this.activity;
                // Mode 0 applies the static graphRange first and passes the curves only when that
                // range equals 0; otherwise only the range is set.
                activity.graphView.setRange(CameraController.graphRange);
                if (CameraController.graphRange.equals(0)) {
                    activity.graphView.setCurves(this.matrixA, this.matrixB, this.matrixC, this.matrixD, false);
                    return;
                }
                return;
            case 1:
                this.activity.graphView.setCurves(this.matrixA, this.matrixB, this.matrixC, this.matrixD, false);
                return;
            default:
                // Every mode other than 0 and 1 passes true as the last argument.
                this.activity.graphView.setCurves(this.matrixA, this.matrixB, this.matrixC, this.matrixD, true);
                return;
        }
    }
}
