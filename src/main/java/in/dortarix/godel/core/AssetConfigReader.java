package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.d.FileUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads the SDK's config file: the downloaded copy, else the bundled asset.
 */
public class AssetConfigReader {
    private static AssetConfigReader instance;

    public static AssetConfigReader getInstance() {
        synchronized (AssetConfigReader.class) {
            if (instance == null) {
                instance = new AssetConfigReader();
            }
            return instance;
        }
    }

    /**
     * The file's text as it is stored. Throws when neither copy exists.
     */
    public String load(String asset, Context context) throws IOException {
        byte[] bytes = FileUtil.readFile(asset, context);
        if (bytes == null) {
            throw new FileNotFoundException(asset);
        }
        return new String(bytes, "UTF-8");
    }

    /**
     * The config file is stored in a form that must be converted before use. The conversion is
     * not part of this build, so this always throws, and the caller runs its failure path.
     */
    public String loadAndConvert(String asset, Context context, boolean saveConverted) {
        throw new UnsupportedOperationException("Conversion of " + asset + " is not available");
    }
}
