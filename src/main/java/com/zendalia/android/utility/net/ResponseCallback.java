/*
 * Turns the outcome of each call ApiClient enqueues into ApiListener and CountryListener calls,
 * resending through the ApiClient's stored client and request on transport failures and on status
 * codes it doesn't handle.
 */
package com.zendalia.android.utility.net;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.zendalia.android.utility.AppLogger;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

@EvdezoInclude
class ResponseCallback implements Callback {
    final ApiClient client;


    ResponseCallback(ApiClient client) {
        this.client = client;
    }

    @Override public void onFailure(Call call, IOException e) {
        AppLogger.debug("Failed: " + e.getMessage());
        // Retry the same request up to five times before reporting failure
        if (client.retryCount < 5) {
            // retryCount is shared with the retry branch in onResponse, so transport failures and
            // unhandled codes together count toward the five resends.
            client.client.newCall(client.request).enqueue(client.responseCallback);
            client.retryCount++;
        }
        else if(client.listener != null)
            client.listener.onFailure();
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        Log.i("HTTP RESPONSE", "CODE/" + code);
        // Only 200 and 201 succeed; code is the HTTP code as text, such as "201", and status is
        // ApiClient.successCode. Missing country headers default to IN and India.
        if (code == 200 || code == 201) {

            if(client.listener != null)
                client.listener.onSuccess(response.body().string(), code+"", ApiClient.successCode);

            if(client.countryListener != null) {
                String countryCode = response.header("Country-Code", "IN");
                String countryName = response.header("Country-Name", "India");
                client.countryListener.onCountryInfo(countryCode, countryName);
            }
        }
        else if (code == 500){
            // 500 and 401 are reported at once and never resent.
            if(client.listener != null)
                client.listener.onHttpError(code);
        }
        else if(code == 401){
            if(client.listener != null)
                client.listener.onHttpError(code);
        }
        else {
            // Any other code, such as 404 or 503, is resent like a transport failure until
            // retryCount reaches 5.
            if (client.retryCount < 5) {
                client.client.newCall(client.request).enqueue(client.responseCallback);
                client.retryCount++;
            }
            else if(client.listener != null)
                client.listener.onFailure();
        }
        response.close();
    }
}
