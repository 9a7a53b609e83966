/*
 * Hosts three tab fragments in a ViewPager under a SlideWidgets tab strip, with an action bar that
 * has a help button. Swiping the pager calls selectTab, which moves the strip, logs the tab event,
 * stores currentTab and passes it to all three fragments. Choosing a strip item moves the pager.
 * currentTab then picks the help page, its title and the help click event. The view tree is
 * inflated once and reused, and page start and end events are forwarded to the children as
 * visibility changes.
 */
package com.baidu.fb.hot.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.DensityUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.adapter.HotViewPagerAdapter;
import com.baidu.fb.market.fragment.ui.SlideWidgets;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.webview.page.WebActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 智能盯盘主界面
 */
public class HotFragment extends BaseFragment {

    /**
     * Built on the first createContentView call and returned as-is afterwards, so setup runs only
     * once per fragment instance.
     */
    private ViewGroup rootView;

    private BdActionBar actionBar;

    // 标签页控件
    ViewPager viewPager;

    private static final int TAB_ONE = 0; // 第一个标签页(主题新闻)
    private static final int TAB_TWO = 1; // 第二个标签页(股市异动)
    private static final int TAB_THREE = 2; // 第三个标签页(停牌公告)

    /**
     * Changed only in selectTab; getTabTitle, getHelpUrl and recordHelpClick read it.
     */
    private int currentTab = 0; // 默认为第一个标签页

    private HotLastestFragment lastestFragment; // 主题新闻Fragment
    private HotSearchStockNewFragment stockChangeFragment; // 热搜异动Fragment
    private HotStockNoticesFragment noticesFragment; // 停牌公告Fragment

    /**
     * fragments and titles are filled in the same order, so index i in each, pager page i and the
     * TAB constant with value i all mean the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private SlideWidgets slideWidgets; // 滑动块

    private void initActionBar(View v) {
        actionBar = (BdActionBar) v.findViewById(R.id.hotActionBar);
        actionBar.setTitle(R.string.hot_actionbar_title);

        actionBar.setRightImageZoneImg(R.drawable.hot_help_icon);
        actionBar.setRightImageZoneImgPaddingLeft(DensityUtils.dip2px(getActivity(), 10f));
        actionBar.setRightImageZoneImgPaddingRight(DensityUtils.dip2px(getActivity(), 10f));
        actionBar.setRightImageZoneVisibility(View.VISIBLE);
        // Both the URL and the title come from currentTab at click time, so the help page matches
        // the tab being shown.
        actionBar.setRightImageZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launchPageWithTitle(getActivity(), WebActivity.From.HOT, getHelpUrl(), getTabTitle());
                recordHelpClick();
            }
        });

        actionBar.setSubTitleVisibility(View.INVISIBLE);
    }

    private void selectTab(int targetTab) {
        slideWidgets.setCurrentWidget(targetTab);
        // Only indexes 0 to 2 update currentTab and log an event; any other index still moves the
        // strip but keeps the previous tab.
        switch (targetTab) {
            case TAB_ONE:
                currentTab = TAB_ONE;
                // 选中tab1
                LogUtil.recordUserTapEvent(getActivity(), "A_Hot_H_New", "A_Hot_H_New");

                break;
            case TAB_TWO:
                currentTab = TAB_TWO;

                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_H_TopStock", "A_Smart_H_TopStock");

                break;
            case TAB_THREE:
                currentTab = TAB_THREE;

                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_H_Notice", "A_Smart_H_Notice");

                break;
            default:
                break;
        }

        // All three children get the same current tab index, whichever one is visible.
        lastestFragment.setLoadState(currentTab);
        stockChangeFragment.setLoadState(currentTab);
        noticesFragment.setLoadState(currentTab);
    }

    /**
     * Needs viewPager already assigned, since it sets the adapter at the end.
     */
    private void initFragments() {
        lastestFragment = new HotLastestFragment();
        stockChangeFragment = new HotSearchStockNewFragment();
        noticesFragment = new HotStockNoticesFragment();

        fragments.add(lastestFragment);
        titles.add(getString(R.string.hot_topics_button_title));

        fragments.add(stockChangeFragment);
        titles.add(getString(R.string.hot_stock_change_button_title));

        fragments.add(noticesFragment);
        titles.add(getString(R.string.hot_stock_notices_button_title));

        viewPager.setAdapter(new HotViewPagerAdapter(
                getChildFragmentManager(), fragments));
    }

    private void initViewPager() {
        // The action bar is wired first; the pager and strip must be found before initFragments
        // and the listeners use them.
        initActionBar(rootView);

        viewPager = (ViewPager) rootView.findViewById(R.id.hotViewpager);
        slideWidgets = (SlideWidgets) rootView.findViewById(R.id.hotSlideWidget);

        // A limit of 2 with three pages keeps every tab's fragment alive, whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        initFragments();

        // ViewPager 操作事件监听器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 页面选中后，切换标签
             */
            @Override
            public void onPageSelected(int target) {
                selectTab(target);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Completes the two-way link: a strip change sets the pager page, which fires
        // onPageSelected when the page actually changes.
        slideWidgets.setOnWidgetChangedListener(new SlideWidgets.OnWidgetChangeListener() {
            @Override
            public void onChanged(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        // Runs after initFragments because the strip entries come from titles, which initFragments
        // fills.
        initWidgets();
    }

    private void initWidgets() {
        // 初始化控件
        Iterator<String> it = titles.iterator();
        while (it.hasNext()) {
            // Called once per title, in tab order.
            slideWidgets.a(it.next());
        }

        slideWidgets.setIndicatorWidth(4);
        // 初始状态为选中第一个标签页
        slideWidgets.setCurrentWidget(TAB_ONE);
    }

    final String getTabTitle() {
        // Falls back to an empty string when currentTab matches no tab.
        String title = "";
        switch (currentTab) {
            case TAB_ONE:
                title = getActivity().getResources().getString(R.string.hot_topics_button_title);
                break;
            case TAB_TWO:
                title = getActivity().getResources().getString(R.string.hot_stock_change_button_title);

                break;
            case TAB_THREE:
                title = getActivity().getResources().getString(R.string.hot_stock_notices_button_title);

                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 统计帮助按钮点击数据
     */
    final void recordHelpClick() {
        // 统计帮助按钮点击数据
        switch (currentTab) {
            case TAB_ONE:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_H_Hot_Help", "A_Smart_H_Hot_Help");

                break;
            case TAB_TWO:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_H_TopStock_Help", "A_Smart_H_TopStock_Help");

                break;
            case TAB_THREE:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_H_Notice_Help", "A_Smart_H_Notice_Help");

                break;
            default:
                break;
        }
    }

    /**
     * 获取帮助页URL
     *
     * @return
     */
    final String getHelpUrl() {
        // Each tab has its own help page, with the app version appended as the version query
        // value; an unmatched tab yields an empty string.
        String url = "";
        switch (currentTab) {
            case TAB_ONE:
                url = "http://help.example/faq/hot_news.html?&from=android&version="
                        + CommonEnv.getAppVer();
                break;

            case TAB_TWO:
                url = "http://help.example/faq/stocks.html?&from=android&version="
                        + CommonEnv.getAppVer();
                break;

            case TAB_THREE:
                url = "http://help.example/faq/notice.html?&from=android&version="
                        + CommonEnv.getAppVer();
                break;
            default:
                break;
        }

        return url;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // A second call returns the cached tree without rebuilding fragments or listeners.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.hot_fragment_main, container, false);
            initViewPager();
        }
        return rootView;
    }

    public void resetPage(int index) {
        if (this.viewPager != null) {
            // Jumps to the first page without the smooth scroll; before the view exists, the call
            // does nothing.
            this.viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(getActivity(), "Recommended_Page", true, null);
        // Uses the three children directly, so it relies on createContentView having created them;
        // every child is marked visible, not only the current tab.
        this.lastestFragment.setVisibleToUser(true);
        this.stockChangeFragment.setVisibleToUser(true);
        this.noticesFragment.setVisibleToUser(true);

    }

    @Override
    protected void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(getActivity(), "Recommended_Page", false, null);
        // Pairs with reportPageStart: it closes the same page event and marks every child hidden.
        this.lastestFragment.setVisibleToUser(false);
        this.stockChangeFragment.setVisibleToUser(false);
        this.noticesFragment.setVisibleToUser(false);

    }

    public void onLoadEnd() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Null until createContentView has built the view.
     */
    public BdActionBar getActionBar() {
        return actionBar;
    }
}
