/*
 * Parses a successful profile response into user and credit fields, saves them in PreferenceStore,
 * and hands them to UserInfoUpdater on the owning MyAccountFragment's UI thread. Each callback
 * first asks EvdezoCrashReporter for a patch matching its argument types. When a patch comes back
 * it is applied in place of the body. Apart from that lookup, HTTP errors and failures do nothing
 * here.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
/*package*/ class ApiResponseHandler implements ApiListener {
    /**
     * Kept so that UserInfoUpdater can reach the fragment's views through its parent handler.
     */
    final MyAccountFragment fragment;

    ApiResponseHandler(MyAccountFragment myAccountFragment) {
        fragment = myAccountFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {

        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseHandler.class, "a", String.class, String.class, int.class);
        // A non-null patch replaces the parsing below entirely, so nothing is stored or shown for
        // this response.
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // Only a SUCCESS status is handled; any other status is ignored.
        if (status == ApiClient.SUCCESS) {
            JSONObject jData = null;
            try {
                jData = new JSONObject(response);
                // All five values are read before any write. A missing key or a non-numeric credit
                // value throws before PreferenceStore is touched, so nothing from this response is
                // stored.
                String userId = jData.getJSONObject("user_profile").getString("user_id");
                String name = jData.getJSONObject("user_profile").getString("Name");
                String email = jData.getJSONObject("user_profile").getString("Email");
                String gender = jData.getJSONObject("user_profile").getString("Gender");
                int credits = jData.getJSONObject("credit_data").getInt("approved_credits");
                PreferenceStore.getInstance().putObject("USER_NAME", name);
                PreferenceStore.getInstance().putObject("USER_EMAIL", email);
                PreferenceStore.getInstance().putObject("USER_GENDER", gender);
                PreferenceStore.getInstance().putInt("USER_CREDITS", credits);
                PreferenceStore.getInstance().putObject("USER_ID", userId);
                // With no activity, the fragment is detached. The values are still saved, but no
                // view update is queued.
                if (fragment.getActivity() != null) {
                    // The view writes are posted to the UI thread, so they run there whichever
                    // thread delivers this callback.
                    fragment.getActivity().runOnUiThread(new UserInfoUpdater(this, name, email, credits));
                }
            } catch (JSONException e) {
                // A malformed body is dropped silently, and values saved by earlier responses stay
                // as they were.
                return;
            }
        }
    }

    @Override
    public void onHttpError(int callId) {

        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseHandler.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(callId)})
                    .toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {

        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseHandler.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}
