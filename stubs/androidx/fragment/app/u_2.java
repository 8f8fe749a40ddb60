// Stand-in for AndroidX's Fragment: s is the manager it is added to.
package androidx.fragment.app;

public class u_2 {
    public l0_2 s;

    // getParentFragmentManager.
    public l0_2 i() {
        if (s == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return s;
    }
}
