/*
 * Drawer toggle for the home screen that keeps the base toggle behaviour and, on every close or
 * open, invalidates the HomeActivity options menu so it is rebuilt for the new drawer state;
 * opening also records a Nav Drawer Opened event.
 */
package com.zendalia.android.view.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class HomeDrawerToggle extends ActionBarDrawerToggle {

    final HomeActivity activity;

    /**
     * Two activities are taken: activity1 goes to the base toggle, while activity is kept for menu
     * invalidation and event tracking.
     */
    HomeDrawerToggle(HomeActivity activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity1, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);

        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
        EventTracker.trackEvent(HomeActivity.getActivity(activity), "Nav Drawer", "Opened", "", 1);
    }
}
