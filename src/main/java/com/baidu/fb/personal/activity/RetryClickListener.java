/*
 * Retry on the loading screen refetches the first page only when the network is up; otherwise it
 * replays the retry animation and sends nothing.
 */
package com.baidu.fb.personal.activity;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 网络加载数据出错后点击重试按钮的监听器实现类
 * 
 */
final class RetryClickListener implements FbLoadingView.OnRetryListener {

    
    private CollectionActivity act;
    
    RetryClickListener(CollectionActivity act) {
        this.act = act;
    }
    
    @Override
    public final void onRetry() {
        if (NetUtil.isNetOk()) {
            act.requestData(SapiAccountManager.getInstance().isLogin());
        } else {
            act.loadingView.showRetryWithAnimation();
        }
    }
    
}
