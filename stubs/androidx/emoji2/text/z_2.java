// Stand-in for AndroidX emoji2's emoji metadata (TypefaceEmojiRasterizer); c holds its cache flags.
package androidx.emoji2.text;

public class z_2 {
    public int c;
}
