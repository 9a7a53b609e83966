/*
 * Main trade screen: a tabbed pager of fragments from TradeAdapter under a title bar with back and
 * refresh controls. The refresh control is a ViewAnimator. refresh switches it to child 1 and
 * hands the work to the current page when that page is Refreshable, and showContent switches it
 * back to child 0. Activity results, back presses and page changes are routed to the current
 * fragment or to the shared order popup.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.trade_common.refresh.Refreshable;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.adapter.TradeAdapter;
import com.baidu.fb.trade_us_robinhood.view.OrderPopup;

/**
 * 股票交易主Activity
 *
 */
public class TradeActivity extends AbstractTradeActivity implements Refreshable {
    ViewPager viewPager;
    TradeAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * The value -1 means no page has been selected yet, so PageChangeListener treats the first
     * selection as a change.
     */
    int currentPage = -1;
    ViewAnimator animator;
    private View refreshView;
    private SmoothProgressBar progressBar;
    private View overlayView;


    /**
     * Stops the action-bar progress bar and makes the overlay view non-clickable again.
     */
    public final void hideOverlay() {
        progressBar.stop();
        overlayView.setClickable(false);
    }

    public final void showContent() {
        if (animator != null) {
            animator.setDisplayedChild(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1001, any result other than RESULT_OK closes the screen and shows a
        // no-permission toast. The result is still forwarded to the current fragment below.
        if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
                ToastUtil.showToast("无权限");
            }
        }
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // dismiss reports whether the popup closed anything, so back leaves the screen only when
        // there is no popup or nothing was dismissed.
        if (OrderPopup.getInstance() == null || !OrderPopup.getInstance()
                .dismiss()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When reflectFinish returns true, setup stops here, so no views, adapter or pager are
        // initialized.
        if (LoginHelper.reflectFinish(savedInstanceState, this))
            return;
        setContentView(R.layout.layout_trade_activity_us);
        ImageView backImage = (ImageView) findViewById(R.id.backImage);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        progressBar = (SmoothProgressBar) findViewById(R.id.actionBarProgress);
        overlayView = findViewById(R.id.overView);

        refreshView = findViewById(R.id.titlebar_refresh_img);
        animator = (ViewAnimator) findViewById(R.id.titlebar_refresh_framelayout);
        refreshView.setOnClickListener(new RefreshClickListener(this));
        titleText.setText("示例证券");
        backImage.setOnClickListener(new BackClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorWithTextWidth(true);
        adapter = new TradeAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // The page-change listener is set on the tab strip, which was attached to the pager on the
        // line before.
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        LogUtil.recordUserTapEvent(this, "Trade_Page", false, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Trade_Page", true, null);
    }

    @Override
    public final void refresh() {
        // When setup was skipped the animator is null, and refresh does nothing.
        if (animator != null) {
            animator.setDisplayedChild(1);
        } else {
            return;
        }

        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        } else {
            // Pages that cannot refresh switch the animator straight back, so child 1 does not
            // stay shown.
            showContent();
        }
    }
}
