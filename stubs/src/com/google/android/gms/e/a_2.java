// Stand-in for Play services' tasks.OnCompleteListener.
package com.google.android.gms.e;

public interface a_2<TResult> {
    /** onComplete. */
    void a(c_2<TResult> task);
}
