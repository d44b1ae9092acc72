/*
 * Tests the launch screen's sign-in options through AppSession steps: e-mail log-in, sign-up,
 * forgotten password, the Google and Facebook buttons, the privacy page, and start-up with a
 * stored user. Results are judged by the top activity's name and by the USER_ID, USER_NAME and
 * USER_GENDER values written to the preferences file; USER_ID is checked to stay null when sign-in
 * fails or is cancelled. logIn drives the e-mail dialog and returns the printed output of the
 * submit and the wait, so toasts can be matched.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in screen's jobs and the signed-in start, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class SignInJobsTest {

    private static final String PREFS = "fashora_preferences";

    @Rule
    public AppSession app = new AppSession();

    /** Logs in through the e-mail dialog; returns what the LOG IN tap and the wait printed. */
    private String logIn(String email, String password) {
        app.step("tap tvLogin");
        app.step("type aetEmail " + email);
        app.step("type aetPassword " + password);
        // The submit button has the btnSignup id in the log-in, sign-up and forgot dialogs alike;
        // a toast may print in either step, so both outputs are joined.
        return app.step("tap btnSignup") + app.step("wait 3000");
    }

    @Test
    public void signInWithEmail() {
        app.step("wait 3000");
        app.step("tap tvLogin");
        // Submitting with no e-mail shows an inline field error, and back closes the dialog before
        // logIn opens it again.
        app.step("type aetPassword secret12");
        assertTrue(app.step("tap btnSignup").contains("!error \"Email is invalid\""));
        app.step("back");
        // A wrong password keeps the launcher on top and stores no user id.
        assertTrue(logIn("asha@example.com", "wrong1").contains("toast: Invalid username or password"));
        assertEquals("LauncherActivity", app.topName());
        assertNull(app.pref(PREFS, "USER_ID"));
        // Back closes the dialog that stays open after the failed attempt, so logIn can open it
        // afresh.
        app.step("back");
        logIn("asha@example.com", "secret12");
        assertEquals("HomeActivity", app.topName());
        assertEquals("101", app.pref(PREFS, "USER_ID"));
        assertEquals("Asha Rao", app.pref(PREFS, "USER_NAME"));
    }

    @Test
    public void signUpWithEmailThenSignInWithIt() {
        app.step("wait 3000");
        app.step("tap tvSignup");
        app.step("type aetName Kiran Das");
        app.step("type aetEmail kiran@example.com");
        app.step("type aetPassword pass1234");
        app.step("tap rbmale");
        app.step("tap btnSignup");
        app.step("wait 3000");
        assertEquals("HomeActivity", app.topName());
        String id = app.pref(PREFS, "USER_ID");
        assertEquals("Kiran Das", app.pref(PREFS, "USER_NAME"));
        // Choosing rbmale stores the gender as 1.
        assertEquals("1", app.pref(PREFS, "USER_GENDER"));
        // Signed out (the stored user gone), the new account signs in with its password.
        RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, 0).edit().clear().commit();
        app.step("restart");
        app.step("wait 3000");
        logIn("kiran@example.com", "pass1234");
        assertEquals("HomeActivity", app.topName());
        assertEquals(id, app.pref(PREFS, "USER_ID"));
    }

    @Test
    public void forgotPasswordShowsTheConfirmation() {
        app.step("wait 3000");
        app.step("tap tvForgotPass");
        app.step("type aetEmail asha@example.com");
        app.step("tap btnSignup");
        app.step("wait 3000");
        assertEquals("Password Reset", app.textOf("alertTitle"));
        assertEquals("Please check the email sent to you to change the password", app.textOf("message"));
        app.step("tap \"OK\"");
        assertNull(app.view("alertTitle"));
        assertEquals("LauncherActivity", app.topName());
    }

    @Test
    public void facebookAndGoogleEndInCancel() {
        app.step("wait 3000");
        // Google sign-in leaves the app with an intent, the label reads Verifying.. while it runs,
        // and a CANCELED result restores GOOGLE.
        assertTrue(app.step("tap sign_in_google").contains("GOOGLE_SIGN_IN"));
        assertEquals("Verifying..", app.textOf("tvGoogle"));
        app.step("result CANCELED");
        assertEquals("GOOGLE", app.textOf("tvGoogle"));
        // After the Facebook tap and wait, the label is unchanged, the launcher is still on top
        // and no user is stored.
        app.step("tap sign_in_facebook");
        app.step("wait 1000");
        assertEquals("FACEBOOK", app.textOf("tvfacebook"));
        assertEquals("LauncherActivity", app.topName());
        assertNull(app.pref(PREFS, "USER_ID"));
    }

    @Test
    public void privacyPolicyOpensTheWebPage() {
        app.step("wait 3000");
        app.step("tap tvPrivacyPolicy");
        assertEquals("WebViewActivity", app.topName());
        assertEquals("PRIVACY POLICY", app.textOf("tvHeader"));
        // load reports the page the WebView loaded, which must be the policy URL with status 200
        // and the Privacy Policy title.
        String page = app.step("load");
        assertTrue(page, page.contains("page 200 http://www.shopapp.example/policy/mob title \"Privacy Policy\""));
        app.step("tap btnClose");
        assertEquals("LauncherActivity", app.topName());
    }

    @Test
    public void storedUserStartsSignedIn() {
        app.step("setpref " + PREFS + " USER_ID 101");
        // The launch screen may hand on to home within the step: the sign-in form never shows.
        String start = app.step("restart");
        assertFalse(start, start.contains("#RLLoginBG"));
        app.step("wait 3000");
        assertEquals("HomeActivity", app.topName());
    }
}
