/*
 * Handles a click by opening a confirmation prompt for deleting the file at uri, built with o1.q_2
 * and its f.b_2 parameters. Both branches show the same title, message, buttons and alert icon.
 * They differ only in the codes given to the listeners: mode 0 passes 0, 18 and 12, and any other
 * mode passes 1, 17 and 11. The FileDeleteClickListener on the delete button receives owner,
 * context, uri and layout as they are.
 */
package app.camera;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import lv.brivirio.mcpro24fps.demo.R;

public final class DeleteClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so every other value takes the default branch; 1 and 5 behave the same.
     */
    public final int mode;
    public final CameraController owner;
    public final Context context;
    public final Uri uri;
    public final LinearLayout layout;

    public DeleteClickListener(CameraController owner, Context context, Uri uri, LinearLayout layout, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.uri = uri;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                o1.q_2 fileDeleteBuilder = new o1.q_2(owner.activity);
                fileDeleteBuilder.h(R.string.m_file_delete_question_title);
                fileDeleteBuilder.e(R.string.m_file_delete_question_message);
                fileDeleteBuilder.g(R.string.m_delete, new FileDeleteClickListener(owner, context, uri, layout, 0));
                fileDeleteBuilder.f(R.string.m_no, new PresetDialogClickListener(owner, 18));
                f.b_2 fileDeleteParams = (f.b_2) fileDeleteBuilder.b;
                // The params object comes from casting the builder's b field, so b must hold an
                // f.b_2. The CancelListener code is paired with the decline code above it: 12 with
                // 18 here, and 11 with 17 in the default branch.
                fileDeleteParams.l = new CancelListener(owner, 12);
                fileDeleteParams.c = android.R.drawable.ic_dialog_alert;
                fileDeleteBuilder.j();
                return;
            default:
                o1.q_2 fileDeleteRestartBuilder = new o1.q_2(owner.activity);
                fileDeleteRestartBuilder.h(R.string.m_file_delete_question_title);
                fileDeleteRestartBuilder.e(R.string.m_file_delete_question_message);
                fileDeleteRestartBuilder.g(R.string.m_delete, new FileDeleteClickListener(owner, context, uri, layout, 1));
                fileDeleteRestartBuilder.f(R.string.m_no, new PresetDialogClickListener(owner, 17));
                f.b_2 fileDeleteRestartParams = (f.b_2) fileDeleteRestartBuilder.b;
                fileDeleteRestartParams.l = new CancelListener(owner, 11);
                fileDeleteRestartParams.c = android.R.drawable.ic_dialog_alert;
                fileDeleteRestartBuilder.j();
        }
    }
}
