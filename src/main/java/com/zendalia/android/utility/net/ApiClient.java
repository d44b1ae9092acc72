/*
 * Builds HTTP requests and sends them asynchronously with OkHttp, reporting results through
 * ApiListener. Each public method stores the caller's listener and hands off to one of three
 * builders: execute for JSON bodies, executeRaw for plain-text bodies, and submitRefundWithImage
 * for a multipart form with a PNG file. Every builder rewrites the URL through AppConfig, stores
 * the built Request and a new OkHttpClient in fields, then enqueues the call with the instance's
 * single ResponseCallback. That callback reads listener, countryListener, request, client and
 * retryCount back from this instance to resend or report, so these fields are the state shared
 * between a request and its result.
 */
package com.zendalia.android.utility.net;

import android.content.Context;
import android.net.Uri;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.AppLogger;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
public class ApiClient {

    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public final static MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");
    /**
     * ResponseCallback passes successCode as the status argument of onSuccess; the aliases
     * declared below copy its value once when the class loads, so assigning successCode later does
     * not change them.
     */
    public static int successCode = 1000;
    /**
     * The success value that callers compare the code passed to onSuccess with.
     */
    public static int SUCCESS = successCode, STATUS_OK = successCode, RESPONSE_OK = successCode,
            RESPONSE_SUCCESS = successCode, SUCCESS_CODE = successCode, successStatus = successCode;
    private Context context = null;
    /**
     * Each public request method overwrites this, and ResponseCallback reads it only when the
     * response arrives, so starting a second request before the first returns sends the first
     * result to the second listener.
     */
    ApiListener listener = null;
    /**
     * Told the Country-Code and Country-Name response headers after a 200 or 201 response; it
     * stays set across requests.
     */
    CountryListener countryListener = null;

    /**
     * Kept, with request below, so ResponseCallback can resend the same request on the same client
     * without rebuilding it.
     */
    OkHttpClient client = null;
    Request request = null;
    private RequestBody requestBody = null;
    /**
     * Counts resends made by ResponseCallback for this instance; once it reaches 5, the next
     * failure goes to listener.onFailure instead.
     */
    int retryCount = 0;

    Callback responseCallback = new ResponseCallback(this);
    /**
     * Given to CookieStoringInterceptor; only when true are Set-Cookie headers from JSON and
     * multipart responses saved for later requests.
     */
    private boolean saveCookies = false;

    public ApiClient(Context context){
        this.context = context;
    }

    public ApiClient(Context context, boolean saveCookies){
        this.context = context;
        this.saveCookies = saveCookies;
    }

    public void setCountryListener(CountryListener listener) {
        this.countryListener = listener;
    }

    public void post(Uri url, JSONObject body, ApiListener apiListener) {
        this.listener = apiListener;
        execute(url, HttpMethod.POST, body);
    }

    /**
     * body must hold string keys order_no, refund_through, reason and vendor_order_id and a
     * line_items array; see submitRefundWithImage.
     */
    public void postWithFile(Uri url, JSONObject body, File image_file, ApiListener apiListener) {
        this.listener = apiListener;
        submitRefundWithImage(url, body, image_file);
    }

    public void put2(Uri url, JSONObject body, ApiListener apiListener) {
        this.listener = apiListener;
        execute(url, HttpMethod.PUT, body);
    }

    public void get(Uri url, ApiListener apiListener) {
        this.listener = apiListener;
        execute(url, HttpMethod.GET, (JSONObject) null);
    }

    public void delete(Uri url, JSONObject body, ApiListener apiListener) {
        this.listener = apiListener;
        execute(url, HttpMethod.DELETE, body);
    }

    public void getRaw(Uri url, ApiListener apiListener) {
        this.listener = apiListener;
        executeRaw(url, HttpMethod.GET, (String)null);
    }

    public void postRaw(Uri url, String body, ApiListener apiListener) {
        this.listener = apiListener;
        executeRaw(url, HttpMethod.POST, body);
    }

    /**
     * Sends body as text/plain; GET ignores body, while POST and PUT send an empty body when it is
     * null.
     */
    private void executeRaw(Uri url, HttpMethod method, String body) {
        String url_ = AppConfig.getInstance().rewriteUrl(url.toString());
        AppLogger.debug("URL: " + url_);
        switch (method) {
            case GET:
                request = new Request.Builder()
                        .url(url_)
                        .build();
                break;
            case POST:
                if (body != null)
                    requestBody = RequestBody.create(TEXT_MEDIA_TYPE, body);
                else
                    requestBody = RequestBody.create(TEXT_MEDIA_TYPE, "");

                request = new Request.Builder()
                        .url(url_)
                        .post(requestBody)
                        .build();
                break;
            case PUT:
                if (body != null)
                    requestBody = RequestBody.create(TEXT_MEDIA_TYPE, body);
                else
                    requestBody = RequestBody.create(TEXT_MEDIA_TYPE, "");

                request = new Request.Builder()
                        .url(url_)
                        .put(requestBody)
                        .build();
                break;
            default:
                break;
        }

        // This client has AuthorizationAuthenticator, which OkHttp consults when a response asks
        // for credentials, but no cookie interceptors, so raw requests carry no Cookie header from
        // CookieInjector.
        client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .authenticator(new AuthorizationAuthenticator(this))
                .build();
        client.retryOnConnectionFailure();
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * A null body becomes an empty JSON-typed body for POST, PUT, PATCH and DELETE; for example
     * delete(url, null, l) sends DELETE with zero bytes.
     */
    private void execute(Uri url, HttpMethod method, JSONObject body) {
        String url_ = AppConfig.getInstance().rewriteUrl(url.toString());
        AppLogger.debug("URL: " + url_);
        switch (method) {
            case GET:
                request = new Request.Builder()
                        .url(url_)
                        .build();
                break;
            case POST:
                if (body != null)
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());
                else
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, "");

                request = new Request.Builder()
                        .url(url_)
                        .post(requestBody)
                        .build();
                break;
            case PUT:
                if (body != null)
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());
                else
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, "");

                request = new Request.Builder()
                        .url(url_)
                        .put(requestBody)
                        .build();
                break;
            case PATCH:
                if (body != null)
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());
                else
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, "");

                request = new Request.Builder()
                        .url(url_)
                        .patch(requestBody)
                        .build();
                break;
            case DELETE:
                if (body != null)
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());
                else
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, "");

                request = new Request.Builder()
                        .url(url_)
                        .delete(requestBody)
                        .build();
                break;
            default:
                break;
        }

        // CookieInjector is added first, so it adds the Cookie header before
        // CookieStoringInterceptor passes the request on; cookies saved from this response reach
        // the Cookie header only on the next request.
        client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new CookieInjector(context))
                .addInterceptor(new CookieStoringInterceptor(saveCookies))
                .build();
        client.retryOnConnectionFailure();
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * Sends a multipart form POST whose fields come from named keys of body, plus image_file as a
     * PNG part.
     */
    private void submitRefundWithImage(Uri url, JSONObject body, File image_file) {
        String url_ = AppConfig.getInstance().rewriteUrl(url.toString());
        AppLogger.debug("URL: " + url_);
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

        MultipartBody multipartBody = null;
        try {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put(body.getJSONArray("line_items").getString(0), 1);
            // Only the first line_items entry is sent, with quantity 1: line_items ["A7"] becomes
            // {'A7'=>'1'}.
            String line_items_string = "{'"+ body.getJSONArray("line_items").getString(0)+"'=>'1'}";
            multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("order_no", body.getString("order_no"))
                    .addFormDataPart("refund_through", body.getString("refund_through"))
                    .addFormDataPart("reason", body.getString("reason"))
                    .addFormDataPart("vendor_order_id", body.getString("vendor_order_id"))
                    .addFormDataPart("line_items", line_items_string)
                    .addFormDataPart("state_description", "")
                    .addFormDataPart("reason_image", "reason_image.png", RequestBody.create(MEDIA_TYPE_PNG, image_file))
                    .build();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = new Request.Builder()
                .url(url_)
                .post(multipartBody)
                .build();

        // Same client setup as execute, so multipart requests share the cookie handling of JSON
        // requests.
        client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new CookieInjector(context))
                .addInterceptor(new CookieStoringInterceptor(saveCookies))
                .build();
        client.retryOnConnectionFailure();
        client.newCall(request).enqueue(responseCallback);
    }
}
