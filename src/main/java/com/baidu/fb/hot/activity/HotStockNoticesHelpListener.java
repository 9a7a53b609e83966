/*
 * Opens the stock notices help page in a web view and records a help tap event. The page title
 * comes from a string resource, and the app version is added to the query.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.webview.page.WebActivity;

/**
 * HotStockNoticesHelpListener
 *
 * @describe 帮助点击监听
 */
final class HotStockNoticesHelpListener implements View.OnClickListener {

    private HotStockNoticesActivity activity;

    HotStockNoticesHelpListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The title is read from the activity's resources on each click, so it follows the current
        // locale.
        WebActivity.launchPageWithTitle(activity, WebActivity.From.HOT_STOCK_NOTICE,
                "http://stocks.example/faq/question.php?from=android&pageid=2&version=" + CommonEnv.getAppVer(), activity.getResources()
                .getString(R.string.hot_stock_notices_button_title));
        // The same string is used as both the event id and the label for this help tap.
        LogUtil.recordUserTapEvent(activity, "A_Smart_Events_Notice_Help", "A_Smart_Events_Notice_Help");
    }
}
