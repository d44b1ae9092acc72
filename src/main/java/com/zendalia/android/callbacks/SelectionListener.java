/*
 * Callbacks telling which index was selected or which was deselected.
 */
package com.zendalia.android.callbacks;

public interface SelectionListener {
    public void onSelected(int index);

    public void onDeselected(int index);
}
