/*
 * Opens the comment screen through LoginHelper for the theme shown on the special stock page,
 * passing its id, name and theme type.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * HotSpecialStockLoginListener
 *
 * @describe 登录监听
 */
final class HotSpecialStockLoginListener implements View.OnClickListener {

    private HotSpecialStockDetailActivity activity;

    HotSpecialStockLoginListener(HotSpecialStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // themeInfo stays null until the theme has loaded, so clicks made before then do nothing.
        if (activity.themeInfo != null) {
            LoginHelper.startCommentActivity(activity, activity.themeInfo.themeId, 14,
                    1007, activity.themeInfo.themeName, null, "", "",
                    true, activity.themeType);
        }
    }
}
