/*
 * Receives the email typed into the forgot-password dialog, passes it to the LoginFragment's
 * loginListener as a selected account, and then closes the dialog.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ForgotPasswordDialogListener implements EmailSubmitListener {

    final ForgotPasswordClickListener parent;
    ForgotPasswordDialogListener(ForgotPasswordClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onEmailSubmitted(String email) {
        if(parent.fragment.loginListener != null){
            parent.fragment.loginListener.onAccountSelected(email);
        }
        // The dialog is dismissed even when no listener is set.
        parent.fragment.forgotPasswordFragment.dismiss();
    }
}
