/*
 * Callbacks delivering a result either as text or as an integer.
 */
package com.zendalia.android.callbacks;

public interface ValueListener {
    public void onStringValue(String text);

    public void onIntValue(int value);
}
