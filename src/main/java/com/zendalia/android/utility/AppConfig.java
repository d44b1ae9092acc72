/*
 * Holds app settings in one Properties object shared through a lazily created singleton. init
 * fills it from the app_config.properties asset and then adds the package's version code and name,
 * so those two keys override any same-named keys in the asset file. rewriteUrl uses the
 * api_base_url entry to redirect request URLs.
 */
package com.zendalia.android.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.Properties;

@EvdezoInclude
public class AppConfig {

    private static AppConfig instance = null;
    private Context context;
    public static Properties properties = null;

    public void init(Context context) {
        // Keeps the application context so the singleton does not hold the caller's context.
        // isInitialized reports whether this step has run.
        this.context = context.getApplicationContext();
        final AssetPropertiesReader propertiesReader = new AssetPropertiesReader(this.context);
        properties.putAll(propertiesReader.loadAssetProperties("app_config.properties"));
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            setProperty("app_version_code", packageInfo.versionCode + "");
            setProperty("app_version_name", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private AppConfig() {
        properties = new Properties();
    }

    public static AppConfig getInstance() {

        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getPropertyOrDefault(String key, String defaultVal) {
        String val = properties.getProperty(key);
        return val != null ? val : defaultVal;
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * With the api_base_url setting, an http(s) URL keeps its path and query but goes to that base
     * instead of its own scheme and host; without the setting the URL is returned as it is.
     */
    public String rewriteUrl(String url) {
        String base = getProperty("api_base_url");
        return base == null ? url : url.replaceFirst("^https?://[^/?#]*", base);
    }
}
