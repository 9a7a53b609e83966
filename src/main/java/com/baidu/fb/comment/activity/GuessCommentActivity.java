/*
 * Adds an up/down guessing vote on top of the shared comment list. initViews builds the vote view,
 * the forecast view and a login prompt, initHeader puts the first two above the list, and bindData
 * fills them from the list's optimistic block. submitVote handles a vote tap by updating counts
 * and the progress bar locally and queuing a GuessUpDownRequest; handleResult then shows the
 * guessed date for command 2001813. The inherited lastCursor and sourceLongId fields hold the up
 * and down counts here, and voteState holds the user's vote.
 */
package com.baidu.fb.comment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.comment.request.GuessUpDownRequest;
import com.baidu.fb.comment.view.CommentGuessView;
import com.baidu.fb.comment.view.ForecastView;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.StringConstants;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.GuessUpDown;

/**
 * 竞猜涨跌评论列表页面
 * 
 * 
 */
public class GuessCommentActivity extends BaseCommentActivity {

    /**
     * 预测视图
     */
    ForecastView forecastView;

    /**
     * 竞猜视图
     */
    CommentGuessView voteView;

    /** 登录提示Dialog */
    TwoButtonDialog loginDialog;

    /**
     * 未登录时待提交的投票
     */
    int pendingVote;

    /**
     * 投票状态
     */
    int voteState;

    /**
     * 投票点击事件
     */
    private View.OnClickListener voteClickListener = new GuessCommentClickListener(this);

    /**
     * 竞猜投票，未登录时弹出登录提示
     */
    static void submitVote(GuessCommentActivity host, View view, int guess) {
        // Checks run in order: no network only shows a toast, a logged-in user may vote, and
        // anyone else has the guess parked in pendingVote while the login dialog opens.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.comment_list_no_network_text);
        } else if (SapiAccountManager.getInstance().isLogin()) {
            // A vote counts only when the comment list is loaded and the user has not voted yet
            // (state 0); otherwise the view is reset to the stored state so a repeat tap leaves
            // the selection as it was.
            if (host.commentList != null && host.voteState == 0) {
                // Guess 1 means up, stored as vote state 2 and counted in lastCursor; any other
                // guess is treated as down, state 3, counted in sourceLongId.
                if (guess == 1) {
                    LogUtil.recordUserTapEvent(host.activity, "A_Guess_up", "A_Guess_up");
                    host.voteState = 2;
                    host.voteView.setVoteChecked(2);
                    // The count rises locally before the server answers, so the shown number moves
                    // at once, e.g. 9 up votes become 10.
                    host.lastCursor += 1L;
                    host.voteView.setUpNum("" + host.lastCursor);
                    host.likeView.setTextColor(host.getResources().getColor(AdvertisementUtil.getSupportUpColor()));
                } else {
                    LogUtil.recordUserTapEvent(host.activity, "A_Guess_down", "A_Guess_down");
                    host.voteState = 3;
                    host.voteView.setVoteChecked(3);
                    host.sourceLongId += 1L;
                    host.voteView.setDownNum("" + host.sourceLongId);
                    host.likeView.setTextColor(host.getResources().getColor(AdvertisementUtil.getSupportDownColor()));
                }
                // The floating +1 is anchored at the tapped view and tinted with the up or down
                // colour chosen above.
                host.likeView.setText("+1");
                host.likeView.showAt(view);
                // The bar shows the up share: formatRatio yields a decimal string that is parsed
                // and scaled, e.g. 10 up of 40 in total gives 0.25 and a bar of 25.
                host.voteView.setProgress((int) (Double.parseDouble(AdvertisementUtil
                        .formatRatio(host.lastCursor, host.lastCursor + host.sourceLongId)) * 100.0));
                // The request carries the source type as a string, the source id and the raw guess
                // value, and is queued on the activity.
                GuessUpDownRequest request = new GuessUpDownRequest<>();
                String stype = "" + host.sourceType;
                String sid = host.sourceId;
                request.putParam("stype", stype);
                request.putParam("sid", sid);
                request.putParam("guess", guess);
                host.addTask(request);
            } else {
                host.voteView.setVoteChecked(host.voteState);
            }
        } else {
            // While logged out nothing is sent and no count changes.
            host.pendingVote = guess;
            host.loginDialog.show();
        }
    }

    /**
     * Builds a GET URL for a stock attitude from version, stock name and code, the user and device
     * strings each encrypted with the embedded public key, the attitude as stype, and segments
     * that encryptSegments derives from the session's getBduss value and StringConstants.keys.
     */
    static String buildAttitudeUrl(String ver, String name, String code,
            String user, String deviceInfo, int attitude) {
        StringBuilder urlBuilder = new StringBuilder(
                "http://stock.example/client/attitude/?");

        // 参数处理
        try {
            urlBuilder.append("ver=").append(ver);
            urlBuilder.append("&stock_name=").append(name);
            urlBuilder.append("&stock_code=").append(code);
            // 加密
            urlBuilder.append("&u=").append(
                    LoginHelper.encryptParam(user, LoginHelper
                            .parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB")));
            urlBuilder.append("&d=").append(
                    LoginHelper.encryptParam(deviceInfo, LoginHelper
                            .parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB")));

            urlBuilder.append("&stype=").append(attitude);
            urlBuilder.append(LoginHelper.encryptSegments(LoginSession
                    .getInstance().getBduss(), LoginHelper
                    .parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB"),
                    StringConstants.keys));

        } catch (Exception e) {
            // Only the message is logged and the URL built so far is still returned; e.g. if key
            // parsing throws for u, the query ends right after an empty u parameter.
            LogUtils.info(e.getMessage());
        }
        return urlBuilder.toString();
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // Base handling runs first; only command 2001813, the guess reply, is handled further
        // here.
        super.handleResult(response);
        int cmdId = response.getMessage().getCmd();
        if (cmdId == 2001813) {
            GuessUpDown data = (GuessUpDown) ((ContentRequest) response)
                    .getData();
            // errorNo 0 marks success; guess is the string 1 for up or 2 for down, and any other
            // value leaves the date text untouched yet is still logged as success.
            if ((data != null)
                    && (data.errorNo.intValue() == 0)) {
                // 显示已猜日期和方向
                if (data.guess.equals("1")) {
                    // e.g. guess 1 shows 已猜, then the formatMonthDay form of the date, then 上涨.
                    voteView.setDate("已猜"
                            + AdvertisementUtil.formatMonthDay(data.date)
                            + "上涨");
                } else if (data.guess.equals("2")) {
                    voteView.setDate("已猜"
                            + AdvertisementUtil.formatMonthDay(data.date)
                            + "下跌");
                }
                // 竞猜成功埋点
                LogUtil.recordUserTapEvent(activity, "A_Guess_Suc",
                        "A_Guess_Suc");
            } else {
                // 竞猜失败埋点
                LogUtil.recordUserTapEvent(activity, "A_Guess_Fail",
                        "A_Guess_Fail");
            }
        }
    }

	/**
	 * Mode 1 marks the guessing list, against 0 for the plain list.
	 */
	@Override
	public final int getCommentMode() {
		return 1;
    }
    
    @Override
    protected final void initViews() {
        // 竞猜投票视图
        voteView = new CommentGuessView(this);
        voteView.setUpClickListener(voteClickListener);
        voteView.setDownClickListener(voteClickListener);

        forecastView = new ForecastView(this);
        forecastView.setOnClickListener(voteClickListener);

        // 未登录时的登录提示对话框
        loginDialog = new TwoButtonDialog(this);
        // Touching outside does not close the prompt; it ends only through its login or cancel
        // button.
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setTitleText(
                getResources().getString(R.string.comment_dialog_guess_title))
                .setOkButton(
                        R.string.comment_btn_login,
                        new GuessCommentVoteClickListener(this))
                .setCancelButton(R.string.comment_btn_cancel,
                        new GuessCommentDismissListener(this));
    }

    /**
     * 添加Guess头部视图
     */
    @Override
    protected final void initHeader() {
        // 添加预测和竞猜view
        listView.addHeaderView(forecastView);
        // Forecast is added first so it sits above the vote view.
        listView.addHeaderView(voteView);
    }

    @Override
    protected final void initFooter() {
        // Here this hook takes the vote view back out of the header; bindData calls it when the
        // list carries no guess data.
        listView.removeHeaderView(voteView);
    }

    /**
     * 子类是否需要绑定除评论列表外额外的数据
     */
    @Override
    protected final void bindData() {
        // 有竞猜数据显示竞猜条目
        if (commentList.optimistic != null) {
            // option doubles as vote state (0 not voted, 2 up, 3 down, 4 handled as already voted
            // below), and down is total minus up, e.g. total 40 with OpticNum 10 gives 10 up and
            // 30 down.
            voteState = commentList.optimistic.option;
            lastCursor = commentList.optimistic.OpticNum;
            sourceLongId = commentList.optimistic.total
                    - commentList.optimistic.OpticNum;

            voteView.setUpNum("" + lastCursor);
            voteView.setDownNum("" + sourceLongId);
            String guessDay = commentList.optimistic.resultDay;

            //登录状态
            if (SapiAccountManager.getInstance().isLogin()){
                //没有结果日期时隐藏预测视图
                if (TextUtils.isEmpty(guessDay)) {
                    forecastView.hideForecast();
                } else {
                    // A stored config value under a key built from COMMENT_GUESS, source id and
                    // type is compared with the result day: an equal value hides the forecast,
                    // while a different or missing one shows it with the result day kept as the
                    // view's tag.
                    String key = AdvertisementUtil.joinKey(
                            "COMMENT_GUESS", sourceId, "" + sourceType);
                    String value = AdvertisementUtil.getConfigValue(key);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals(guessDay)) {
                            forecastView.hideForecast();
                        } else {
                            forecastView.setTag(guessDay);
                            forecastView.setForecastTextAndRed(AdvertisementUtil
                                    .formatMonthDay(guessDay) + "竞猜结果");
                        }
                    } else {
                        forecastView.setTag(guessDay);
                        forecastView.setForecastTextAndRed(AdvertisementUtil
                                .formatMonthDay(guessDay) + "竞猜结果");
                    }
                }
                
                // The date line is set only for options other than 4 that have a guess day: 2
                // shows guessed up, 3 guessed down, and any other option shows the day as still in
                // progress.
                if (commentList.optimistic.option.intValue() != 4 && !TextUtils.isEmpty(commentList.optimistic.guessDay)){
                    if (commentList.optimistic.option.intValue() == 2) {
                        voteView.setDate("已猜"
                                + AdvertisementUtil
                                        .formatMonthDay(commentList.optimistic.guessDay)
                                + "上涨");
                    } else if (commentList.optimistic.option.intValue() == 3) {
                        voteView.setDate("已猜"
                                + AdvertisementUtil
                                        .formatMonthDay(commentList.optimistic.guessDay)
                                + "下跌");
                    } else
                        voteView.setDate(AdvertisementUtil
                                .formatMonthDay(commentList.optimistic.guessDay)
                                + "竞猜中...");
                }
            } else {
                // Logged-out users never see the forecast and get the in-progress date line.
                forecastView.hideForecast();
                voteView.setDate(AdvertisementUtil
                        .formatMonthDay(commentList.optimistic.guessDay)
                        + "竞猜中...");
            }

            // 投票
            if (voteState == 0) {
                // State 0 only recolours the buttons, 4 applies the checked style without picking
                // a side, and any other state selects the matching button.
                voteView.refreshThemeColors();
            } else if (voteState == 4) {// 已经投过票的处理
                voteView.applyCheckedStyle();
            } else {
                voteView.setVoteChecked(commentList.optimistic.option);
            }

            // With no votes the bar sits at 50 so neither side looks ahead; otherwise it is the up
            // share, e.g. 10 of 40 gives 25.
            if (lastCursor + sourceLongId == 0)
                voteView.setProgress(50);
            else
                voteView.setProgress((int) (Double.parseDouble(AdvertisementUtil
                        .formatRatio(lastCursor, lastCursor + sourceLongId)) * 100));
        } else {
            // 没有竞猜数据，移除竞猜条目
            initFooter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录后重新加载
        if (SapiAccountManager.getInstance().isLogin()) {
            // Request codes 260 and 261 reload the first page, and only once the user is logged
            // in, so the list and vote state reflect the new account.
            switch (requestCode) {
            case 260:
            case 261:
                reloadFirstPage();
                break;
            default:
                break;
            }
        }
    }
}
