/*
 * A list page of entrusts that can still be cancelled, bound to a BaseFragment through initView.
 * initView must run before any load, because loads and views come from that fragment and its
 * container. List loads go through CancelQueryCallback, which queues a CancelListRequest; list and
 * cancel responses both return to onMessage, told apart by command id. A row's cancel click
 * creates a CancelOrderAction in OrderManager, which opens the confirm dialog and finally queues a
 * CancelEntrustRequest. needsRefresh holds a refresh requested while the fragment is hidden, and
 * cancelQueries holds the last loaded list.
 */
package com.baidu.fb.trade.view;

import android.util.AttributeSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.activity.TransactionFragment;
import com.baidu.fb.trade.adapter.CancelQueryAdapter;
import com.baidu.fb.trade.callback.ProgressListener;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.order.Progress;
import com.baidu.fb.trade.request.CancelEntrustRequest;
import com.baidu.fb.trade.request.CancelListRequest;
import com.baidu.fb.trade.result.CancelOrderResult;
import com.baidu.fb.trade.result.CancelQueryResult;
import com.baidu.fb.widget.FbLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述 标准版交易窗口撤单页面
 */
public final class CancelOrderView extends LinearLayout implements ProgressListener {
    /**
     * Package-visible so the listeners and callbacks in this package can use it for logging and
     * for launching activities.
     */
    Context context;
    /**
     * Last list taken from a response. Null means no list has loaded yet, which showLoadingIfEmpty
     * uses to decide on the retry view, and its size sets how many rows a reload asks for.
     */
    private List<CancelQueryResult.CancelQuery> cancelQueries;
    private ListView listView;
    private CancelQueryAdapter adapter;
    private FbLoadingView loadingView;
    private PullToRefreshListView refreshListView;
    private ViewGroup container;
    /**
     * Set only in initView; isFragmentAlive checks it for null.
     */
    BaseFragment fragment;
    private TextView updateTimeView;
    /**
     * Set when refreshIfVisible is called while the fragment is hidden; cleared by refreshOnShow
     * after the deferred refresh runs.
     */
    private boolean needsRefresh = false;
    /**
     * True when the last response brought exactly 20 new rows, which lets loadMore ask for more.
     */
    private boolean hasMoreData;
    private LinearLayout footerView;

    protected CancelOrderView() {
        super(null);
    }

    public CancelOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * description:执行加载更多
     */
    protected final void loadMore() {
        // Asks for the whole list plus 20 rows, not for a separate page. With 40 rows loaded it
        // requests 60 with hasMore true, and onMessage replaces the list with the result.
        if (hasMoreData && cancelQueries != null) {
            loadCancelQueries(cancelQueries.size() + 20, false, true);
        }
    }

    /**
     * 加载撤单列表
     */
    void loadCancelQueries(final int count, final boolean silent, final boolean hasMore) {
        // Needs fragment set by initView, and its activity must be an AbstractTradeActivity. The
        // callback carries count, silent and hasMore into the CancelListRequest so onMessage can
        // read them back.
        AbstractTradeActivity activity = (AbstractTradeActivity) fragment.getActivity();
        activity.postRequest(new CancelQueryCallback(this, count, silent, hasMore));
    }

    public final void onMessage(ResponseMessage<?> resMessage) {
	    
    	// The command id of the original request tells a list response from a cancel response.
    	int msgId = resMessage.getOriginalMessage().getCmd();
        
        switch (msgId) {
            case 2010109: // 可撤委托列表
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                ContentRequest<?> cancelQueryReq = (ContentRequest<?>) resMessage;
                CancelQueryResult result = (CancelQueryResult) cancelQueryReq.getData();
                // needsRefresh on the list request carries the caller's silent flag. When it is
                // set, a server error number skips the error processor and falls through to the
                // later branches.
                final boolean silent = ((CancelListRequest) cancelQueryReq.getOriginalMessage()).needsRefresh;
                boolean isAppend = ((CancelListRequest) cancelQueryReq.getOriginalMessage()).hasMore;
                if (!cancelQueryReq.hasError() && result != null) {
                	  if (result.errorNo != 0 && !silent) {
                    	showUpdateFailed();
                    	((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor()
                              .handleError(result.errorNo, result.errorMsg, cancelQueryReq.getOriginalMessage(),
                                      new QueryErrorCallback(this));
                      
                    } else if (result.data == null) {
                    	
                        // Reached when the data block is null, either with error number 0 or in a
                        // silent load that had an error; the page shows its empty message.
                        showUpdateFailed();
                       
                        loadingView.showEmptyMessage(null);//暂无可撤委托
                    	
                    }else if (result.errorNo == 0 && result.data != null) {
                    	 
                    	// Only a fresh load, not an append, stamps the time on the pull header and
                    	// flashes it in the activity's update-time view.
                    	if(!isAppend){
                    		//重新设置刷新时间
                            String lastTimeString =
                                    DateUtils.format2(System.currentTimeMillis(), new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                            refreshListView.setLastUpdatedLabel(FbApplication.getInstance().getString(R.string.portfolio_msg_last_update,
                                    lastTimeString));

                            updateTimeView.setText(DateUtils.formatWithPattern(System.currentTimeMillis(),
                                    fragment.getString(R.string.market_update_seccess)));
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(1000);
                            updateTimeView.startAnimation(animation);
                    	}
                    	
                    	List<CancelQueryResult.CancelQuery> list = result.data.data;
                         
                        refreshListView.onPullDownRefreshComplete();
                        
                        // An append asked for the current size plus 20, so the difference from the
                        // adapter's count is the number of new rows. With 40 shown and 60
                        // returned, that is 20 and hasMoreData stays true; with 55 returned it
                        // becomes false.
                        if (isAppend) {
                            hasMoreData = list != null && (list.size() - adapter.getCount()) == 20;
                        } else {
                            hasMoreData = list != null && list.size() == 20;
                        }                        
                        
                        if(null == list||0 == list.size())
                        	((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("暂无可撤委托");
                        else
                        	((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("没有更多了");
                        
                        ((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("");
                        refreshListView.setHasMoreData(hasMoreData);
                        
                        // The hint shows only if it has not been marked read and a non-empty list
                        // replaces an empty or absent one. It is then marked read, so later loads
                        // hide it.
                        if (!LoginHelper.isReadOrder(context)) {
                            if ((cancelQueries == null || cancelQueries.size() == 0) && result.data.data != null
                                    && result.data.data.size() > 0) {
                                container.findViewById(R.id.OrderHint).setVisibility(View.VISIBLE);
                                LoginHelper.setReadOrder(context);
                            } else {
                                container.findViewById(R.id.OrderHint).setVisibility(View.GONE);
                            }
                        } else {
                            container.findViewById(R.id.OrderHint).setVisibility(View.GONE);
                        }

                        // The new list replaces the old one rather than being appended. A null
                        // list becomes empty, so the page no longer counts as never loaded.
                        cancelQueries = result.data.data;

                        if (cancelQueries == null) {
                            cancelQueries = new ArrayList<CancelQueryResult.CancelQuery>();
                        }
                        adapter.setOrders(cancelQueries);
                        loadingView.setVisibility(View.GONE);
                    } else {
                        // Reached by a silent load whose result has a non-zero error number
                        // together with a data block.
                        showUpdateFailed();
                        showLoadingIfEmpty();
                    }
                } else {
                    // The request itself failed or returned no result; the retry view appears only
                    // if no list was ever loaded.
                    showUpdateFailed();
                    showLoadingIfEmpty();
                }
                // onProgressStop() always runs for a list response, whatever the result, so the fragment
                // is told the load has ended.
                onProgressStop();
                break;
            case 2010112: // 撤单
            	ContentRequest<?> cancelDealReq = (ContentRequest<?>) resMessage;
            	CancelOrderResult cancelDealResult = (CancelOrderResult) cancelDealReq.getData();

            	if (isFragmentAlive()) {
            		// Both fields are read back from the request that was sent. needsRefresh set
            		// means a non-zero error number skips the error processor.
            		final String entrustNo = ((CancelEntrustRequest) cancelDealReq.getOriginalMessage()).cancelEntrustNo;
            		final boolean isSilent = ((CancelEntrustRequest) cancelDealReq.getOriginalMessage()).needsRefresh;
            		if (!cancelDealReq.hasError() && cancelDealResult != null && cancelDealResult.errorNo == 0
                            && cancelDealResult.data != null) {
                        // After a successful cancel the list reloads silently. It asks for its
                        // current length plus 20 as an append, or for 20 rows as a fresh load when
                        // nothing has loaded yet.
                        if (cancelQueries != null) {
                            loadCancelQueries(cancelQueries.size() + 20, true, true);
                        } else {
                            loadCancelQueries(20, true, false);
                        }
                        ToastUtil.showToast("撤单成功");
                        refreshIfVisible();
            		}
            		else if (!cancelDealReq.hasError() && cancelDealResult != null && cancelDealResult.errorNo != 0
                            && !isSilent) {
                    	// 请求成功 返回数据有问题 显示错误提示信息
            			((AbstractTradeActivity) this.fragment.getActivity()).getErrorProcessor()
                        .handleError(cancelDealResult.errorNo, cancelDealResult.errorMsg, cancelDealReq.getOriginalMessage(),
                                new CancelErrorCallback(this, entrustNo));
                    } else if ((cancelDealReq.getErrorCode() == -18)) {
                        // 网络较慢，超时
                        ToastUtil.showToast("网络较慢，请稍候在当日委托中查看");
                    }else {
                        // 请求失败 显示提示信息
                        ToastUtil.showToast("撤单失败");
                        // A silent request with a server error number also ends here when the
                        // error code is not -18.
                        refreshIfVisible();
                    }
            	} 
            	break; 
            default:
                break;
        }
    }

    final boolean isFragmentAlive() {
        // Alive means attached to an activity that is not finishing. Callbacks check this before
        // touching views, because responses can arrive after the page has gone.
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
	}

    /**
     * 显示更新失败动画
     */
    private void showUpdateFailed() {
        updateTimeView.setText("更新失败");
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        updateTimeView.startAnimation(animation);
    }


    /**
     * 尚无列表数据时显示重试
     */
    final void showLoadingIfEmpty() {
        // Only a page that never received a list gets the retry view; a list already loaded stays
        // on screen after later failures.
        if (null == cancelQueries) {
            loadingView.showRetry();
        }
    }

    public final void initView(BaseFragment parentFragment, LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        this.fragment = parentFragment;
        // updateTime is looked up in the activity, not in this page's container.
        updateTimeView = (TextView) fragment.getActivity().findViewById(R.id.updateTime);
        loadingView = (FbLoadingView) this.container.findViewById(R.id.FbLoadingViewCancel);
        loadingView.setOnClickRetryListener(new com.baidu.fb.trade_widget.FbLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry starts a fresh, non-silent load of 20 rows.
                loadCancelQueries(20, false, false);
            }
        });
        loadingView.showLoading();
        loadingView.bringToFront();

        // Clears any cancel action already held by OrderManager before new row clicks can add one.
        OrderManager.getInstance().removeAction(OrderAction.Action.Cancel);
        refreshListView = (PullToRefreshListView) this.container.findViewById(R.id.ListCancelPosi);

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        // 列表末尾说明文字
        footerView = (LinearLayout) inflater.inflate(R.layout.trade_transaction_list_cancel_footer, null);
        listView.addFooterView(footerView);

        refreshListView.setScrollLoadEnabled(true);
        // The list footer opens the order activity through FooterClickListener.
        refreshListView.findViewById(R.id.Footer).setOnClickListener(new FooterClickListener(this));
        // CancelClickHandler is an inner class, so each row's cancel click reaches this page
        // through the adapter.
        adapter = new CancelQueryAdapter(context, inflater, new CancelClickHandler());
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new CancelRefreshListener(this));
    }

    /**
     * 刷新页面数据
     */
    public final void refreshOnShow() {
        // The fragment must be a TransactionFragment. If its result intent sets QueryResult or
        // BaiduResult to 1, the list reloads silently and keeps its length; otherwise a fresh
        // non-silent 20-row load runs.
        Intent intent = ((TransactionFragment) fragment).getResultIntent();
        if (intent != null
                && (intent.getIntExtra("QueryResult", 0) == 1
                        || intent.getIntExtra("BaiduResult", 0) == 1)) {
            if (cancelQueries != null) {
                loadCancelQueries(cancelQueries.size() + 20, true, true);
            } else {
                loadCancelQueries(20, true, false);
            }
        } else {
            loadCancelQueries(20, false, false);
        }

        // 页面不可见时推迟的刷新
        if (needsRefresh) {
            refreshIfVisible();
            needsRefresh = false;
        }
    }

	/**
	 * description:只在页面可见时刷新
	 * 
	 */
	final void refreshIfVisible() {
		// A visible fragment refreshes through the activity's refreshIfEnabled; a hidden one only
		// records the request for refreshOnShow.
		if (fragment.isVisible()) {
			((TradeActivity) fragment.getActivity()).refreshIfEnabled();//刷新页面
		} else {
			needsRefresh = true;//不可见时留待页面显示时刷新
		}
	}

	/**
	 * Given to the adapter, so each row's cancel click starts a new cancel flow.
	 */
	public final class CancelClickHandler {

        private CancelOrderView owner;

        public CancelClickHandler() {
            owner = CancelOrderView.this;
        }

        /**
         * description:点击开始撤单流程
         *
         * @param cancelEntrust 可撤委托
         */
        public final void onCancelClick(final CancelQueryResult.CancelQuery cancelEntrust) {
            LogUtil.recordUserTapEvent(owner.getContext(), "A_trade_canc_btn_click", "A_trade_canc_btn_click");
            if (null != cancelEntrust) {
                boolean netOk = true;
                // Without a network only a toast shows and no action is created.
                if (!NetUtil.isNetOk()) {
                    ToastUtil.showToast("网络不给力呀");
                    netOk = false;
                }
                if (netOk) {
                    ((TradeActivity) owner.fragment.getActivity()).initDialogs();

                    // Each attempt gets a fresh id from OrderManager. The action's
                    // CancelActionListener removes it by that id when the dialog closes, and fail
                    // removes it too.
                    int actionId = OrderManager.getInstance().nextId();
                    CancelOrderAction action =
                            new CancelOrderAction(owner, actionId, (AbstractTradeActivity) owner.fragment.getActivity(),
                                    Progress.Step.PreValidation, OrderAction.Action.Cancel, cancelEntrust);

                    // The page does nothing more here; the confirm dialog opens only when send is
                    // later called on the action.
                    OrderManager.getInstance().addAction(action);
                }
            }
        }
    }

	public final void hideOrderHint() {
		container.findViewById(R.id.OrderHint).setVisibility(View.GONE);
	}

    @Override
    public final void onProgressStart() {
        // Starting progress triggers a fresh, non-silent load of 20 rows.
        loadCancelQueries(20, false, false);
    }

    @Override
    public final void onProgressStop() {
        // Forwarded only when the fragment itself listens for progress.
        if (fragment instanceof ProgressListener) {
            ((ProgressListener) fragment).onProgressStop();
        }
    }
}
