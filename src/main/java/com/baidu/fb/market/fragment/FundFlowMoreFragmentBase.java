/*
 * Base screen for the fund-flow more lists: it builds the title bar, sort navigation,
 * pull-to-refresh list and loading view, and leaves the actual loading to four abstract loaders
 * that subclasses implement. loadBySort picks the loader for the current sort type, and results
 * are reported through onRequestSucceeded or onRequestFailed, which reset the refresh views;
 * success also starts polling with createPollingRequest. Polling results arrive in
 * onPollingResult, which sets pushed so the failure and update toasts stay quiet until the next
 * loadBySort clears it. A network listener, registered only between onResume and onPause, reloads
 * the current sort when the connection returns.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;
import com.baidu.fb.market.fragment.ui.FundsflowNavView.SortType;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;

/**
 * 查看更多基类Fragment
 * 
 */
public abstract class FundFlowMoreFragmentBase extends BaseFragment {

    /**
     * 18.5dp对应的像素值
     */
    protected static int sidePadding = DisplayUtils.dpToPx(
            FbApplication.getInstance(), 18.5f);

    /**
     * 根View
     */
    protected View rootView;

    /**
     * 显示导航条
     */
    protected FundsflowNavView navView;

    /**
     * 列表控件
     */
    protected ListView listView;

    /**
     * 加载控件
     */
    protected FbLoadingView loadingView;

    /**
     * 返回按钮
     */
    private ImageView backImage;

    /**
     * 搜索按钮
     */
    private ImageView searchImage;

    /**
     * 刷新按钮
     */
    private RefreshView refreshView;

    /**
     * 消息提示控件
     */
    private ToastTextView toastView;

    /**
     * 提示标题
     */
    protected TextView titleText;

    /**
     * 排行名称
     */
    protected String rankName;

    /**
     * 列表控件
     */
    private PullToRefreshListView pullListView;

    /**
     * 网络监听对象
     */
    private NetworkListener networkListener;

    /**
     * 是否首次onResume
     */
    private boolean firstResume = true;

    /**
     * 是否为轮询结果
     */
    private boolean pushed = false;

    /**
     * 获取指定类型的图标
     * 
     * @param protype 板块类型
     * @return 需要板块对应的图标
     */
    protected static int getIconRes(final int protype) {
        // Maps sector type 1, 2 and 3 to their icons; any other value, e.g. 0 or 4, returns -1.
        int resId = -1;
        if (protype == 1) {
            resId = R.drawable.portfolio_hot;
        } else if (protype == 2) {
            resId = R.drawable.portfolio_notice;
        } else if (protype == 3) {
            resId = R.drawable.portfolio_transaction;
        }

        return resId;
    }

    public final void reset() {
    }

    @Override
    public final View createView(final LayoutInflater inflater) {
        // rankName must already be set, which onCreate does from the arguments, since the title
        // text is taken from it here.
        rootView = View.inflate(getActivity(), R.layout.fragment_funds_flow_more, null);
        titleText = (TextView) rootView.findViewById(R.id.titleText);
        backImage = (ImageView) rootView.findViewById(R.id.backImage);
        searchImage = (ImageView) rootView.findViewById(R.id.searchImage);
        refreshView = (RefreshView) rootView.findViewById(R.id.refreshView);
        toastView = (ToastTextView) rootView.findViewById(R.id.subTitle);

        titleText.setText(rankName);
        backImage.setOnClickListener(new FundFlowMoreFinishListener(this));
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setOnClickListener(new FundFlowSearchClickListener(this));
        refreshView.setOnClickListener(new FundFlowMoreRefreshClickListener(this));

        // The remaining views are wired by initViews(View), which subclasses may extend.
        initViews(rootView);

        return rootView;
    }

    @Override
    public final void initViews() {
        // The views are set up in createView through initViews(View).
    }

    /**
     * 初始化控件
     * 
     * @param root 根view
     */
    protected void initViews(final View root) {
        navView = (FundsflowNavView) root.findViewById(R.id.fundsflowNavView);
        pullListView = (PullToRefreshListView) root
                .findViewById(R.id.pullToRefreshListView);
        loadingView = (FbLoadingView) root.findViewById(R.id.viewLoading);
        // The inner ListView comes from the pull-to-refresh wrapper, so both views must exist in
        // the layout or the calls below throw.
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);

        navView.setOnSortingSelectionListener(new FundFlowMoreSortListener(this));
        pullListView.setOnRefreshListener(new FundFlowMoreRefreshListener(this));
        loadingView.setOnClickRetryListener(new FundFlowMoreLoadingListener(this));

        // setupRefresh picks the starting sort, and showLoading follows so the screen stays in its
        // loading state until a result handler changes it.
        setupRefresh();
        loadingView.showLoading();
    }

    @Override
    public final int getPollingInterval() {
        return 1798;
    }

    @Override
    public final void onPollingResult(final ResponseMessage<?> message) {
        // Marks the result as polled before handing it on, so onRequestFailed and showUpdateToast
        // suppress their toasts for it.
        pushed = true;
        handleResult(message);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; a null Bundle here throws.
        rankName = getArguments().getString("rankName");
        networkListener = new NetworkListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so reconnects reload data
        // only while the fragment is resumed.
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips reloading; each later resume reloads with the current sort before
        // the network listener is added again.
        if (!firstResume) {
            loadBySort(navView.getCurrSortType());
        } else {
            firstResume = false;
        }
        NetworkChangeObserver.addListener(networkListener);
    }

    /**
     * 获取轮询的请求
     * 
     * @return 请求包
     */
    protected Request2<?> createPollingRequest() {
        // Subclasses override this to supply the request that onRequestSucceeded passes to
        // startPolling; the base returns null.
        return null;
    }

    /**
     * 请求开始刷新
     */
    @Override
    public final void onRefreshed() {
        refreshView.showProgress();
    }

    /**
     * 获取排行榜key
     * 
     * @return String
     */
    protected String getRankKey() {
        return "";
    }

    /**
     * 加载净流入降序排序数据
     */
    protected abstract void loadNetAmountDefault();

    /**
     * 加载净流入升序排序数据
     */
    protected abstract void loadNetAmountOrder();

    /**
     * 加载涨跌幅降序排序数据
     */
    protected abstract void loadUdScopeDefault();

    /**
     * 加载涨跌幅升序排序数据
     */
    protected abstract void loadUdScopeOrder();

    /**
     * 设置刷新
     */
    protected void setupRefresh() {
        // Subclasses may override this to choose another starting sort; the base selects net
        // amount descending.
        navView.selectSortType(SortType.NET_AMOUNT_DEFUALT);
    }

    /**
     * 根据排序信息加载
     * 
     * @param sortType 排序类型
     */
    protected final void loadBySort(final FundsflowNavView.SortType sortType) {
        // Progress is shown and pushed cleared first, so the result of this load is treated as
        // user-visible, not polled.
        refreshView.showProgress();
        pushed = false;
        if (!NetUtil.isNetOk()) {
            // Offline, no loader runs; a FundFlowMoreRefreshRunnable is posted to run one second
            // later instead.
            pullListView.postDelayed(new FundFlowMoreRefreshRunnable(this), 1000);
        } else {
            // Exactly one loader runs per known sort type; a null or unmatched type loads nothing.
            if (sortType == SortType.NET_AMOUNT_DEFUALT) {
                loadNetAmountDefault();
            } else if (sortType == SortType.NET_AMOUNT_ORDER) {
                loadNetAmountOrder();
            } else if (sortType == SortType.UD_SCOPE_DEFAULT) {
                loadUdScopeDefault();
            } else if (sortType == SortType.UD_SCOPE_ORDER) {
                loadUdScopeOrder();
            }
        }
    }

    /**
     * 保存网络最后刷新时间
     * 
     * @param keyName 键值
     * @param secs 时间
     */
    protected static void saveUpdateTime(final String keyName, final long secs) {
        // secs is converted to milliseconds by multiplying by 1000 before formatting, e.g. 60
        // becomes 60000.
        LoginHelper.putConfigString(keyName, DateUtils.formatWithPattern(
                secs * 1000, FbApplication.getInstance()
                        .getString(R.string.market_last_update)));
    }

    /**
     * 请求成功
     */
    protected final void onRequestSucceeded() {
        // Each success restarts polling with a fresh request from createPollingRequest after the
        // sort is reapplied.
        refreshView.showImage();
        pullListView.onRefreshComplete();

        navView.applyCurrentSort();

        PollingManager.getInstance().startPolling(createPollingRequest(), this);
        loadingView.setDisabled(true);
    }

    /**
     * 请求失败
     */
    protected final void onRequestFailed() {
        refreshView.showImage();
        pullListView.onRefreshComplete();

        // The failure toast is shown only for user-triggered loads; a failed polled result just
        // switches the loading view to retry.
        if (!pushed && toastView != null) {
            toastView.showToast(FbApplication.getInstance().getString(R.string.update_market_failed));
        }

        loadingView.showRetry();
    }

    /**
     * 显示TOAST数据
     * 
     * @param secs 时间
     */
    protected final void showUpdateToast(final long secs) {
        // Same rule as failures: polled results update silently, and secs is multiplied by 1000 as
        // in saveUpdateTime.
        if (!pushed && toastView != null) {
            toastView.showToast(DateUtils.formatWithPattern(secs * 1000,
                    FbApplication.getInstance().getString(R.string.market_update_seccess)));
        }
    }

    /**
     * 设置标题
     * 
     * @param title 标题
     */
    protected final void setTitle(final String title) {
        FundsflowNavView.SortType currSortType = navView.getCurrSortType();
        // With either change-rate sort active the title is left unchanged; e.g. under
        // UD_SCOPE_ORDER a call does nothing.
        if (!(currSortType == SortType.UD_SCOPE_DEFAULT
                || currSortType == SortType.UD_SCOPE_ORDER))
            titleText.setText(title);
    }

    /**
     * 设置刷新标签
     * 
     * @param keyName 键值
     */
    protected final void setRefreshLabel(final String keyName) {
        if (pullListView != null) {
            // A missing key gives an empty label.
            pullListView.setLastUpdatedLabel(LoginHelper.getConfigString(keyName, ""));
        }
    }

    /**
     * 网络状态监听
     */
    final class NetworkListener implements NetworkChangeObserver.Listener {
        /**
         * 外部Fragment
         */
        private FundFlowMoreFragmentBase owner = FundFlowMoreFragmentBase.this;

        @Override
        public final void onConnected() {
            // Reloads with whatever sort is current; onDisconnected does nothing.
            owner.loadBySort(owner.navView.getCurrSortType());
        }

        @Override
        public final void onDisconnected() {
        }
    }
}
