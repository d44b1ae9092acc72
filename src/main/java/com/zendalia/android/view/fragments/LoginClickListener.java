/*
 * Handles the email login button: it reads both fields, validates them, and passes the email and
 * password to the fragment's loginListener only when both checks pass.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.utility.FieldValidator;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class LoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fra) {
        fragment = fra;
    }

    @Override
    public void onClick(View v) {
        String email = fragment.emailField.getText();
        String password = fragment.passwordField.getText();
        // The && short-circuits, so the password is not validated when the email check fails.
        if (FieldValidator.validateField(fragment.emailField.getEditText(), 2, "Email") &&
                FieldValidator.validateField(fragment.passwordField.getEditText(),1,"Password")) {
            if (fragment.loginListener != null)
                fragment.loginListener.onCredentialsSubmitted(email, password);
        }
    }
}
