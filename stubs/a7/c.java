// Stand-in for AppCompat's action mode callback wrapper: l is the framework callback, m the context, o the
// cache of wrapped menus, n the framework modes made for support modes.
package a7;

import android.content.Context;

import java.util.ArrayList;

public class c {
    public Object l;
    public Object m;
    public Object o;
    public final ArrayList<i.e_2> n = new ArrayList<>();

    // getActionModeWrapper: one framework mode per support mode.
    public i.e_2 h(i.a mode) {
        for (i.e_2 wrapper : n) {
            if (wrapper.b == mode) {
                return wrapper;
            }
        }
        i.e_2 wrapper = new i.e_2((Context) m, mode);
        n.add(wrapper);
        return wrapper;
    }
}
