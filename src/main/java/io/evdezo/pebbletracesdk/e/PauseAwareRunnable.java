/*
 * Marks tasks that may ask their pool to pause once they finish.
 */
package io.evdezo.pebbletracesdk.e;

public interface PauseAwareRunnable extends Runnable {
    public boolean shouldPause();
}
