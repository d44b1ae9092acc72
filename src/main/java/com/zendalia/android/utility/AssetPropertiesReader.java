/*
 * Loads a properties file from the app's assets into a Properties object owned by the reader and
 * returns that same object. Repeated calls merge into it, and later files override earlier keys.
 */
package com.zendalia.android.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@EvdezoInclude
public class AssetPropertiesReader {
    private Properties _properties;
    private Context _context;

    public AssetPropertiesReader(Context context) {
        this._context = context;
        this._properties = new Properties();
    }

    public Properties loadAssetProperties(String filename) {
        try {
            AssetManager am = _context.getAssets();
            try (InputStream inputStream = am.open(filename)) {
                _properties.load(inputStream);
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged. The returned object keeps whatever it
            // held before, which may be nothing.
            Log.e("AssetsPropertyReader", e.toString());
        }
        return _properties;
    }
}
