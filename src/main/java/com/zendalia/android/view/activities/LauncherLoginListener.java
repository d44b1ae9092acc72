/*
 * Forwards the login screen's AuthCallback events to LauncherActivity. Each callback first asks
 * the crash reporter for a patch keyed by this class, a short method name and the parameter types.
 * When a patch is returned, it is applied with the received arguments; otherwise the arguments go
 * unchanged to one activity method. Lookups share the names "a" and "b", so only the parameter
 * type list tells the overloads apart, and changing a signature changes which patch is found.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.view.fragments.AuthCallback;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class LauncherLoginListener implements AuthCallback {
    /**
     * The activity whose sign-up, login and password methods every callback here forwards to.
     */
    final LauncherActivity activity;

    LauncherLoginListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSocialAccountLinked(String one, String two, String three, String four) {

        // Four String types make this the "a" overload, and the four values reach signUpWithEmail
        // in the order they arrive.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginListener.class,"a", String.class, String.class, String.class, String.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{one, two, three, four})
                    .toPatchJoinPoint());
        }
        else{this.activity.signUpWithEmail(one, two, three, four);

        }
    }

    @Override
    public void onCredentialsSubmitted(String username, String password) {

        // Two String types select this overload. Username and password go to loginWithEmail as
        // received, with no check here for empty or null values.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginListener.class,"a", String.class, String.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{username, password})
                    .toPatchJoinPoint());
        }
        else{this.activity.loginWithEmail(username, password);

        }
    }

    @Override
    public void onAccountSelected(String type) {

        // One String type selects this overload. The value goes to forgotPassword as given, including
        // null.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginListener.class,"a", String.class);
        // Any non-null patch replaces the forgotPassword call entirely.
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{type})
                    .toPatchJoinPoint());
        }
        else{this.activity.forgotPassword(type);

        }
    }

    @Override
    public void onNotifyError(String message) {
        // b is looked up separately per overload. This one passes only the message to loginWithFacebook.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginListener.class,"b", String.class);
        // A returned patch gets the message as its only argument, and loginWithFacebook is then
        // not called.
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{message})
                    .toPatchJoinPoint());
        }
        else{this.activity.loginWithFacebook(message);
        }
    }

    @Override
    public void onNotifyErrorDetail(String message, String field) {
        // The message and field are forwarded together to loginWithGoogle in this order.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginListener.class,"b", String.class, String.class);
        // With a patch, the two values are passed in an array of length two and loginWithGoogle is
        // skipped.
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{message, field})
                    .toPatchJoinPoint());
        }
        else{this.activity.loginWithGoogle(message, field);

        }
    }
}
