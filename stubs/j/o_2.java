// Stand-in for AppCompat's MenuItemImpl (obfuscated): a menu item whose action view can be collapsed.
package j;

public abstract class o_2 {
    public abstract boolean collapseActionView();
}
