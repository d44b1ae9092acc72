/*
 * Keeps the inherited executor paused without a connected network and resumed with one, checking
 * in the constructor and on each onConnectivityChanged call.
 */
package io.evdezo.pebbletracesdk.network.connectivity;

import android.content.Context;

import io.evdezo.pebbletracesdk.e.PausableExecutor;
import io.evdezo.pebbletracesdk.network.util.ConnectivityListener;
import io.evdezo.pebbletracesdk.network.util.EvdezoConnectivity;

public class NetworkChangeHandler extends PausableExecutor implements ConnectivityListener {

    private static final String TAG = NetworkChangeHandler.class.getSimpleName();
    private final Context context;

    public NetworkChangeHandler(Context context) {
        this.context = context;
        // Sets the initial state at construction instead of waiting for a first callback.
        onConnectivityChanged();
    }

    @Override
    public void onConnectivityChanged() {
        if (EvdezoConnectivity.isConnected(context)) {
            resume();
        } else {
            pause();
        }
    }
}
