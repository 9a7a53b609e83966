package com.baidu.fb.adp.framework.manager;

/**
 * The process-wide router as the tasks and task managers name it; its one instance is
 * TaskManager2's.
 */
public final class MessageManager extends TaskManager2 {
    MessageManager() {
    }

    public static MessageManager getInstance() {
        return (MessageManager) TaskManager2.getInstance();
    }
}
