/*
 * A 3x3 float matrix kept in the nine-entry values array of Matrix2, with in-place scaling and a
 * text form printed as three rows of three.
 */
package app.camera;

import matrix.Matrix2;

public final class ColorMatrix extends Matrix2 {

    // scales the matrix down so that its largest entry stays below 0.99
    public final float normalize() {
        float[] mat = (float[]) this.values;
        float max = Math.max(mat[0], mat[1]);
        float max2 = Math.max(max, mat[2]);
        float max3 = Math.max(max2, mat[3]);
        float max4 = Math.max(max3, mat[4]);
        float max5 = Math.max(max4, mat[5]);
        float max6 = Math.max(max5, mat[6]);
        float max7 = Math.max(max6, mat[7]);
        float max8 = Math.max(max7, mat[8]);
        // The largest of the nine entries sets the factor: e.g. a max of 1.98 gives 0.5, halving
        // every entry so the largest becomes 0.99, while a max under 0.99 gives factor 1 and
        // leaves the entries as they are.
        float scale2 = 0.99f / max8;
        if (max8 < 0.99f) {
            scale2 = 1.0f;
        }
        mat[0] = (mat[0] * scale2) / 1.0f;
        mat[1] = (mat[1] * scale2) / 1.0f;
        mat[2] = (mat[2] * scale2) / 1.0f;
        mat[3] = (mat[3] * scale2) / 1.0f;
        mat[4] = (mat[4] * scale2) / 1.0f;
        mat[5] = (mat[5] * scale2) / 1.0f;
        mat[6] = (mat[6] * scale2) / 1.0f;
        mat[7] = (mat[7] * scale2) / 1.0f;
        mat[8] = (mat[8] * scale2) / 1.0f;
        float[] result = (float[]) new ColorMatrix(mat).values;
        System.arraycopy(result, 0, mat, 0, mat.length);
        // The factor applied is returned.
        return scale2;
    }

    @Override
    public final String toString() {
        float[] input = (float[]) this.values;
        StringBuilder sb = new StringBuilder("[\n");
        // Each line holds three consecutive entries, starting at index 0, 3 and 6.
        sb.append("[" + input[0] + ", " + input[1] + ", " + input[2] + "]\n");
        sb.append("[" + input[3] + ", " + input[4] + ", " + input[5] + "]\n");
        sb.append("[" + input[6] + ", " + input[7] + ", " + input[8] + "]\n");
        sb.append("]");
        return sb.toString();
    }

    public ColorMatrix(float[] array) {
        super(array);
    }
}
