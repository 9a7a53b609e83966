/*
 * Shows dividends in two top tabs, "已计划" and "已收到", each paging a DividendFragment. onCreate
 * builds a CommonTabInTopAdapter from the parallel fragmentClasses and titles arrays, gives it to
 * the ViewPager, and binds the tab strip to the pager so that tab taps and swipes stay in step.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;
import com.baidu.fb.trade_us_robinhood.adapter.CommonTabInTopAdapter;
import com.baidu.fb.trade_us_robinhood.fragment.DividendFragment;
import com.baidu.fb.trade_util.CPResourceUtil;

public class DividendActivity extends BaseMoreActivity implements ViewPager.OnPageChangeListener{

    private ViewPager pager;
    private ViewAnimator animator;
    private PagerSlidingTabStrip tabStrip;

    private CommonTabInTopAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseMoreActivity's onCreate has already run initData and loadInitial by this point; when
        // reflectFinish returns true, the method stops before any layout is set.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.common_tab_in_top);

        animator = (ViewAnimator)findViewById(CPResourceUtil.getIdId("viewAnimator"));
        findViewById(CPResourceUtil.getIdId("loading"));
        pager = (ViewPager)findViewById(CPResourceUtil.getIdId("pager"));
        tabStrip = (PagerSlidingTabStrip)findViewById(CPResourceUtil.getIdId("tabs"));
        findViewById(CPResourceUtil.getIdId("clearFocus"));

        // fragmentClasses and titles are declared below, but as instance field initializers they
        // are filled during construction, so they are ready here.
        tabAdapter = new CommonTabInTopAdapter(this, getSupportFragmentManager(), fragmentClasses, titles);
        pager.setAdapter(tabAdapter);
        tabStrip.setViewPager(pager);
        tabStrip.setIndicatorWithTextWidth(true);
        tabStrip.setOnPageChangeListener(this);
        // Shows the animator's child at index 1 right away.
        animator.setDisplayedChild(1);

    }

    private final Class[] fragmentClasses = new Class[] {
            DividendFragment.class,
            DividendFragment.class
    };

    private final String[] titles = new String[] {
        "已计划", "已收到"
    };

    @Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }


    @Override public void onPageSelected(final int position) {

    }

    @Override public void onPageScrollStateChanged(final int state) {

    }
}
