/*
 * Sorts camera Size candidates so the one nearest a target width-to-height ratio comes first.
 */
package app.camera;

import android.util.Size;

import java.util.Comparator;

// orders sizes by closeness to the target ratio, then by height descending
public final class AspectRatioComparator implements Comparator {
    /**
     * E.g. target 16/9: 3840x2160 and 1920x1080 both differ by 0, so the taller 3840x2160 sorts
     * first, and 1440x1080 (1.333) sorts after both.
     */
    public final double targetRatio;

    public AspectRatioComparator(double targetRatio) {
        this.targetRatio = targetRatio;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Size a = (Size) o1;
        Size b = (Size) o2;

        double ratioA = (double) a.getWidth() / (double) a.getHeight();
        double ratioB = (double) b.getWidth() / (double) b.getHeight();
        double diffA = Math.abs(ratioA - targetRatio);
        double diffB = Math.abs(ratioB - targetRatio);

        int diffResult = Double.compare(diffA, diffB);
        if (diffResult != 0) {
            return diffResult;
        }

        return Integer.compare(b.getHeight(), a.getHeight());
    }
}
