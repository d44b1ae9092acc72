package in.dortarix.godel.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import in.dortarix.godel.d.Logger;

/**
 * Keeps a downloaded copy of a remote file in the SDK's private "dortarix" directory, fetching
 * it again once the copy is older than the given time to live.
 */
public class WeblabConfigReader {
    static final String TAG = WeblabConfigReader.class.getName();
    private static WeblabConfigReader instance;

    public static WeblabConfigReader getInstance() {
        synchronized (WeblabConfigReader.class) {
            if (instance == null) {
                instance = new WeblabConfigReader();
            }
            return instance;
        }
    }

    /**
     * A copy younger than ttlMillis is kept as it is. Otherwise the file is requested with
     * If-Modified-Since of the copy; a new body replaces the copy, and "not modified" keeps it.
     */
    public void load(String file, Context context, long ttlMillis) throws Exception {
        // Mode 0 is Context.MODE_PRIVATE; FileUtil.readDownloadedFile reads the same directory.
        File local = new File(context.getDir("dortarix", 0), file.substring(file.lastIndexOf("/") + 1));
        if (local.exists() && System.currentTimeMillis() - local.lastModified() < ttlMillis) {
            Logger.debug(TAG, "Local copy of " + file + " is recent enough");
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (local.exists()) {
            SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", httpDate.format(new Date(local.lastModified())));
        }
        byte[] body = HttpHelper.downloadWithHeaders(file, headers);
        if (body != null) {
            FileOutputStream out = new FileOutputStream(local);
            try {
                out.write(body);
            } finally {
                out.close();
            }
            Logger.debug(TAG, "Saved " + file);
        }
    }
}
