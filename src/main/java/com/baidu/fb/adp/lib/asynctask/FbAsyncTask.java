/*
 * Runs a subclass's doInBackground on a shared thread pool and then passes its result to
 * onPostExecute on the main looper. Each call to execute queues one new run, so calling it twice
 * does the work twice.
 */
package com.baidu.fb.adp.lib.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main
 * thread.
 */
public abstract class FbAsyncTask {
    /**
     * One cached pool is shared by every task. Idle threads are reused, and a new thread starts
     * whenever none is free, so tasks do not wait behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private int priority = 1;
    private boolean parallel = true;
    private String key = null;

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean getParallel() {
        return parallel;
    }

    public final String getKey() {
        return key;
    }

    public final FbAsyncTask execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // onPostExecute is posted only after doInBackground returns. If doInBackground
                // throws, the worker run ends and nothing is posted.
                final Object result = doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
