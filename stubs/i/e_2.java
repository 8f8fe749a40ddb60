// Stand-in for AppCompat's SupportActionModeWrapper: a framework ActionMode for a support mode. Title, subtitle,
// custom view and menu are kept here; finishing finishes the support mode.
package i;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class e_2 extends ActionMode {
    public final Context a;
    public final i.a b;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;
    private Menu menu;

    public e_2(Context context, i.a mode) {
        this.a = context;
        this.b = mode;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setTitle(int resId) {
        this.title = a.getString(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setSubtitle(int resId) {
        this.subtitle = a.getString(resId);
    }

    @Override
    public void setCustomView(View view) {
        this.customView = view;
    }

    // The menu is asked for again from the wrapped callback by its owner; the kept one is dropped.
    @Override
    public void invalidate() {
        this.menu = null;
    }

    @Override
    public void finish() {
        b.a();
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new MenuInflater(a);
    }
}
