/*
 * Handles a tap on the Facebook button. It changes the button's label to show that sign-in is
 * under way, then starts a Facebook login that asks for email, profile and friends read
 * permissions on behalf of the owning LoginFragment.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.Arrays;

@EvdezoInclude
class FacebookSignInClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    FacebookSignInClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        TextView facebookSignIn = (TextView) fragment.rootView.findViewById(R.id.tvfacebook);
        facebookSignIn.setText("Verifying..");
        // Passing the fragment instead of its activity sends the login result to the fragment's
        // own onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email", "public_profile", "user_friends"));
    }
}
