package com.baidu.fb.tradesdk.trade.dispatch;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 统一交易回调。
 * <p/>
 * 所有针对交易模块的调用返回请使用同一的回调。<br/>
 */
public interface TradeCallback {

    /**
     * 帐户数据准备完毕后回调。
     *
     * @param account 帐户数据
     */
    void onAccountReady(TradeAccount account, String brokerId, boolean isSupportCSRC);

    /**
     * 请求返回错误回调。
     *
     * @param errorCode 错误代码。
     * @param errorMessage 错误信息。
     */
    void onError(int errorCode, String errorMessage);

    /**
     * 请求返回结果回调。
     *
     * @param account 帐户数据
     */
    void onSuccess(TradeAccount account, String brokerId, String accountType);
}
