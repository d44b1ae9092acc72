package com.zendalia.android.utility.net;

import android.util.Log;

import b.Call;
import b.Callback;
import b.Response;

import com.zendalia.android.utility.AppLogger;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Shared by every request an ApiClient sends. It resends client.request, which is the latest
 * request built on that instance.
 */
@EvdezoInclude
class ResponseCallback implements Callback {
    final ApiClient client;


    ResponseCallback(ApiClient client) {
        this.client = client;
    }

    @Override public void a(Call call, IOException e) {
        AppLogger.debug("Failed: " + e.getMessage());
        // Retry the same request up to five times before reporting failure
        if (client.retryCount < 5) {
            client.client.a(client.request).a(client.responseCallback);
            client.retryCount++;
        }
        else if(client.listener != null)
            client.listener.onFailure();
    }

    @Override public void a(Call call, Response response) throws UnsupportedEncodingException {
        int code = response.b();
        Log.i("HTTP RESPONSE", "CODE/" + code);
        // Only 200 and 201 count as success.
        if (code == 200 || code == 201) {

            if(client.listener != null)
                client.listener.onSuccess(response.e().e(), code+"", ApiClient.maxBodyLength);

            if(client.countryListener != null) {
                // Missing headers fall back to "IN" and "India".
                String countryCode = response.a("Country-Code", "IN");
                String countryName = response.a("Country-Name", "India");
                client.countryListener.onCountryInfo(countryCode, countryName);
            }
        }
        else if (code == 500){
            if(client.listener != null)
                client.listener.onHttpError(code);
        }
        else if(code == 401){
            if(client.listener != null)
                client.listener.onHttpError(code);
        }
        else {
            // Any other status is retried the same way as a network failure.
            if (client.retryCount < 5) {
                client.client.a(client.request).a(client.responseCallback);
                client.retryCount++;
            }
            else if(client.listener != null)
                client.listener.onFailure();
        }
    }
}
