package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.d.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's configuration: a JSON object of rules (weblab switches, OTP rules, fragment texts,
 * timers). It holds nothing until update has been given a config.
 */
public class Config {
    static final String TAG = Config.class.getName();

    /**
     * Address of the remote config file. Its value is not in the commit, so it is unset.
     */
    public static String WEBLAB_CONFIG_FILE;

    private static Config instance;

    JSONObject rules;

    PreferenceStore preferences;

    public static Config getInstance() {
        synchronized (Config.class) {
            if (instance == null) {
                instance = new Config();
            }
            return instance;
        }
    }

    /**
     * Takes configText as the new rules, then runs done.
     */
    void update(String configKey, Context context, String configText, Runnable done) throws JSONException {
        rules = new JSONObject(configText);
        preferences = new PreferenceStore(context);
        done.run();
    }

    /**
     * Null until a config has been loaded.
     */
    public JSONObject getConfig() {
        return rules;
    }

    /**
     * The object under key, or null when no config is loaded or the key holds no object.
     */
    public JSONObject getJson(String key) {
        return rules == null ? null : rules.optJSONObject(key);
    }

    public JSONObject getJsonObject(String key) {
        return getJson(key);
    }

    public JSONObject getJSONObject(String key) {
        return getJson(key);
    }

    /**
     * The value under key as it stands in the config, or null.
     */
    public Object getValue(String key) {
        return rules == null ? null : rules.opt(key);
    }
}
