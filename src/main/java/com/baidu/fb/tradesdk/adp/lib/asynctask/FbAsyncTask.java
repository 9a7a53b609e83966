/*
 * Runs doInBackground on an executor and delivers the outcome through a static Handler, much like
 * Android's AsyncTask. executeOn moves the task from PENDING to RUNNING, calls onPreExecute on the
 * caller's thread, stores params in the worker and submits the future. postResultOf posts a result
 * to the handler at most once, and the handler's finish call picks onCancelled or onPostExecute
 * and then marks the task FINISHED. Priority, tag and unique id may only be set while PENDING.
 */
package com.baidu.fb.tradesdk.adp.lib.asynctask;

import android.os.Handler;
import android.os.Message;

import com.baidu.fb.tradesdk.adp.lib.util.FbUniqueId;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AsyncTask实现
 */
public abstract class FbAsyncTask<Params, Progress, Result> {
    private static final ExecutorProvider defaultExecutor = ExecutorProvider.getInstance();
    /**
     * Built with Handler's no-argument constructor during class initialization, so it is bound to
     * the looper of the thread that first initializes this class.
     */
    private static final MainHandler handler = new MainHandler();
    private volatile FbAsyncTaskStatus status = FbAsyncTaskStatus.PENDING;
    private boolean cancelled = false;
    private int priority = 1;
    private FbUniqueId uniqueId = null;
    private String tag = null;
    /**
     * started guards result delivery and cancelNotified guards onCancelRequested, each letting its
     * action happen at most once even across threads.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean cancelNotified = new AtomicBoolean(false);

    private final WorkerTask<Params, Result> workerTask = new TaskWorker(this);

    /**
     * The future wraps the worker and this task; cancelTask and isFutureCancelled both act on it.
     */
    final FbFutureTask<Result> future = new TaskFuture(this, this.workerTask, this);

    static Object postResultOf(FbAsyncTask task, Object result) {
        return task.postResult(result);
    }

    private Result postResult(Result result) {
        // Only the first call flips started and posts message 1 with the result; any later call
        // posts nothing and returns null.
        if (started.compareAndSet(false, true)) {
            FbAsyncTask.handler.obtainMessage(1,
                    new ResultHolder(this, result)).sendToTarget();
        } else {
            result = null;
        }
        return result;
    }

    private void finish(Result result) {
        // A cancelled future routes the result to onCancelled even if doInBackground produced a
        // value; status becomes FINISHED only after the callback returns.
        if (isFutureCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = FbAsyncTaskStatus.FINISHED;
    }

    /**
     * 取得设置Task优先级
     *
     * @return int
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 设置Task优先级
     *
     * @param priority priority
     * @return int
     */
    public int setPriority(int priority) {
        // Priority, like tag and unique id, can only change while PENDING; after executeOn this
        // throws IllegalStateException.
        if (status != FbAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        int oldPriority = this.priority;
        this.priority = priority;
        return oldPriority;
    }


    /**
     * 指定线程池执行Task
     *
     * @param executor executor
     * @param params   params
     * @return FbAsyncTask<Params, Progress, Result>
     */
    @SuppressWarnings({
            "unchecked",
            "varargs"
    })
    @SafeVarargs
    public final FbAsyncTask<Params, Progress, Result> executeOn(
            Executor executor, Params... params) {
        // PENDING falls through to start; RUNNING and FINISHED both throw, so each instance runs
        // at most once.
        if (status != FbAsyncTaskStatus.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException(
                            "Cannot execute task:"
                                    + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException(
                            "Cannot execute task:"
                                    + " the task has already been executed "
                                    + "(a task can be executed only once)");
            }
        }

        status = FbAsyncTaskStatus.RUNNING;

        // onPreExecute runs synchronously on the calling thread before submission, and params are
        // set before execute so the worker sees them.
        onPreExecute();

        workerTask.params = params;
        executor.execute(future);

        return this;
    }

    /**
     * 后台执行函数，子类必须实现
     *
     * @param params params
     * @return Result
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 设置区分是哪个request的api
     *
     * @param uniqueId uniqueId
     */
    public void setUniqueId(FbUniqueId uniqueId) {
        if (status != FbAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        // A null id is ignored, leaving any earlier id in place.
        if (uniqueId != null) {
            this.uniqueId = uniqueId;
        }
    }


    /**
     * 执行完成后在主线程的回调
     *
     * @param result result
     */
    protected void onPostExecute(Result result) {
    }


    /**
     * 为了标识哪一个request
     *
     * @param tag tag
     */
    public void setTag(String tag) {
        if (status != FbAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        this.tag = tag;
    }

    void setCancelled(boolean flag) {
        cancelled = flag;
    }

    /**
     * 在取消到调该函数时候的回调
     *
     * @param result result
     */
    protected void onCancelled(Result result) {
        // Subclasses overriding this skip onCancelFinished unless they call super.
        onCancelFinished();
    }

    /**
     * 更新进度
     *
     * @param values values
     */
    protected void onProgressUpdate(Progress... values) {
    }

    public boolean wasCancelled() {
        // Reports only the flag set through setCancelled, not the future's state;
        // isFutureCancelled reads the future.
        return cancelled;
    }

    /**
     * 取消Task
     *
     * @param mayInterruptIfRunning mayInterruptIfRunning
     * @return boolean
     */
    public final boolean cancelTask(boolean mayInterruptIfRunning) {

        // The future is cancelled on every call, but onCancelRequested fires only on the first,
        // even if cancel returned false.
        boolean result = future.cancel(mayInterruptIfRunning);

        if (cancelNotified.compareAndSet(false, true)) {
            onCancelRequested();
        }
        return result;
    }

    /**
     * 使用默认线程池执行
     *
     * @param params params
     * @return FbAsyncTask<Params, Progress, Result>
     */
    @SuppressWarnings({
            "unchecked",
            "varargs"
    })
    @SafeVarargs
    public final FbAsyncTask<Params, Progress, Result> execute(
            Params... params) {
        return executeOn(FbAsyncTask.defaultExecutor, params);
    }

    /**
     * 取消任务
     */
    public void cancelNow() {
        cancelTask(true);
    }

    /**
     * 子类实现，实现cancel后的操作
     */
    protected void onCancelRequested() {
    }


    /**
     * 子类实现，在尚未开始工作前的准备工作调用，在主线程中运行
     */
    protected void onPreExecute() {
    }

    /**
     * 子类实现，内部cancel完成后的回调，在主线程中运行
     */
    protected void onCancelFinished() {
    }


    /**
     * 判断future是否被取消
     *
     * @return boolean
     */
    public final boolean isFutureCancelled() {
        return future.isCancelled();
    }

    private static abstract class WorkerTask<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    private static class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a single result in values[0] and goes to finish; message 2 passes
            // all values to onProgressUpdate.
            @SuppressWarnings("rawtypes")
            ResultHolder resultHolder = (ResultHolder) msg.obj;
            switch (msg.what) {
                case 1:
                    resultHolder.task.finish(resultHolder.values[0]);
                    break;
                case 2:
                    resultHolder.task.onProgressUpdate(resultHolder.values);
                    break;
            }
        }
    }

    public enum FbAsyncTaskStatus {
        /**
         * 未开始执行
         */
        PENDING,
        /**
         * 正在执行
         */
        RUNNING,
        /**
         * 完成
         */
        FINISHED;
    }

    private static class ResultHolder<Data> {
        final FbAsyncTask<?, ?, ?> task;
        final Data[] values;

        @SuppressWarnings({
                "unchecked",
                "varargs"
        })
        ResultHolder(FbAsyncTask<?, ?, ?> task, @SuppressWarnings("unchecked") Data... values) {
            this.task = task;
            this.values = values;
        }
    }
}
