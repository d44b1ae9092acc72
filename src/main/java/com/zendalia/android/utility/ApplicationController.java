/*
 * Application subclass that sets up process-wide services at startup: lifecycle tracking, crash
 * reporting, default shared preferences and a cookie store for java.net connections. It installs
 * MultiDex when the base context is attached and creates the analytics tracker on first request.
 */
package com.zendalia.android.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

@EvdezoInclude
public class ApplicationController extends Application {

    private SharedPreferences preferences;

    private static ApplicationController instance;

    @Override
    public void onCreate() {
        // Registered before super.onCreate so the lifecycle callbacks are in place before any
        // activity is created.
        ActivityLifecycleCallback.register(this);

        super.onCreate();
    EvdezoCrashReporter.getInstance().initializeSDK(this,"YOUR_EVDEZO_APP_ID", "YOUR_EVDEZO_APP_KEY");
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // With this default handler, HttpURLConnection requests keep and resend cookies in memory
        // for the life of the process.
        CookieHandler.setDefault(cookieManager);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    /**
     * Gets the default {@link Tracker} for sending page / screen view analytics
     * for this app.
     */
    synchronized public Tracker getTracker() {
        // Because the method is synchronized, concurrent first calls create only one tracker.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    private Tracker tracker;


}
