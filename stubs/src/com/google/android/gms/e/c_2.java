// Stand-in for Play services' tasks.Task: only the Firebase user's token task returns one, and there is no user here.
package com.google.android.gms.e;

import android.app.Activity;

public abstract class c_2<TResult> {
    /** isSuccessful. */
    public abstract boolean a();

    /** getResult. */
    public abstract TResult b();

    /** addOnCompleteListener(activity, listener). */
    public abstract c_2<TResult> a(Activity activity, a_2<TResult> listener);
}
