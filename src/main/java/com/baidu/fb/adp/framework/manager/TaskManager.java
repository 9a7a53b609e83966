/*
 * Base class that turns request messages into runs of one cached MessageTask per request type.
 * sendMessage looks up the task for the type, or creates it through the subclass's createTask.
 * dispatchTask runs the task's TaskConfig inline for SYNCHRONIZED tasks and on an FbAsyncTask
 * otherwise. On either path a non-null response gets its request attached with setMessage and goes
 * to the center's deliverResponse.
 */
package com.baidu.fb.adp.framework.manager;

import android.util.SparseArray;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.asynctask.FbAsyncTask;
import com.baidu.fb.adp.lib.util.LogUtils;

public abstract class TaskManager<N extends ResponseMessage<?>, T extends MessageTask> {

    /**
     * Holds one task per request type, created once and reused. The taskType of the first request
     * of a type decides how every later request of that type runs.
     */
    private final SparseArray<T> tasks = new SparseArray<T>();
    protected TaskManager2 center = null;

    public TaskManager(TaskManager2 center) {
        this.center = center;
    }

    /**
     * The null result covers both a missing entry and a logged failure, and in either case
     * sendMessage creates a new task.
     */
    private T getTask(int messageType) {
        T r = null;
        try {
            r = tasks.get(messageType);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return r;
    }

    /**
     * Must return non-null, because sendMessage calls setTaskType on the result right away.
     */
    public abstract T createTask(RequestMessage<?> requestMessage);

    final class AsyncDispatchTask extends FbAsyncTask {
        private Request2<?> message = null;
        private MessageTask task = null;
        /**
         * Captures the outer manager so onPostExecute can reach its center.
         */
        private TaskManager manager = TaskManager.this;

        public AsyncDispatchTask(Request2<?> message, MessageTask task) {
            super();
            getPriority();
            getParallel();
            String.valueOf(task.getCmd());
            getKey();
            this.message = message;
            this.task = task;
        }

        /**
         * Returns null when the task or message is missing, when there is no TaskConfig, or when
         * run throws (logged). onPostExecute treats all of these the same way.
         */
        private ResponseMessage<?> buildResponse() {
            ResponseMessage<?> responsedMessage = null;
            MessageTask msgTask = task;
            Request2<?> message = this.message;
            if (msgTask == null || message == null) {
                return null;
            }
            MessageTask.TaskConfig cfg = msgTask.getTaskConfig();

            if (cfg == null) {
                LogUtils.error("CustomTask :" + msgTask.getClass().getName() + "did not contain a runnable!!");
                return null;
            }
            try {
                responsedMessage = cfg.run(message);
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }
            return responsedMessage;
        }

        @Override
        protected final Object doInBackground() {
            return buildResponse();
        }

        /**
         * A response gets its request attached before delivery, because TaskManager2 finds the
         * listener through the request's unique id. A null result is only logged, and one command
         * id is left out of that log.
         */
        @Override
        protected final void onPostExecute(Object result) {
            ResponseMessage<?> response = (ResponseMessage<?>) result;
            if (response != null) {
                response.setMessage(message);
                manager.center.deliverResponse(response);
            } else if (task.getCmd() != 2001507) {
                LogUtils.debug("CustomTask :" + task.getClass().getName() + "returns a NULL!!");
            }
        }
    }

    /**
     * Returns false only for a null request. Otherwise it returns dispatchTask's result, which is
     * true.
     */
    public boolean sendMessage(RequestMessage<?> requestMessage) {
        if (requestMessage == null) {
            return false;
        }
        int requestMessageType = requestMessage.getType();
        T t = getTask(requestMessageType);
        if (t == null) {
            t = createTask(requestMessage);
            t.setTaskType(requestMessage.taskType);
            tasks.put(requestMessageType, t);
        }
        return dispatchTask(requestMessage, t);
    }

    private boolean dispatchTask(Request2<?> message, MessageTask t) {
        // The synchronous path runs on the caller's thread. Any exception from run or delivery,
        // including a missing TaskConfig, is caught and only its message is logged.
        // deliverResponse then either calls the listener or posts to the main thread.
        if (t.getTaskType() == MessageTask.TASK_TYPE.SYNCHRONIZED) {
            final MessageTask.TaskConfig cfg = t.getTaskConfig();
            ResponseMessage<?> responseMessage = null;
            try {
                responseMessage = cfg.run(message);
                if (responseMessage != null) {
                    responseMessage.setMessage(message);
                }
                if (responseMessage != null) {
                    center.deliverResponse(responseMessage);
                }
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        } else {
            AsyncDispatchTask task = new AsyncDispatchTask(message, t);
            task.execute();
        }
        // The result is true whether or not the task produced a response.
        return true;
    }
}
