package com.baidu.fb.trade.callback;

import com.baidu.fb.trade.activity.holder.CancelOrderRequest;

/**
 * TradeAction
 * 交易服务接口
 */
public abstract class TradeAction {

    /**
     * 执行服务接口
     */
    public abstract void execute();

    /**
     * 执行服务接口
     *
     * @param request 撤单请求
     */
    public abstract void executeWith(CancelOrderRequest request);
}
