/*
 * Gzip-compresses a byte array wholly in memory.
 */
package in.dortarix.godel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class Compression {

    /**
     * The data gzip-compressed.
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing the gzip stream writes its trailer, so reading the bytes before this would
        // return an incomplete stream.
        gzip.close();
        return out.toByteArray();
    }
}
