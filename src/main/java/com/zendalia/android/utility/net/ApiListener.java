/*
 * Outcome callbacks that ResponseCallback invokes for each ApiClient request.
 */
package com.zendalia.android.utility.net;

public interface ApiListener {
    void onSuccess(String response, String code, int status);
    void onHttpError(int code);
    void onFailure();
}
