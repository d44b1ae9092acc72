/*
 * Callback receiving a new integer count each time it changes.
 */
package com.zendalia.android.callbacks;

public interface CountListener {
    public void onCountChanged(int count);
}
