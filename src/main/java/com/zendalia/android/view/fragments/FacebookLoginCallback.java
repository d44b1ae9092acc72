/*
 * Receives the Facebook login outcomes registered in LoginFragment.onCreateView: a success passes
 * the access token string to the fragment's loginListener, while cancel and error restore the
 * Facebook label to "FACEBOOK", and an error also shows its message in a long Toast.
 */
package com.zendalia.android.view.fragments;

import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.zendalia.android.R;
import com.zendalia.android.utility.AppLogger;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
@SuppressWarnings("All")
class FacebookLoginCallback implements FacebookCallback{

    final LoginFragment fragment;

    FacebookLoginCallback(LoginFragment frag){
        this.fragment = frag;
    }

    @Override
    public void onSuccess(Object response) {
        // The raw FacebookCallback hands over an Object, so a result that is not a LoginResult
        // throws ClassCastException here.
        handleLoginResult((com.facebook.login.LoginResult)response);
    }

    public void handleLoginResult(com.facebook.login.LoginResult response) {
        String accessToken = response.getAccessToken().getToken();
        AppLogger.debug("FB Success");

        // With no listener set, the token is dropped.
        if(fragment.loginListener != null)
            fragment.loginListener.onNotifyError(accessToken);
    }

    @Override
    public void onCancel() {
        TextView tvFacebook = (TextView) fragment.rootView.findViewById(R.id.tvfacebook);
        tvFacebook.setText("FACEBOOK");
    }

    @Override
    public void onError(FacebookException e) {
        TextView tvFacebook = (TextView) fragment.rootView.findViewById(R.id.tvfacebook);
        tvFacebook.setText("FACEBOOK");
        android.widget.Toast.makeText(fragment.getContext(), e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
    }
}
