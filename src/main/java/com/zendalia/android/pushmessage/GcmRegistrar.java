/*
 * Obtains a push token for the configured sender id, keeps it in the private "prefs" file and
 * reports it to the backend. register() drives the flow: it fetches the token, passes it to the
 * cleverTap object when one can be obtained, commits it under gcm_token_id, then calls a(). a()
 * posts the device details with the token and stamps the registered version and time that
 * NotificationHelper.isRegistrationCurrent later reads. getStoredToken() only reads back what
 * register() committed. Every method first asks EvdezoCrashReporter for a patch and, when one
 * exists, returns the patch's result instead of running its own body.
 */
package com.zendalia.android.pushmessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zendalia.android.utility.DeviceInfo;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

import com.zendalia.android.utility.net.ApiClient;

@EvdezoInclude
public class GcmRegistrar {
    private Context context = null;
    /**
     * Opened once in the constructor; register() writes and getStoredToken() reads this same file.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Set only inside register(); it stays null if the lookup throws, and the token is then not
     * passed on.
     */
    private com.clevertap.android.sdk.d_2 cleverTap;
    private String senderId = "YOUR_GCM_SENDER_ID";

    public GcmRegistrar(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public String register() {
        String token ;
        // A non-null patch replaces the whole method, so none of the storing or posting below
        // runs.
        Patch patch = EvdezoCrashReporter.getPatch(GcmRegistrar.class, "a", null);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                   .setClassOfMethod(patch.getClassForPatch())
                   .setMethod(patch.getMethodForPatch())
                   .setTarget(this)
                   .setArguments(new Object[]{})
                   .toPatchJoinPoint());
        }
        try {
            // An IOException from this call skips storing and posting, and register() returns
            // null.
            token = com.google.android.gms.iid.a_2.c(this.context).a(senderId, "GCM", null);
            AppLogger.debug("Token received");
            // Lookup failures are swallowed so that the token is still stored and posted without
            // the cleverTap object.
            try {
                cleverTap = com.clevertap.android.sdk.d_2.a(this.context);
            } catch (com.clevertap.android.sdk.a.b_2 | com.clevertap.android.sdk.a.c_2 exception) {
                // ignored
            }
            if (cleverTap != null) {
                cleverTap.g.a(token, true);
            }
            editor = preferences.edit();
            editor.putString("gcm_token_id", token);
            // commit() writes synchronously, so getStoredToken() sees the token as soon as
            // register() returns.
            editor.commit();
            // The boolean result of a() is ignored; register() returns the token either way.
            a(token, context);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return token;
    }

    public String getStoredToken() {
        Patch patch = EvdezoCrashReporter.getPatch(GcmRegistrar.class, "b", null);
        // Returns null when register() has never stored a token.
        return patch != null ? (String) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                .setClassOfMethod(patch.getClassForPatch())
                .setMethod(patch.getMethodForPatch())
                .setTarget(this)
                .setArguments(new Object[]{})
                .toPatchJoinPoint()) : preferences.getString("gcm_token_id", null);
    }


    /**
     * Sends the registration id to the app's backend and stores the registration state.
     */
    public boolean a(String registrationId, Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(GcmRegistrar.class, "a", String.class, Context.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{registrationId, context})
                    .toPatchJoinPoint()));
        }
        // Stored before the post is issued.
        PreferenceStore.getInstance().putObject("NOTIFICATION_REG_ID",
                registrationId);
        PreferenceStore.getInstance().putBoolean("APP_UPDATED", false);
        Properties headerParams = new Properties();
        headerParams.setProperty("Content-Type", "application/json");

        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, String> deviceDetails = DeviceInfo.getDeviceDetails();
        // The token travels inside the device details, which are wrapped as mobile_app_user in the
        // request body.
        deviceDetails.put("notification_reg_id", registrationId);
        map.put("mobile_app_user", new JSONObject(deviceDetails));

        Uri.Builder url = Uri.parse("https://api.shop.example/mobile_app_users.json").buildUpon();

        final ApiClient apiClient = new ApiClient(context);
        final JSONObject jsonObject = new JSONObject(map);
        // No callback is passed, so the response is never examined and a() returns true regardless
        // of it.
        apiClient.post(url.build(), jsonObject, null);
        // These two stamps are what isRegistrationCurrent compares against the running version
        // code and the clock.
        PreferenceStore.getInstance().putObject(
                "REGISTERED_APP_VERSION",
                DeviceInfo.getVersionCode(context));
        PreferenceStore.getInstance().putObject(
                "REGISTRATION_ID_LAST_STORED_TIME", System.currentTimeMillis());

        return true;
    }

}
