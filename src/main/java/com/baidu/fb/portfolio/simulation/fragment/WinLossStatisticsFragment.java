/*
 * Shows a group's profit and loss summary and its per-stock list, fetched from the server and
 * split into market tabs. setGroupId and createView both call reloadIfReady, so the first request
 * goes out once both the views and a group ID exist. loadData queues a
 * GroupEarningAnalysisRequest, and handleResult stores the response, shows or hides the sh, hk and
 * us tabs, and passes one tab to showAnalysis. The exchange field remembers the chosen tab across
 * reloads, and the listener classes in this package read response, exchange, groupId, pullListView
 * and columnTitleView directly.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.request.GroupEarningAnalysisRequest;
import com.baidu.fb.portfolio.simulation.WinLossStatisticsActivity;
import com.baidu.fb.portfolio.simulation.fragment.adapter.EarningAnalysisAdapter;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.GroupEarningAnalysis;
import dalberen.pb.GroupEarningAnalysisResponse;
import dalberen.pb.TabEarningAnalysis;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 交易记录浮亏统计fragment
 *
 */
public class WinLossStatisticsFragment extends BaseFragment implements FbLoadingView.RetryAnimationListener {

    /**
     * Floating copy of the column titles outside the list. ScrollListener shows it once the list
     * scrolls past its first item.
     */
    View columnTitleView;

    /**
     * 组合ID
     */
    String groupId;

    private View dividerLine;

    /**
     * Column title row, added as the second non-selectable list header after the summary header.
     */
    private View columnView;

    /**
     * ItemClickListener reads this to subtract the header count from tapped positions.
     */
    PullToRefreshListView pullListView;

    private View listHeadView;

    private FbLoadingView loadingView;

    /**
     * Last response with non-null data. While it or its tabList is null, loadData shows the
     * full-screen loading or retry view instead of only a toast.
     */
    GroupEarningAnalysisResponse response;

    private RadioGroup radioGroup;
    private RadioButton hsButton;
    private RadioButton hkButton;
    private RadioButton usButton;

    /** 市场 */
    String exchange = null;

    /** 列表适配器 */
    private EarningAnalysisAdapter adapter;

    /** 列表尾部提示文字 */
    private View footerText1;

    /**
     * Shown together with footerText1 only in the error branch of handleResult.
     */
    private View footerText2;

    private TextView todayText;
    private TextView totalText;
    private TextView netValueText;
    private TextView rateText;

    private View rootView;

    /**
     * Stays 0 until onActivityCreated reads the flat color. setColorByValue uses it for "--" and
     * for unsigned values.
     */
    private int neutralColor = 0;
    private int positiveColor;
    private int negativeColor;
    /**
     * Theme text color used for the net value, which showAnalysis never colors by sign.
     */
    private int normalTextColor;

    /**
     * The divider line belongs to the tab bar, so it is shown and hidden together with the radio
     * group.
     */
    private void setTabVisibility(int visibility) {
        radioGroup.setVisibility(visibility);
        dividerLine.setVisibility(visibility);
    }

    /**
     * Colors a value by its leading sign: "-1.20" gets the down color, "+3.50" the up color, and
     * unsigned text such as "0.00" the flat color. The "--" check must run first, because "--"
     * also starts with "-" and would otherwise get the down color.
     */
    private void setColorByValue(TextView textView) {
        String text = textView.getText().toString();
        if ("--".equals(text)) {
            textView.setTextColor(neutralColor);
        } else {
            int color;
            if (text.startsWith("-")) {
                color = negativeColor;
            } else if (text.startsWith("+")) {
                color = positiveColor;
            } else {
                color = neutralColor;
            }
            textView.setTextColor(color);
        }
    }

    /**
     * 显示分析列表
     * @param analysis 数据
     */
    private void showAnalysis(TabEarningAnalysis analysis) {
        // Lower-casing keeps exchange in the same form the tab buttons use. The equalsIgnoreCase
        // checks in handleResult and ItemClickListener then find this tab again.
        exchange = analysis.exchange.toLowerCase();
        // 列表刷新
        adapter.setEarnings(analysis.earningAnalysisAbstractList);
        ((ListView) pullListView.getRefreshableView()).setSelection(0);
        // 标签刷新
        footerText1.setVisibility(View.GONE);
        // The footer hints belong only to the error case, so showAnalysis always hides them.
        footerText2.setVisibility(View.GONE);
        GroupEarningAnalysis groupEarningAnalysis = analysis.groupEarningAnalysis;
        todayText.setText(groupEarningAnalysis.currentEarning);
        totalText.setText(groupEarningAnalysis.totalEarning);
        String marketValue = groupEarningAnalysis.myCapitalization;
        netValueText.setText(marketValue);
        String rate = groupEarningAnalysis.earningRate;
        // Only a real rate gets a percent sign: "12.5" shows as "12.5%", while "--" stays as it
        // is.
        if (!rate.equals("--")) {
            rate = rate + "%";
        }
        rateText.setText(rate);
        // 改色
        setColorByValue(todayText);
        // setColorByValue reads back the text just set, so it must run after the setText calls
        // above.
        setColorByValue(totalText);
        setColorByValue(rateText);
        netValueText.setTextColor(normalTextColor);
    }

    /**
     * 从服务器拿数据
     */
    final void loadData() {
        // Without network, the retry view replaces the list only when nothing has been loaded yet.
        // When data is already loaded, the old list stays and only a toast appears.
        if (!NetUtil.isNetOk()) {
            // 网络异常提示
            if (response == null || response.tabList == null) {
                loadingView.showRetry();
            }
            String text = FbApplication.getInstance().getString(R.string.portfolio_update_error);
            ((WinLossStatisticsActivity) getActivity()).showToast(text);
        } else {
            // The full-screen loader appears only on a first load; a pull refresh over existing
            // data keeps the list visible.
            if (response == null || response.tabList == null) {
                loadingView.showLoading();
            }
            GroupEarningAnalysisRequest request = new GroupEarningAnalysisRequest();
            // The request carries only group_id, and its result is handled in handleResult.
            request.putParam("group_id", this.groupId);
            addTask(request);
        }
    }

    /**
     * 视图与组合ID均就绪时，重新加载
     */
    private void reloadIfReady() {
        // Both checks are needed because setGroupId may run before or after createView, and
        // whichever runs second starts the load. Clearing response makes loadData show the
        // full-screen loading view for the new data.
        if (loadingView != null && groupId != null) {
            response = null;
            loadData();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.win_loss_statistics_fragment, null);
        dividerLine = rootView.findViewById(R.id.divideLine);
        columnTitleView = rootView.findViewById(R.id.column_title_in_fragment);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // Only pull-down refresh is enabled. Paging and scroll loading are off, which matches the
        // empty onLoadMore in StatisticsRefreshListener.
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        ((ListView) pullListView.getRefreshableView()).setDividerHeight(0);
        pullListView.setOnRefreshListener(new StatisticsRefreshListener(this));

        // headView
        listHeadView = inflater.inflate(R.layout.win_loss_list_head, null);
        todayText = (TextView) listHeadView.findViewById(R.id.winloss_today);
        totalText = (TextView) listHeadView.findViewById(R.id.winloss_total);
        netValueText = (TextView) listHeadView.findViewById(R.id.net_value);
        rateText = (TextView) listHeadView.findViewById(R.id.winloss_rate);

        // columnView
        columnView = inflater.inflate(R.layout.win_loss_list_column, null);

        ((ListView) pullListView.getRefreshableView()).addHeaderView(listHeadView, null, false);
        ((ListView) pullListView.getRefreshableView()).addHeaderView(columnView, null, false);

        // footView
        View footView = inflater.inflate(R.layout.win_loss_list_foot, null);
        View addBtn = footView.findViewById(R.id.add);
        footerText1 = footView.findViewById(R.id.footer_text1);
        footerText2 = footView.findViewById(R.id.footer_text2);
        // AddTradeClickListener reads groupId when it is clicked, so a later setGroupId still
        // applies. The footer holding the button comes after the data rows.
        addBtn.setOnClickListener(new AddTradeClickListener(this));
        ((ListView) pullListView.getRefreshableView()).addFooterView(footView);

        ((ListView) pullListView.getRefreshableView()).setOnItemClickListener(new ItemClickListener(this));
        pullListView.setOnScrollListener(new ScrollListener(this));

        // 添加网络异常自身带的点击事件
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        // The fragment handles both retry clicks and the retry animation. onRetry chooses between
        // reloading and animating, and onRetryAnimationEnd shows the error toast.
        loadingView.setOnClickRetryListener(this);
        loadingView.setOnClickRetryAnimationListener(this);

        // tabs
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        hsButton = (RadioButton) rootView.findViewById(R.id.rBtnHs);
        hkButton = (RadioButton) rootView.findViewById(R.id.rBtnHk);
        usButton = (RadioButton) rootView.findViewById(R.id.rBtnUs);
        // Each tab button carries its own exchange code, and handleResult matches tabs against the
        // same codes.
        hsButton.setOnClickListener(new TabSwitchClickListener("sh"));
        hkButton.setOnClickListener(new TabSwitchClickListener("hk"));
        usButton.setOnClickListener(new TabSwitchClickListener("us"));
        // Starts the first load if setGroupId has already run; otherwise setGroupId starts it
        // later.
        reloadIfReady();
        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);
        // The pull indicator is stopped on every result, before the message is even checked.
        pullListView.onRefreshComplete();
        if (msg != null) {
            // The message is cast to NetworkResponse with GroupEarningAnalysisResponse data. Null
            // data shows the retry view and leaves the previous response in place.
            GroupEarningAnalysisResponse data = (GroupEarningAnalysisResponse) ((NetworkResponse) msg).data;
            if (data == null) {
                loadingView.showRetry();
                return;
            }
            if (data != null) {
                loadingView.setVisibility(View.GONE);
                // The response is stored before errorNo is checked, so an error response with a
                // non-null tabList also counts as loaded for loadData.
                this.response = data;
                List<TabEarningAnalysis> earnings = this.response.tabList;
                // updatetime is formatted with the pattern MM-dd HH:mm:ss in the default locale
                // and used in both the pull label and the success toast.
                String updateTime = DateUtils.format2(data.updatetime,
                        new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                String lastUpdate = FbApplication.getInstance()
                        .getString(R.string.portfolio_msg_last_update, updateTime);
                pullListView.setLastUpdatedLabel(lastUpdate);
                String tips = FbApplication.getInstance()
                        .getString(R.string.portfolio_update_success, updateTime);
                ((WinLossStatisticsActivity) getActivity()).showToast(tips);
                // A response is valid only with errorNo 200 and at least one tab; anything else
                // takes the error branch at the bottom.
                if (this.response.errorNo == 200 && earnings != null && earnings.size() != 0) {
                    // 正常报文
                    if (earnings.size() == 1) {
                        // 单栏不显示标签
                        setTabVisibility(View.GONE);
                        // With a single tab the tab bar is hidden and that tab is shown directly,
                        // whatever its exchange.
                        showAnalysis(earnings.get(0));
                    } else {
                        // 多栏显示切换
                        setTabVisibility(View.VISIBLE);
                        // 标签切换列表和总览
                        hsButton.setVisibility(View.GONE);
                        hkButton.setVisibility(View.GONE);
                        usButton.setVisibility(View.GONE);
                        // All three buttons are hidden first, then shown only for exchanges that
                        // are present. Each position holds that exchange's tab index, or -1 when
                        // the exchange is absent. For tabs [us, sh], usPosition becomes 0,
                        // hsPosition becomes 1, and hkButton stays hidden.
                        int hsPosition = -1;
                        int hkPosition = -1;
                        int usPosition = -1;
                        int len = earnings.size();
                        for (int i = 0; i < len; i++) {
                            TabEarningAnalysis earning = earnings.get(i);
                            if (earning.exchange.equalsIgnoreCase("sh")) {
                                hsButton.setVisibility(View.VISIBLE);
                                hsPosition = i;
                            } else if (earning.exchange.equalsIgnoreCase("hk")) {
                                hkButton.setVisibility(View.VISIBLE);
                                hkPosition = i;
                            } else if (earning.exchange.equalsIgnoreCase("us")) {
                                usButton.setVisibility(View.VISIBLE);
                                usPosition = i;
                            }
                        }
                        List<TabEarningAnalysis> allEarning = this.response.tabList;
                        // A previously chosen exchange is kept when its tab still exists, so a
                        // pull refresh stays on the same market.
                        if ("sh".equalsIgnoreCase(this.exchange) && hsPosition >= 0) {
                            showAnalysis(allEarning.get(hsPosition));
                        } else if ("hk".equalsIgnoreCase(this.exchange) && hkPosition >= 0) {
                            showAnalysis(allEarning.get(hkPosition));
                        } else if ("us".equalsIgnoreCase(this.exchange) && usPosition >= 0) {
                            showAnalysis(allEarning.get(usPosition));
                        } else {
                            allEarning = this.response.tabList;
                            // With no usable earlier choice, sh is preferred over hk. The matching
                            // button is checked here because showAnalysis does not touch the
                            // buttons.
                            if (hsPosition >= 0) {
                                hsButton.setChecked(true);
                                showAnalysis(allEarning.get(hsPosition));
                            } else if (hkPosition >= 0) {
                                hkButton.setChecked(true);
                                showAnalysis(allEarning.get(hkPosition));
                            }
                        }
                    }
                } else {
                    // 异常报文，清空列表数据，并显示列表尾部提示文字
                    setTabVisibility(View.GONE);
                    // The list is cleared and every summary field gets the default placeholder in
                    // the flat color, with both footer hints shown.
                    adapter.clear();
                    String value = getString(R.string.stockdetails_default_value);
                    footerText1.setVisibility(View.VISIBLE);
                    footerText2.setVisibility(View.VISIBLE);
                    todayText.setText(value);
                    totalText.setText(value);
                    netValueText.setText(value);
                    rateText.setText(value);

                    todayText.setTextColor(neutralColor);
                    totalText.setTextColor(neutralColor);
                    rateText.setTextColor(neutralColor);
                    netValueText.setTextColor(neutralColor);
                }
            }
        }
    }

    /**
     * 设置组合ID
     * @param groupId 组合ID
     */
    public final void setGroupId(final String groupId) {
        // A new group resets exchange, so its first result picks the default tab instead of the
        // previous group's market. The reload runs only if the views already exist.
        this.groupId = groupId;
        exchange = null;
        reloadIfReady();
    }


    @Override
    public final void initViews() {
        // showAnalysis and the error branch of handleResult both use the adapter, so it must be
        // attached before the first result arrives.
        adapter = new EarningAnalysisAdapter();
        ((ListView) pullListView.getRefreshableView()).setAdapter(adapter);
    }

    @Override
    public final void onRetry() {
        // Runs on a tap on the retry view. With network it reloads; otherwise it plays the retry
        // animation, and onRetryAnimationEnd runs when that finishes.
        if (NetUtil.isNetOk()) {
            loadData();
        } else {
            // 无网络时播放重试动画
            loadingView.showRetryWithAnimation();
        }
    }

    @Override
    public final void onRetryAnimationEnd() {
        // 过渡动画结束时，提示网络异常
        String text = FbApplication.getInstance().getString(R.string.portfolio_update_error);
        ((WinLossStatisticsActivity) getActivity()).showToast(text);
    }

    /**
     * 标签切换处理事件
     */
    final class TabSwitchClickListener implements View.OnClickListener {
        /**
         * Shadows the fragment's exchange field; onClick writes the outer field through
         * WinLossStatisticsFragment.this.
         */
        private String exchange;

        public TabSwitchClickListener(String exchange) {
            this.exchange = exchange;
        }

        @Override
        public void onClick(View v) {
            // 标签选择
            List<TabEarningAnalysis> earnings = response.tabList;
            for (TabEarningAnalysis earning : earnings) {
                if (earning.exchange.equalsIgnoreCase(this.exchange)) {
                    WinLossStatisticsFragment.this.exchange = this.exchange;
                    showAnalysis(earning);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sign colors come from UiUtil for this activity and the net value color from the
        // commonNormalTextColor2 theme attribute. Until this runs, all of them are 0.
        positiveColor = UiUtil.getIncreaseColor(getActivity());
        negativeColor = UiUtil.getDownColor(getActivity());
        neutralColor = UiUtil.getFlatColor(getActivity());

        int[] attrs = {R.attr.commonNormalTextColor2};
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(attrs);
        // If the attribute is not set, the color falls back to 0.
        normalTextColor = ta.getColor(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads only with RESULT_OK, while request code 0 reloads whatever the
        // result; any other code leaves the data as it is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            loadData();
        } else if (requestCode == 0) {
            loadData();
        }
    }
}
