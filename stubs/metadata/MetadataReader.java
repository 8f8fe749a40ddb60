// Stand-in for androidx.emoji2.text.MetadataListReader: finds the 'meta' table in an OpenType font file.
package metadata;

public final class MetadataReader {

    // The font's 'meta' table as a read-only slice; IOException when the font has none.
    public static java.nio.ByteBuffer read(java.nio.ByteBuffer font) throws java.io.IOException {
        java.nio.ByteBuffer buffer = font.duplicate().order(java.nio.ByteOrder.BIG_ENDIAN);
        // Offset table: sfnt version (4 bytes), numTables (2), then 16-byte records from offset 12.
        int tables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < tables; i++) {
            int record = 12 + i * 16;
            if (buffer.getInt(record) == 0x6D657461) { // "meta"
                int offset = buffer.getInt(record + 8);
                int length = buffer.getInt(record + 12);
                buffer.position(offset);
                buffer.limit(offset + length);
                return buffer.slice().asReadOnlyBuffer();
            }
        }
        throw new java.io.IOException("Cannot read metadata.");
    }
}
