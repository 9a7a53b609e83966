package com.baidu.fb.adp.framework.task;

import com.baidu.fb.adp.framework.manager.ManagerHelper;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;

import java.security.InvalidParameterException;

/**
 * One task per request type: holds the type's cmd, its TaskConfig and whether it runs on the
 * caller's thread or in the background.
 */
public abstract class MessageTask {

    public enum TASK_TYPE {
        SYNCHRONIZED,
        ASYNCHRONIZED
    }

    /**
     * The work of a task: turns a request into its response, or null when nothing is to be
     * delivered. The callers implement it under several names; TaskManager calls run(Request2),
     * and each default hands on to the next form until the one the class implements.
     */
    public interface TaskConfig {
        default ResponseMessage<?> run(Request2<?> request) {
            return runTask(request);
        }

        default ResponseMessage<?> runTask(Request2<?> request) {
            return process(request);
        }

        default ResponseMessage<?> process(Request2<?> request) {
            return execute(request);
        }

        default ResponseMessage<?> execute(Request2<?> request) {
            return request instanceof RequestMessage ? execute((RequestMessage<?>) request) : null;
        }

        default ResponseMessage<?> execute(RequestMessage<?> request) {
            return process(request);
        }

        default ResponseMessage<?> process(RequestMessage<?> request) {
            return run(request);
        }

        default ResponseMessage<?> run(RequestMessage<?> request) {
            return executeRequest(request);
        }

        default ResponseMessage<?> executeRequest(Request<?> request) {
            return null;
        }
    }

    protected final int cmd;
    private TaskConfig taskConfig = null;
    private TASK_TYPE taskType = TASK_TYPE.ASYNCHRONIZED;

    public MessageTask(Request2<?> request, TaskConfig taskConfig) {
        this.cmd = request.getCmd();
        if (!ManagerHelper.isValidId(cmd)) {
            throw new InvalidParameterException("cmd invalid");
        }
        this.taskConfig = taskConfig;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public int getCmd() {
        return cmd;
    }

    public void setTaskType(TASK_TYPE taskType) {
        this.taskType = taskType;
    }

    public TASK_TYPE getTaskType() {
        return taskType;
    }
}
