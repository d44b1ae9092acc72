// Stand-in for Play services' GoogleApiClient: there are no Play services here, so connecting does nothing.
package com.google.android.gms.common.api;

public class q {
    /** connect. */
    public void e() {
    }

    /** disconnect. */
    public void g() {
    }
}
