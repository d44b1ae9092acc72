/*
 * A TimerTask that advances the offers pager: each tick posts a PageAdvanceRunnable onto the UI
 * thread of the host screen's activity.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewPager;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.TimerTask;

@EvdezoInclude
class AutoScrollTask extends TimerTask {

    final OffersScreen host;
    ViewPager viewPager;

    public AutoScrollTask(OffersScreen offersScreen, ViewPager viewPager) {
        this.host = offersScreen;
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        // run executes on the Timer's background thread, so the ViewPager change is handed to
        // runOnUiThread instead of being made here.
        host.activity.runOnUiThread(new PageAdvanceRunnable(this));
    }
}
