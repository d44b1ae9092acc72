/*
 * OkHttp interceptor that passes each request on unchanged and, when saveCookies is true, writes
 * the response's raw Set-Cookie header values to PreferenceStore under COOKIE_PREF for
 * CookieInjector to read.
 */
package com.zendalia.android.utility.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.IOException;
import java.util.HashSet;

@EvdezoInclude
public class CookieStoringInterceptor implements Interceptor {

    private boolean saveCookies = false;

    /**
     * Leaves saveCookies false, so responses pass through and nothing is written.
     */
    public CookieStoringInterceptor() {
    }

    public CookieStoringInterceptor(boolean saveCookies) {
        this.saveCookies = saveCookies;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A response without Set-Cookie writes nothing; otherwise only this response's headers are
        // passed to putStringSet.
        if (!response.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<String>();
            for (String header : response.headers("Set-Cookie")) {
                cookies.add(header);
            }
            if(saveCookies)
                PreferenceStore.getInstance().putStringSet("COOKIE_PREF", cookies);
        }
        return response;
    }
}
