/*
 * Forwards Firebase auth-state callbacks for a LoginFragment: when firebaseAuth.b() returns
 * non-null it logs that value's a() and attaches a SignInCompleteListener, tied to the fragment's
 * activity, to the result of c(true); a null result is only logged.
 */
package com.zendalia.android.view.fragments;

import com.google.firebase.auth.FirebaseAuth;
import com.zendalia.android.utility.AppLogger;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
@SuppressWarnings("All")
class AuthStateListener implements com.google.firebase.auth.c_2 {

    /**
     * Read by SignInCompleteListener to reach the fragment's loginListener.
     */
    final LoginFragment fragment;

    AuthStateListener(LoginFragment frag){
        this.fragment = frag;
    }

    @Override
    public void a(FirebaseAuth firebaseAuth) {
        com.google.firebase.auth.j currentUser = firebaseAuth.b();
        if (currentUser != null) {
            // User is signed in.
            AppLogger.debug("onAuthStateChanged:signed_in:" + currentUser.a());
            currentUser.c(true).a(fragment.getActivity(),new SignInCompleteListener(this));
        } else {
            // User is signed out.
            AppLogger.debug("onAuthStateChanged:signed_out");
        }
    }
}
