package in.dortarix.godel.core;

import android.content.Context;
import android.os.AsyncTask;

import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Logger;

import org.json.JSONException;

/**
 * Raw AsyncTask. doInBackground always yields a Boolean from renewInBackground, which
 * onPostExecute casts back, so the two must stay in step.
 */
class RenewConfigTask extends AsyncTask {
    final Config owner;
    final Context context;
    final String configKey;
    final Runnable onSuccess;
    final Runnable onFailure;
    Exception lastError;
    String config;

    RenewConfigTask(Config owner, Context context, String configKey, Runnable onSuccess, Runnable onFailure) {
        this.owner = owner;
        this.context = context;
        this.configKey = configKey;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    // Reads the bundled config when local assets are in use, otherwise the weblab config.
    protected Boolean renewInBackground(Object... args) {
        Logger.verbose(Config.TAG, "renew info doInBackground");
        // The asset branch never sets lastError, so a failed asset load reaches handleResult with
        // lastError unchanged.
        if (DeviceInfo.getInstance().usesLocalAssets(context)) return loadFromAssets("config.jsa", context);
        else {
            try {
                return loadWeblabConfig(Config.WEBLAB_CONFIG_FILE);
            }
            catch (Exception e) {
                Logger.exception(Config.TAG, "Something went wrong when renewing.. ", e);
                lastError = e;
                return false;
            }
        }
    }

    public Boolean loadFromAssets(String assetName, Context context) {
        try {
            Logger.verbose(Config.TAG, "renew info loadFromAssets");
            Logger.info(Config.TAG, "Using config from assets.. ");
            this.config = AssetConfigReader.getInstance().load(assetName, context);
            return true;
        } catch (Exception e) {
            Logger.exception(Config.TAG, "There is a problem in loading config from assets", e);
        }
        return false;
    }

    private boolean loadWeblabConfig(String configFile) {
        Logger.verbose(Config.TAG, "renew info loadConfig");
        // The TTL falls back to 30000 ms (30 seconds) when no CONFIG_TTL_MILLISECONDS preference
        // has been stored yet.
        Logger.debug(Config.TAG, "configTTL: " + owner.preferences.getLong("CONFIG_TTL_MILLISECONDS", 30000L));
        try {
            WeblabConfigReader.getInstance().load(configFile, context, owner.preferences.getLong("CONFIG_TTL_MILLISECONDS", 30000L));
            return true;
        } catch (Exception e) {
            Logger.exception(Config.TAG, "Exception trying to read weblab config file: " + configFile, e);
            lastError = e;
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return renewInBackground(params);
    }

    /**
     * A missing key is only logged, null preferences skip silently, and a non-numeric value is
     * caught and logged. The stored value is left unchanged in all three cases.
     */
    final void storeConfigAsPreference(String key) {
        Logger.verbose(Config.TAG, "renew info storeConfigAsPreference");
        if (owner.rules.has(key)) {
            try {
                if (owner.preferences != null) {
                    owner.preferences.putLong(key, owner.rules.getLong(key));
                    Logger.debug(Config.TAG, key + " stored preference is updated with value " + owner.rules.getLong(key));
                }
            } catch (JSONException e) {
                Logger.exception(Config.TAG, "Unable to read " + key + " from rules", e);
            }
        } else {
            Logger.debug(Config.TAG, key + " - key not present in rules config.");
        }
    }

    protected void handleResult(Boolean success) {
        Logger.verbose(Config.TAG, "renew info onPostExecute - " + success);
        if (success) {
            try {
                // On success config.jsa is always reloaded and converted, whichever branch ran.
                // This replaces any config set by loadFromAssets. Any failure here runs onFailure
                // instead of updating the owner.
                this.config = AssetConfigReader.getInstance().loadAndConvert("config.jsa", context, true);
                owner.update(configKey, context, this.config, new ConfigRenewCallback(this));
            } catch (Exception e) {
                Logger.exception(Config.TAG, "There was an issue converting config.jsa to config.gen.jsa!", e);
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        } else {
            // lastError may be null here if the failure came from loadFromAssets.
            Logger.exception(Config.TAG, "There was an issue renewing the config!", lastError);
            if (onFailure != null) {
                onFailure.run();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }
}
