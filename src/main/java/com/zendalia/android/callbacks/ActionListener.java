/*
 * Callbacks for an action's start, text messages, stop and completion.
 */
package com.zendalia.android.callbacks;

public interface ActionListener {
    public void onStarted();

    public void onMessage(String message);

    public void onStopped();

    public void onCompleted();
}
