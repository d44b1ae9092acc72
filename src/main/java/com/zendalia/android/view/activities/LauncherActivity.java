/*
 * Initialises the Facebook SDK and other services, reads any app link, requests app preferences,
 * and then shows one of two fragments depending on whether a user id is stored. The fragments
 * report back through listener objects built with this activity, and those objects reach its state
 * through the static accessors at the end of the class. The package-private login methods show a
 * progress dialog and post JSON bodies to the server. Each lifecycle, login and request method
 * first asks EvdezoCrashReporter for a matching patch; when one exists, the patch handles the call
 * and the method's own body is skipped.
 */
package com.zendalia.android.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.clevertap.android.sdk.d_2;
import com.clevertap.android.sdk.a.b_2;
import com.clevertap.android.sdk.a.c_2;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.zendalia.android.R;
import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.ViewActionTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.fragments.LaunchFragment;
import com.zendalia.android.view.fragments.LoginFragment;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
public class LauncherActivity extends AppCompatActivity {


    /**
     * Added to the container when a USER_ID is stored; its navigator is set in onCreate.
     */
    private LaunchFragment mainFragment = null;
    /**
     * Added instead of mainFragment when no USER_ID is stored; also read by the callbacks through
     * getLoginFragment.
     */
    LoginFragment welcomeFragment = null;
    /**
     * Set during construction to this instance, so the callbacks and event tracking can use it
     * before onCreate runs.
     */
    Activity activity = LauncherActivity.this;
    /**
     * Stays null if either exception is caught during setup in onCreate.
     */
    d_2 cleverTapApi;
    /**
     * Holds the link this start came with; setDeepLinkUri can replace it later.
     */
    Uri deepLinkUri = null;
    ApiListener responseCallback;
    private ViewActionTracker sessionTracker;

    public LauncherActivity() {
        // Built in the constructor so one instance exists before any login runs; loginWithFacebook
        // and loginWithGoogle both send their replies to it.
        responseCallback = new LauncherLoginCallback(LauncherActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // A patch is looked up by class, method key and parameter types. If one is found, it
        // receives this activity and the arguments, and the method returns before any of its own
        // code runs, including the super call.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "onCreate", Bundle.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{savedInstanceState})
                            .toPatchJoinPoint()
            );
            return;
        }
        // Passing null instead of savedInstanceState means the framework recreates no fragments
        // from an earlier instance, so the container holds only what is added below.
        super.onCreate(null);
        setContentView(R.layout.activity_launcher);


        FacebookSdk.sdkInitialize(getApplicationContext());

        // Paired with AppEventsLogger.deactivateApp in onPause.
        AppEventsLogger.activateApp(this);


        PreferenceStore prefs = PreferenceStore.getInstance();
        // The preference store is initialised here, before fetchAppPreferences and the USER_ID
        // read below depend on it.
        prefs.initialize(LauncherActivity.this);

        AppConfig.getInstance().init(this);


        // Initiate CleverTap
        try {
            // If b_2 or c_2 is thrown, only a stack trace is printed and the field stays null, so
            // later readers of getCleverTap must allow for null.
            cleverTapApi = d_2.a(getApplicationContext());
        } catch (b_2 e) {
            e.printStackTrace();
        } catch (c_2 e) {
            e.printStackTrace();
        }


        Intent appLinkIntent = getIntent();
        // The bolts call returns the target URL carried by the inbound intent, or null when the
        // intent has no app link data.
        deepLinkUri = bolts.AppLinks.getTargetUrlFromInboundIntent(this,appLinkIntent);


        if (deepLinkUri != null) {
            Log.i("Activity", "App Link Target URL: " + deepLinkUri.toString());
        }

        // The handler is given this activity so that a deferred link can later be stored through
        // setDeepLinkUri.
        AppLinkData.fetchDeferredAppLinkData(this, new LauncherDeferredLinkHandler(LauncherActivity.this));

        mainFragment = new LaunchFragment();
        welcomeFragment = new LoginFragment();

       // The preferences request is started before the fragment is chosen, and its reply goes to
       // LoginCallbackImpl.
       fetchAppPreferences();
        String userId = PreferenceStore.getInstance().getString("USER_ID");
        // Any stored USER_ID counts as logged in; only a missing value, read as null, shows the
        // login fragment.
        boolean loggedIn = userId != null;
        // State is never restored (super.onCreate(null)), so a fragment is always added
        if (0 == 0) {
            if (loggedIn) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, welcomeFragment).commit();
            }
        }
        // commit() only schedules the transaction, so these listeners are set before the added
        // fragment is attached. Both fragments get one even though only one of them is shown.
        mainFragment.setNavigator(new LauncherScreenListener(LauncherActivity.this));

        welcomeFragment.setLoginListener(new LauncherLoginListener(LauncherActivity.this));


        // Created here because onStart calls start on it and onStop calls end; both rely on
        // onCreate having run first.
        sessionTracker = new ViewActionTracker(this, Uri.parse("http://www.fashora.example/"), "Fashora", "");

    }


    @Override
    protected void onStart() {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "onStart", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()
            );
            return;
        }
        super.onStart();
        sessionTracker.start();
    }

    final void loginWithFacebook(String accessToken) {
        // The key "a" with one String is distinct from "a" with two Strings in loginWithGoogle, so
        // the parameter types are what pick the patch.
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "a", String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{accessToken})
                            .toPatchJoinPoint()
            );
            return;
        }
        EventTracker.trackEvent(activity, "Login", "Facebook Login", "", 1);
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(this);

        // The stored cookie is dropped before the sign-in request, so the request is not sent with
        // an earlier session's cookie.
        PreferenceStore.getInstance().remove("COOKIE_PREF");

        JSONObject jsonBody = new JSONObject();
        try {
            // The body is {"access_token": accessToken}; a JSONException is ignored, and the
            // request is still posted.
            jsonBody.put("access_token", accessToken);


        } catch (JSONException e) {
        }


        Uri.Builder queryParams = Uri.parse("https://api.fashora.example/users/fb_sign_in.json").buildUpon();
        // The two-argument ApiClient form with true is used by the three sign-in calls, but not by
        // signup, password reset or the preferences request.
        new ApiClient(this, true).post(queryParams.build(), jsonBody, responseCallback);
    }

    final void loginWithGoogle(String accessToken, String refreshToken) {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "a", String.class, String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{accessToken, refreshToken})
                            .toPatchJoinPoint()
            );
            return;
        }
        EventTracker.trackEvent(activity, "Login", "Google Login", "", 1);
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(this);

        PreferenceStore.getInstance().remove("COOKIE_PREF");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("access_token", accessToken);
            // The body carries both tokens side by side, for example {"access_token": "x",
            // "refresh_token": "y"}.
            jsonBody.put("refresh_token", refreshToken);


        } catch (JSONException e) {
        }


        Uri.Builder queryParams = Uri.parse("https://api.fashora.example/users/google_sign_in.json").buildUpon();
        new ApiClient(this, true).post(queryParams.build(), jsonBody, responseCallback);
    }

    final void forgotPassword(String email) {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "b", String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{email})
                            .toPatchJoinPoint()
            );
            return;
        }
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(this);
        // Unlike the sign-in methods, this leaves COOKIE_PREF in place.
        EventTracker.trackEvent(activity, "Login", "Forgot Password", "", 1);
        JSONObject jsonBody = new JSONObject();
        JSONObject userObject = new JSONObject();
        try {
            userObject.put("email", email);
            // The email is nested under "user", giving {"user": {"email": email}}, and the reply
            // goes to PasswordResetCallback.
            jsonBody.put("user", userObject);
        } catch (JSONException e) {
        }


        Uri.Builder queryParams = Uri.parse("https://api.fashora.example/users/password.json").buildUpon();
        new ApiClient(this).post(queryParams.build(), jsonBody, new PasswordResetCallback(this));
    }

    final void signUpWithEmail(String email, String password, String displayName, String genderId) {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "a", String.class, String.class, String.class, String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{email, password, displayName, genderId})
                            .toPatchJoinPoint()
            );
            return;
        }
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(this);
        EventTracker.trackEvent(activity, "Login", "Email Signup", "", 1);

        JSONObject jsonBody = new JSONObject();
        JSONObject userBody = new JSONObject();
        JSONObject styleBody = new JSONObject();
        JSONObject profileBody = new JSONObject();

        try {
            userBody.put("name", displayName);
            userBody.put("email", email);
            userBody.put("password", password);
            // The same password is sent as its own confirmation, so the form needs no second
            // field.
            userBody.put("password_confirmation", password);

            // genderId must be a decimal integer string, such as "2". Integer.parseInt throws
            // NumberFormatException on other input, the JSONException catch does not handle it,
            // and it leaves the method after the progress dialog is shown.
            profileBody.put("gender", Integer.parseInt(genderId));

            userBody.put("profile", profileBody);
            jsonBody.put("user", userBody);

            // The style profile is sent with fixed values on every signup, whatever the user
            // entered.
            styleBody.put("body_shape", "3");
            styleBody.put("skin_tone", "2");
            styleBody.put("height", "2");
            styleBody.put("style_sense", "2");

            jsonBody.put("style_profile", styleBody);

        } catch (JSONException e) {
        }
        Uri.Builder queryParams = Uri.parse("https://api.fashora.example/users/sign_up.json").buildUpon();
        // EmailLoginCallback is handed the email and password along with the reply.
        new ApiClient(this).post(queryParams.build(), jsonBody, new EmailLoginCallback(this, email, password));
    }

    final void loginWithEmail(String email, String password) {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "b", String.class, String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{email, password})
                            .toPatchJoinPoint()
            );
            return;
        }
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(this);
        PreferenceStore.getInstance().remove("COOKIE_PREF");
        EventTracker.trackEvent(activity, "Login", "Email Login", "", 1);

        JSONObject jsonBody = new JSONObject();
        JSONObject userBody = new JSONObject();

        try {
            userBody.put("email", email);
            // The password is added only when email is non-null. With a null email, org.json's put
            // removes the "email" key instead of storing it, so the body becomes {"user": {}}.
            if (email != null) {
                userBody.put("password", password);
            }
            jsonBody.put("user", userBody);

        } catch (JSONException e) {
        }
        Uri.Builder queryParams = Uri.parse("https://api.fashora.example/users/sign_in.json").buildUpon();
        new ApiClient(this, true).post(queryParams.build(), jsonBody, new LoginSuccessCallback(this));
    }

    private void fetchAppPreferences() {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()
            );
            return;
        }
        Uri.Builder queryParams = Uri.parse("https://api.fashora.example/app_preferences.json").buildUpon();
        // Uses the activity field, which refers to this instance, and sends the reply to
        // LoginCallbackImpl.
        new ApiClient(activity).get(queryParams.build(), new LoginCallbackImpl(LauncherActivity.this));

    }

    @Override
    protected void onPause() {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "onPause", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()
            );
            return;
        }
        // The dialog is dismissed before super.onPause, so it does not stay open while the
        // activity is paused.
        if (ProgressDialogFragment.showing) {
            ProgressDialogFragment.getInstance().dismiss();
        }
        super.onPause();

        AppEventsLogger.deactivateApp(this);

    }

    @Override
    protected void onStop() {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "onStop", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()
            );
            return;
        }
        // Ends the session started in onStart, before the superclass stops the activity.
        sessionTracker.end();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Patch patch = EvdezoCrashReporter.getPatch(LauncherActivity.class, "onBackPressed", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                            .setMethod(patch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()
            );
            return;
        }
        FragmentManager fm = this.getSupportFragmentManager();
        // Only a count above one pops an entry. With zero or one entries, back finishes the
        // activity; for example, a count of 1 closes the screen instead of popping that single
        // entry.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            //Dismiss app
            finish();
        }

    }

    /**
     * The activity the launcher's callbacks work on.
     */
    static Activity getActivity(LauncherActivity launcher) {
        // Returns the field set during construction, which is this same launcher.
        return launcher.activity;
    }

    /**
     * The login fragment, told of failed sign-ins.
     */
    static LoginFragment getLoginFragment(LauncherActivity launcher) {
        return launcher.welcomeFragment;
    }

    /**
     * The app link this start came with, or null.
     */
    static Uri getDeepLinkUri(LauncherActivity launcher) {
        return launcher.deepLinkUri;
    }

    /**
     * Replaces the stored link; getDeepLinkUri then returns this value in place of the one read in
     * onCreate.
     */
    static void setDeepLinkUri(LauncherActivity launcher, Uri uri) {
        launcher.deepLinkUri = uri;
    }

    /**
     * CleverTap, or null when it could not start.
     */
    static d_2 getCleverTap(LauncherActivity launcher) {
        return launcher.cleverTapApi;
    }

}
