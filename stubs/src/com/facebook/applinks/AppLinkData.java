// Stand-in for the Facebook SDK's AppLinkData: there is no Facebook install referral here, so no deferred link is given.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public abstract class AppLinkData {
    /** The handler hears null: no deferred app link. */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public abstract Uri getTargetUri();

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
