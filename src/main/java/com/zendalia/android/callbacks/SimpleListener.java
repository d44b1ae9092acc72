/*
 * Single callback signalling that some work has finished, without data.
 */
package com.zendalia.android.callbacks;

public interface SimpleListener {
    public void onDone();
}
