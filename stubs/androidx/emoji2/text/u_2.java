// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader (obfuscated name).
package androidx.emoji2.text;

public final class u_2 {
    public final android.content.Context a_2;
    public final support.Logger c;
    public final Object d = new Object();
    public callbacks.LoadCallback h;
    // The provider's answer for the emoji font request.
    public final androidx.core.provider.FontsContractCompat.FontInfo font;

    public u_2(android.content.Context context, support.Logger helper, androidx.core.provider.FontsContractCompat.FontInfo font, callbacks.LoadCallback callback) {
        this.a_2 = context;
        this.c = helper;
        this.font = font;
        this.h = callback;
    }

    // fetchFonts: the font the provider returned.
    public final androidx.core.provider.FontsContractCompat.FontInfo c() {
        return font;
    }

    // cleanUp: drops the callback once loading has finished either way.
    public final void b() {
        synchronized (d) {
            h = null;
        }
    }
}
