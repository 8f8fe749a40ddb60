// Stand-in for AndroidX emoji2's TypefaceEmojiSpan: the span that marks one emoji.
package androidx.emoji2.text;

public class a0_2 {
    public final z_2 a;

    public a0_2(z_2 metadata) {
        this.a = metadata;
    }
}
