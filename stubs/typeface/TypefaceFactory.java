// Stand-in for androidx.core.graphics.TypefaceCompat.createFromFontInfo: builds a Typeface from a provider font file.
package typeface;

public final class TypefaceFactory {
    public static final TypefaceFactory instance = new TypefaceFactory();

    // The first font that opens, read from its content uri; null when none does.
    public android.graphics.Typeface create(android.content.Context context, androidx.core.provider.FontsContractCompat.FontInfo[] fonts, int style) {
        for (androidx.core.provider.FontsContractCompat.FontInfo font : fonts) {
            try (android.os.ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.getUri(), "r")) {
                if (pfd != null) {
                    return android.graphics.Typeface.create(new android.graphics.Typeface.Builder(pfd.getFileDescriptor()).build(), style);
                }
            } catch (java.io.IOException | RuntimeException e) {
                // try the next font
            }
        }
        return null;
    }
}
