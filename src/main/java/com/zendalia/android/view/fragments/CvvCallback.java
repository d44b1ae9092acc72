/*
 * Receives the CVV that CvvSubmitListener accepts at full length.
 */
package com.zendalia.android.view.fragments;

public interface CvvCallback {
    void onCvvEntered(String cvvString);
}
