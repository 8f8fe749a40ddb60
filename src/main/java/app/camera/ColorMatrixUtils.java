/*
 * Static helpers for 3x3 color matrices held as nine floats in row-major order, at index
 * row*3+column. copyTransformToArray puts a camera2 ColorSpaceTransform into that layout. The
 * multiply, invert and interpolate methods combine such matrices. normalizeMaxComponent and the
 * two adapt methods rescale a matrix against the shared D50 white vector. The only shared state is
 * that public white vector and the temperature table, which is filled once in the static
 * initializer.
 */
package app.camera;

import android.hardware.camera2.params.ColorSpaceTransform;

public abstract class ColorMatrixUtils {

    /**
     * White reference read by normalizeMaxComponent and both adapt methods; the array is public
     * and mutable, so changing an entry changes their results.
     */
    public static final float[] whitePointD50 = {0.9642f, 1.0000f, 0.8249f};
    public static final IntValueMap colorTemperatureTable;

    static {
        // Filled once, when the class loads; each of the eleven keys gets one temperature value.
        IntValueMap map = new IntValueMap();
        map.append(1, 6504);
        map.append(21, 6504);
        map.append(23, 5003);
        map.append(20, 5503);
        map.append(22, 7504);
        map.append(17, 2856);
        map.append(18, 4874);
        map.append(19, 6774);
        map.append(12, 6430);
        map.append(14, 4230);
        map.append(15, 3450);
        colorTemperatureTable = map;
    }

    public static void copyTransformToArray(ColorSpaceTransform transform, float[] matrix) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // getElement takes the column first, so (j, i) reads row i, column j and the
                // result is row-major; each rational element is converted to float.
                matrix[i * 3 + j] = transform.getElement(j, i).floatValue();
            }
        }
    }

    public static boolean invertMatrix3x3(float[] m, float[] out) {
        double a = (double) m[0];
        double b = (double) m[1];
        double c = (double) m[2];
        double d = (double) m[3];
        double e = (double) m[4];
        double f = (double) m[5];
        double g = (double) m[6];
        double h = (double) m[7];
        double i = (double) m[8];

        double A = (e * i) - (h * f);
        double B = (h * c) - (b * i);
        double C = (b * f) - (e * c);
        double D = (g * f) - (d * i);
        double E = (a * i) - (g * c);
        double F = (d * c) - (a * f);
        double G = (d * h) - (g * e);
        double H = (g * b) - (a * h);
        double I = (a * e) - (b * d);

        double det = (a * A) + (b * D) + (c * G);
        // A determinant below 1e-9 in magnitude counts as singular, so the method returns false
        // and leaves out untouched.
        if (Math.abs(det) < 1.0E-9d) {
            return false;
        }

        out[0] = (float) (A / det);
        out[1] = (float) (B / det);
        out[2] = (float) (C / det);
        out[3] = (float) (D / det);
        out[4] = (float) (E / det);
        out[5] = (float) (F / det);
        out[6] = (float) (G / det);
        out[7] = (float) (H / det);
        out[8] = (float) (I / det);
        return true;
    }

    /**
     * Blends entry by entry in double: t = 0 gives a and t = 1 gives b, while t = 0.25 with
     * entries 2 and 6 gives 3. t is not clamped, so values outside 0 to 1 extrapolate.
     */
    public static void interpolateMatrix(float[] a, float[] b, double t, float[] out) {
        for (int i = 0; i < 9; i++) {
            double v1 = (double) a[i];
            double v2 = (double) b[i];
            out[i] = (float) ((v1 * (1.0d - t)) + (v2 * t));
        }
    }

    /**
     * Computes m times the column vector v. out must be a different array from v, because out[0]
     * is written before v is read again for out[1] and out[2].
     */
    public static void multiplyVectorByMatrix(float[] m, float[] v, float[] out) {
        out[0] = (v[1] * m[1]) + (v[0] * m[0]) + (v[2] * m[2]);
        out[1] = (v[1] * m[4]) + (v[0] * m[3]) + (v[2] * m[5]);
        out[2] = (v[1] * m[7]) + (v[0] * m[6]) + (v[2] * m[8]);
    }

    /**
     * Row-major product a times b; all nine results are held in locals before out is written, so
     * out may alias a or b.
     */
    public static void multiplyMatrix3x3(float[] a, float[] b, float[] out) {
        float r0c0 = (a[0] * b[0]) + (a[1] * b[3]) + (a[2] * b[6]);
        float r0c1 = (a[0] * b[1]) + (a[1] * b[4]) + (a[2] * b[7]);
        float r0c2 = (a[0] * b[2]) + (a[1] * b[5]) + (a[2] * b[8]);

        float r1c0 = (a[3] * b[0]) + (a[4] * b[3]) + (a[5] * b[6]);
        float r1c1 = (a[3] * b[1]) + (a[4] * b[4]) + (a[5] * b[7]);
        float r1c2 = (a[3] * b[2]) + (a[4] * b[5]) + (a[5] * b[8]);

        float r2c0 = (a[6] * b[0]) + (a[7] * b[3]) + (a[8] * b[6]);
        float r2c1 = (a[6] * b[1]) + (a[7] * b[4]) + (a[8] * b[7]);
        float r2c2 = (a[6] * b[2]) + (a[7] * b[5]) + (a[8] * b[8]);

        out[0] = r0c0;
        out[1] = r0c1;
        out[2] = r0c2;
        out[3] = r1c0;
        out[4] = r1c1;
        out[5] = r1c2;
        out[6] = r2c0;
        out[7] = r2c1;
        out[8] = r2c2;
    }

    /**
     * Same product as multiplyMatrix3x3, but returned in a new array, so neither input is changed.
     */
    public static float[] multiplyMatrices(float[] m1, float[] m2) {
        float a00 = (m1[0] * m2[0]) + (m1[1] * m2[3]) + (m1[2] * m2[6]);
        float a01 = (m1[0] * m2[1]) + (m1[1] * m2[4]) + (m1[2] * m2[7]);
        float a02 = (m1[0] * m2[2]) + (m1[1] * m2[5]) + (m1[2] * m2[8]);

        float a10 = (m1[3] * m2[0]) + (m1[4] * m2[3]) + (m1[5] * m2[6]);
        float a11 = (m1[3] * m2[1]) + (m1[4] * m2[4]) + (m1[5] * m2[7]);
        float a12 = (m1[3] * m2[2]) + (m1[4] * m2[5]) + (m1[5] * m2[8]);

        float a20 = (m1[6] * m2[0]) + (m1[7] * m2[3]) + (m1[8] * m2[6]);
        float a21 = (m1[6] * m2[1]) + (m1[7] * m2[4]) + (m1[8] * m2[7]);
        float a22 = (m1[6] * m2[2]) + (m1[7] * m2[5]) + (m1[8] * m2[8]);

        return new float[]{a00, a01, a02, a10, a11, a12, a20, a21, a22};
    }

    /**
     * Sends the D50 white through m and divides every entry by the largest result, so that
     * component becomes 1. For example, results (0.5, 2, 1) divide m by 2, and white then maps to
     * (0.25, 1, 0.5). If no component is above zero, the matrix is left as it is.
     */
    public static void normalizeMaxComponent(float[] m) {
        float[] lms = new float[3];
        multiplyVectorByMatrix(m, whitePointD50, lms);

        float maxVal = lms[0];
        for (int i = 0; i < 3; i++) {
            if (lms[i] > maxVal) {
                maxVal = lms[i];
            }
        }
        if (maxVal > 0.0f) {
            float inv = 1.0f / maxVal;
            for (int i = 0; i < 9; i++) {
                m[i] = m[i] * inv;
            }
        }
    }

    /**
     * Makes m send (1, 1, 1) to the D50 white. Each row is first divided by its own sum, so every
     * row sums to 1, and then row k is multiplied by whitePointD50[k]. A row summing to 2 is
     * halved and then scaled by its white component.
     */
    public static void adaptToWhitePoint(float[] m) {
        float[] temp = new float[9];

        float[] lms = new float[3];
        multiplyVectorByMatrix(m, new float[]{1.0f, 1.0f, 1.0f}, lms);
        float[] scale = {
                1.0f / lms[0], 0.0f, 0.0f,
                0.0f, 1.0f / lms[1], 0.0f,
                0.0f, 0.0f, 1.0f / lms[2]
        };
        multiplyMatrix3x3(scale, m, temp);

        float[] scale2 = {
                whitePointD50[0], 0.0f, 0.0f,
                0.0f, whitePointD50[1], 0.0f,
                0.0f, 0.0f, whitePointD50[2]
        };
        multiplyMatrix3x3(scale2, temp, m);
    }

    /**
     * Runs the same steps as adaptToWhitePoint and writes the same result into m.
     */
    public static void adaptToWhitePointCopy(float[] m) {
        float[] temp = new float[9];

        float[] lms = new float[3];
        multiplyVectorByMatrix(m, new float[]{1.0f, 1.0f, 1.0f}, lms);
        float[] scale = {
                1.0f / lms[0], 0.0f, 0.0f,
                0.0f, 1.0f / lms[1], 0.0f,
                0.0f, 0.0f, 1.0f / lms[2]
        };
        multiplyMatrix3x3(scale, m, temp);

        float[] scale2 = {
                whitePointD50[0], 0.0f, 0.0f,
                0.0f, whitePointD50[1], 0.0f,
                0.0f, 0.0f, whitePointD50[2]
        };
        multiplyMatrix3x3(scale2, temp, m);
    }
}
