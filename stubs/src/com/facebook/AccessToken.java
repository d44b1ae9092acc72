// Stand-in for the Facebook SDK's AccessToken: no instance exists here, as nobody signs in.
package com.facebook;

public abstract class AccessToken {
    public abstract String getToken();
}
