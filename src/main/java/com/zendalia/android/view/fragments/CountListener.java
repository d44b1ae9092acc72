/*
 * Callback that receives the notification count after the collections list refreshes.
 */
package com.zendalia.android.view.fragments;

public interface CountListener {
    void onCountChanged(int count);
}
