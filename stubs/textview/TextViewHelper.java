// Stand-in for emoji2's EmojiTextViewHelper: the TextView whose text gets emoji spans.
package textview;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
