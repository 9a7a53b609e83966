/*
 * Hosts a two-page ViewPager of hot-stock pages under an action bar, with a SlideWidgets tab strip
 * kept in step with the pager. createView builds everything once and caches rootView, so the child
 * pages exist only after it has run. switchTab moves the strip, logs a tap event for tab 0 or 1,
 * and passes the selected index to both child pages. reportPageStart and reportPageEnd forward
 * this page's visibility to both children, which also needs createView to have run first.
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
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.adapter.HotViewPagerAdapter;
import com.baidu.fb.market.fragment.ui.SlideWidgets;
import com.baidu.fb.util.BdActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门股票主tab class
 */
public class HotFragmentNew extends BaseFragment{
    /**
     * Cached root view; once set, createView returns it and skips rebuilding the child pages and
     * tab lists.
     */
    private ViewGroup rootView;
    private BdActionBar actionBar;
    HotMessageStockFragment messageStockFragment;
    HotSpecialStockFragment specialStockFragment;
    /**
     * Last selected tab, 0 or 1; an index outside that range leaves it unchanged.
     */
    int currentIndex = 0;
    ViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<String>();

    SlideWidgets slideWidgets;

    // 切换到指定tab, 记录点击事件并通知两个子页面
    static void switchTab(HotFragmentNew fragment, int index) {
        // The strip always moves to index, but for an index other than 0 or 1 nothing is logged
        // and the children below get the previous currentIndex (for example index 2 after tab 1
        // passes 1).
        fragment.slideWidgets.setCurrentWidget(index);
        switch (index) {
            case 0:
                fragment.currentIndex = 0;
                LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Smart_Events", "A_Smart_Events");
                break;
            case 1:
                fragment.currentIndex = 1;
                LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Smart_Strategy", "A_Smart_Strategy");
                break;
            default:
                break;
        }
        // currentIndex is set before both children are told, and both get it, not only the page
        // that is shown.
        fragment.messageStockFragment.scheduleRefresh(fragment.currentIndex);
        fragment.specialStockFragment.setSelectedIndex(fragment.currentIndex);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Returning early keeps fragments and tabTitles from being filled a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = (ViewGroup) inflater.inflate(R.layout.hot_fragment_main, container, false);
        actionBar = (BdActionBar) rootView.findViewById(R.id.hotActionBar);
        actionBar.setTitle(R.string.hot_actionbar_title);
        actionBar.setSubTitleVisibility(View.INVISIBLE);
        viewPager = (ViewPager) rootView.findViewById(R.id.hotViewpager);
        slideWidgets = (SlideWidgets) rootView.findViewById(R.id.hotSlideWidget);

        // A limit of 2 covers both pages, so neither child page is destroyed while the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);
        messageStockFragment = HotMessageStockFragment.newInstance();
        specialStockFragment = HotSpecialStockFragment.newInstance();
        // Fragments and titles are added in pairs, so pager page i and strip tab i stay the same
        // page: 0 is the message-stock page and 1 the special-stock page.
        fragments.add(messageStockFragment);
        tabTitles.add(getString(R.string.hot_message_stock_tab_title));
        fragments.add(specialStockFragment);
        tabTitles.add(getString(R.string.hot_special_stock_tab_title));
        viewPager.setAdapter(new HotViewPagerAdapter(getChildFragmentManager(), fragments));

        viewPager.setOnPageChangeListener(new HotFragmentPageChangeListener(this));
        slideWidgets.setOnWidgetChangedListener(new HotFragmentSlideListener(this));
        for (String tabTitle : tabTitles) {
            slideWidgets.addWidget(tabTitle);
        }

        slideWidgets.setIndicatorWidth(5);
        // Starts on tab 0 to match the initial currentIndex.
        slideWidgets.setCurrentWidget(0);
        return rootView;
    }

    @Override
    public final void initViews() {

    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(this.getActivity(), "Recommended_Page", true, null);
        // Both children are created in createView, so this call requires that createView has run.
        messageStockFragment.setVisibleToUser(true);
        specialStockFragment.setVisibleToUser(true);
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(this.getActivity(), "Recommended_Page", false, null);
        messageStockFragment.setVisibleToUser(false);
        specialStockFragment.setVisibleToUser(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final BdActionBar getActionBar() {
        return actionBar;
    }


}
