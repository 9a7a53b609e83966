/*
 * Runs when the retry animation ends on the new-stocks page. It shows the update-failed text as
 * the subtitle through the fragment's listener, if one is set.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

/**
 * 内容错误重试动画事件
 */

final class NewStocksErrorListener implements FbLoadingView.RetryAnimationListener {

    private NewStocksFragment fragment;

    NewStocksErrorListener(NewStocksFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetryAnimationEnd() {
        if (fragment.listener != null) {
            fragment.listener.onSubTitleChanged(fragment.getString(R.string.msg_update_failed));
        }
    }
}
