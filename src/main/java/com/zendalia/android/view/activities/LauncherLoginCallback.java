/*
 * Turns the launcher's login responses into stored user data, analytics and a UI follow-up. On a
 * successful status, onSuccess reads the user's id, name, email and gender from the JSON response,
 * saves them in PreferenceStore, reports a profile and a "Logged In" event, and posts
 * LauncherLoginSuccessRunnable. A JSONException posts LauncherLoginFailedRunnable instead.
 * onHttpError posts LauncherLoginErrorRunnable with the code, and onFailure posts
 * LauncherConnectionFailedRunnable. A patch returned by the crash reporter replaces the body of
 * whichever method it was looked up for.
 */
package com.zendalia.android.view.activities;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class LauncherLoginCallback implements ApiListener {
    /**
     * Read by the runnables this callback posts, which reach the launcher only through this field.
     */
    final LauncherActivity activity;

    LauncherLoginCallback(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, String code, int status) {

        // The key is "a" plus three parameter types, which keeps it apart from the one-int and
        // no-argument "a" overloads below.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginCallback.class,"a", String.class, String.class, int.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{response,code,status})
                    .toPatchJoinPoint());
        }
        else{if(status == ApiClient.successStatus) {
            // Any other status ends here: nothing is stored and no runnable is posted.
            try {
                // response is parsed again for each field. user.user.id/name/email and
                // profile.actor_profile.gender must all exist, or a JSONException skips all
                // storing and tracking below.
                String userId = (new JSONObject(response)).getJSONObject("user").getJSONObject("user").getString("id");
                String name = (new JSONObject(response)).getJSONObject("user").getJSONObject("user").getString("name");
                String email = (new JSONObject(response)).getJSONObject("user").getJSONObject("user").getString("email");
                String gender = (new JSONObject(response)).getJSONObject("profile").getJSONObject("actor_profile").getString("gender");
                // Stored before the analytics calls and the UI post, so the values stay saved
                // however those steps turn out.
                PreferenceStore.getInstance().putObject("USER_ID", userId);
                PreferenceStore.getInstance().putObject("USER_NAME", name);
                PreferenceStore.getInstance().putObject("USER_EMAIL", email);
                PreferenceStore.getInstance().putObject("USER_GENDER", gender);
                HashMap<String, Object> eventActions = new HashMap<>();
                HashMap<String, Object> profileAttributes = new HashMap<>();
                profileAttributes.put("Name", name);
                profileAttributes.put("Identity", userId);
                profileAttributes.put("Email", email);
                // The three MSG- flags are always true, and eventActions carries only the login
                // type.
                profileAttributes.put("MSG-email", Boolean.valueOf(true));
                profileAttributes.put("MSG-push", Boolean.valueOf(true));
                profileAttributes.put("MSG-sms", Boolean.valueOf(true));
                eventActions.put("Type", "Facebook");
                // A null result from this getter skips both calls below but not the posting of the
                // success runnable.
                if (LauncherActivity.getCleverTap(this.activity) != null) {
                    LauncherActivity.getCleverTap(this.activity).h.a(profileAttributes);
                    LauncherActivity.getCleverTap(this.activity).f_3.a("Logged In", eventActions);
                }
                // UI work is posted with runOnUiThread and is skipped when getActivity returns
                // null.
                if(LauncherActivity.getActivity(this.activity) != null) {
                    LauncherActivity.getActivity(this.activity).runOnUiThread(new LauncherLoginSuccessRunnable(this));
                }
            } catch (JSONException e) {
                // The user learns of the failure from LauncherLoginFailedRunnable, which dismisses
                // the progress dialog and shows a "Login Failed" toast.
                e.printStackTrace();
                if(LauncherActivity.getActivity(this.activity) != null) {
                    LauncherActivity.getActivity(this.activity).runOnUiThread(new LauncherLoginFailedRunnable(this));
                }
            }
        }

        }
    }

    @Override
    public void onHttpError(int statusCode) {
        // The single int parameter type selects this overload, and statusCode is boxed into the
        // arguments array for the patch.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginCallback.class,"a", int.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{statusCode})
                    .toPatchJoinPoint());
        }
        else{if(LauncherActivity.getActivity(this.activity) != null) {
            // LauncherLoginErrorRunnable treats 401 as invalid credentials and any other code as a
            // connection failure.
            LauncherActivity.getActivity(this.activity).runOnUiThread(new LauncherLoginErrorRunnable(this, statusCode));
        }

        }
    }

    @Override
    public void onFailure() {
        // A null parameter type list selects the no-argument overload of "a".
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginCallback.class,"a", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{if(LauncherActivity.getActivity(this.activity) != null) {
            // As with the other outcomes, nothing is shown when getActivity returns null.
            LauncherActivity.getActivity(this.activity).runOnUiThread(new LauncherConnectionFailedRunnable(this));
        }

        }
    }
}
