/*
 * Handles a tap on the Google button by changing its label to a verifying message and starting the
 * sign-in intent built from the fragment's googleApiClient.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class GoogleSignInClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GoogleSignInClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        TextView googleSignIn = (TextView) fragment.rootView.findViewById(R.id.tvGoogle);
        googleSignIn.setText("Verifying..");
        Intent signInIntent = com.google.android.gms.auth.api.a_2.l.a(fragment.googleApiClient);
        // The intent is started from the fragment, so its result returns to LoginFragment's
        // onActivityResult under request code 9001.
        fragment.startActivityForResult(signInIntent, 9001);
    }
}
