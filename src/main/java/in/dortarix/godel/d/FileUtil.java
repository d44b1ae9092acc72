package in.dortarix.godel.d;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the SDK's files: those downloaded into its private "dortarix" directory, and those
 * bundled under the "dortarix" assets folder.
 */
public class FileUtil {

    /**
     * The downloaded file's bytes, or null when it was never downloaded.
     */
    public static byte[] readDownloadedFile(String name, Context context) throws IOException {
        // Mode 0 is Context.MODE_PRIVATE.
        File file = new File(context.getDir("dortarix", 0), name);
        return file.exists() ? readAll(new FileInputStream(file)) : null;
    }

    /**
     * The downloaded copy's bytes, else the bundled asset's, or null when neither exists.
     */
    public static byte[] readFile(String name, Context context) throws IOException {
        byte[] bytes = readDownloadedFile(name, context);
        if (bytes != null) {
            return bytes;
        }
        try {
            return readAll(context.getAssets().open("dortarix/" + name));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
