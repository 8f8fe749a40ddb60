// Stand-in for AppCompat's Toolbar.ExpandedActionViewMenuPresenter (obfuscated): l is the expanded item.
package k;

public class a3_2 {
    public j.o_2 l;
}
