/*
 * Extends ThreadPoolExecutor so that workers wait before each task while a lock-guarded paused
 * flag is set, and resume clears it and wakes them. A running task is never stopped; a pause takes
 * effect before the next task, and a PauseAwareRunnable can request one after it finishes.
 */
package io.evdezo.pebbletracesdk.e;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPool extends ThreadPoolExecutor {
    private ReentrantLock lock = new ReentrantLock();
    private Condition resumed = lock.newCondition();
    private boolean paused;

    public PausableThreadPool(int corePoolSize, int maximumPoolSize,
                              long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // This check sees the task only when it was passed to execute(); submit wraps tasks in a
        // FutureTask, which is not a PauseAwareRunnable.
        if (r instanceof PauseAwareRunnable) {
            try {
                if (((PauseAwareRunnable) r).shouldPause()) {
                    pause();
                }
            } catch (Exception ex) {
            }
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            resumed.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        lock.lock();
        try {
            while (paused)
                resumed.await();
        } catch (InterruptedException ie) {
            // An interrupted wait restores the interrupt flag and lets the task run even though
            // the pool is still paused.
            t.interrupt();
        } finally {
            lock.unlock();
        }
    }
}
