// Stand-in for AndroidX emoji2's EmojiProcessor callback: c for each emoji found, b for the result.
package androidx.emoji2.text;

public interface r_2 {
    boolean c(CharSequence text, int start, int end, z_2 metadata);

    Object b();
}
