/*
 * Shows the new stocks open for purchase in a pull-to-refresh list inside PurchaseActivity.
 * loadData registers a PurchaseListCallback that queues the list request. The reply arrives in
 * onResponse, which fills the adapter and stores the list on the activity, or shows an empty or
 * error state. Tapping a row opens the apply screen through the activity. A server error code goes
 * to the activity's error processor with a RetryCallback that reruns loadData and, once retries
 * are exhausted, offers a retry button.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.activity.purchase.adapter.PurchaseAdapter;
import com.baidu.fb.tradesdk.trade.error.RetryCallback;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;

import java.util.Arrays;
import java.util.List;

public class PurchaseListFragment extends BaseFragment implements PurchaseAdapter.PurchaseClickListener {
    private PurchaseAdapter adapter;
    /**
     * Set in onAttach; it is package-visible so the listeners in this package can reach the
     * activity.
     */
    PurchaseActivity activity;
    private PullToRefreshListView listView;    
    /**
     * Package-visible so LoadErrorHandler can switch it to its retry state.
     */
    com.baidu.fb.widget.FbLoadingView loadingView;

    public PurchaseListFragment() {
        super();
    }

    public static PurchaseListFragment newInstance() {
        return new PurchaseListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws if the host is not a PurchaseActivity.
        this.activity = (PurchaseActivity) activity;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_purchase"), container, false);
        AlphaImageView back = (AlphaImageView) view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        back.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(CPResourceUtil.getStringId("purchase_publish"));
        back.setOnClickListener(new BackClickListener(this));
        loadingView = (com.baidu.fb.widget.FbLoadingView) view.findViewById(CPResourceUtil.getIdId("loading"));
        listView = (PullToRefreshListView) view.findViewById(CPResourceUtil.getIdId("pull"));
        listView.getRefreshableView().setFooterDividersEnabled(true);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        CommonEnv.getNightMode();
        return view;
    }

    /**
     * Each call registers a new PurchaseListCallback. With no network it instead hides the loading
     * view and ends any running pull, so the list does not stay in its refreshing state.
     */
    public final void loadData() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
            loadingView.setVisibility(FbLoadingView.GONE);
            listView.onRefreshComplete();
        } else {
            activity.registerCallback(new PurchaseListCallback(this));
        }    
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        if (response == null) {
            return;
        }
        int type = response.getRequest().getCmd();
        switch (type) {
            // Only the new-stock list reply is handled; other commands are ignored.
            case 2010202:
                // The loading view and pull state are cleared before the outcome is checked, so
                // every reply ends the refresh.
                loadingView.setVisibility(FbLoadingView.GONE);
                listView.onRefreshComplete();
                ContentRequest<GetNewStockBuyResult> request = (ContentRequest<GetNewStockBuyResult>) response;
                GetNewStockBuyResult result = request.getData();
                // A transport error shows the network-error toast and leaves the list as it was.
                if (request.isError()) {
                    ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                } else if (result != null && result.errorNo == 0) {

                    if (result.data != null && result.data.data != null &&
                            result.data.data.length > 0) {
                        List<GetNewStockBuyResult.PurchaseStockData> list = Arrays.asList(result.data.data);
                        adapter = new PurchaseAdapter(activity, this, list);
                        listView.getRefreshableView().setAdapter(adapter);

                        // The list is also kept on the activity so initViews can redraw it
                        // without a new request.
                        activity.setStockData(list);

                    } else {
                        // An empty list keeps any earlier adapter and shows a no-new-stocks
                        // message on the loading view.
                        loadingView.showEmptyMessage("暂无新股申购");
                    }

                } else {
                    // A nonzero errorNo goes to the error processor; a null result without a
                    // transport error is dropped with no message.
                    if (result != null && result.errorNo != 0) {
                        activity.getErrorProcessor().handleError(result.errorNo, result.errorMsg, errorHandler);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPurchaseClick(GetNewStockBuyResult.PurchaseStockData purchaseStockData) {
        activity.openApply(purchaseStockData);
    }

    @Override
    public final void initViews() {
        if (this.activity != null) {
            List<GetNewStockBuyResult.PurchaseStockData> list = activity.getStockData();
            if (list != null && list.size() > 0) {
                adapter = new PurchaseAdapter(activity, this, list);
                listView.getRefreshableView().setAdapter(adapter);
                loadingView.setVisibility(FbLoadingView.GONE);
                listView.onRefreshComplete();
            } else {
                loadData();
            }

        }
    }    

    /**
     * Field initializers run in order at construction, so refreshTask is set before errorHandler
     * is built with it.
     */
    private Runnable refreshTask = new RefreshTask(this);

    /**
     * This single RetryCallback is shared by every error reply this fragment handles.
     */
    private RetryCallback errorHandler = new RetryCallback(refreshTask, new LoadErrorHandler(this));
}
