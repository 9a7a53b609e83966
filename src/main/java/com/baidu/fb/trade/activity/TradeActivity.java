/*
 * Hosts the three trade pages in a ViewPager with a tab strip and chooses the starting page from
 * the intent's action. handleIntent runs on create and on each new intent. No action,
 * "action_default" and "action_position" open page 0, and "action_trade_more" opens page 2. Any
 * other action opens page 1 and passes the action and its IntentTradeStruct to the
 * TransactionFragment there. The title-bar refresh button and activity results both go to the page
 * currently shown.
 */
package com.baidu.fb.trade.activity;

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

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.trade.adapter.TradeAdapter;
import com.baidu.fb.trade.callback.ProgressListener;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;

/**
 *
 * 交易界面
 *
 */
public class TradeActivity extends AbstractTradeActivity implements ProgressListener {

    TradeAdapter pagerAdapter;

    /**
     * 交易三个界面的切换容器
     */
    ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    /**
     * 刷新浮标容器
     */
    ViewAnimator refreshAnimator;

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes activities above an
     * existing instance.
     */
    public static void start(Context context) {
        Intent intent = IntentTradeStruct.createIntent(context, "action_trade_deal_query");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getStringExtra("action_key");
        IntentTradeStruct data = intent.getParcelableExtra("data");
        if (TextUtils.isEmpty(action) || TextUtils.equals(action, "action_default")) {
            viewPager.setCurrentItem(0);
        } else {
            if (TextUtils.equals(action, "action_position")) {
                viewPager.setCurrentItem(0);
            } else if (TextUtils.equals(action, "action_trade_more")) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(1);
                // The adapter must return a TransactionFragment at index 1 or this cast throws;
                // the action is applied after the page is selected.
                TransactionFragment transactionFragment = (TransactionFragment) pagerAdapter.getItem(1);
                transactionFragment.setAction(action, data);
            }
        }
    }

    void hideSoftInput() {
        // The focused view's window token is needed to hide the keyboard, so nothing happens
        // without focus.
        if (getWindow().getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService("input_method"))
                    .hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    int selectedPage = -1;

    private SmoothProgressBar actionBarProgress;
    private View refreshButton;
    private View overlayView;

    /**
     * Starts the action-bar progress and makes the overlay clickable so it consumes taps while
     * busy; refreshIfEnabled undoes both.
     */
    public final void initDialogs() {
        actionBarProgress.start();
        overlayView.setClickable(true);
    }

    public final void refreshIfEnabled() {
        actionBarProgress.stop();
        overlayView.setClickable(false);
    }


    /**
     * Shows child 1 of the refresh animator and asks the current page to refresh. A page that is
     * not a ProgressListener cannot refresh, so the button resets at once; otherwise the page
     * calls onProgressStop when done, as PositionFragment does from handleResult.
     */
    @Override
    public final void onProgressStart() {
        if (refreshAnimator != null) {
            refreshAnimator.setDisplayedChild(1);
            Fragment target = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (target instanceof ProgressListener) {
                ((ProgressListener)target).onProgressStart();
            } else {
                onProgressStop();
            }
        }
    }

    @Override
    public final void onProgressStop() {
        if (refreshAnimator != null) {
            refreshAnimator.setDisplayedChild(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go to the page shown now, not necessarily the page that started the request,
        // before the normal dispatch.
        Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true no views are built, so the other members stay null.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) return;
        setContentView(R.layout.layout_trade_activity);
        ImageView backImage = (ImageView)findViewById(R.id.backImage);
        TextView titleText = (TextView)findViewById(R.id.titleText);
        actionBarProgress = (SmoothProgressBar)findViewById(R.id.actionBarProgress);
        overlayView = findViewById(R.id.overView);

        refreshButton = findViewById(R.id.titlebar_refresh_img);
        refreshAnimator = (ViewAnimator)findViewById(R.id.titlebar_refresh_framelayout);
        refreshButton.setOnClickListener(new TradeMenuClickListener(this));

        titleText.setText("示例券商");
        backImage.setOnClickListener(new TradeCloseClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorWithTextWidth(true);

        // The adapter must exist before handleIntent selects a page or casts getItem(1).
        pagerAdapter = new TradeAdapter(this,getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new TradePageChangeListener(this));

        handleIntent(getIntent());
    }

    @Override
    public void onPause() {
        // The page-view events pair up: true on resume and false on pause, both under
        // "Trade_Page".
        LogUtil.recordUserTapEvent(this, "Trade_Page", false, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Trade_Page", true, null);
    }

}
