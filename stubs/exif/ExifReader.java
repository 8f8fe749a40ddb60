// Stand-in for androidx.exifinterface's ExifInterface (obfuscated): reads and writes EXIF tags through the platform's ExifInterface.
package exif;

import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class ExifReader {
    private final ExifInterface exif;

    public ExifReader(InputStream stream) throws IOException {
        exif = new ExifInterface(stream);
    }

    public ExifReader(FileDescriptor fd) throws IOException {
        exif = new ExifInterface(fd);
    }

    public ExifReader(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    // The tag's value as an int, or defaultValue when the tag is absent or not a number.
    public int getInt(int defaultValue, String tag) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
