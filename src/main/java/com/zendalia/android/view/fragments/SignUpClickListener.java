/*
 * Opens SignUpDialogFragment in its default mode when tapped, stores it in the LoginFragment's
 * signUpFragment field, and connects its results through a SignUpAuthListener.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SignUpClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    SignUpClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // This shares the signUpFragment field with LoginClickListener2, so whichever dialog was
        // opened last replaces the other.
        fragment.signUpFragment = new SignUpDialogFragment();
        FragmentManager fm = ((AppCompatActivity)fragment.getActivity()).getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= 21) {
            final Fade enterTransition = new Fade(Fade.IN);
            final Fade exitTransition = new Fade(Fade.OUT);
            fragment.signUpFragment.setEnterTransition(enterTransition);
            fragment.signUpFragment.setExitTransition(exitTransition);
        }
        fragment.signUpFragment.setRetainInstance(true);
        fragment.signUpFragment.show(fm, "signup");
        // The listener is attached after show() to the instance just stored in the fragment.
        fragment.signUpFragment.setListener(new SignUpAuthListener(this));
    }
}
