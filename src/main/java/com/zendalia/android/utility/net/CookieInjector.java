/*
 * OkHttp interceptor that adds one Cookie header to each outgoing request and then passes it on.
 * The header combines name=value pairs from the COOKIE_PREF set in PreferenceStore, which
 * CookieStoringInterceptor fills, with values built here: country code, device id, environment and
 * app version. Device id and country code are read from PreferenceStore and, when absent there,
 * taken from Settings.Secure.ANDROID_ID and "IN" and written back so later requests reuse them.
 */
package com.zendalia.android.utility.net;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.IOException;
import java.util.HashSet;

@EvdezoInclude
public class CookieInjector implements Interceptor {

    private Context context = null;

    public CookieInjector(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder1 = request.newBuilder();

        HashSet<String>preferences = null;
        try {
            // initialize(context) is called on every request before reading; a
            // NullPointerException thrown in this block is swallowed and leaves preferences null,
            // so the else branch below is taken.
            PreferenceStore.getInstance().initialize(context);
            preferences = PreferenceStore.getInstance().getStringSet("COOKIE_PREF");
        }
        catch (NullPointerException e){}

        String deviceId = null, countryCode = null, versionCode = null;

        if(PreferenceStore.getInstance().getObject("android_id") != null)
            deviceId = (String)PreferenceStore.getInstance().getObject("android_id");
        if(deviceId == null) {
            deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            PreferenceStore.getInstance().putObject("android_id", deviceId);
        }
        if(PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE") != null)
            countryCode = (String)PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE");

        if(countryCode == null) {
            countryCode = "IN";
            PreferenceStore.getInstance().putObject("USER_COUNTRY_CODE", "IN");
        }

        versionCode = AppConfig.getInstance().getProperty("app_version_code");

        if (preferences != null) {
            String cookieString = "";

            // Copy the stored cookies, leaving out the old country code
            for(String c: preferences) {
                try {
                    String[] strs = c.split(";");
                    // Only the first name=value pair of a stored value is copied; the remaining
                    // segments are attributes.
                    if (strs.length > 0) {
                        String ss = strs[0].trim();
                        // The name is the text before the first '='; a stored
                        // "current_user_country_code=US; Path=/" is dropped here and replaced by
                        // the current value below.
                        String cookie = ss.split("=")[0].trim();
                        if(!cookie.equals("current_user_country_code"))
                            cookieString = cookieString + ss + "; ";
                    }
                }
                catch (IllegalArgumentException e){}
            }

            String currentCountryCode = "current_user_country_code="+countryCode+"; ";
            cookieString = cookieString + currentCountryCode;
            // The is_country_code_set flag is added only when the country is not the default "IN".
            if(!countryCode.equals("IN"))
            {
                String is_country_set = "is_country_code_set=true; ";
                cookieString = cookieString + is_country_set;
            }
            String device_id = "device_id="+deviceId+"; ";
            cookieString = cookieString + device_id;
            String isProduction = "environment=production; ";
            cookieString = cookieString + isProduction;
            String versionString = "app_version_code=" + versionCode + ";";
            cookieString = cookieString + versionString;

            // Example: stored "session=abc; Path=/", country IN, device d1 and version 42 give
            // "session=abc; current_user_country_code=IN; device_id=d1; environment=production;
            // app_version_code=42;".
            builder1.addHeader("Cookie", cookieString);
        }
        else {
            // Without stored cookies no country pairs are sent, only device id, environment and
            // version.
            String device_id = "device_id="+deviceId+"; ";
            String isProduction = "environment=production; ";
            String versionString = "app_version_code=" + versionCode + ";";
            builder1.addHeader("Cookie", device_id + isProduction + versionString);
        }

        Request request2 = builder1.build();
        Response response = chain.proceed(request2);
        return response;
    }
}
