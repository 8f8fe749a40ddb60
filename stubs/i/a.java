// Stand-in for AppCompat's ActionMode (obfuscated): a() finishes the mode.
package i;

public abstract class a {
    public abstract void a();
}
