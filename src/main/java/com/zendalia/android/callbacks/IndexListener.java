/*
 * Callbacks reporting a changed index or a new low-high range.
 */
package com.zendalia.android.callbacks;

public interface IndexListener {
    public void onIndexChanged(int index);

    public void onRangeChanged(int low, int high);
}
