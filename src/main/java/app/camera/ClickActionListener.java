/*
 * Handles clicks for several unrelated targets, with the action code deciding how the stored
 * target is cast and used, so a target of the wrong type fails with ClassCastException on the
 * first click. Code 0 finishes a RAW-codec consent dialog, 1 forwards a dialog button press as
 * messages, 2 calls a on the target, and every other code collapses a toolbar's expanded action
 * view.
 */
package app.camera;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import lv.brivirio.mcpro24fps.demo.R;
import app.camera.prefs.PrefsHolder;

/**
 * Обработчик кликов для нескольких видов целей, выбираемых по номеру действия.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickActionListener(
            int action,
            Object target
    ) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                DialogShowListener dialogHost = (DialogShowListener) target;
                CameraController controller = dialogHost.controller;
                f.f_2 dialog = dialogHost.dialog;

                // Пользователь должен отметить согласие на использование RAW-кодека
                CheckBox rawAcceptCheckbox = dialog.findViewById(R.id.raw_accept);
                if (rawAcceptCheckbox.isChecked()) {
                    // The acceptance flag is static, so every CameraController sees it at once; it
                    // is set before it is persisted and before refreshState and onRawCodecAccepted
                    // run, so anything they read from it is already 1.
                    CameraController.rawCodecAccepted = 1;
                    PrefsHolder prefs = controller.prefs;
                    prefs.putIntPref("raw_codec_accepted", CameraController.rawCodecAccepted);
                    controller.activity.refreshState();

                    controller.onRawCodecAccepted();

                    // Убираем диалог
                    dialog.dismiss();
                } else {
                    // Без отметки показываем ошибку на флажке
                    rawAcceptCheckbox.setError(controller.getResString(R.string.m_raw_acceptation_checkbox_error));
                    // A checkbox is not focusable in touch mode by default, so without this
                    // requestFocus would do nothing in touch mode and the error would not get
                    // focus.
                    rawAcceptCheckbox.setFocusableInTouchMode(true);
                    rawAcceptCheckbox.requestFocus();
                }
                break;

            case 1:
                // Выбираем сообщение для нажатой кнопки и закрываем диалог
                f.e_2 helper = (f.e_2) target;
                Message msg;
                // The clicked view is matched by reference against three views of the target, each
                // paired with a stored message that must be non-null; Message.obtain copies that
                // message, so the stored one can be sent again on a later click.
                if (view == helper.j && helper.l != null) {
                    msg = Message.obtain(helper.l);
                } else if (view == helper.m && helper.o != null) {
                    msg = Message.obtain(helper.o);
                } else if (view == helper.p && helper.r != null) {
                    msg = Message.obtain(helper.r);
                } else {
                    msg = null;
                }

                if (msg != null) {
                    msg.sendToTarget();
                }

                // This message 1 is sent whether or not a button message matched.
                helper.G.obtainMessage(1, helper.b).sendToTarget();
                break;

            case 2:
                ((i.a) target).a();
                break;

            default:
                // Сворачиваем раскрытый пункт меню тулбара
                Toolbar toolbar = (Toolbar) target;
                k.a3_2 oldContainer = toolbar.V;
                j.o_2 actionView;
                if (oldContainer == null) {
                    actionView = null;
                } else {
                    actionView = oldContainer.l;
                }
                if (actionView != null) {
                    actionView.collapseActionView();
                }
                break;
        }
    }
}
