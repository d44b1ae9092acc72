/*
 * Receives the result of an API call made for LauncherActivity. On the success callback, it turns
 * the response text into a JSONObject and passes it to a fresh ResponseParser's
 * parseAppPreferences. The failure and HTTP-error callbacks do nothing of their own beyond
 * applying a patch if one is registered. All three callbacks look up patches under the name "a",
 * told apart only by their parameter types: (String, String, int), none, and int.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class LoginCallbackImpl implements ApiListener {

    final LauncherActivity launcherActivity;

    LoginCallbackImpl(LauncherActivity launcherActivity){
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch patch = EvdezoCrashReporter.getPatch(LoginCallbackImpl.class, "a", String.class, String.class, int.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, status}).toPatchJoinPoint());
            return;
        }
        // Responses are parsed only when status equals ApiClient.successCode; all others
        // are ignored.
        if(status == ApiClient.successCode){
            try{
                // A body that is not a JSON object throws JSONException here. The exception is
                // printed to the stack trace, and the callback returns without parsing any
                // preferences and without telling a caller.
                JSONObject jsonObject = new JSONObject(response);
                ResponseParser responseParser = new ResponseParser();
                responseParser.parseAppPreferences(jsonObject);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(){
        // With no patch registered, a failure produces no visible effect and no log entry.
        Patch patch = EvdezoCrashReporter.getPatch(LoginCallbackImpl.class, "a", null);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }

    @Override
    public void onHttpError(int statusCode) {
        Patch patch = EvdezoCrashReporter.getPatch(LoginCallbackImpl.class, "a", int.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{statusCode}).toPatchJoinPoint());
        }
    }
}
