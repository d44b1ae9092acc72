package com.zendalia.android.utility.net;

import b.Authenticator;
import b.Credentials;
import b.Request;
import b.Response;
import b.Route;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class AuthorizationAuthenticator implements Authenticator {
    final ApiClient client;

    AuthorizationAuthenticator(ApiClient client) {
        this.client = client;
    }

    /**
     * Returns a request with the same fixed Authorization credential on every challenge, whatever
     * the route or response.
     */
    @Override public Request a(Route route, Response response) {
        String credential = Credentials.a((String) "YOUR_API_KEY", (String) "");
        return response.a().e().a("Authorization", credential).a();
    }
}
