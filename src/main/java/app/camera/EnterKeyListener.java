/*
 * Hides the soft keyboard when Enter is pressed in the view this listener is attached to, using
 * that view's window token.
 */
package app.camera;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Скрывает клавиатуру по нажатию Enter.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final CameraController activity;

    public EnterKeyListener(CameraController activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Проверяем, была ли нажата кнопка Enter
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

            // Прячем клавиатуру при нажатии Enter
            ((InputMethodManager) activity.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0
                    );
            // Only the key-down is consumed; the matching key-up and all other keys return false
            // and reach the view's default handling.
            return true;
        }
        return false;
    }
}
