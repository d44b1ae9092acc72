/*
 * Callback receiving loaded rows, each row an array of strings.
 */
package com.zendalia.android.callbacks;

import java.util.ArrayList;

public interface RowsListener {
    public void onRowsLoaded(ArrayList<String[]> rows);
}
