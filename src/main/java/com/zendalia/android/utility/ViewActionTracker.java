/*
 * Reports a page view to Google App Indexing. The constructor builds a GoogleApiClient for the
 * AppIndex API and one completed view Action from the page's name, description and URI. start and
 * end pass that same client and action to the AppIndexApi calls. start must run before end, and
 * because the action is built once, each tracker describes one page.
 */
package com.zendalia.android.utility;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class ViewActionTracker {
    private String description;
    private String name;
    private Uri uri;
    private GoogleApiClient client;
    private Action action;

    public ViewActionTracker(Activity activity, Uri uri, String name, String description) {
        this.uri = uri;
        this.name = name;
        this.description = description;
        client = new GoogleApiClient.Builder(activity)
                .addApi(AppIndex.API)
                .build();
        action = buildAction();
    }

    // Builds a completed schema.org view action for the indexed page
    private Action buildAction() {
        Thing object = new Thing.Builder()
                .c(name)
                .d(description)
                .setUrl(uri)
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .b("http://schema.org/CompletedActionStatus")
                .build();
    }

    public void start() {
        client.e();
        AppIndex.AppIndexApi.a(client, action);
    }

    public void end() {
        // Mirrors start in reverse order, making the AppIndexApi call before the client call.
        AppIndex.AppIndexApi.b(client, action);
        client.g();
    }
}
