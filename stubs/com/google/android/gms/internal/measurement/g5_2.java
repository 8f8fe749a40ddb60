// Stand-in for androidx.core.graphics.TypefaceCompatUtil.mmap (obfuscated): maps a content uri's file into memory.
package com.google.android.gms.internal.measurement;

public final class g5_2 {

    // The file read-only in memory; null when it cannot be opened.
    public static java.nio.MappedByteBuffer n(android.content.Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (java.io.FileInputStream in = new java.io.FileInputStream(pfd.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = in.getChannel();
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
