// Stand-in for Firebase's FirebaseInstanceIdService: a bare Service; the token never refreshes here, so a() is never called.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    /** onTokenRefresh. */
    public void a() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
