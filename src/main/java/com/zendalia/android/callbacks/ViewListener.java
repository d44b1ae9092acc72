/*
 * Click callbacks: with index and view, with position only, or bare.
 */
package com.zendalia.android.callbacks;

import android.view.View;

public interface ViewListener {
    public void onViewClicked(int index, View view);

    public void onPositionClicked(int position);

    public void onClicked();
}
