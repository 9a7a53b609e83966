/*
 * Lists bank transfer records. onCreate reads the title and the transfer direction from the
 * "action_query_record" bundle extra, sets up a list without pull actions and requests records
 * through a TransferRecordCallback. The record reply (command 2009403) does one of three things:
 * it fills the adapter and shows the list child, shows an empty message, or shows retry. A retry
 * tap calls onRetry, which requests the records again. Pause and resume log a page event chosen by
 * direction.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.adapter.BankSerialsAdapter;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.tradesdk.trade.transfer.data.BankSerialsResult;

public class TransferRecordActivity extends AbstractTradeActivity implements FbLoadingView.OnRetryListener {

    private PullToRefreshListView listView;

    private BankSerialsAdapter adapter;

    public TransferRecordActivity() {
        new RecordLoadRunnable(this);
    }

    // 内容容器
    private ViewAnimator animator;

    /**
     * 加载页
     */
    com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * 转账方向
     */
    TradeConstant.TransferDirection direction;

    /**
     * 重试获取数据
     */
    final void loadRecords() {
        // Registers a new TransferRecordCallback on each call; onCreate and onRetry are its
        // callers.
        registerAuthCallback(new TransferRecordCallback(this));
    }

    /**
     * 获取数据后更新页面
     *
     * @param response 响应
     */
    @Override
    public final void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
        if (response == null) {
            return;
        }
        switch (response.getRequestMessage().getCmd()) {
            // There are three outcomes. A result with no error and a record array fills the list
            // (child 1). A result with no error but no array shows the empty message. A missing or
            // failed result shows retry. A present but empty array still takes the list path.
            case 2009403:
                ContentRequest<?> request = (ContentRequest<?>) response;
                BankSerialsResult serialResult = (BankSerialsResult) request.getData();
                if (serialResult != null && !serialResult.hasError()) {
                    if (serialResult.data != null && serialResult.data.data != null) {
                        animator.setDisplayedChild(1);
                        adapter.setItems(serialResult.data.data);
                    } else {
                        animator.setDisplayedChild(0);
                        loadingView.showEmptyMessage("没有转账记录");
                    }
                } else {
                    animator.setDisplayedChild(0);
                    loadingView.showRetry();
                }
            default:
                break;
        }
    }

    @Override
    public final void onRetry() {
        // 重新获取列表
        loadRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips all view setup, so the view fields and direction stay null.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) return;
        setContentView(CPResourceUtil.getLayoutId("acitvity_trade_transfer_record"));
        findViewById(CPResourceUtil.getIdId("backImage")).setOnClickListener(new FinishClickListener(this));
        TextView titleView = (TextView) findViewById(CPResourceUtil.getIdId("titleText"));
        Bundle data = getIntent().getBundleExtra("action_query_record");
        // The title is optional; without the bundle or its "title" key, the header keeps the text
        // from the layout.
        if (data != null && data.containsKey("title")) {
            titleView.setText(data.getString("title"));
        }
        animator = (ViewAnimator) findViewById(CPResourceUtil.getIdId("viewAnimator"));
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(CPResourceUtil.getIdId("loading"));
        listView = (PullToRefreshListView) findViewById(CPResourceUtil.getIdId("listView"));
        // Pulling to refresh and pulling to load are both off, so records are requested again only
        // through the retry path.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        adapter = new BankSerialsAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
        loadingView.setOnClickRetryListener(this);
        // The direction comes from the "record_direction" int; Transfer2Bank and Transfer2Stock
        // write that key in putRecordArgs.
        direction = TradeConstant.TransferDirection.fromValue(getIntent()
                .getBundleExtra("action_query_record").getInt("record_direction"));
        loadRecords();
        secureWindowEnabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no direction nothing is logged. ALL logs the general record page, BANK_TO_BROKER
        // logs the transfer-in page, and any other value logs the transfer-out page.
        if (direction != null) {
            if (direction.getValue() == TradeConstant.TransferDirection.ALL.getValue()) {
                LogUtil.recordUserTapEvent(this, "Transfer_Record_Page", false, null);
            } else if (direction.getValue() == TradeConstant.TransferDirection.BANK_TO_BROKER.getValue()) {
                LogUtil.recordUserTapEvent(this, "TransferIn_Record_Page", false, null);
            } else {
                LogUtil.recordUserTapEvent(this, "TransferOut_Record_Page", false, null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same direction mapping as onPause, with true in place of false.
        if (direction != null) {
            if (direction.getValue() == TradeConstant.TransferDirection.ALL.getValue()) {
                LogUtil.recordUserTapEvent(this, "Transfer_Record_Page", true, null);
            } else if (direction.getValue() == TradeConstant.TransferDirection.BANK_TO_BROKER.getValue()) {
                LogUtil.recordUserTapEvent(this, "TransferIn_Record_Page", true, null);
            } else {
                LogUtil.recordUserTapEvent(this, "TransferOut_Record_Page", true, null);
            }
        }
    }
}
