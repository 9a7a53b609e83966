/*
 * Shows a stock's margin-trading records in a list whose header scrolls horizontally together with
 * the rows. start packs the stock code into the launch intent. onCreate reads that code back,
 * wires the header, the list and the adapter around one HeaderHorizontalScrollView, and then sends
 * the request. handleResult turns the reply into one of two things: an empty or retry state on the
 * loading view, or a list handed to the adapter. onRetry resends only when the network check
 * passes, and it reads marginTradings, which only a non-empty reply sets, to decide whether to
 * show the retry animation.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.MarginTradingRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.MarginTradingAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.ScrollTouchListener;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.MarginTrading;
import dalberen.pb.MarginTradingList;

import java.util.List;

/**
 * 沪深股票详情页面融资融券页
 */
public class StockDetailsMarginTradingActivity extends BaseActivity {
    private BdActionBar actionBar;
    private ListView listView;
    private ImageView rightArrow;
    private MarginTradingAdapter adapter;
    private FbLoadingView loadingView;

    private RelativeLayout headLayout;
    private HeaderHorizontalScrollView headerScrollView;

    /**
     * Null until a reply with at least one record arrives; onRetry treats null or empty as nothing
     * shown yet.
     */
    private List<MarginTrading> marginTradings = null;
    /**
     * Read from the "stock_code" extra in onCreate and sent as the request's stock_code parameter;
     * stays null when the intent has no extras.
     */
    private String stockCode;

    /**
     * 请求融资融券
     */
    private void requestMarginTradings() {
        MarginTradingRequest<MarginTradingList> request = new MarginTradingRequest<MarginTradingList>();
        request.putParam("stock_code", stockCode);
        // The reply is not returned here; it is processed later in handleResult.
        addTask(request);
    }

    /**
     * 启动方法
     */
    public static void start(Context fromActivity, String code) {
        Intent intent = new Intent(fromActivity, StockDetailsMarginTradingActivity.class);
        Bundle b = new Bundle();
        // Stored with putSerializable but read back in onCreate with getString, which works
        // because the value is a String.
        b.putSerializable("stock_code", code);
        intent.putExtras(b);
        fromActivity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // The base class sees every reply first, including a null one, before the null check
        // below.
        super.handleResult(responseMessage);

        if (responseMessage == null) {
            return;
        }

        int id = responseMessage.getRequest().getCmd();
        switch (id) {
            case 2001027:
                // Unchecked cast: a reply with this command id is taken to be a ContentRequest
                // carrying a MarginTradingList.
                MarginTradingList marginTradingList = ((ContentRequest<MarginTradingList>)responseMessage).getData();
                // Null data, a null list and an empty list are all handled the same way. The
                // loading view then shows retry when the reply carries an error, otherwise an
                // empty message, and the adapter keeps whatever it already had.
                if (marginTradingList == null || marginTradingList.marginTradings == null
                        || marginTradingList.marginTradings.size() <= 0) {
                    if (responseMessage.hasError()) {
                        loadingView.showRetry();
                    } else {
                        loadingView.showEmptyMessage(null);
                    }
                    return;
                }
                // The loader is hidden only once there are records to show.
                loadingView.setVisibility(View.GONE);
                marginTradings = marginTradingList.marginTradings;
                adapter.setTradingList(marginTradings);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRetry() {
        // Passing true lets the helper show its network-error notice; a true result means no
        // request is sent.
        boolean networkError =
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
        if (networkError) {
            // The retry animation only appears over an empty screen, so records already on screen
            // stay visible.
            if (marginTradings == null || marginTradings.size() == 0) {
                loadingView.showRetryWithAnimation();
            }
            return;
        }
        requestMarginTradings();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When finishMe returns true, onCreate returns before the intent is read or any view is
        // bound.
        if (FbApplication.getInstance().finishMe(bundle, this)) {
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            stockCode = getIntent().getExtras().getString("stock_code");
        }
        setContentView(R.layout.stockdetails_margintrading_activity_main);
        loadingView = (FbLoadingView)findViewById(R.id.stockMarginTradingLoading);
        loadingView.setOnClickRetryListener(this);
        actionBar = (BdActionBar)findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.stockdetails_margin_trading_title));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new StockDetailsMarginCloseClickListener(this));
        headLayout = (RelativeLayout)findViewById(R.id.head);
        headerScrollView = (HeaderHorizontalScrollView)headLayout.findViewById(R.id.headHorizontalScrollView);
        rightArrow = (ImageView)headLayout.findViewById(R.id.right_arrow);
        headerScrollView.setIndicator(rightArrow, 0);
        headLayout.setFocusable(true);
        headLayout.setClickable(true);
        // The header and the list each get a ScrollTouchListener built on the same
        // headerScrollView, and the adapter also receives it, so header and rows share one
        // horizontal scroll view.
        headLayout.setOnTouchListener(new ScrollTouchListener(headerScrollView));
        listView = (ListView)findViewById(R.id.listView1);
        listView.setOnTouchListener(new ScrollTouchListener(headerScrollView));
        adapter = new MarginTradingAdapter(this, headerScrollView);
        listView.setAdapter(adapter);
        // The first-visit flag is cleared before scheduleScrollBack(false) is called, so the call
        // happens only on a visit where CommonEnv still reports the flag as set.
        if (CommonEnv.isFirstMarginTrading()) {
            CommonEnv.clearFirstMarginTrading();
            headerScrollView.scheduleScrollBack(false);
        }
        // The request goes out last, after loadingView and adapter exist, because handleResult
        // uses both.
        requestMarginTradings();
    }
}
