/*
 * Opens the research help page in a web view and records a help tap event. The page title comes
 * from a string resource, and the app version is added to the query.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.webview.page.WebActivity;

/**
 * HotHistoryResearchHelpListener
 *
 * @describe 帮助按钮监听
 */
final class HotHistoryResearchHelpListener implements View.OnClickListener {

    private HotHistoryResearchActivity activity;

    HotHistoryResearchHelpListener(HotHistoryResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The title is read from the activity's resources on each click, so it follows the current
        // locale.
        WebActivity.launchPageWithTitle(activity, WebActivity.From.HOT_HISTORY_RESEARCH,
                "http://stocks.example/faq/question.php?from=android&pageid=3&version=" + CommonEnv.getAppVer(), activity.getResources()
                .getString(R.string.hot_stock_research_button_title));
        // The same string is used as both the event id and the label for this help tap.
        LogUtil.recordUserTapEvent(activity, "A_Smart_Interview_Help", "A_Smart_Interview_Help");
    }
}
