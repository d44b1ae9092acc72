/*
 * A callback with one method that reports failure through a numeric code and a message, and one
 * that reports completion.
 */
package com.zendalia.android.view.adapters;

public interface SubCategoryCallback {
    void onError(int errorCode, String message);
    void onComplete();
}
