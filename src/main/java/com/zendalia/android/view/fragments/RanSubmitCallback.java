/*
 * Receives the entered RAN together with the saved product photo file.
 */
package com.zendalia.android.view.fragments;

import java.io.File;

public interface RanSubmitCallback {
    void onRanSubmitted(String ran, File imagePath);
}
