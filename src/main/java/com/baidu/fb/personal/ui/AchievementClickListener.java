/*
 * Opens a web page about a profile's achievements when the bound view is tapped, reading the
 * profile and Context from the ShowPersonalBaseInfoView it was built with. The page URL carries
 * the profile id as a uid query parameter, and the page title is filled in from the profile name.
 */
package com.baidu.fb.personal.ui;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.webview.page.WebActivity;

final class AchievementClickListener implements View.OnClickListener {
    private ShowPersonalBaseInfoView infoView;

    AchievementClickListener(ShowPersonalBaseInfoView view) {
        infoView = view;
    }

    @Override
    public final void onClick(View view) {
        // The base URL already ends in "?", so only the uid pair is appended after it.
        StringBuilder stringBuilder = new StringBuilder("https://app.example/client/achievement/?");
        try {
            // The uid is encrypted with the embedded RSA public key before being put in the URL
            stringBuilder.append("uid=")
                    .append(LoginHelper.encryptParam(infoView.personalBaseInfo.getId(), LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB")));
        } catch (Exception e) {
            // If building the parameter throws, the message is logged and the click ends here,
            // without opening the page or recording the tap event.
            LogUtils.info(e.getMessage());
            return;
        }
        // The title string resource takes the profile name as its format argument.
        WebActivity.launchPageWithTitle(infoView.context, WebActivity.From.HONOR, stringBuilder.toString(), infoView.context.getString(R.string.show_personal_honor_title, new Object[]{infoView.personalBaseInfo.getName()}));
        LogUtil.recordUserTapEvent(infoView.context, "A_profiles_goto_h5", "A_profiles_goto_h5");
    }
}
