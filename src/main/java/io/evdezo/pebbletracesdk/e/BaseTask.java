/*
 * Base for background jobs that carry a context and app info and run on a PausableExecutor;
 * schedule queues the task and run calls runTask, discarding any exception it throws.
 */
package io.evdezo.pebbletracesdk.e;

import android.content.Context;

import io.evdezo.pebbletracesdk.model.AppInfo;

public abstract class BaseTask implements Runnable {
    private Context context;
    private AppInfo config;
    private PausableExecutor executor;

    public BaseTask(Context context, AppInfo config, PausableExecutor executor) {
        this.context = context;
        this.config = config;
        this.executor = executor;
    }

    public abstract void runTask();

    protected AppInfo getConfig() {
        return config;
    }

    protected Context getContext() {
        return context;
    }

    protected PausableExecutor getExecutor() {
        // A task built without an executor creates its own, so it shares no queue or thread with
        // other tasks.
        if (executor == null) {
            executor = new PausableExecutor();
        }
        return executor;
    }

    public final void schedule() {
        getExecutor().execute(this);
    }

    @Override
    public void run() {
        try {
            runTask();
        } catch (Exception ex) {
        }
    }
}
