// Stand-in for Firebase Auth's FirebaseUser: no instance exists here, as nobody signs in.
package com.google.firebase.auth;

import com.google.android.gms.e.c_2;

public abstract class j {
    /** getUid. */
    public abstract String a();

    /** getToken(forceRefresh). */
    public abstract c_2<k> c(boolean forceRefresh);
}
