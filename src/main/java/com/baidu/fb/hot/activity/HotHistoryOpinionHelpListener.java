/*
 * Opens the opinion help page in a web view with a fixed title and the app version added to the
 * query. It also records a help tap event.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.webview.page.WebActivity;

/**
 * HotHistoryOpinionHelpListener
 *
 * @describe help点击监听
 */
final class HotHistoryOpinionHelpListener implements View.OnClickListener {

    private HotHistoryOpinionActivity activity;

    HotHistoryOpinionHelpListener(HotHistoryOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The version is appended on each click, so the opened page always receives the running
        // app's version.
        WebActivity.launchPageWithTitle(activity, WebActivity.From.HOT_HISTORY_OPTION,
                "http://stocks.example/faq/question.php?from=android&pageid=4&version="
                        + CommonEnv.getAppVer(), "舆情个股");
        // The same string is used as both the event id and the label for this help tap.
        LogUtil.recordUserTapEvent(activity, "A_Smart_Events_Sentiment_Help", "A_Smart_Events_Sentiment_Help");
    }
}
