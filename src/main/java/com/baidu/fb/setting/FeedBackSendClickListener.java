/*
 * Sends the feedback through FeedBackActivityDeprecated only when NetUtil reports a working
 * network. Otherwise it shows a no-network toast, nothing is sent and the activity stays open.
 */
package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;

final class FeedBackSendClickListener implements View.OnClickListener {
    private FeedBackActivityDeprecated activity;

    FeedBackSendClickListener(FeedBackActivityDeprecated activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean netOk = NetUtil.isNetOk();
        if (netOk) {
            FeedBackActivityDeprecated.sendFeedback(activity);
        } else {
            ToastUtil.showToast(activity, R.string.no_network);
        }
    }
}
