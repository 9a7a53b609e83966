/*
 * Hosts three new-stock list pages in a ViewPager under a sliding tab strip and a title bar with
 * back, refresh and search buttons. onCreate builds the pages and gives each the shared
 * PubTabListener before any view exists. createView then inflates the layout, and initTabStrip
 * attaches an adapter that serves those same page instances. Pages report refresh progress and
 * subtitle text through PubTabListener, which drives the title bar's refresh icon and toast
 * subtitle. Two static helpers take the fragment and a page index: one reloads that page and one
 * logs a tap for it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;

import java.util.ArrayList;
import java.util.List;

public class NewStockPubFragment extends BaseFragment {

    /**
     * Stays null until createView runs, so isSwipeEnabled checks it before use.
     */
    ViewPager viewPager;

    private View rootView;

    private RefreshView refreshView;

    private PagerSlidingTabStrip tabStrip;

    private ToastTextView subTitleText;

    private ImageView backButton;

    private ImageView searchButton;

    private TextView titleText;

    private PubTabListener listener;

    /**
     * Index order matches titleResIds: 0 awaiting purchase, 1 awaiting publish, 2 awaiting market.
     * Filled once in onCreate; instantiateItem overwrites entries with the instances the pager
     * actually shows.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Also sets the offscreen page limit in initTabStrip, so its length must stay equal to the
     * number of pages.
     */
    private int[] titleResIds = {
            R.string.new_stock_wait_perchase,
            R.string.new_stock_wait_publish,
            R.string.new_stock_wait_market
    };

    /**
     * 刷新指定页的数据
     */
    static void refreshPage(NewStockPubFragment fragment, int position) {
        // Both branches end in a request with fromCache true. For the market page, requestMoreData
        // also signals onRefreshStart, just as NewStocksFragment.requestData does.
        BaseFragment page = fragment.fragments.get(position);
        if (page instanceof NewStocksFragment) {
            ((NewStocksFragment) page).requestData(true);
        } else if (page instanceof NewStocksWaitMarketFragment) {
            ((NewStocksWaitMarketFragment) page).requestMoreData(true);
        }
    }

    /**
     * 记录切换到指定页的点击事件
     */
    static void recordTabTapEvent(NewStockPubFragment fragment, int position) {
        // A negative index is ignored, and indexes above 2 reach the default branch without
        // logging.
        if (position >= 0 && position <= fragment.fragments.size()) {
            switch (position) {
                case 0:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Amkt_Newstk", "A_Amkt_Newstk");
                    break;
                case 1:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Amkt_Newstk_ZQ", "A_Amkt_Newstk_ZQ");
                    break;
                case 2:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Amkt_Newstk_DSS", "A_Amkt_Newstk_DSS");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serves the pre-built fragments from the owner list instead of creating them in getItem. The
     * same instances are therefore reused and keep the refresh listener set in onCreate. Pages
     * restored by the fragment manager replace them in instantiateItem and get the listener there.
     */
    final class StockPagerAdapter extends FragmentPagerAdapter {

        private NewStockPubFragment owner;

        public StockPagerAdapter(FragmentManager fm) {
            super(fm);
            owner = NewStockPubFragment.this;
        }

        @Override
        public int getCount() {
            return owner.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return owner.fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either the fragment from getItem or one the fragment manager
            // already holds. Writing it back into the list keeps refreshPage aimed at the page
            // that is really on screen.
            BaseFragment page = (BaseFragment) super.instantiateItem(container, position);
            owner.fragments.set(position, page);
            if (page instanceof NewStocksFragment) {
                ((NewStocksFragment) page).setRefreshListener(owner.listener);
            } else if (page instanceof NewStocksWaitMarketFragment) {
                ((NewStocksWaitMarketFragment) page).setRefreshListener(owner.listener);
            }
            return page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index order as the fragments list; an index past the three titles
            // would throw.
            return owner.getString(titleResIds[position]);
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        // Swiping is allowed only while the first tab is showing. Before createView has run, this
        // returns false.
        if ((viewPager != null
                && viewPager.getCurrentItem() == 0)) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the pages are built, since each page receives it right after
        // construction.
        listener = new PubTabListener();
        Bundle newStockWaitPerchaseBundle = new Bundle();
        NewStocksFragment stocksWaitPerchase = new NewStocksFragment();
        // NewStocksFragment.onCreate reads this argument to choose its state. The market page gets
        // no arguments because it always requests one fixed kind of data.
        newStockWaitPerchaseBundle.putInt("newStockState", NewStocksFragment.NewStockState.PERCHASE);
        stocksWaitPerchase.setArguments(newStockWaitPerchaseBundle);
        stocksWaitPerchase.setRefreshListener(listener);
        fragments.add(stocksWaitPerchase);

        NewStocksFragment stocksWaitPublish = new NewStocksFragment();
        Bundle newStockBundle = new Bundle();
        newStockBundle.putInt("newStockState", NewStocksFragment.NewStockState.PUBLISH);
        stocksWaitPublish.setArguments(newStockBundle);
        stocksWaitPublish.setRefreshListener(listener);
        fragments.add(stocksWaitPublish);

        NewStocksWaitMarketFragment stocksWaitMarket = new NewStocksWaitMarketFragment();
        stocksWaitMarket.setRefreshListener(listener);
        fragments.add(stocksWaitMarket);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // The title bar views are looked up in the same layout that holds the pager and the tabs.
        rootView = View.inflate(getActivity(), R.layout.fragment_new_stock_pub, null);
        View titleView = rootView;
        backButton = (ImageView) titleView.findViewById(R.id.backImage);
        titleText = (TextView) titleView.findViewById(R.id.titleText);
        subTitleText = (ToastTextView) titleView.findViewById(R.id.subTitle);
        refreshView = (RefreshView) titleView.findViewById(R.id.refreshView);
        searchButton = (ImageView) titleView.findViewById(R.id.searchImage);
        titleText.setText(R.string.new_stock_publish);
        backButton.setOnClickListener(new NewStockPubCloseClickListener(this));
        refreshView.setOnClickListener(new NewStockPubTabClickListener(this));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new NewStockPubSearchClickListener(this));
        initTabStrip(titleView);
        return rootView;
    }

    @Override
    public final void initViews() {
    }

    private void initTabStrip(View view) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Keeping as many offscreen pages as there are tabs keeps all three pages alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(titleResIds.length);
        viewPager.setAdapter(new StockPagerAdapter(getChildFragmentManager()));
        tabStrip.setTextSize((int)getActivity().getResources().getDimension(R.dimen.news_tab_text_size));
        tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(getActivity(), 5.0F));
        Paint paint = new Paint();
        paint.setTextSize(tabStrip.getTextSize());
        // Space the longest label needs: the publish title's text width plus 5dp.
        float publishTextWidth =
                DisplayUtils.measureTextWidth(paint, getString(R.string.new_stock_wait_publish))
                        + DisplayUtils.dpToPx(getActivity(), 5.0F);
        // Example: if the screen is 1080px wide and dpToPx(5) gives 15px, tabWidth is 360 - 15 =
        // 345px. A publish label wider than 330px then fails the test and gets non-expanding tabs
        // with 15dp padding. Otherwise the tabs stretch to fill the width, with the indicator
        // sized to the text.
        float tabWidth = DisplayUtils.getScreenWidth(getActivity())/3 - DisplayUtils.dpToPx(getActivity(), 5.0F);
        if (tabWidth < publishTextWidth) {
            tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(getActivity(), 15.0F));
            tabStrip.setShouldExpand(false);
        }  else {
            tabStrip.setShouldExpand(true);
            tabStrip.setIndicatorWithTextWidth(true);
        }
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new NewStockPubPageChangeListener(this));
        viewPager.setCurrentItem(0);
        // Logs the same event that recordTabTapEvent logs for index 0, because the first tab is
        // shown as soon as the view is built.
        LogUtil.recordUserTapEvent(getActivity(), "A_Amkt_Newstk", "A_Amkt_Newstk");
    }

    /**
     * One instance is shared by all three pages. Each callback checks its view for null because
     * those views are assigned only in createView.
     */
    public final class PubTabListener implements TabBaseFragment.RefreshListener {

        private NewStockPubFragment owner;

        public PubTabListener() {
            owner = NewStockPubFragment.this;
        }

        @Override
        public void onRefreshStart() {
            if (owner.refreshView != null) {
                owner.refreshView.showProgress();
            }
        }

        @Override
        public void onRefreshStop(int errNo) {
            // The error number is not used; the refresh icon goes back to its image in every case.
            if (owner.refreshView != null) {
                owner.refreshView.showImage();
            }
        }

        @Override
        public void onSubTitleChanged(String text) {
            if (owner.subTitleText != null) {
                owner.subTitleText.showToast(text);
            }
        }
    }
}
