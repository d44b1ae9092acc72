package com.zendalia.android.utility;

import android.support.v4.app.FragmentActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Screen-view tracking for screens that report only their name.
 */
@EvdezoInclude
public class ScreenTracker {

    /**
     * Records a view of the named screen, as EventTracker.trackScreen does.
     */
    public static void trackScreen(FragmentActivity activity, String screenName) {
        EventTracker.trackScreen(activity, screenName);
    }
}
