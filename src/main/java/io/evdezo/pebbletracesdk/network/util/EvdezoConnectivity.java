/*
 * Answers connectivity queries from the active network's NetworkInfo and, as a broadcast receiver,
 * forwards each received broadcast to registered listeners. addListener lazily creates a static
 * list of weak references, and onReceive walks that list under the same lock, so every callback
 * runs with the lock held.
 */
package io.evdezo.pebbletracesdk.network.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class EvdezoConnectivity extends BroadcastReceiver {

    // Listeners are held weakly so registration does not keep them alive.
    private static ArrayList listeners;
    private static ReentrantLock lock = new ReentrantLock();

    public static NetworkInfo getNetworkInfo(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
    }

    public static void addListener(ConnectivityListener listener) {
        // Null listeners are dropped before locking.
        if (listener == null) return;

        lock.lock();

        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(new WeakReference(listener));

        lock.unlock();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        // With no active network the info is null, which is reported as not connected.
        return ni != null && ni.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        lock.lock();

        // No listener has been added yet, and the lock must be released before returning or other
        // threads would block on it.
        if (listeners == null) {
            lock.unlock();
            return;
        }

        for(Object object : listeners) {
            // A collected listener reads as null and is skipped, but its entry stays in the list.
            ConnectivityListener listener = (ConnectivityListener) ((WeakReference)object).get();
            if (listener != null) {
                listener.onConnectivityChanged();
            }
        }

        lock.unlock();
    }

}
