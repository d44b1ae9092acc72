// Stand-in for App Indexing's AppIndexApi: view actions are recorded nowhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    /** start(client, action). */
    public void a(GoogleApiClient client, Action action) {
    }

    /** end(client, action). */
    public void b(GoogleApiClient client, Action action) {
    }
}
