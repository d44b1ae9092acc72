/*
 * Builds the login screen and connects it to Facebook, Google and email sign-in. onCreateView
 * inflates the layout, fills the package-visible fields and creates listener objects that each
 * keep a reference back to this fragment and read rootView, emailField, passwordField and
 * loginListener, so they rely on onCreateView having run. Outcomes leave through the AuthCallback
 * given to setLoginListener, and the listeners and onActivityResult check it for null before
 * calling it. onActivityResult routes results by request code: 950 to the account-name path, 9001
 * to Google token fetching, and anything else to the Facebook CallbackManager.
 */
package com.zendalia.android.view.fragments;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.lang.reflect.Field;

@SuppressWarnings("FieldCanBeLocal")
@EvdezoInclude
public class LoginFragment extends Fragment{

    private RelativeLayout backgroundLayout;
    private TextView loginButtonText;
    private TextView privacyPolicyText;

    /**
     * Package-visible so the listener classes can look up labels; null until onCreateView runs.
     */
    View rootView;
    private LinearLayout loginButtonLayout;

    /**
     * Read by LoginClickListener for the typed text and for the EditText to validate.
     */
    AnimatedEditText emailField;
    AnimatedEditText passwordField;

    private LoginButton facebookLoginButton;
    private FirebaseAuth firebaseAuth;
    private com.google.firebase.auth.c_2 authStateListener;

    // Facebook Callback registration
    public static CallbackManager callbackManager = null;
    /**
     * Built in onCreateView with this fragment's activity and connectionFailedListener.
     */
    com.google.android.gms.common.api.q googleApiClient;

    SignUpDialogFragment signUpFragment = null;
    ForgotPasswordDialog forgotPasswordFragment = null;

    /**
     * Starts true; showLoginMenu sets it to false once the email and password inputs are shown.
     */
    private boolean loginMenuHidden = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        EventTracker.trackScreen(getActivity(),"Login Screen");

        backgroundLayout = (RelativeLayout)rootView.findViewById(R.id.RLLoginBG);
        loginButtonLayout = (LinearLayout)rootView.findViewById(R.id.btnLogin);
        facebookLoginButton = (LoginButton)rootView.findViewById(R.id.btnFBLogin);
        emailField = (AnimatedEditText)rootView.findViewById(R.id.aetEmail);
        passwordField = (AnimatedEditText) rootView.findViewById(R.id.aetPassword);
        loginButtonText = (TextView)rootView.findViewById(R.id.btnLoginTxt);
        privacyPolicyText = (TextView)rootView.findViewById(R.id.tvPrivacyPolicy);

        // Loads the background drawable into the img view with a 600 ms cross-fade.
        Glide.with(getContext()).load(R.drawable.login_bg).crossFade(600).into((ImageView)rootView.findViewById(R.id.img));

        firebaseAuth = FirebaseAuth.a();

        // Runs before the CallbackManager is created and the LoginManager callback is registered
        // below, so the SDK is set up ahead of those calls.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());

        // Initialize CallbackManager.
        callbackManager = CallbackManager.Factory.create();

        // OnClick Listeners
        loginButtonLayout.setOnClickListener(new LoginClickListener(this));

        // For Google and Facebook specific icons for these text views.
        TextView tvGoogle = (TextView) rootView.findViewById(R.id.tvGoogle);
        // The drawable goes in the left slot at its intrinsic size; the top, right and bottom
        // slots are cleared.
        tvGoogle.setCompoundDrawablesWithIntrinsicBounds(android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.ic_google_logo), null, null, null);

        TextView tvFacebook = (TextView) rootView.findViewById(R.id.tvfacebook);
        tvFacebook.setCompoundDrawablesWithIntrinsicBounds(android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.com_facebook_button_icon), null, null, null);

        // Callback registration
        // for facebook login.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        // Each click listener below receives this fragment so it can read the fragment's fields.
        rootView.findViewById(R.id.tvSignup).setOnClickListener(new SignUpClickListener(this));

        rootView.findViewById(R.id.tvForgotPass).setOnClickListener(new ForgotPasswordClickListener(this));

        SpannableString content = new SpannableString("PRIVACY POLICY");
        // The UnderlineSpan covers indexes 0 to 14, the whole "PRIVACY POLICY" text, so the link
        // reads as underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacyPolicyText.setText(content);
        privacyPolicyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        // The web client id resource is passed to two builder calls and four scopes are added
        // before the options are built.
        GoogleSignInOptions gso = new com.google.android.gms.auth.api.signin.d_2(GoogleSignInOptions.d)
                .a(getString(R.string.default_web_client_id))
                .b(getString(R.string.default_web_client_id))
                .a(new Scope("https://www.googleapis.com/auth/plus.login"))
                .a(new Scope("profile"))
                .a(new Scope("https://www.googleapis.com/auth/plus.me"))
                .a(new Scope("email"))
                .c()
                .b()
                .d();
        // connectionFailedListener is already non-null here because field initializers run when
        // the fragment is constructed, before onCreateView.
        googleApiClient = new com.google.android.gms.common.api.r(getContext())
                .a(getActivity(),connectionFailedListener)
                .a(com.google.android.gms.auth.api.a_2.g, gso)
                .a(com.google.android.gms.plus.c_2.c)
                .a(com.google.android.gms.plus.c_2.d)
                .a(com.google.android.gms.plus.c_2.e)
                .b();

        rootView.findViewById(R.id.sign_in_google).setOnClickListener(new GoogleSignInClickListener(this));

        rootView.findViewById(R.id.sign_in_facebook).setOnClickListener(new FacebookSignInClickListener(this));

        rootView.findViewById(R.id.tvLogin).setOnClickListener(new LoginClickListener2(this));

        // Both branches hide the get started button.
        long y = System.currentTimeMillis() % 2;
        if(y == 0)
            rootView.findViewById(R.id.sign_in_getstarted).setVisibility(View.GONE);
        else
            rootView.findViewById(R.id.sign_in_getstarted).setVisibility(View.GONE);
        // The listener is attached even though the view is GONE, so it only fires if the view is
        // made visible again.
        rootView.findViewById(R.id.sign_in_getstarted).setOnClickListener(new GetStartedClickListener(this));

        authStateListener = new AuthStateListener(this);

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the support library's child fragment manager after detaching.
        try {
            // Looks up the private field by name on the support Fragment class; if it is absent,
            // the NoSuchFieldException is rethrown unchecked and the detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Clears the field for this instance only, after super.onDetach has finished its own
            // work.
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 950 is googleSignInRequestCode; 9001 is the literal code for the Google Sign-In result,
        // and every other code falls through to the Facebook CallbackManager.
        if(requestCode == googleSignInRequestCode){

                // Only RESULT_OK is handled; for other result codes nothing happens. The account
                // name is passed as the email with a null password.
                if (resultCode == getActivity().RESULT_OK) {
                    // Get account information
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                    if (loginListener != null)
                        loginListener.onCredentialsSubmitted(accountName,null);
                }

        }else if(requestCode == 9001){
            // Google Sign In Result.
            com.google.android.gms.auth.api.signin.e opr = com.google.android.gms.auth.api.a_2.l.a(data);

            // When opr.c() is true, a TokenFetchTask gets this fragment, the activity, opr.b().c()
            // and the userinfo.profile OAuth scope string; otherwise the Google label goes back to
            // "GOOGLE".
            if(opr.c())
            {
                new TokenFetchTask(this,getActivity(),opr.b().c(), "oauth2:https://www.googleapis.com/auth/userinfo.profile")
                        .execute();
            }
            else
            {
                TextView tvGoogle = (TextView) rootView.findViewById(R.id.tvGoogle);
                tvGoogle.setText("GOOGLE");
            }

        }else{
            // For Facebook Callback Methods.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Null until setLoginListener is called; while null, sign-in results are not delivered.
     */
    AuthCallback loginListener = null;

    /**
     * Kept distinct from 9001 because onActivityResult tests this value first, so a shared code
     * would never reach the 9001 branch.
     */
    int googleSignInRequestCode = 950;

    public void setLoginListener(AuthCallback fragmentAuthListener) {

        loginListener = fragmentAuthListener;
    }

    /**
     * Created with the fragment itself, so it can reset the Google label through rootView.
     */
    com.google.android.gms.common.api.t connectionFailedListener = new ConnectionFailedListener(this);

    /**
     * Needs onCreateView to have run, since emailField, passwordField and rootView are null before
     * it.
     */
    public void showLoginMenu(){
        emailField.setVisibility(View.VISIBLE);
        passwordField.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.loginMenuContainer).setVisibility(View.VISIBLE);

        loginMenuHidden = false;
    }

    /**
     * A social sign-in the server refused: the Facebook and Google labels go back from
     * "Verifying.." to their own text, as on a cancelled sign-in.
     */
    public void onInvalidCredentials(){
        ((TextView) rootView.findViewById(R.id.tvfacebook)).setText("FACEBOOK");
        ((TextView) rootView.findViewById(R.id.tvGoogle)).setText("GOOGLE");
    }

    /**
     * An email sign-in the server refused; the labels are reset the same way.
     */
    public void onFailure(){
        onInvalidCredentials();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



}
