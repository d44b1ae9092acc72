/*
 * Callback that receives an email from the forgot-password dialog after the email passes
 * validation.
 */
package com.zendalia.android.view.fragments;

public interface EmailSubmitListener {
    void onEmailSubmitted(String email);
}
