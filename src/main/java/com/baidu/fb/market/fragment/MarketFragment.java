/*
 * Hosts the market screen: an action bar with refresh and search buttons, and a ViewPager of six
 * tab fragments that are built once in onCreate and shown through TabPagerAdapter and a
 * PagerSlidingTabStrip. Each tab reports refresh progress through the shared TabCallback, which
 * drives the action bar spinner and subtitle. For tabs at positions 0, 1 and 4, TabCallback also
 * starts polling with this fragment as the target, and onPollingResult then re-requests the
 * visible tab. reportPageStart and reportPageEnd log page visits, load the visible tab, and
 * register or unregister NetworkObserverListener, whose onConnected reloads the visible tab.
 * onCreate must run before onCreateView, and onCreateView before the page-report and network
 * callbacks, because they read tabFragments and viewPager.
 */
package com.baidu.fb.market.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.rank.request.NoopRankRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情Tab对应的 Fragment
 */
public class MarketFragment extends BaseFragment {
    /**
     * 各Tab对应的Id，顺序与 tabFragments 一致
     */
    private int[] stockIds = {
            2001701,
            2001706,
            2001702,
            2001453,
            2001703,
            2001452,
    };
    /**
     * Package-visible like tabFragments, and null until onCreateView runs.
     */
    ViewPager viewPager;
    /**
     * Filled in onCreate in a fixed order that defines pager positions 0 to 5; polling checks and
     * stockIds lookups index by those positions.
     */
    List<TabBaseFragment> tabFragments;
    private BdActionBar actionBar;
    private TabCallback tabCallback;
    /**
     * Created in onCreate; its connected flag records whether it is currently registered with
     * NetworkChangeObserver, not the device's network state.
     */
    private NetworkObserverListener networkListener;
    private PagerSlidingTabStrip tabStrip;

    /**
     * 请求指定位置Tab的数据，位置越界时忽略
     */
    static void requestTabData(final MarketFragment fragment, final boolean isPolling, final int position) {
        // position + 1 <= size is the same as position < size. A negative or too-large position,
        // or a null list before onCreate, is silently ignored.
        if (fragment.tabFragments != null && position >= 0 && position + 1 <= fragment.tabFragments.size()) {
            fragment.tabFragments.get(position).requestMoreData(isPolling);
        }
    }

    /**
     *
     * @see BaseFragment#createView(LayoutInflater)
     */
    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }

    /**
     *
     * @see BaseFragment#handleResult(ResponseMessage)
     */
    @Override
    public final void handleResult(final ResponseMessage<?> response) {

    }

    /**
     *
     * @see BaseFragment#getPollingInterval()
     */
    @Override
    public final int getPollingInterval() {
        // A constant interval; it does not vary with the visible tab.
        return 1810;
    }

    /**
     * 当前Tab为沪深、基金或美股时刷新数据
     *
     * @see BaseFragment#onPollingResult(ResponseMessage)
     */
    @Override
    public final void onPollingResult(final ResponseMessage<?> response) {
        // Only positions 0, 1 and 4 (added in onCreate as the HuShen, funds and US fragments)
        // refresh on a poll; a result that arrives while another tab is visible is dropped.
        final int index = viewPager.getCurrentItem();
        if (index == 0 || index == 1
                || index == 4) {
            TabBaseFragment tabFragment = tabFragments.get(viewPager.getCurrentItem());
            // Passes true here, where reportPageStart and onConnected pass false.
            tabFragment.requestData(true);
        }
    }

    /**
     *
     * @see BaseFragment#initViews()
     */
    @Override
    public final void initViews() {

    }


    /**
     *
     * @see BaseFragment#reportPageStart()
     */
    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(getActivity(), "Market_Main_Page", true, null);
        // Loads the visible tab each time the page is reported as started; viewPager must already
        // be set by onCreateView.
        TabBaseFragment tabBaseFragment = tabFragments.get(viewPager.getCurrentItem());
        tabBaseFragment.requestData(false);
        // stockIds is indexed by the same pager position, so it must keep one entry per tab, in
        // tab order.
        final boolean isInWatchlist = RankDataBuilder
                .isInWatchlist(String.valueOf(stockIds[viewPager.getCurrentItem()]));
        if (isInWatchlist) {
            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
        }

        // Because the flag is checked, repeated page starts do not register the listener twice;
        // reportPageEnd clears the flag when it removes the listener.
        if (!networkListener.isConnected()) {
            NetworkChangeObserver.addListener(networkListener);
            networkListener.setConnected(true);
        }
    }

    /**
     *
     * @see BaseFragment#reportPageEnd()
     */
    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(getActivity(), "Market_Main_Page", false, null);

        if (networkListener.isConnected()) {
            NetworkChangeObserver.removeListener(networkListener);
            networkListener.setConnected(false);
        }
    }


    /**
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs are built here rather than in onCreateView, so the same instances outlive view
        // recreation and are handed to each new adapter.
        tabFragments = new ArrayList<TabBaseFragment>();
        tabCallback = new TabCallback();
        final TabBaseFragment hushenFragment = new HuShenMarketFragment();
        final TabBaseFragment fundsFragment = new FundsMarketFragment();
        final TabBaseFragment hkFragment = new HKMarketFragment();
        final TabBaseFragment ahFragment = new AHMarketFragment();
        final TabBaseFragment usFragment = new USMarketFragment();
        final TabBaseFragment globalFragment = new GlobalMarketFragment();
        // Each scope key also serves as the tab title returned by TabPagerAdapter.getPageTitle.
        hushenFragment.setScopeKey(getString(R.string.market_hushen));
        fundsFragment.setScopeKey(getString(R.string.market_fund));
        hkFragment.setScopeKey(getString(R.string.market_hk));
        ahFragment.setScopeKey(getString(R.string.market_hu_hk));
        usFragment.setScopeKey(getString(R.string.market_us));
        globalFragment.setScopeKey(getString(R.string.market_global));


        // All six tabs share one TabCallback, so refresh progress from any tab drives the single
        // action bar.
        hushenFragment.setRefreshListener(tabCallback);
        fundsFragment.setRefreshListener(tabCallback);
        hkFragment.setRefreshListener(tabCallback);
        ahFragment.setRefreshListener(tabCallback);
        usFragment.setRefreshListener(tabCallback);
        globalFragment.setRefreshListener(tabCallback);
        // Insertion order fixes the positions used by onPollingResult, TabCallback and stockIds.
        tabFragments.add(hushenFragment);
        tabFragments.add(fundsFragment);
        tabFragments.add(hkFragment);
        tabFragments.add(ahFragment);
        tabFragments.add(usFragment);
        tabFragments.add(globalFragment);
        networkListener = new NetworkObserverListener();
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup,
     *      android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Builds the action bar first, then the pager and the tab strip; setViewPager is called
        // only after the text size and padding are settled.
        final View view = inflater.inflate(R.layout.fragment_market, container, false);
        actionBar = (BdActionBar) view.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.market_condition);
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.searchbox_logo_selector);
        actionBar.setRightRefreshOnClickListener(new MarketRefreshListener(this));
        actionBar.setLeftImageOnClickListener(new MarketSearchClickListener(this));
        actionBar.setSubTitleVisibility(View.INVISIBLE);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // 限制ViewPager预加载的数目
        viewPager.setOffscreenPageLimit(5);
        // Uses the child fragment manager because the tab fragments are nested inside this
        // fragment.
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(
                getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(tabPagerAdapter);

        tabStrip.setTextSize
                ((int) getActivity().getResources().getDimension(R.dimen.news_tab_text_size));
        final int tabPadding = DisplayUtils.dpToPx(getActivity(), 5.0F);

        tabStrip.setTabPaddingLeftRight(tabPadding);
        final Paint paint = new Paint();
        paint.setTextSize(tabStrip.getTextSize());

        // 屏幕较窄、6个Tab平分宽度放不下文本时，加大间距且不平分宽度，
        // 否则平分宽度显示
        final String tabText = getString(R.string.market_hu_hk);
        // Example: on a 1080 px screen at 3x density, tabPadding is 15 px, so each equal tab gets
        // 1080 / 6 - 15 = 165 px. If the sample label measures 160 px, its total of 175 exceeds
        // 165, and the strip switches to 15 dp padding without equal widths.
        final float textTotalWidth = DisplayUtils.measureTextWidth(paint, tabText) + tabPadding;
        if (DisplayUtils.getScreenWidth(getActivity()) / 6 - tabPadding < textTotalWidth) {
            tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(getActivity(), 15.0F));
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip.setShouldExpand(true);
            tabStrip.setIndicatorWithTextWidth(true);
        }
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new MarketPageChangeListener(this));
        // The tap event is logged here for the starting tab at position 0.
        viewPager.setCurrentItem(0);
        LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_A_tab",
                "A_Mkt_H_A_tab");
        return view;
    }

    /**
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View,
     *      android.os.Bundle)
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

    }

    /**
     *
     * @see BaseFragment#onRefreshed()
     */
    @Override
    public final void onRefreshed() {

    }

    /**
     * 网络恢复时刷新当前Tab的数据
     */
    final class NetworkObserverListener implements NetworkChangeObserver.Listener {
        /**
         * Set only by reportPageStart and reportPageEnd; onConnected and onDisconnected never
         * change it.
         */
        private boolean connected = false;

        public void setConnected(final boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }

        /**
         *
         * @see com.baidu.fb.receiver.NetworkChangeObserver.Listener#onConnected()
         */
        @Override
        public void onConnected() {
            // Reloads only the tab visible when connectivity returns; the other tabs are left as
            // they are.
            final TabBaseFragment fragment = tabFragments.get(viewPager.getCurrentItem());
            fragment.requestData(false);

        }

        /**
         *
         * @see com.baidu.fb.receiver.NetworkChangeObserver.Listener#onDisconnected()
         */
        @Override
        public void onDisconnected() {

        }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the tabs.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        private List<TabBaseFragment> tabFragments;

        public TabPagerAdapter(final FragmentManager fm, final List<TabBaseFragment> tabFragments) {
            super(fm);
            this.tabFragments = tabFragments;
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(final int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Reads the outer fragment's list, which is the same list onCreateView passes to the
            // constructor.
            return MarketFragment.this.tabFragments.get(position).getScopeKey();
        }

    }

    /**
     * 行情tab 管理 actionbar 更新外部无需进行处理
     */
    final class TabCallback implements TabBaseFragment.RefreshListener {
        /**
         *
         * @see TabBaseFragment.RefreshListener#onRefreshStart()
         */
        @Override
        public void onRefreshStart() {
            actionBar.showRefreshProgress();
        }

        /**
         *
         * @see TabBaseFragment.RefreshListener#onRefreshStop(int)
         */
        @Override
        public void onRefreshStop(final int status) {
            // Always hides the spinner. It then restarts polling only when the visible position is
            // 0, 1 or 4 and status is not 100; a status of 100 on those tabs starts nothing.
            actionBar.hideRefreshProgress();
            final int index = viewPager.getCurrentItem();
            if (index == 0 || index == 1
                    || index == 4) {
                if (status != 100) {
                    // Passes this fragment as the polling target; its getPollingInterval and
                    // onPollingResult overrides serve that polling.
                    PollingManager.getInstance().startPolling(new NoopRankRequest<ResponseMessage<Object>>(), MarketFragment.this);
                }
            }
        }

        /**
         *
         * @see TabBaseFragment.RefreshListener#onSubTitleChanged(String)
         */
        @Override
        public void onSubTitleChanged(final String subTitle) {
            // The visible tab's subtitle text is forwarded unchanged to the shared action bar.
            actionBar.setSubTitle(subTitle);
        }

    }
}
