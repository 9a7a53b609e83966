/*
 * Base for a message task bound to one request command: the constructor copies and validates the
 * command, then keeps a TaskFactory that turns a request into a response message. Tasks start
 * asynchronous and enabled.
 */
package com.baidu.fb.tradesdk.adp.framework.task;

import com.baidu.fb.tradesdk.adp.framework.manager.ManagerHelper;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.message.ResponseMessage;

import java.security.InvalidParameterException;

/**
 * 核心工作类
 */
public abstract class MessageTask {

    public enum TASK_TYPE {
        SYNCHRONIZED,//同步任务
        ASYNCHRONIZED//异步任务
    }

    protected final int cmd;
    protected int status;
    protected boolean enabled = true;
    private TaskFactory listener = null;
    /**
     * Stays ASYNCHRONIZED unless setTaskType changes it.
     */
    private TASK_TYPE taskType = TASK_TYPE.ASYNCHRONIZED;

    /**
     * task工厂
     */
    public interface TaskFactory {
        ResponseMessage<?> create(Request<?> request);
    }

    /**
     * 构造函数
     * @param request request
     * @param listener listener
     */
    public MessageTask(Request<?> request, TaskFactory listener) {
        // request must be non-null; a command outside ManagerHelper's range, such as 999 or
        // 3001000, makes the constructor throw InvalidParameterException before the factory is
        // stored.
        this.cmd = request.getCmd();

        validateCmd();

        this.listener = listener;
    }

    private void validateCmd() {
        if (!ManagerHelper.isValidCmd(cmd)) {
            throw new InvalidParameterException("cmd invalid");
        }
    }

    /**
     * 获取调用接口
     * @return TaskFactory
     */
    public TaskFactory getListener() {
        return listener;
    }

    public void setTaskType(TASK_TYPE taskType) {
        this.taskType = taskType;
    }

    /**
     * @return int
     */
    public int getCmd() {
        return cmd;
    }

    /**
     * @return int
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return TASK_TYPE
     */
    public TASK_TYPE getTaskType() {
        return taskType;
    }
}
