/*
 * Receives the result of a password-reset request and answers on the launcher's UI thread. A
 * success status posts PasswordResetSuccessRunnable, which shows a "check your email" dialog. An
 * HTTP error posts ConnectionFailedRunnable2 and a failure posts ConnectionFailedAlertRunnable;
 * both dismiss the progress dialog and toast "Connection Failed". Each runnable keeps this
 * callback to reach the launcher, and a crash-reporter patch can replace any of the three methods.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PasswordResetCallback implements ApiListener {

    final LauncherActivity activity;

    PasswordResetCallback(LauncherActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // Looked up under "a" with the String, String, int types; the three methods share that
        // name and differ only by this array.
        Patch patch = EvdezoCrashReporter.getPatch(PasswordResetCallback.class, "a",new Class[]{String.class,String.class,Integer.TYPE});
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // For any other status nothing is posted, and nothing here dismisses the progress dialog.
        if(status == ApiClient.successCode) {
            if(activity.activity != null) {
                activity.activity.runOnUiThread(new PasswordResetSuccessRunnable(this));
            }
        }
    }

    @Override
    public void onHttpError(int httpStatusCode) {
        Patch patch = EvdezoCrashReporter.getPatch(PasswordResetCallback.class, "a",new Class[]{Integer.TYPE});
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(httpStatusCode)}).toPatchJoinPoint());
            return;
        }
        // The status code is not handed on, so every HTTP error ends in the same toast.
        if(activity.activity != null) {
            activity.activity.runOnUiThread(new ConnectionFailedRunnable2(this));
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(PasswordResetCallback.class, "a",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Posting is skipped when the launcher has no activity to run on.
        if(activity.activity != null) {
            activity.activity.runOnUiThread(new ConnectionFailedAlertRunnable(this));
        }
    }
}
