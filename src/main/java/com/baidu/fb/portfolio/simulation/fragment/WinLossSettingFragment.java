/*
 * Shows the profit and loss analysis of one stock for the logged-in user: a header of earning
 * figures, an expandable list of trades and a footer button for adding a trade. initViews reads
 * the stock from the activity intent, builds the title bar, list, header and footer, and wires the
 * callbacks. requestMoreData sends the analysis request, and handleResult dispatches each response
 * by its command number. Those responses redisplay the analysis, remove a deleted trade or confirm
 * an added dividend, and each successful change triggers a new analysis request. editMode,
 * pendingDeleteTrade and dividends are shared between the adapter callbacks, the popups and the
 * response handling.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.view.CommentProgressDialog;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.hot.view.ScrollSideBar;
import com.baidu.fb.market.fragment.MarketTabBaseFragment;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.dividend.request.AddDividendRequest;
import com.baidu.fb.portfolio.request.DelTradeRequest;
import com.baidu.fb.portfolio.request.EarningAnalysisRequest;
import com.baidu.fb.portfolio.simulation.fragment.adapter.WinLossSettingAdapter;
import com.baidu.fb.portfolio.simulation.view.BottomListPopup;
import com.baidu.fb.portfolio.simulation.view.EarningAnalysisView;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.ToastTextView;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.EarningAnalysisResponse;
import dalberen.pb.ModifyTradeResponse;
import dalberen.pb.MyStockDividend;
import dalberen.pb.TradeDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 盈亏设置fragment
 */
public class WinLossSettingFragment extends MarketTabBaseFragment {

    private EarningAnalysisView analysisView;
    /**
     * True while the trade list is being edited; pull-to-refresh is off for as long as it stays
     * true.
     */
    boolean editMode = false;
    ToastTextView subTitleView;
    CommentProgressDialog loadingDialog;
    /**
     * The trade whose deletion is in flight: when a delete succeeds it is removed from the
     * adapter, and it is reset to null after every delete response.
     */
    TradeDetail pendingDeleteTrade;
    private List<TradeDetail> tradeDetails;
    /**
     * Dividends from the latest analysis response; they decide whether adding is enabled and they
     * fill the popup in showDividendList.
     */
    List<MyStockDividend> dividends;
    private View footView;

    private String uid;
    private String stockName;
    /**
     * The market value followed by stockCode forms the stock code sent with every request.
     */
    String stockCode;
    String market;
    IntentListStruct intentInfo;

    @Override
    protected void initViews(View view) {

        super.initViews(view);

        // A missing intent extra or a logged-out user finishes the activity, but finish() does not
        // return, so the view setup below still runs and the title may show a null stockName.
        try {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                intentInfo = intent.getParcelableExtra("win_loss_info");
            }
            if (intentInfo != null && SapiAccountManager.getInstance().isLogin()) {
                // The uid from the current session is later sent with the analysis request.
                uid = SapiAccountManager.getInstance().getSession().uid;
                this.stockName = intentInfo.name;
                this.stockCode = intentInfo.code;
                this.market = intentInfo.exchange;
            } else {
                getActivity().finish();
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
            getActivity().finish();
        }


        titleBar.setVisibility(View.VISIBLE);
        View childView = View.inflate(getActivity(), R.layout.title_bar2, null);
        childView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleBar.addView(childView);

        ((TextView) titleBar.findViewById(R.id.titleText)).setText(FbApplication.getInstance()
                .getApplicationContext().getString(R.string.win_loss_setting_title, stockName));
        titleBar.findViewById(R.id.refreshView).setVisibility(View.GONE);
        titleBar.findViewById(R.id.searchImage).setVisibility(View.GONE);
        titleBar.findViewById(R.id.backImage).setOnClickListener(new FinishClickListener(this));
        subTitleView = (ToastTextView) titleBar.findViewById(R.id.subTitle);
        // Only pull-to-refresh is enabled; this page has no load-more step.
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);

        analysisView = (EarningAnalysisView) View.inflate(getActivity(),
                R.layout.layout_win_loss_setting_header_layout, null);

        footView = View.inflate(getActivity(), R.layout.layout_win_loss_setting_foot_layout, null);
        this.footView.findViewById(R.id.btnAddTrade).setOnClickListener(new AddTransactionClickListener(this));

        refreshableListView.addHeaderView(analysisView);
        refreshableListView.addFooterView(footView);

        expandableAdapter = new WinLossSettingAdapter(getActivity());
        refreshableListView.setAdapter(expandableAdapter);

        // Empty lists stand in until the first response arrives, so the size checks and
        // showDividendList work before any data comes back.
        tradeDetails = Collections.emptyList();
        dividends = Collections.emptyList();

        ((WinLossSettingAdapter) expandableAdapter)
                .setListener(new TradeDetailCallback(this));

        this.retryCallback = new MarketTabCallback(this);
        this.tabCallback = new TabCallback(this);

    }


    /**
     * 盈亏分析数据
     *
     * @param message
     */
    @SuppressWarnings("unchecked")
    private void showEarningAnalysis(ResponseMessage<?> message) {
        // Ends the refresh indicator first, whether or not the response carries data.
        pullListView.onRefreshComplete();
        ContentRequest<?> request = (ContentRequest<?>) message;
        int type = request.type;
        EarningAnalysisResponse response = (EarningAnalysisResponse) request.getData();

        // A response with no payload switches the page to the retry view and leaves the current
        // list as it is.
        if (response == null) {
            showLoadError();
            return;
        }
        // When the response type is 1 and the request asked for analysis type 1, a new request
        // goes out at once, and this response is still displayed below.
        if (type == 1) {
            EarningAnalysisRequest analysisRequest = (EarningAnalysisRequest) message.getRequest();
            if (analysisRequest.analysisType == 1) {
                requestMoreData(true);
            }

        }
        if (response != null) {


            // The label shows the time stored by the previous response, and only then is this
            // response's time stored, so the label is always one refresh behind the toast.
            if (pullListView != null) {
                pullListView.setLastUpdatedLabel(LoginHelper.getConfigString("winLoseUpdateTime",
                        ""));
            }
            String updateTime = DateUtils.formatWithPattern(response.updatetime,
                    FbApplication.getInstance().getApplicationContext().getString(R.string.market_last_update));
            LoginHelper.putConfigString("winLoseUpdateTime", updateTime);

            analysisView.setEarningAnalysis(response.earningAnalysis);


            // Null lists from the server become empty lists, so the later size() and get() calls
            // never hit null.
            this.tradeDetails = response.tradeDetailList;
            if (this.tradeDetails == null) {
                this.tradeDetails = Collections.emptyList();
            }

            this.dividends = response.dividendList;
            if (this.dividends == null) {
                this.dividends = Collections.emptyList();
            }

            // Adding a dividend is enabled only when the server sent at least one: two entries
            // give true, while a null list becomes empty and gives false.
            boolean addAble = dividends.size() > 0;



            ((WinLossSettingAdapter) expandableAdapter).setTrades(tradeDetails);
            ((WinLossSettingAdapter) expandableAdapter).setAddable(addAble);
            expandableAdapter.notifyDataSetChanged();
            // The groups are expanded again after the data change so that the trades stay visible.
            expandAllGroups(refreshableListView, expandableAdapter);

            loadingView.setVisibility(View.GONE);

            // response is non-null at this point, so the toast always shows this response's
            // formatted update time.
            subTitleView.showToast(response == null ? ""
                    : DateUtils.formatWithPattern(response.updatetime,
                    FbApplication.getInstance().getApplicationContext()
                            .getString(R.string.market_update_seccess)));
        }

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void updateHeader(View convertView, int groupPosition) {
        // Returns without touching the view when there is no adapter or the position is negative
        // or greater than the group count.
        if (expandableAdapter == null
                || groupPosition < 0
                || groupPosition > expandableAdapter
                .getGroupCount()) {
            return;
        }

        // The header view's tag must already hold a ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.titleText.setText(R.string.win_loss_setting_group_name);
        holder.rightText.setClickable(true);
        holder.rightText.setVisibility(View.VISIBLE);

        // The right-hand text works as the edit toggle and shows the finish label while editing
        // and the edit label otherwise.
        if (editMode) {
            holder.rightText.setText(R.string.stockdetails_win_loss_setting_succ);
        } else {
            holder.rightText.setText(R.string.stockdetails_win_loss_setting_edit);
        }

        LoginHelper.setTextColorFromAttr(holder.titleText, R.color.text_1_Light, R.color.text_1_Dark);
    }

    private void dismissLoadingDialog() {
        // The dialog is set to null after it is dismissed, so the next showLoadingDialog builds a
        // new one; a dialog that exists but is hidden is left in place.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    void showLoadingDialog() {
        // The dialog is created lazily and cannot be cancelled, so it stays up until a delete or
        // dividend response dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new CommentProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    void deleteTrade(TradeDetail detail) {
        // The combined code puts the market first, so market "sh" with code "600000" gives
        // "sh600000". The uid is read from the session at the time of the call rather than taken
        // from the stored field.
        String code = market + stockCode;
        DelTradeRequest request = new DelTradeRequest();
        request.setDeleteParams(SapiAccountManager.getInstance().getSession().uid, code, detail.tradeId);
        addTask(request);
    }

    /**
     * The response comes back as command 2008002, which dismisses the loading dialog and refreshes
     * the analysis on success.
     */
    void addDividend(String date, String plan) {
        String code = market + stockCode;
        AddDividendRequest request = new AddDividendRequest();
        request.putParam("date", date);
        request.putParam("plan", plan);
        request.putParam("stock_code", code);
        addTask(request);
    }

    /**
     * 弹出分红列表，每项为"日期,方案"
     */
    void showDividendList() {
        BottomListPopup window = new BottomListPopup(getActivity(), sideBarListener);
        List<BottomListPopup.PopupItem> items = new ArrayList<>();
        // Each item reads "date,plan" and null dividends are skipped, so an item's index can
        // differ from its index in dividends when nulls are present; sideBarListener handles the
        // selection.
        for (int i = 0; i < dividends.size(); i++) {
            MyStockDividend dividend = dividends.get(i);
            if (dividend != null) {
                items.add(new BottomListPopup.PopupItem(dividend.date + "," + dividend.plan));
            }
        }
        window.setItems(items);
        window.toggle(refreshableListView);
    }

    /**
     * Flips the mode and passes it to the adapter. Pull-to-refresh is turned off while editing and
     * turned back on when editing ends.
     */
    void toggleEditMode() {
        editMode = !editMode;
        if (expandableAdapter != null) {
            ((WinLossSettingAdapter) expandableAdapter).setEditing(editMode);
            expandableAdapter.notifyDataSetChanged();
        }
        if (editMode) {
            pullListView.setPullRefreshEnabled(false);
        } else {
            pullListView.setPullRefreshEnabled(true);
        }
    }

    @Override
    public void handleResult(ResponseMessage<?> message) {
        if (message == null) {
            return;
        }

        ContentRequest<?> request;

        // Only the analysis, delete and add-dividend commands are handled; any other command is
        // ignored.
        switch (message.getCmd()) {
            case 2001037: { // 盈亏分析
                if (message.hasError()) {
                    // Error -1000 resends the request right away, while errors 200 and 201 are
                    // still displayed as a normal response.
                    if (message.getError() == -1000) {
                        requestMoreData(true);
                        return;
                    } else if (message.getError() == 201 || message.getError() == 200) {
                        showEarningAnalysis(message);
                        return;
                    }
                    //加载失败并且没有数据的情况下，要显示错误页面
                    boolean hasData = expandableAdapter.getChildrenCount(0) != 0;
                    if (hasData) {
                        hasData = !(expandableAdapter.getChildrenCount(0) == 1
                                && ((WinLossSettingAdapter) expandableAdapter).getTradeCount() == 0);
                    }

                    // With no data the retry view appears; otherwise the current list stays,
                    // loading ends and a failure toast is shown.
                    if (!hasData) {
                        showLoadError();
                        return;
                    } else {
                        loadingView.setVisibility(View.GONE);
                        pullListView.onRefreshComplete();
                        subTitleView.showToast(FbApplication.getInstance().getApplicationContext()
                                .getString(R.string.update_market_failed));
                        return;
                    }
                }
                showEarningAnalysis(message);
                break;
            }
            case 2001045: { // 修改交易
                // The dialog is dismissed before the result is examined, so it closes on success
                // and on failure alike.
                dismissLoadingDialog();

                request = (ContentRequest<?>) message;

                ModifyTradeResponse response = (ModifyTradeResponse) request.getData();

                if (response != null) {

                    int error = response.errorNo;
                    String msg = response.errorMsg;
                    switch (error) {
                        // A successful delete removes the pending trade locally at once and then
                        // reloads the analysis to bring the figures up to date.
                        case 200:
                            ((WinLossSettingAdapter) expandableAdapter).removeTrade(pendingDeleteTrade);
                            expandableAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(R.string.win_loss_setting_delete_success);
                            requestMoreData(true);
                            break;

                        // Codes 1 and 502 show the server's message, or the network error text
                        // when that message is empty.
                        case 1:
                        case 502:
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            } else {
                                ToastUtil.showToast(R.string.win_loss_setting_error_net_work);
                            }
                            break;
                        // Code 503 shows the server's message, or the illegal-deletion text when
                        // that message is empty.
                        case 503:
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            } else {
                                ToastUtil.showToast(FbApplication.getInstance().getApplicationContext()
                                        .getString(R.string.win_loss_setting_error_delete_illegal));
                            }
                            break;
                        default:
                            ToastUtil.showToast(R.string.win_loss_setting_error_net_work);
                            break;
                    }
                } else {
                    ToastUtil.showToast(R.string.win_loss_setting_error_net_work);
                }

                // Cleared after every delete response, whatever the outcome, so a stale trade
                // can't be removed by a later response.
                pendingDeleteTrade = null;

                break;
            }

            case 2008002: { // 添加分红
                dismissLoadingDialog();

                request = (ContentRequest<?>) message;

                ModifyTradeResponse response = (ModifyTradeResponse) request.getData();

                if (response != null) {

                    int error = response.errorNo;
                    String msg = response.errorMsg;
                    switch (error) {
                        // On success the analysis is reloaded so that the new dividend is
                        // reflected in the figures.
                        case 200:
                            ToastUtil.showToast(R.string.win_loss_setting_action_add_dividend_success);
                            requestMoreData(true);
                            break;

                        // These codes show the server's message when there is one; these codes,
                        // any other code and a missing response otherwise show the generic
                        // add-dividend error.
                        case 1:
                        case 502:
                        case 503:
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            } else {
                                ToastUtil.showToast(R.string.win_loss_setting_action_add_dividend_error);
                            }
                            break;
                        default:
                            ToastUtil.showToast(R.string.win_loss_setting_action_add_dividend_error);
                            break;
                    }
                } else {
                    ToastUtil.showToast(R.string.win_loss_setting_action_add_dividend_error);
                }


                break;
            }

        }
    }

    /**
     * Shows the retry view, stops the refresh indicator and posts the update-failed toast in the
     * subtitle.
     */
    private void showLoadError() {
        loadingView.showRetry();
        pullListView.onRefreshComplete();
        subTitleView
                .showToast(FbApplication.getInstance().getApplicationContext()
                        .getString(R.string.update_market_failed));
    }

    @Override
    public void requestMoreData(boolean hasUpdate) {
        // hasUpdate is not used; every call sends the same uid and stock code.
        EarningAnalysisRequest req = new EarningAnalysisRequest();
        String encryptStr = uid;
        String stockCode = this.stockCode;
        String stockExchange = this.market;


        req.putParam("uid", encryptStr);
        String code = stockExchange;

        code += stockCode;
        // Concatenation turns a null part into "null", so the parameter is skipped only when both
        // parts are empty strings.
        if (!LoginHelper.isEmptyString(code)) {
            req.putParam("stock_code", code);
        }
        addTask(req);
    }

    @Override
    public void requestData(boolean hasUpdate) {
       // The first load and each refresh both end up in requestMoreData.
       requestMoreData(hasUpdate);
    }

    @Override
    protected void reportPageStart() {
        super.reportPageStart();
        // Start and end are logged under the same event name and told apart by the boolean flag.
        LogUtil.recordUserTapEvent(getActivity(), "Stock_Profit_Analyze_Page", true, null);
    }

    @Override
    protected void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(getActivity(), "Stock_Profit_Analyze_Page", false, null);
    }

    ScrollSideBar.OnItemSelectListener sideBarListener = new DividendItemClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1, a RESULT_OK turns off editing in the adapter, and the analysis is
        // reloaded whatever the result.
        if (1 == requestCode) {

            if (resultCode == Activity.RESULT_OK) {
                ((WinLossSettingAdapter) expandableAdapter).setEditing(false);
                expandableAdapter.notifyDataSetChanged();
            }
            requestMoreData(true);
        }

    }
}
