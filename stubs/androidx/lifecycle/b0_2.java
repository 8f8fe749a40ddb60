// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (obfuscated name): counts started (k) and resumed (l) activities.
package androidx.lifecycle;

public final class b0_2 {
    public int k;
    public int l;
    public boolean m = true;
    public boolean n = true;
    public final t_2 p = new t_2();
}
