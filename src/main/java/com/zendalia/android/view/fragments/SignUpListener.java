/*
 * Receives validated email form input, one method per dialog mode.
 */
package com.zendalia.android.view.fragments;

public interface SignUpListener {

    void onSignUp(String email, String password, String name, String gender);

    void onLogin(String email, String password);
}
