/*
 * Forwards results from the sign-up dialog to the LoginFragment's loginListener, reached through
 * the SignUpClickListener that created it. A sign-up goes to onSocialAccountLinked with its four
 * values in order, and a login goes to onCredentialsSubmitted.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SignUpAuthListener implements SignUpListener {

    final SignUpClickListener parent;

    SignUpAuthListener(SignUpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSignUp(String email, String password, String firstName, String lastName) {
        // Both callbacks do nothing when no loginListener is set.
        if (parent.fragment.loginListener != null) {
            parent.fragment.loginListener.onSocialAccountLinked(email, password, firstName, lastName);
        }
    }

    @Override
    public void onLogin(String username, String password) {
        if (parent.fragment.loginListener != null) {
            parent.fragment.loginListener.onCredentialsSubmitted(username, password);
        }
    }
}
