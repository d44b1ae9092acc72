/*
 * Completion handler attached in AuthStateListener: when task.a() is true and the fragment has a
 * loginListener, it passes task.b().a() to onNotifyErrorDetail with an empty second argument;
 * otherwise it does nothing.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
@SuppressWarnings("All")
class SignInCompleteListener implements com.google.android.gms.e.a_2<com.google.firebase.auth.k> {

    final AuthStateListener authListener;


    SignInCompleteListener(AuthStateListener listener){
        this.authListener = listener;
    }

    @Override
    public void a(com.google.android.gms.e.c_2<com.google.firebase.auth.k> task) {

        if (task.a()) {
            if(authListener.fragment.loginListener != null){
                authListener.fragment.loginListener.onNotifyErrorDetail(task.b().a(),"");
            }
        }
    }
}
