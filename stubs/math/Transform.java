// Stand-in for the work library's runtime extras passed with a work item.
package math;

public final class Transform {
    public final Object extras;

    public Transform(Object extras) {
        this.extras = extras;
    }
}
