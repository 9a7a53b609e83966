/*
 * Reply shape with an error number, message and an array of BrokerInfo entries.
 */
package com.baidu.fb.trade.login.result;

import com.baidu.fb.trade.login.data.BrokerInfo;

/**
 * 获取用户绑定的券商信息
 */
public final class GetBrokersResult {

    public Integer errorNo;
    public String errorMsg;
    public BrokerInfo[] data;

}
