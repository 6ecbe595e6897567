/*
 * execute moves a task from PENDING to RUNNING, runs onPreExecute inside the call and then queues
 * doInBackground on a shared cached pool. The result is posted back to the main looper for
 * onPostExecute, and only after that does the status become FINISHED.
 */
package com.zaldenex.filemanager.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread of the given priority, and onPreExecute and onPostExecute on
 * the main thread. A task runs once.
 */
public abstract class PriorityAsyncTask<Params, Progress, Result> {

    public enum Status { PENDING, RUNNING, FINISHED }

    public enum Priority {
        /**
         * THREAD_PRIORITY_DEFAULT is 0 and MORE_FAVORABLE is -1, so HIGHER sets -1, slightly
         * favoured over the default.
         */
        HIGHER(Process.THREAD_PRIORITY_DEFAULT + Process.THREAD_PRIORITY_MORE_FAVORABLE);

        final int threadPriority;

        Priority(int threadPriority) {
            this.threadPriority = threadPriority;
        }
    }

    private static final Executor executor = Executors.newCachedThreadPool();

    private final Priority priority;
    /**
     * It is volatile because the calling thread and the main thread write it and any thread may
     * read it.
     */
    private volatile Status status = Status.PENDING;

    public PriorityAsyncTask(Priority priority) {
        this.priority = priority;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return status;
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            // The priority is set on every run, because the pool reuses its threads.
            Process.setThreadPriority(priority.threadPriority);
            // If this throws, nothing is posted: onPostExecute never runs and the status stays
            // RUNNING.
            final Result result = doInBackground(params);
            mainHandler.post(() -> {
                onPostExecute(result);
                status = Status.FINISHED;
            });
        });
    }
}
