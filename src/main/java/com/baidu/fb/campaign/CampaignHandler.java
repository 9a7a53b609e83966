package com.baidu.fb.campaign;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100 is the 15 s load timeout: a page still loading then shows the retry view.
 */
final class CampaignHandler extends Handler {

    private CampaignActivity activity;

    CampaignHandler(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && activity.webView != null && activity.webView.getProgress() < 100) {
            activity.webView.stopLoading();
            activity.loadingView.showRetry();
        }
    }
}
