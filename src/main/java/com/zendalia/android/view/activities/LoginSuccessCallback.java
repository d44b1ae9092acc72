/*
 * Handles the response to an email login. On a success status it reads id, name and email from
 * user.user and gender from profile.actor_profile in the JSON body, and saves them in
 * PreferenceStore. It then sends a profile map and a "Logged In" event through
 * activity.cleverTapApi when that object exists, and posts LauncherContinueTask. A parse error
 * posts LoginFailedTask, an HTTP error posts LoginErrorRunnable with the status, and a failure
 * posts ConnectionFailedRunnable, each only when the launcher has an activity.
 */
package com.zendalia.android.view.activities;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.utility.PreferenceStore;

@EvdezoInclude
class LoginSuccessCallback implements ApiListener {

    final LauncherActivity activity;

    LoginSuccessCallback(LauncherActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // Keyed by "a" plus the parameter types, which must match this signature for the right
        // patch to be found.
        Patch patch = EvdezoCrashReporter.getPatch(LoginSuccessCallback.class, "a",new Class[]{String.class,String.class,Integer.TYPE});
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // Other statuses fall through with nothing saved or posted.
        if(status == ApiClient.successCode) {
            try {
                // The body is parsed again for each field, and all four reads finish before any
                // preference is written. A missing key, for example no "gender" under
                // profile.actor_profile, therefore stores nothing and jumps to the catch.
                String userId = new JSONObject(response).getJSONObject("user").getJSONObject("user").getString("id");
                String userName = new JSONObject(response).getJSONObject("user").getJSONObject("user").getString("name");
                String userEmail = new JSONObject(response).getJSONObject("user").getJSONObject("user").getString("email");
                String gender = new JSONObject(response).getJSONObject("profile").getJSONObject("actor_profile").getString("gender");

                PreferenceStore.getInstance().putObject("USER_ID", userId);
                PreferenceStore.getInstance().putObject("USER_NAME", userName);
                PreferenceStore.getInstance().putObject("USER_EMAIL", userEmail);
                // The same email is stored under both USER_EMAIL and CART_EMAIL.
                PreferenceStore.getInstance().putObject("CART_EMAIL", userEmail);
                PreferenceStore.getInstance().putObject("USER_GENDER", gender);

                // eventProps carries only Type=Email, while profile holds name, id and email plus
                // three messaging flags set to true.
                HashMap<String, Object> eventProps = new HashMap<>();
                HashMap<String, Object> profile = new HashMap<>();
                profile.put("Name", userName);
                profile.put("Identity", userId);
                profile.put("Email", userEmail);
                profile.put("MSG-email", true);
                profile.put("MSG-push", true);
                profile.put("MSG-sms", true);
                eventProps.put("Type", "Email");

                // When this object is null the profile and event are skipped, but the login still
                // continues.
                if (activity.cleverTapApi != null) {
                    activity.cleverTapApi.h.a(profile);
                    activity.cleverTapApi.f_3.a("Logged In", eventProps);
                }

                if(activity.activity != null) {
                    activity.activity.runOnUiThread(new LauncherContinueTask(this));
                }
            } catch (JSONException e) {
                // A malformed body ends here, so LoginFailedTask is posted in place of
                // LauncherContinueTask.
                e.printStackTrace();
                if(activity.activity != null) {
                    activity.activity.runOnUiThread(new LoginFailedTask(this));
                }
            }

        }
    }

    @Override
    public void onHttpError(int httpStatusCode) {
        Patch patch = EvdezoCrashReporter.getPatch(LoginSuccessCallback.class, "a",new Class[]{Integer.TYPE});
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(httpStatusCode)}).toPatchJoinPoint());
            return;
        }
        if(activity.activity != null) {
            activity.activity.runOnUiThread(new LoginErrorRunnable(this, httpStatusCode));
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(LoginSuccessCallback.class, "a",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        if(activity.activity != null) {
            activity.activity.runOnUiThread(new ConnectionFailedRunnable(this));
        }
    }
}
