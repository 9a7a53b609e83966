/*
 * Shows the new shares open for purchase in a pull-to-refresh list with a loading view. A load
 * starts when views initialize, on pull to refresh, or through the retry task after an error. Each
 * load first checks the network, then asks the activity for an account through
 * PurchaseListCallback. handleResult stops the spinner and then fills the list, shows an empty
 * message, or passes a business error to the activity's error processor with a retry callback.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.error.RetryErrorCallback;
import com.baidu.fb.tradesdk.trade.activity.purchase.adapter.PurchaseAdapter;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import com.baidu.fb.widget.FbLoadingView;

import java.util.Arrays;

/**
 * 新股申购列表界面.
 */
public class PurchaseListFragment extends BaseFragment {
    /**
     * 加载提示view.
     */
    private FbLoadingView loadingView;

    /**
     * 下拉刷新ListView.
     */
    private PullToRefreshListView listView;

    /**
     * 外部PurchaseActivity.
     */
    PurchaseActivity activity;

    /**
     * 获取新股申购列表.
     */
    private Runnable reloadTask = new ReloadPurchaseTask(this);

    /**
     * 错误回调处理.
     */
    private RetryErrorCallback errorHandler = new RetryErrorCallback(reloadTask, (byte) 0);

    /**
     * 获取PurchaseListFragment实例.
     *
     * @return PurchaseListFragment
     */
    public static PurchaseListFragment newInstance() {
        return new PurchaseListFragment();
    }

    /**
     * 加载申购列表.
     */
    final void loadPurchaseList() {
        // loadingView and listView are assigned in createView, so this must not run before it;
        // with no network the spinner is hidden and the pull gesture is ended so the list does not
        // stay stuck refreshing.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            // update the ui.
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            return;
        }
        // The list request itself is queued by PurchaseListCallback.
        activity.getTradeRequests().requestAccount(new PurchaseListCallback(this));
    }

    @Override
    public final View createView(final LayoutInflater inflater) {
        // The view is inflated without attaching it to container, because the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_trade_purchase, container, false);
        AlphaImageView backImage = (AlphaImageView) view.findViewById(R.id.backImage);
        TextView titleText = (TextView) view.findViewById(R.id.titleText);

        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.purchase_publish);

        backImage.setOnClickListener(new PurchaseBackClickListener(this));

        // 加载提示view.
        loadingView = (FbLoadingView) view.findViewById(R.id.loading);

        // 下拉刷新ListView.
        listView = (PullToRefreshListView) view.findViewById(R.id.pull);
        ListView outerList = listView.getRefreshableView();
        outerList.setFooterDividersEnabled(true);
        PurchaseRefreshListener refreshListener = new PurchaseRefreshListener(this);
        listView.setOnRefreshListener(refreshListener);

        CommonEnv.getNightMode();

        return view;
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        if (response != null) {
            switch (response.getRequestMessage().getCmd()) {
                case 2010202:
            {
                // The spinner and the refresh are stopped before any branch, so every outcome for
                // command 2010202 leaves the list idle.
                loadingView.setVisibility(View.GONE);
                listView.onRefreshComplete();
                ContentRequest<?> message = (ContentRequest<?>)response;
                GetNewStockBuyResult result = (GetNewStockBuyResult)message.getData();
                if (message.hasError()) {
                    // 网络错误的情况.
                    ToastUtil.showToast(R.string.msg_network_error);
                } else if (result != null && result.errorNo == 0) {
                    // Data must be non-null at both levels and hold at least one item; an empty
                    // array shows the empty message instead of setting an adapter.
                    if (result.data != null && result.data.data != null && result.data.data.length > 0) {
                        listView.getRefreshableView().setAdapter(
                                new PurchaseAdapter(activity, null, Arrays.asList(result.data.data)));
                    } else {
                        // 申购数据空的场合.
                        loadingView.showEmptyMessage(getString(R.string.purchase_empty));
                    }
                } else if (result != null) {
                    // A non-zero errorNo goes to the error processor with errorHandler, which was
                    // built around reloadTask; a null result with no network error does nothing.
                    activity.getErrorProcessor().handleError(result.errorNo, result.errorMsg, errorHandler);
                }
            }
            break;
            default: break;
            }
        }
    }

    @Override
    public final void initViews() {
        // Loading starts only once onAttach has stored the activity, because the load uses it to
        // make requests.
        if (activity != null) {
            loadPurchaseList();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than PurchaseActivity.
        this.activity = (PurchaseActivity) activity;
    }
}
