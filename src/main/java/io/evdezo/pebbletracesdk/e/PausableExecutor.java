/*
 * Wraps a pausable pool with one worker thread and an unbounded queue, so jobs run one at a time
 * in submission order and a pause holds back every waiting job.
 */
package io.evdezo.pebbletracesdk.e;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PausableExecutor {
    private PausableThreadPool pool;
    private BlockingQueue queue = new LinkedBlockingQueue<Runnable>();

    public PausableExecutor() {
        pool = new PausableThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS,
                queue);
    }

    public void execute(Runnable job) {
        pool.execute(job);
    }

    public void pause() {
        pool.pause();
    }

    public void resume() {
        pool.resume();
    }

}
