/*
 * Opens SignUpDialogFragment in login mode when tapped, stores it in the LoginFragment's
 * signUpFragment field, and connects its results back through a LoginAuthListener.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class LoginClickListener2 implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener2(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.signUpFragment = new SignUpDialogFragment();
        // Login mode is the only difference from SignUpClickListener, which shows the same dialog
        // without it under the tag "signup".
        fragment.signUpFragment.setLoginMode(true);
        FragmentManager fm = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= 21) {
            final Fade enterTransition = new Fade(Fade.IN);
            final Fade exitTransition = new Fade(Fade.OUT);
            fragment.signUpFragment.setEnterTransition(enterTransition);
            fragment.signUpFragment.setExitTransition(exitTransition);
        }
        // Retaining the instance lets the dialog and its listener survive rotation. Fades are
        // applied only on API 21 and above.
        fragment.signUpFragment.setRetainInstance(true);
        fragment.signUpFragment.show(fm, "login");
        // The listener is attached after show() to the instance stored in the fragment. Each tap
        // replaces that field with a new dialog.
        fragment.signUpFragment.setListener(new LoginAuthListener(this));
    }
}
