/*
 * Opens the forgot-password dialog when tapped and stores it in the LoginFragment's
 * forgotPasswordFragment field. A ForgotPasswordDialogListener later reaches that same stored
 * instance through this listener to forward the email and close the dialog.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.forgotPasswordFragment = new ForgotPasswordDialog();
        FragmentManager fm = ((AppCompatActivity)fragment.getActivity()).getSupportFragmentManager();
        // Fade transitions are set only on API 21 and above, so older devices show the dialog
        // without animation.
        if (Build.VERSION.SDK_INT >= 21) {
            final Fade enterTransition = new Fade(Fade.IN);
            final Fade exitTransition = new Fade(Fade.OUT);
            fragment.forgotPasswordFragment.setEnterTransition(enterTransition);
            fragment.forgotPasswordFragment.setExitTransition(exitTransition);
        }
        // Keeps the dialog instance across configuration changes such as rotation, so its listener
        // survives.
        fragment.forgotPasswordFragment.setRetainInstance(true);
        fragment.forgotPasswordFragment.show(fm, "forgotpassword");
        // The listener is attached after show() to the instance held in the fragment field. Each
        // tap replaces that field with a new dialog.
        fragment.forgotPasswordFragment.setListener(new ForgotPasswordDialogListener(this));
    }
}
