package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.d.FileUtil;
import in.dortarix.godel.d.Logger;

import java.io.IOException;

/**
 * Reads script assets: the downloaded copy, else the bundled one.
 */
public class AssetLoader {
    private static final String TAG = AssetLoader.class.getName();
    private static AssetLoader instance;

    public static AssetLoader getInstance() {
        synchronized (AssetLoader.class) {
            if (instance == null) {
                instance = new AssetLoader();
            }
            return instance;
        }
    }

    /**
     * The file's text as it is stored, or null when neither copy exists or it can't be read.
     */
    public String readAsset(String name, Context context) {
        try {
            byte[] bytes = FileUtil.readFile(name, context);
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (IOException e) {
            Logger.exception(TAG, "Could not read asset " + name, e);
            return null;
        }
    }
}
