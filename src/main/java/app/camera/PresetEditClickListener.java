/*
 * Click handler that opens a text-entry dialog for a preset's short description, prefilled with
 * initialText when one is given. Kind 0 shows a dialog with a title only, and any other kind adds
 * a question title and a message. Both limit input to 100 characters and route key events to an
 * EnterKeyListener. On confirm, both pass the field and prefKey to a PresetDialogClickListener2.
 * Their cancel and dismiss listeners carry distinct kinds so the controller can tell the two
 * variants apart.
 */
package app.camera;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import alert.AlertParams;
import lv.brivirio.mcpro24fps.demo.R;
import dialog.AlertBuilder;

public final class PresetEditClickListener implements android.view.View.OnClickListener {
    public final CameraController owner;
    public final String initialText;
    public final String prefKey;
    public final int kind;

    public PresetEditClickListener(CameraController owner, String initialText, String prefKey, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.initialText = initialText;
        this.prefKey = prefKey;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        String prefKey = this.prefKey;
        String initialText = this.initialText;
        CameraController owner = this.owner;
        switch (kind) {
            case 0:
                Boolean initFlag = CameraController.initFlag;
                FrameLayout frameLayout = new FrameLayout(owner.activity);
                // 20 dp of horizontal padding, converted to pixels, keeps the field clear of the
                // dialog edges.
                frameLayout.setPadding(UiUtils.dpToPx(20.0f), 0, UiUtils.dpToPx(20.0f), 0);
                EditText editText = new EditText(owner.activity);
                // Input type 1 is the plain text class from InputType.
                editText.setInputType(1);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                // A null initial text leaves the field empty.
                if (initialText != null) {
                    editText.setText(initialText);
                }
                editText.setOnKeyListener(new EnterKeyListener(owner));
                frameLayout.addView(editText);
                AlertBuilder builder = new AlertBuilder(owner.activity);
                builder.setTitle(R.string.m_short_description_title);
                builder.setView(frameLayout);
                // The confirm listener gets the EditText itself, so it reads whatever text is in
                // the field at click time.
                builder.setPositiveButton(R.string.m_update_current, new PresetDialogClickListener2(owner, editText, prefKey, 0));
                builder.setNegativeButton(R.string.m_cancel, new DialogClickListener(owner, 9));
                DialogCancelListener dialogCancelListener = new DialogCancelListener(5, owner);
                // Cancelling, e.g. by the back key or by tapping outside, reaches
                // DialogCancelListener kind 5 through the builder's params object.
                Object obj = builder.params;
                ((AlertParams) obj).onCancelListener = dialogCancelListener;
                builder.show();
                return;
            default:
                Boolean bool = CameraController.initFlag;
                FrameLayout frameLayout2 = new FrameLayout(owner.activity);
                frameLayout2.setPadding(UiUtils.dpToPx(20.0f), 0, UiUtils.dpToPx(20.0f), 0);
                EditText editText2 = new EditText(owner.activity);
                editText2.setInputType(1);
                editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                if (initialText != null) {
                    editText2.setText(initialText);
                }
                editText2.setOnKeyListener(new EnterKeyListener(owner));
                frameLayout2.addView(editText2);
                AlertBuilder builder2 = new AlertBuilder(owner.activity);
                builder2.setTitle(R.string.m_main_preset_update_question_message);
                builder2.setMessage(R.string.m_update_short_description_message);
                builder2.setView(frameLayout2);
                // This variant uses confirm kind 1, negative-button kind 10 and cancel kind 6,
                // where kind 0 uses 0, 9 and 5.
                builder2.setPositiveButton(R.string.m_update_current, new PresetDialogClickListener2(owner, editText2, prefKey, 1));
                builder2.setNegativeButton(R.string.m_cancel, new DialogClickListener(owner, 10));
                DialogCancelListener dialogCancelListener2 = new DialogCancelListener(6, owner);
                Object obj2 = builder2.params;
                ((AlertParams) obj2).onCancelListener = dialogCancelListener2;
                builder2.show();
                return;
        }
    }
}
