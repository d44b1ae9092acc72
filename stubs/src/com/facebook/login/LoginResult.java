// Stand-in for the Facebook SDK's LoginResult: no instance exists here, as nobody signs in.
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {
    public abstract AccessToken getAccessToken();
}
