/*
 * Callback LaunchFragment uses to switch to another screen after launch.
 */
package com.zendalia.android.view.fragments;

public interface ScreenNavigator {
    void navigateTo(Screen screen);
}
