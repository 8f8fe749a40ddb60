// Stand-in for androidx.emoji2.text.MetadataRepo: the emoji font's typeface with its metadata ('meta' table) block.
package metadata;

public final class MetaProps {
    public final android.graphics.Typeface typeface;
    public final java.nio.ByteBuffer metadata;

    public MetaProps(android.graphics.Typeface typeface, java.nio.ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
