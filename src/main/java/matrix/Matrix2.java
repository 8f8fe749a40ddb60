package matrix;

/**
 * A 3x3 matrix kept row by row in nine floats; subclasses add the operations they need.
 */
public abstract class Matrix2 {
    // Row-major: values[row * 3 + column].
    public final float[] values;

    public Matrix2(float[] values) {
        this.values = values;
    }

    // The element at (row, column).
    public final float get(int row, int column) {
        return values[row * 3 + column];
    }

    // This matrix becomes this × other.
    public final void multiply(Matrix2 other) {
        app.camera.ColorMatrixUtils.multiplyMatrix3x3(values, other.values, values);
    }
}
