// Stand-in for ConstraintLayout's solver variable: r holds its nine goal strengths.
package p;

public class f_2 {
    public final float[] r = new float[9];
}
