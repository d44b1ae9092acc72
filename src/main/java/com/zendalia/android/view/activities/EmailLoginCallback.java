/*
 * Receives the outcome of a request made with an email and password and turns it into work on the
 * launcher's UI thread. A success status posts EmailLoginRetryRunnable, which logs in with the
 * same credentials. An HTTP error or a failure posts a runnable that records a failed-login event
 * and shows a toast. Each method first asks the crash reporter for a patch and, if one comes back,
 * lets it replace the whole method.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class EmailLoginCallback implements ApiListener {
    final LauncherActivity activity;
    /**
     * Kept so the follow-up login can reuse exactly what was sent in this request.
     */
    final String email;
    final String password;

    EmailLoginCallback(LauncherActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // All three callbacks look up their patch under the name "a", so only the Class array of
        // parameter types tells them apart and it must match the signature.
        Patch patch = EvdezoCrashReporter.getPatch(EmailLoginCallback.class, "a", new Class[]{String.class, String.class, Integer.TYPE});
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // Any other status posts nothing.
        if (status == ApiClient.successCode) {
            activity.activity.runOnUiThread(new EmailLoginRetryRunnable(this));
        }
    }

    @Override
    public void onHttpError(int httpStatusCode) {
        Patch patch = EvdezoCrashReporter.getPatch(EmailLoginCallback.class, "a", new Class[]{Integer.TYPE});
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(httpStatusCode)}).toPatchJoinPoint());
            return;
        }
        // Posting is skipped when the launcher has no activity, since runOnUiThread needs one.
        if (activity.activity != null) {
            activity.activity.runOnUiThread(new LoginFailedRunnable(this));
        }
    }


    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(EmailLoginCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        if (activity.activity != null) {
            activity.activity.runOnUiThread(new LoginFailedAlertRunnable(this));
        }
    }
}
