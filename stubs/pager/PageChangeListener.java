// Stand-in for ViewPager's OnPageChangeListener.
package pager;

/**
 * Mirrors ViewPager's listener, though onProgress lacks its pixel-offset argument.
 */
public interface PageChangeListener {
    void onStateChanged(int state);

    void onIndexChanged(int index);

    void onProgress(int position, float offset);
}
