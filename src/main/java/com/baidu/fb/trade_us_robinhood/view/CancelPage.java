/*
 * Order cancel page. bind wires up a retry-capable loading view and a pull-to-refresh list with
 * scroll loading. loadOrders requests the order list with no cursor and passes the result to an
 * OrderListCallback. The retry listener is created in the constructor and attached to the loading
 * view in bind, so its retry taps are only delivered after bind has run.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivity;
import com.baidu.fb.trade_us_robinhood.base.TradePage;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.robinhood.android.sdk.network.ApiClient;

public class CancelPage extends LinearLayout implements TradePage {

    private PullToRefreshListView positionList;
    private ListView listView;
    private ViewGroup container;
    FbLoadingView loadingView;
    private BaseFragment fragment;
    private boolean pendingHide;

    // 初始化界面显示点击屏幕重新请求的Listener
    private FbLoadingView.OnRetryListener retryListener;


    public CancelPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        // Created before bind so that bind can attach it to the loading view it looks up.
        retryListener = new RetryClickListener(this);
    }

    public final void loadOrders() {
        if (this.pendingHide) {
            if (this.fragment.isVisible()) {
                ((TradeActivity) this.fragment.getActivity()).hideOverlay();
            } else {
                this.pendingHide = true;
            }
            this.pendingHide = false;
        }

        // The null argument requests orders without a cursor. The OrderListCallback is built
        // without any reference to this page.
        ApiClient.getService().getOrders(null).enqueue(new OrderListCallback());

    }

    public final void bind(BaseFragment fragment, ViewGroup container) {
        this.container = container;
        this.fragment = fragment;
        this.fragment.getActivity().findViewById(R.id.updateTime);
        this.loadingView = (FbLoadingView) this.container.findViewById(R.id.FbLoadingViewCancel);
        this.loadingView.setOnClickRetryListener(this.retryListener);
        // The loading view is shown and brought in front of its siblings, so it sits over the
        // list.
        this.loadingView.showLoading();
        this.loadingView.bringToFront();
        this.positionList = (PullToRefreshListView) this.container.findViewById(R.id.ListCancelPosi);
        this.listView = this.positionList.getRefreshableView();

        this.listView.setDividerHeight(0);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        // 支持加载更多
        this.positionList.setScrollLoadEnabled(true);
        // No adapter is set here, so the list starts with no rows.
        this.listView.setAdapter(null);
        this.positionList.setOnRefreshListener(new CancelPageRefreshListener());
    }

}
