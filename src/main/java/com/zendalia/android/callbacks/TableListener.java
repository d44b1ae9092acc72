/*
 * Callback receiving loaded table rows together with a foreign key string.
 */
package com.zendalia.android.callbacks;

import java.util.List;

public interface TableListener {
    public void onTableLoaded(List<String[]> rows, String foreignKey);
}
