/*
 * Copies the fragment_config object from the shared Config into a static map on first use. It
 * offers lookups that turn the stored values into strings or parsed colors, and applies them to
 * views only when the key is present. getConfig runs init lazily while the map is still null. A
 * missing or unreadable entry therefore leaves the map null, and every later lookup tries init
 * again.
 */
package in.dortarix.godel.d;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import in.dortarix.godel.core.Config;

/**
 * FragmentConfig: UI settings read from the fragment_config entry of the configuration.
 * Values are looked up by key and applied as text or background color.
 */
public class FragmentConfig {

    /**
     * Stays null until init finds the entry; hasKey treats a null map as holding no keys.
     */
    public static Map<String, Object> config;
    private static String TAG = FragmentConfig.class.getName();
    public static String CONFIG_KEY = "fragment_config";

    public static void init() {
        try {
            Logger.debug(TAG, "Init Fragment Config");
            // With no loaded configuration, init returns without setting the map and without
            // reporting a remote error.
            if (Config.getInstance().getConfig() != null) {
                JSONObject fc = Config.getInstance().getJsonObject(CONFIG_KEY);
                if (fc != null) {
                    config = RulesParser.toMap(fc);
                    Logger.verbose(TAG, "Fragment Config Map " + config.toString());
                } else {
                    Logger.remoteError(TAG, "Fragment Config was not initialized correctly");
                }
            }
        } catch (JSONException e) {
            Logger.exception(TAG, "Exception - Trying to read fragment_config", e);
        }
    }

    public static Map<String, Object> getConfig() {
        if (config == null) {
            init();
        }
        return config;
    }

    public static String getString(String key) {
        String o;
        if (hasKey(key)) {
            // Any stored value type becomes text through String.valueOf; for example, a number 12
            // becomes "12".
            o = String.valueOf(getConfig().get(key));
        } else {
            o = null;
            Logger.verbose(TAG, "Key: " + key + " not found..returning null");
        }
        return o;
    }

    public static void applyText(String key, TextView tv) {
        String text = getString(key);
        if (text != null) {
            tv.setText(text);
        }
    }

    public static int getColor(String key) {
        int color;
        if (hasKey(key)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse; for example, "#FF0000" gives
            // 0xFFFF0000.
            color = Color.parseColor(String.valueOf(getConfig().get(key)));
        } else {
            // Zero serves as the not-found result that applyBackgroundColor checks for.
            color = 0;
            Logger.verbose(TAG, "Key: " + key + " not found..returning null");
        }
        return color;
    }

    public static void applyBackgroundColor(String key, View item) {
        int i = getColor(key);
        // A configured color that parses to 0, such as "#00000000", looks the same as a missing
        // key and is not applied.
        if (i != 0) {
            item.setBackgroundColor(i);
        }
    }

    private static boolean hasKey(String key) {
        return (getConfig() != null && getConfig().containsKey(key));
    }
}
