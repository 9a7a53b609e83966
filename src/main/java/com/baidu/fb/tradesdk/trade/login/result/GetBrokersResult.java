package com.baidu.fb.tradesdk.trade.login.result;

import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;

/**
 * 获取券商列表请求的返回值
 */
public final class GetBrokersResult {
    /**
     * 返回结果
     */
    public BrokerInfo[] data;
    /**
     * 服务器返回的错误码
     */
    public Integer errorNo;
    /**
     * 返回的错误信息
     */
    public String errorMsg;
}
