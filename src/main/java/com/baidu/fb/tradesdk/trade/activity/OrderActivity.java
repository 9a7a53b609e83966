/*
 * Hosts the order pages in a ViewPager with a tab strip, under a title bar with back and refresh
 * controls. Pages and activity cooperate through TradeCallback. onTimeout shows the animator's
 * child 1 and passes the timeout to the page on screen, and that page's onComplete calls back here
 * to show child 0 again. Activity results are passed on to the page currently shown.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.adapter.OrderAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;

/**
 * 委托
 */
public class OrderActivity extends AbstractTradeActivity implements TradeCallback {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private OrderAdapter pagerAdapter;
    private View refreshButton;
    private ViewAnimator refreshAnimator;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderActivity.class));
    }

    @Override
    public final void onComplete() {
        // Called back by pages when their query finishes; the null check covers calls made before
        // onCreate has found the animator.
        if (refreshAnimator != null) {
            refreshAnimator.setDisplayedChild(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the page at the pager's current index receives the result, taken from the adapter's
        // getItem; the base class then handles it as well.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this helper returns true, all view setup below is skipped.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("trade_order_acitvity"));

        ImageView backImg = (ImageView) findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) findViewById(CPResourceUtil.getIdId("titleText"));
        titleText.setText("委托");
        backImg.setOnClickListener(new OrderFinishClickListener(this));

        viewPager = (ViewPager) findViewById(CPResourceUtil.getIdId("pager"));
        tabStrip = (PagerSlidingTabStrip) findViewById(CPResourceUtil.getIdId("tabs"));

        tabStrip.setIndicatorWithTextWidth(true);

        // The adapter gets this activity and the support fragment manager to build the pages.
        pagerAdapter = new OrderAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // The strip is bound only after the pager has its adapter, since it reads the pages from
        // it.
        tabStrip.setViewPager(viewPager);

        refreshButton = findViewById(CPResourceUtil.getIdId("titlebar_refresh_img"));
        refreshAnimator = (ViewAnimator) findViewById(CPResourceUtil.getIdId("titlebar_refresh_framelayout"));

        refreshButton.setOnClickListener(new OrderRefreshClickListener(this));
        tabStrip.setOnPageChangeListener(new EmptyPageChangeListener());
    }

    @Override
    public final void onTimeout() {
        if (refreshAnimator != null) {
            // Child 1 shows while the current page reloads. If that page is not a TradeCallback,
            // nothing would call back, so onComplete resets the animator at once.
            refreshAnimator.setDisplayedChild(1);

            int index = viewPager.getCurrentItem();
            Fragment currentFragment = pagerAdapter.getItem(index);
            if (currentFragment instanceof TradeCallback) {
                ((TradeCallback) currentFragment).onTimeout();
            } else {
                this.onComplete();
            }
        }
    }
}
