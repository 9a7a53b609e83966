/*
 * Click handler for the guess page. The up and down buttons submit votes 1 and 2. With a network,
 * the friend bar logs a tap and builds the attitude page URL from the app version, stock name,
 * exchange plus code, user id, cuid and source type, then opens it in a WebActivity. If the
 * forecast label is showing an 8-character text, that text is saved under a key built from
 * sourceId and sourceType, and GuessCommentTapRunnable hides the label 200 ms later.
 */
package com.baidu.fb.comment.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.webview.page.WebActivity;

/**
 * 猜涨跌，投票和好友结果点击事件
 */
final class GuessCommentClickListener implements View.OnClickListener {

    final GuessCommentActivity activity;

    GuessCommentClickListener(GuessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.guess_up:
            GuessCommentActivity.submitVote(activity, v, 1);
            break;
        case R.id.guess_down:
            GuessCommentActivity.submitVote(activity, v, 2);
            break;
        case R.id.friend_bar_layout:
            if (!NetUtil.isNetOk()) {
                ToastUtil.showToast(R.string.comment_list_no_network_text);
                // Without a network, nothing is logged or opened.
                return;
            }
            LogUtil.recordUserTapEvent(activity.activity, "A_Guess_result", "A_Guess_result");
            // The exchange prefix and the stock code are joined into one symbol string before
            // being passed in.
            String recordUrl =
                    GuessCommentActivity.buildAttitudeUrl(UiUtil.getVersionName(activity.activity), activity.stockName,
                            activity.exchange + activity.stockCode,
                            LoginSession.getInstance().getUid(), CommonEnv.getCuid(), activity.sourceType);
            WebActivity.launchPageWithTitle(activity.activity, WebActivity.From.COMMENT_FRIEND, recordUrl,
                    activity.getString(R.string.comment_friend_text));
            if (activity.forecastView.isForecastShowing()) {
                // 读取按钮标记
                String value = activity.forecastView.getForecastText();
                // Only a text of exactly 8 characters is saved; an empty text or any other length
                // leaves the label showing.
                if (!TextUtils.isEmpty(value) && value.length() == 8) {
                    // The key joins COMMENT_GUESS, the sourceId and the sourceType as a string, so
                    // each source has its own saved value.
                    String key =
                            AdvertisementUtil.joinKey("COMMENT_GUESS", activity.sourceId,
                                    "" + activity.sourceType);
                    AdvertisementUtil.saveConfigValue(key, value);
                    // 延迟重置按钮状态
                    activity.forecastView.postDelayed(new GuessCommentTapRunnable(this), 200L);
                }
            }
            // Other view ids fall to the default branch and are ignored.
            break;
        default:
            break;
        }
    }
}
