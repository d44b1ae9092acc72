package io.evdezo.pebbletracesdk.network.util;

public interface ConnectivityListener {
    /**
     * Called on each connectivity broadcast, while EvdezoConnectivity's lock is held.
     */
    void onConnectivityChanged();
}
