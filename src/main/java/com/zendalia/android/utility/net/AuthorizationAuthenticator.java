package com.zendalia.android.utility.net;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class AuthorizationAuthenticator implements Authenticator {
    final ApiClient client;

    AuthorizationAuthenticator(ApiClient client) {
        this.client = client;
    }

    /**
     * Returns a request with the same fixed Authorization credential on every challenge, whatever
     * the route, or null if the challenged request already carried that credential.
     */
    @Override public Request authenticate(Route route, Response response) {
        String credential = Credentials.basic("YOUR_API_KEY", "");
        if (credential.equals(response.request().header("Authorization"))) {
            return null;
        }
        return response.request().newBuilder().header("Authorization", credential).build();
    }
}
