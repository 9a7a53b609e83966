/*
 * Keeps at most one pending OrderAction per Action type in a process-wide singleton and hands out
 * increasing operation ids. addAction stores an action in the empty slot for its type and starts
 * it, or calls its onFail when that slot is taken. findAction, removeAction and removeActionById
 * look up or clear slots by id or by type. All instance methods are synchronized on the singleton,
 * so slot changes from different threads do not interleave.
 */
package com.baidu.fb.tradesdk.trade.order;

/**
 * 委托操作管理器
 */
public final class OrderActionManager {
    /**
     * 唯一实例
     */
    private static OrderActionManager instance;
    /**
     * 操作ID计数器
     */
    private static int counter = 0;
    /**
     * 认购：Call = 0, 认沽： Put = 1, 撤单：Cancel = 2, 转账:Transfer = 3, 申购:Purchase
     */
    private OrderAction call, put, cancel, transfer, purchase;

    /**
     * 默认的构造方法
     */
    private OrderActionManager() {

    }

    /**
     * 获取唯一实例
     *
     * @return 单例的实例
     */
    public static synchronized OrderActionManager getInstance() {
        if (instance == null) {
            instance = new OrderActionManager();
        }
        return instance;
    }

    /**
     * 根据传入的ID获取交易对象
     *
     * @param idIn 交易传入的ID
     * @return ID对应的操作
     */
    public synchronized OrderAction findAction(final int idIn) {
        // Checks the slots in the order call, put, cancel, transfer, purchase and returns the
        // first whose actionId matches, or null when none does.
        return call != null && call.actionId == idIn ? call :
                put != null && put.actionId == idIn ? put :
                        cancel != null && cancel.actionId == idIn ? cancel :
                        transfer != null && transfer.actionId == idIn ? transfer :
                                purchase != null && purchase.actionId == idIn ? purchase : null;
    }

    /**
     * 根据action数据的类型值去删除委托的记录
     *
     * @param actionIn 操作的类型
     */
    public synchronized void removeAction(OrderAction.Action actionIn) {
        // Clears at most one slot: the first whose stored action type equals actionIn, which is
        // the slot addAction filed it under.
        if (call != null && call.action == actionIn) {
            call = null;
        } else if (put != null && put.action == actionIn) {
            put = null;
        } else if (cancel != null && cancel.action == actionIn) {
            cancel = null;
        } else if (transfer != null && transfer.action == actionIn) {
            transfer = null;
        } else if (purchase != null && purchase.action == actionIn) {
            purchase = null;
        }
    }

    /**
     * 添加新的委托操作
     *
     * @param actionIn 操作类型
     */
    public synchronized void addAction(OrderAction actionIn) {
        // The slot is filled before start, so findAction already sees the action while it starts;
        // start runs under this lock, and callbacks into the manager on the same thread re-enter
        // it.
        if (actionIn.action == OrderAction.Action.Call && call == null) {
            call = actionIn;
            actionIn.start();
        } else if (actionIn.action == OrderAction.Action.Put && put == null) {
            put = actionIn;
            actionIn.start();
        } else if (actionIn.action == OrderAction.Action.Cancel && cancel == null) {
            cancel = actionIn;
            actionIn.start();
        } else if (actionIn.action == OrderAction.Action.Transfer && transfer == null) {
            transfer = actionIn;
            actionIn.start();
        } else if (actionIn.action == OrderAction.Action.Purchase && purchase == null) {
            purchase = actionIn;
            actionIn.start();
        } else {
            actionIn.onFail();
        }
    }

    /**
     * 获取下一个操作ID
     *
     * @return 获取最新的ID值
     */
    public synchronized int nextId() {
        // Pre-increment makes the first id 1, and the static counter is shared across all calls.
        return ++counter;
    }

    /**
     * 根据id去找操作类型并且去移除该类型的对象
     *
     * @param idIn 操作类型的ID
     */
    public synchronized void removeActionById(int idIn) {
        if (call != null && call.actionId == idIn) {
            call = null;
        } else if (put != null && put.actionId == idIn) {
            put = null;
        } else if (cancel != null && cancel.actionId == idIn) {
            cancel = null;
        } else if (transfer != null && transfer.actionId == idIn) {
            transfer = null;
        } else if (purchase != null && purchase.actionId == idIn) {
            purchase = null;
        }
    }

}
