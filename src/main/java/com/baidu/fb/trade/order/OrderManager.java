/*
 * Keeps at most one running action per Action type in five slots and hands out increasing action
 * ids. addAction fills the slot for the action's type and starts it, or fails the new action when
 * that slot is taken. A slot stays occupied until removeAction or removeActionById clears it.
 * Every method touching the slots is synchronized on the single instance, so start and fail run
 * while that lock is held.
 */
package com.baidu.fb.trade.order;

/**
 * 异步操作状态管理器（单例模式）<br/>
 * 在任意时刻，对每类操作（买入/卖出/撤单/转账/申购）只允许同时存在一个操作实例<br/>
 * 依次创建的异步操作实例的 ID 从 1 开始递增
 */
public final class OrderManager {

    /** 单例实例 */
    private static OrderManager mInstance;

    /** 依次自增，用于获取新的 ID */
    private static int counter = 0;

    /** 正进行中的买入操作 */
    private OrderAction callAction;

    /** 正进行中的卖出操作 */
    private OrderAction putAction;

    /** 正进行中的撤单操作 */
    private OrderAction cancelAction;

    /* 账户转账正在进行的操作 */
    private OrderAction transferAction;

    /* 新股申购正在进行的操作 */
    private OrderAction purchaseAction;

    /**
     * 构造函数
     */
    private OrderManager() {

    }

    /**
     * @return （单例）返回实例
     */
    public static synchronized OrderManager getInstance() {
        // Created on first call; the synchronized method keeps two threads from making two
        // instances.
        if (mInstance == null) {
            mInstance = new OrderManager();
        }
        return mInstance;
    }

    /**
     * 按 ID 查找操作（不查找撤单操作）
     *
     * @param actionId 操作 ID
     * @return 返回对应的操作，null 则不存在
     */
    public synchronized OrderAction getAction(final int actionId) {
        if (callAction != null && callAction.actionId == actionId) {
            return callAction;
        } else if (putAction != null && putAction.actionId == actionId) {
            return putAction;
        } else if (transferAction != null && transferAction.actionId == actionId) {
            return transferAction;
        } else if (purchaseAction != null && purchaseAction.actionId == actionId) {
            return purchaseAction;
        }
        return null;
    }

    /**
     * 按操作类型移除操作
     *
     * @param actionType 操作类型
     */
    public synchronized void removeAction(final OrderAction.Action actionType) {
        // Each slot only ever receives actions of its own type in addAction, so at most the slot
        // for actionType is cleared, and an empty slot makes this a no-op.
        if (callAction != null && callAction.action == actionType) {
            callAction = null;
        } else if (putAction != null && putAction.action == actionType) {
            putAction = null;
        } else if (cancelAction != null && cancelAction.action == actionType) {
            cancelAction = null;
        } else if (transferAction != null && transferAction.action == actionType) {
            transferAction = null;
        } else if (purchaseAction != null && purchaseAction.action == actionType) {
            purchaseAction = null;
        }
    }

    /**
     * 若不存在同类型的操作，则记录并启动该操作；否则令该操作失败
     *
     * @param action 操作
     */
    public synchronized void addAction(final OrderAction action) {
        // For example, adding a Put while another Put is held skips every branch and reaches fail,
        // leaving the held Put untouched.
        if (action.action == OrderAction.Action.Call && callAction == null) {
            this.callAction = action;
            // start runs after the slot is filled, so a lookup or removal by id made during start
            // already finds this action.
            action.start();
        } else if (action.action == OrderAction.Action.Put && putAction == null) {
            this.putAction = action;
            action.start();
        } else if (action.action == OrderAction.Action.Cancel && cancelAction == null) {
            this.cancelAction = action;
            action.start();
        } else if (action.action == OrderAction.Action.Transfer && transferAction == null) {
            this.transferAction = action;
            action.start();
        }else if(action.action == OrderAction.Action.Purchase && purchaseAction == null){
            this.purchaseAction = action;
            action.start();
        }else {
            action.fail();
        }
    }

    /**
     * 获取一个新的 ID（从 1 开始递增）
     *
     * @return 一个新 ID
     */
    public synchronized int nextId() {
        return ++counter;
    }

    /**
     * 按 ID 搜索并移除操作
     *
     * @param actionId 操作 ID
     */
    public synchronized void removeActionById(final int actionId) {
        // Unlike getAction, this also matches the cancel slot.
        if (this.callAction != null && this.callAction.actionId == actionId) {
            this.callAction = null;
        } else if (this.putAction != null && this.putAction.actionId == actionId) {
            this.putAction = null;
        } else if (this.cancelAction != null && this.cancelAction.actionId == actionId) {
            this.cancelAction = null;
        } else if (this.transferAction != null && this.transferAction.actionId == actionId) {
            this.transferAction = null;
        } else if (this.purchaseAction != null && this.purchaseAction.actionId == actionId) {
            this.purchaseAction = null;
        }
    }
}
