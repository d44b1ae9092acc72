/*
 * Callbacks that the login screens use to pass a chosen account, typed credentials, a linked
 * social account or an error message up to their host.
 */
package com.zendalia.android.view.fragments;

public interface AuthCallback {

    void onAccountSelected(String user);

    void onCredentialsSubmitted(String username, String password);

    void onSocialAccountLinked(String service, String accessToken, String idToken, String username);

    void onNotifyError(String error);

    void onNotifyErrorDetail(String error, String cause);
}
