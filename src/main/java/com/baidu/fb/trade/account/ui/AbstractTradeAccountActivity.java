/*
 * Base activity for the trade-account screens. addFragment swaps fragments into R.id.container and
 * puts each swap on the back stack. initDialogs seeds fragmentStack with whatever fragment the
 * container currently holds. The broker list starts as a one-item list holding getDefaultBroker().
 * handleResult replaces that list when a broker-list response (command 2010000) arrives without
 * errors. The back key is consumed and routed to finishSafely instead of the default back
 * handling.
 */
package com.baidu.fb.trade.account.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.login.result.GetBrokersResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public abstract class AbstractTradeAccountActivity extends AbstractTradeActivity {

    /**
     * fragment的堆栈
     */
    protected Stack<Fragment> fragmentStack;

    // 券商列表
    private List<BrokerInfo> brokers;

    /**
     * 使用fragment
     *
     * @param fg
     */
    protected final void addFragment(Fragment fg) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the current container fragment, and addToBackStack lets a back-stack pop
        // bring it back.
        ft.replace(R.id.container, fg);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void handleResult(ResponseMessage<?> result) {
        if (result != null) {
            // The superclass sees every non-null result first; this class then reacts only to the
            // broker-list command.
            super.handleResult(result);
            switch (result.getCmd()) {
                case 2010000: // 券商列表
                    ContentRequest<?> response = (ContentRequest<?>) result;
                    if (!response.isError()) {
                        GetBrokersResult getBrokerResult = (GetBrokersResult) response.getData();
                        // 验证返回数据是否正确
                        if (getBrokerResult != null && getBrokerResult.data != null && getBrokerResult.errorNo.intValue() == 0) {
                            // The array is copied into an ArrayList because Arrays.asList returns
                            // a fixed-size view that cannot be added to.
                            brokers = new ArrayList<BrokerInfo>(Arrays.asList(getBrokerResult.data));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    protected final void initDialogs() {
        // The stack is created lazily, so calling initDialogs again keeps the entries already
        // stored.
        if (fragmentStack == null) {
            fragmentStack = new Stack<Fragment>();
        }
        Fragment fg = this.getSupportFragmentManager().findFragmentById(R.id.container); // 获取目前的fragment
        if (fg != null) {
            fragmentStack.add(fg);
        }
    }
    
    @Override
    protected final void initDefaultBrokers() {
        // 先使用默认的券商列表
        brokers = new ArrayList<BrokerInfo>(1);
        brokers.add(getDefaultBroker());
    }

    // 捕获返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so super.onKeyUp never handles it.
            finishSafely();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


}
