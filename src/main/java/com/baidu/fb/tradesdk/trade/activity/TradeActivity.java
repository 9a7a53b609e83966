/*
 * Hosts the trading pages in a ViewPager with a tab strip, backed by TradeAdapter. handleIntent
 * maps the intent's action extra to a page index. Any action it does not recognise is passed,
 * together with the parcelable data, to the TransactionFragment at index 1. Pages report back
 * through TradeCallback: onComplete shows refresh animator child 0, and onTimeout shows child 1
 * and forwards to the current page. The activity also sends activity results to the current page,
 * runs a progress bar with a clickable overlay, and logs page enter and leave events.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.adapter.TradeAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.view.StockSearchPopup;

/**
 * <p/>
 * 提供“持仓”、“交易”、“更多”等功能
 */
public class TradeActivity extends AbstractTradeActivity implements TradeCallback {
    int selectedPage = -1;

    TradeAdapter adapter;

    ViewPager pager;

    private PagerSlidingTabStrip tabStrip;

    private SmoothProgressBar progressBar;

    private View overlay;

    ViewAnimator refreshAnimator;

    private View refreshButton;

    // 隐藏软键盘和股票搜索弹窗
    static void hideSoftInputAndPopup(TradeActivity activity) {
        if (activity.getWindow().getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }
        if (StockSearchPopup.getInstance() != null) {
            StockSearchPopup.getInstance().hide();
        }
    }

    /**
     * Called from onCreate and onNewIntent. No action, "action_default" or "action_position"
     * selects page 0, "action_trade_more" selects page 2, and anything else selects page 1.
     */
    public final void handleIntent(final Intent intent) {
        final String action = intent.getStringExtra("action_key");
        final IntentTradeStruct struct = intent.getParcelableExtra("data");

        if (TextUtils.isEmpty(action) || TextUtils.equals(action, "action_default")) {
            pager.setCurrentItem(0);
        } else if (TextUtils.equals(action, "action_position")) {
            pager.setCurrentItem(0);
        } else if (TextUtils.equals(action, "action_trade_more")) {
            pager.setCurrentItem(2);
        } else {
            // This requires adapter page 1 to be a TransactionFragment; struct is null when the
            // intent has no "data" extra.
            pager.setCurrentItem(1);
            TransactionFragment fragment = (TransactionFragment) adapter.getItem(1);
            fragment.selectAction(action, struct);
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is allowed only on the first page, and never before pager is set.
        return pager != null && pager.getCurrentItem() == 0;
    }

    @Override
    public final void onComplete() {
        if (refreshAnimator != null) {
            refreshAnimator.setDisplayedChild(0);
        }
    }

    public final void showProgress() {
        progressBar.start();
        // Making the overlay clickable lets it take the touches that reach it while progress runs;
        // hideProgress undoes this.
        overlay.setClickable(true);
    }

    public final void hideProgress() {
        progressBar.stop();
        overlay.setClickable(false);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the fragment at the current page index receives the result.
        final Fragment fragment = adapter.getItem(pager.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When hide reports true, the back press only closes the popup; otherwise the default back
        // handling runs.
        if (StockSearchPopup.getInstance() == null || !StockSearchPopup.getInstance().hide()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // When reflectFinish returns true, setup stops before setContentView, so none of the view
        // fields is initialised.
        if (LoginHelper.reflectFinish(bundle, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("layout_trade_activity"));

        ImageView backView = (ImageView) findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleView = (TextView) findViewById(CPResourceUtil.getIdId("titleText"));
        progressBar = (SmoothProgressBar) findViewById(CPResourceUtil.getIdId("actionBarProgress"));
        overlay = findViewById(CPResourceUtil.getIdId("overView"));
        refreshButton = findViewById(CPResourceUtil.getIdId("titlebar_refresh_img"));
        refreshAnimator = (ViewAnimator) findViewById(CPResourceUtil.getIdId("titlebar_refresh_framelayout"));

        refreshButton.setOnClickListener(new TradeRefreshClickListener(this));

        titleView.setText("示例经纪商");
        backView.setOnClickListener(new TradeFinishClickListener(this));
        pager = (ViewPager) findViewById(CPResourceUtil.getIdId("pager"));
        tabStrip = (PagerSlidingTabStrip) findViewById(CPResourceUtil.getIdId("tabs"));
        tabStrip.setIndicatorWithTextWidth(true);
        adapter = new TradeAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(new TradePageChangeListener(this));
        // The starting intent is applied only after the adapter and tab strip exist, since
        // handleIntent uses pager and adapter.
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A reused instance applies the new intent's action to the pager the same way.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        // The leave event is logged before super.onPause, and onResume logs the enter event after
        // super.onResume.
        LogUtil.recordUserTapEvent(this, "Trade_Page", false, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Trade_Page", true, null);
    }

    @Override
    public final void onTimeout() {
        // Child 1 of the animator is shown while the current page reloads. A page that is not a
        // TradeCallback is completed at once, which resets the animator to child 0. Nothing
        // happens when refreshAnimator is null.
        if (refreshAnimator != null) {
            refreshAnimator.setDisplayedChild(1);
            Fragment current = adapter.getItem(pager.getCurrentItem());
            if (current instanceof TradeCallback) {
                ((TradeCallback) current).onTimeout();
            } else {
                onComplete();
            }
        }
    }

}
