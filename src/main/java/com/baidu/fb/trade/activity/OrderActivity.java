/*
 * Hosts the order pages in a ViewPager with a sliding tab strip titled 委托. It wires the back
 * button and forwards activity results to the page on screen.
 */
package com.baidu.fb.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.trade.adapter.OrderAdapter;

/**
 * 委托界面
 */
public class OrderActivity extends AbstractTradeActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private OrderAdapter adapter;

    /**
     * 启动Activity
     *
     * @param context 环境
     */
    public static void start(Context context) {
        // A plain explicit intent with no extras, started from the caller's context.
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final boolean canSwipeBack() {
        // Swipe-back is allowed only on the first tab, and never before the pager exists.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment the adapter returns for the current page, then to the base
        // class.
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finishMe reports true, the method returns before setting a layout, so none of the
        // views below are created.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.trade_order_acitvity);

        ImageView backImage = (ImageView) findViewById(R.id.backImage);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("委托");
        backImage.setOnClickListener(new FinishActivityClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorWithTextWidth(true);

        adapter = new OrderAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The strip is bound after the adapter is set, so it can build its tabs from the pager's
        // pages.
        tabStrip.setViewPager(viewPager);

        tabStrip.setOnPageChangeListener(new EmptyPageChangeListener());
    }
}
