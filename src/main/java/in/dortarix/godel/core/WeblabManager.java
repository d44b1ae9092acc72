/*
 * Decides whether named features are on, using a "weblab" JSON object from Config as the lazily
 * created singleton's rules. setAttributes loads the rules and opens a preference store. That
 * store keeps each probabilistic draw with a timestamp, so a device gets the same answer until the
 * stickiness period ends. When the rules cannot be read, disable turns off every feature. Any
 * error while a feature is being checked makes that check return false.
 */
package in.dortarix.godel.core;

import android.content.Context;

import java.security.SecureRandom;

import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.d.PreferenceStore;

import org.json.JSONObject;

public class WeblabManager {

    private static WeblabManager instance;

    private static final String TAG = WeblabManager.class.toString();
    /**
     * Once set, this flag stays true for the life of the singleton, and every later check returns
     * false.
     */
    private boolean disabled = false;
    private PreferenceStore stickyStore;
    private long stickinessMillis = 0;
    private JSONObject rules;

    public static WeblabManager getInstance() {
        synchronized (WeblabManager.class) {
            if (instance == null) {
                instance = new WeblabManager();
            }
            return instance;
        }
    }

    public void setAttributes(Context context, Config config) {
        try {
            Logger.verbose(TAG, "weblab setAttributes - " + config);
            rules = config.getJSONObject("weblab");
            Logger.debug(TAG, "Weblab rules set to: " + rules);
        } catch (Exception e) {
            Logger.exception(TAG, "Unable to find weblab key in config", e);
            disable();
        }
        stickyStore = new PreferenceStore(context);
        // The default 86400000 ms is 24 hours, which is how long a random draw stays in effect.
        stickinessMillis = stickyStore.getLong("WEBLAB_PROBABLISTIC_STICKINESS_MILLISECONDS", 86400000L);
    }

    /**
     * Reads the rules like setAttributes does, but changes no state and returns null on failure.
     */
    public JSONObject readRules(Config config) {
        JSONObject rules = null;
        try {
            rules = config.getJSONObject("weblab");
        } catch (Exception e) {
            Logger.exception(TAG, "Unable to find weblab key in config", e);
            rules = null;
        }
        return rules;
    }

    public void disable() {
        disabled = true;
        // Also marks DeviceInfo as disabled, so the switch reaches beyond this class.
        DeviceInfo.getInstance().setDisabled(true);
        logEventName("FATAL_GODEL_DISABLED");
    }

    private void logEventName(String event) {
        logEvent(event, null);
    }

    private void logEvent(String event, String variance) {
        Logger.debug(TAG, "Weblab event: " + event + " value: " + variance);
    }

    public boolean isEnabled(String key) {
        Boolean val= computeFeature(key);
        Logger.debug(TAG, "Weblab config value for '" + key + "' is: " + val);
        // val is boxed from a primitive boolean, so toString here never meets null.
        logEvent(key, val.toString());
        return val;
    }

    private boolean computeFeature(String key) {
        final Boolean val;

        try {
            if (disabled) {
                val = false;
            } else {
                if (rules == null) {
                    // If setAttributes was never called, the rules are fetched from the Config
                    // singleton on first use and cached in the field.
                    rules = Config.getInstance().getConfig().getJSONObject("weblab");
                }
                if (rules == null) {
                    Logger.remoteInfo(TAG, "Weblab Json is null. Returning false for feature - "+key);
                    val = false;
                } else {
                    if (!rules.has(key)) {
                        Logger.debug(TAG, "Rules Json do not have feature: " + key);
                        // A feature missing from the rules defaults to on, except for the seven
                        // names listed below, which default to off. Each path clears any stored
                        // draw.
                        val = true;
                        if (stickyStore != null) {
                            stickyStore.remove(key);
                        }
                        if("sendSmsEvent".equals(key) || "reloadDialog".equals(key) || "location".equals(key) || "dynamicConfig".equals(key) || "simInfo".equals(key) || "accountInfo".equals(key) || "cellInfo".equals(key)) {
                            // Returns straight out of the try, skipping the final return of val.
                            return false;
                        }
                    } else {
                        Logger.debug(TAG, "Checking for the value in config for: " + key);
                        // A fixed "1" or "0" wins over any stored draw and clears it. If the rule
                        // later becomes a fraction, a new draw is made.
                        if ("1".equals(rules.getString(key))) {
                            val = true;
                            if (stickyStore != null) {
                                stickyStore.remove(key);
                            }
                        } else if ("0".equals(rules.getString(key))) {
                            val = false;
                            if (stickyStore != null) {
                                stickyStore.remove(key);
                            }
                        } else {

                            Logger.debug(TAG, String.format("feature value in config for %s: %s", key, rules.get(key)));
                            // A value that is not a number, or lies outside 0 to 1, throws, and
                            // the catch below turns it into false.
                            Double weblabValue = rules.getDouble(key);
                            if (weblabValue < 0.0 || weblabValue > 1.0) {
                                throw new IllegalArgumentException(String.format("The value given for the feature in the the rules map is invalid: %s", weblabValue));
                            }

                            Boolean stickyValue = null;
                            if (stickyStore != null) {
                                stickyValue = stickyStore.getBooleanIfNotExpired(key, stickinessMillis);
                            }

                            if (stickyValue != null) {
                                Logger.debug(TAG, "Returning sticky data for feature: " + key + " value: " + stickyValue);
                                val = stickyValue;
                            } else {
                                Logger.debug(TAG, "Computing probablistic data for feature: " + key);
                                // nextInt(100) gives 0 to 99. With weblabValue 0.3, values 0 to 29
                                // pass, which is 30 of 100, or 30 percent. A value of 0.0 never
                                // passes, and 1.0 always passes.
                                val = new SecureRandom().nextInt(100) < weblabValue * 100.0;
                                if (stickyStore != null) {
                                    stickyStore.putBooleanWithTimestamp(key, val);
                                }
                                Logger.debug(TAG, "Returning data for feature: " + key + " value: " + val);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.exception(TAG, "Exception while checking for the value in config for: " + key, e);
            return false;
        }
        return val;
    }

}
