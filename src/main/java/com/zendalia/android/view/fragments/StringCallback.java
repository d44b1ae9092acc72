/*
 * Single-method callback that receives one string result.
 */
package com.zendalia.android.view.fragments;

public interface StringCallback {
    void onResult(String result);
}
