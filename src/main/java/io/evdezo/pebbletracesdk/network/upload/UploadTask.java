/*
 * Runs one background upload. Subclasses supply the request through buildRequest, and run executes
 * it and forwards the response body to the listener. One JsonParams object is created lazily with
 * app and device fields, then extended by addParam, addParams and getParamsWithTime, so these
 * calls all accumulate into the same object. The last HTTP status is kept so that shouldPause can
 * ask for a pause only while the upload is both unsuccessful and offline.
 */
package io.evdezo.pebbletracesdk.network.upload;

import android.content.Context;

import io.evdezo.interpreter.json.JsonParams;
import io.evdezo.interpreter.json.ParamException;
import io.evdezo.pebbletracesdk.e.PauseAwareRunnable;
import io.evdezo.pebbletracesdk.model.AppInfo;
import io.evdezo.pebbletracesdk.network.body.ConnectionFactory;
import io.evdezo.pebbletracesdk.network.util.EvdezoConnectivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;

public abstract class UploadTask implements PauseAwareRunnable, ResultListener {
    private static final String TAG = UploadTask.class.getSimpleName();

    protected final Context context;
    private AppInfo appInfo;
    private JsonParams params;
    /**
     * Status from the most recent request; it stays 0 until a response code is read.
     */
    private int responseCode = 0;
    private ResultListener listener;

    public UploadTask(Context context, AppInfo appInfo, ResultListener listener) {
        this.context = context;
        this.appInfo = appInfo;
        this.listener = listener;
    }

    private JsonParams buildBaseParams() {
        // Built only once; every later call reuses and mutates this same object.
        if (params == null) {
            params = new JsonParams();
            try {
                params.put("app_id", appInfo.getAppId());
                params.put("app_version", appInfo.getVersion().name);
                params.put("app_build_number", String.valueOf(appInfo.getVersion().buildNumber));
                params.put("device_id", appInfo.getDeviceId());
                params.put("sdk_version", "3.3.0");
            } catch (ParamException e) {
            }
        }
        return params;
    }

    public void addParams(JsonParams otherParams) {
        try {
            JsonParams params = buildBaseParams();
            // Copies each key of otherParams into the shared params; a ParamException stops the
            // copy, leaving keys already added in place.
            Iterator<String> iter = otherParams.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                params.put(key, otherParams.get(key));
            }
        } catch (ParamException ignore) {
        }
    }

    @Override
    public void onResult(UploadTask task, String result) {
        // Exceptions thrown by the listener are swallowed, so they do not propagate out of run.
        if (listener != null) {
            try {
                listener.onResult(task, result);
            } catch (Exception ignore) {
            }
        }
    }

    public void addParam(String key, Object value) {
        try {
            buildBaseParams().put(key, value);
        } catch (ParamException e) {
        }
    }

    protected abstract ConnectionFactory buildRequest();

    public JsonParams getParamsWithTime() {
        JsonParams params = buildBaseParams();
        try {
            // Adds the current time in epoch milliseconds, as a decimal string, to the shared
            // params and returns that same object.
            params.put("time", String.valueOf(System.currentTimeMillis()));
        } catch (ParamException ignore) {
        }
        return params;
    }

    protected AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * True only when the last request did not return 200 and the device reports no connectivity;
     * after a 200 it stays false whatever the network state.
     */
    @Override
    public boolean shouldPause() {
        // Stop upload task if network is not available
        return responseCode != HttpURLConnection.HTTP_OK && !EvdezoConnectivity.isConnected(context);
    }

    /**
     * Returns the response lines joined without separators when the status is 200, and null for a
     * missing request, a non-200 status or any failure.
     */
    protected String executeRequest() {
        String responseString = null;
        HttpURLConnection connection = null;
        try {
            ConnectionFactory httpRequest = buildRequest();
            if (httpRequest == null) {
                return null;
            }
            connection = httpRequest.openConnection2();
            // Stored before the body is read, so shouldPause sees the status even if reading
            // fails.
            responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line = br.readLine();
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                    br.close();
                    responseString = sb.toString();
                } catch (Exception ignore) {
                }
            }

        } catch (Exception e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return responseString;
    }

    @Override
    public void run() {
        // Always reports the outcome, passing null when no body was read.
        String response = executeRequest();
        onResult(this, response);
    }
}
