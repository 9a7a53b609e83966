/*
 * Carries the trade feature's flags (enabled, ready) and a broker list. Both flags start false.
 * The no-argument constructor calls LoginSession.getInstance() and then delegates to the byte
 * constructor, which ignores its argument and creates an empty broker list.
 */
package com.baidu.fb.trade.account;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.trade.login.data.BrokerInfo;

import java.util.ArrayList;
import java.util.List;

/**
* 交易账户的配置属性集合，主要包括：
* <li>是否启用交易功能
* <li>是否完成了基本的数据准备工作
* <li>券商列表
*
*/
public final class TradeAccountOptions {
    
    // 券商列表
    private List<BrokerInfo> brokerList;
    
    private boolean enabled; // 是否启用交易
    
    private boolean ready = false; // 是否完成了基本的数据准备工作
    
    public TradeAccountOptions() {
        // prepareSession is evaluated as the argument, so LoginSession.getInstance() runs before
        // the delegated constructor body.
        this(prepareSession());
    }
    
    public TradeAccountOptions(byte marker) {
        // No field initializer sets brokerList, so it is still null here and a new empty list is
        // always created.
        if (brokerList == null) {
            brokerList = new ArrayList<BrokerInfo>();
        }
    }
    
    // 在委托给另一个构造方法之前先取得登录会话
    private static byte prepareSession() {
        LoginSession.getInstance();
        return 0;
    }
    
    public void setReady(boolean ready) {
        this.ready = ready;
    }
    
    public boolean isReady() {
        return ready;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
}
