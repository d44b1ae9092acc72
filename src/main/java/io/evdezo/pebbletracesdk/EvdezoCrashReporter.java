package io.evdezo.pebbletracesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import io.evdezo.pebbletracesdk.codepatch.PatchRegistry;
import io.evdezo.pebbletracesdk.codepatch.dialog.PatchMessageDialog;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;
import io.evdezo.pebbletracesdk.codepatch.patch.PatchList;
import io.evdezo.pebbletracesdk.codepatch.patch.StatementPatch;
import io.evdezo.pebbletracesdk.d.CryptoHelper;
import io.evdezo.pebbletracesdk.model.AppInfo;
import io.evdezo.pebbletracesdk.model.AppVersion;
import io.evdezo.pebbletracesdk.network.connectivity.NetworkChangeHandler;
import io.evdezo.pebbletracesdk.network.util.EvdezoConnectivity;

/**
 * The SDK's entry point: started once by the app, then asked at the top of each patchable
 * method whether a patch replaces it.
 */
public class EvdezoCrashReporter {

    private static final EvdezoCrashReporter instance = new EvdezoCrashReporter();

    private static final String TAG = EvdezoCrashReporter.class.getSimpleName();

    private volatile boolean initialized;

    /**
     * EvdezoConnectivity holds its listeners weakly, so the handler is kept here.
     */
    private NetworkChangeHandler networkChangeHandler;

    public static EvdezoCrashReporter getInstance() {
        return instance;
    }

    /**
     * Restores the patches stored for the installed app version, and starts the key, the
     * connectivity listener and the patch dialogs' pause and resume. A part that fails is logged
     * and the rest still starts.
     */
    public void initializeSDK(Context context, String appId, String appKey) {
        AppVersion appVersion = new AppVersion();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion.name = packageInfo.versionName;
            appVersion.buildNumber = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e(TAG, "No package info", e);
        }
        // No device id source is known; AppInfo reports it as "".
        AppInfo appInfo = new AppInfo(appId, context.getPackageName(), appVersion, null);
        StatementPatch.setContext(context);
        try {
            new PatchList(context).restoreForVersion(appVersion);
        } catch (RuntimeException e) {
            Log.e(TAG, "Stored patches not restored", e);
        }
        try {
            CryptoHelper.getInstance(context, appInfo);
        } catch (RuntimeException e) {
            Log.e(TAG, "No public key", e);
        }
        try {
            networkChangeHandler = new NetworkChangeHandler(context);
            EvdezoConnectivity.addListener(networkChangeHandler);
            context.getApplicationContext().registerReceiver(new EvdezoConnectivity(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (RuntimeException e) {
            Log.e(TAG, "No connectivity listener", e);
        }
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new DialogLifecycle());
        }
        this.initialized = true;
    }

    /**
     * Closes a patch dialog when its activity pauses and shows the queued ones on the resumed
     * activity.
     */
    private static class DialogLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            PatchMessageDialog.resumeShowing(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            PatchMessageDialog.dismissCurrent();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * The patch for the method name and exact parameter types of cls, or null when there is none,
     * before init, or while a patch calls through to that method.
     */
    public static Patch getPatch(Class cls, String name, Class... types) {
        if (!instance.initialized) {
            return null;
        }
        try {
            return PatchRegistry.find(cls, name, types);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
