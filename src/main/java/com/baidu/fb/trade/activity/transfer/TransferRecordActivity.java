/*
 * Screen listing past bank-securities transfers for one direction. onCreate reads the title and
 * record_direction from the "action_query_record" bundle, sets up the list and loading view, and
 * calls initDialogs. initDialogs posts a TransferRecordCallback, which queues the record request.
 * The reply lands in handleResult, which shows the list, an empty message or a retry state. Retry
 * from the loading view or through refreshTask runs initDialogs again, and onResume logs a page
 * event chosen by direction.
 */
package com.baidu.fb.trade.activity.transfer;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.adapter.BankSerialsAdapter;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.trade.transfer.data.BankSerialsResult;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 银证转帐记录界面， 只显示这一个转帐界面的记录。
 *
 */
public class TransferRecordActivity extends AbstractTradeActivity implements FbLoadingView.OnRetryListener {

    private BankSerialsAdapter adapter;

    private PullToRefreshListView listView;

    private com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * Package-visible so TransferRecordCallback can send its value as bankTransferType; it stays
     * null until onCreate sets it.
     */
    TradeConstant.TransferDirection direction;

    private ViewAnimator viewAnimator;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.acitvity_trade_transfer_record);
            findViewById(R.id.backImage).setOnClickListener(new TransferRecordBackListener(this));
            TextView title = (TextView) this.findViewById(R.id.titleText);
            Bundle extras = getIntent().getBundleExtra("action_query_record");
            if (extras != null && extras.containsKey("title")) {
                title.setText(extras.getString("title"));
            }
            this.viewAnimator = (ViewAnimator) this.findViewById(R.id.viewAnimator);
            this.loadingView = (com.baidu.fb.widget.FbLoadingView) this.findViewById(R.id.loading);
            this.listView = (PullToRefreshListView) this.findViewById(R.id.listView);
            // Pull-to-refresh and pull-to-load are both off, so the list is reloaded only through
            // initDialogs.
            listView.setPullRefreshEnabled(false);
            listView.setPullLoadEnabled(false);
            this.adapter = new BankSerialsAdapter(this);
            this.listView.getRefreshableView().setAdapter(this.adapter);
            this.loadingView.setOnClickRetryListener(this);
            // The intent must carry the action_query_record bundle at this point; unlike the title
            // lookup above, this read is not null-checked.
            this.direction = TradeConstant.TransferDirection.fromValue(getIntent().getBundleExtra(
                    "action_query_record").getInt("record_direction"));
            initDialogs();
        }
    }

    /**
     * 加载转帐数据。
     */
    final void initDialogs() {
        this.postRequest(new TransferRecordCallback(this));
    }

    /**
     * TransferRecordCallback wraps this in a RetryErrorCallback, so a retry from the error
     * processor runs initDialogs again.
     */
    Runnable refreshTask = new TransferRecordRunnable(this);

    @Override
    public final void handleResult(final ResponseMessage<?> message) {
        super.handleResult(message);
        if (message != null) {
            switch (message.getRequest().getCommandId()) {
                case 2009403:
                    BankSerialsResult bankSerialsResult = (BankSerialsResult) ((ContentRequest) message).getData();
                    // There are three outcomes: a missing result or one with an error shows child
                    // 0 with retry; a result with no inner list shows child 0 with an empty
                    // message; anything else shows child 1 with the list.
                    if (bankSerialsResult == null || bankSerialsResult.hasError()) {
                        this.viewAnimator.setDisplayedChild(0);
                        this.loadingView.showRetry();
                    } else {
                        // Only a null inner list triggers the empty message; a non-null but empty
                        // one still goes to the adapter.
                        if (null == bankSerialsResult.data || null == bankSerialsResult.data.data) {
                            this.viewAnimator.setDisplayedChild(0);
                            this.loadingView.showEmptyMessage("没有转账记录");
                        } else {
                            this.viewAnimator.setDisplayedChild(1);
                            this.adapter.setItems(bankSerialsResult.data.data);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRetry() {
        initDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is logged when direction is null, as happens when onCreate skipped setup.
        if (this.direction != null) {
            // Directions are compared by getValue: ALL logs the general record page,
            // BANK_TO_BROKER logs the transfer-in page, and every other direction logs the
            // transfer-out page.
            if (this.direction.getValue() == TradeConstant.TransferDirection.ALL.getValue()) {
                LogUtil.recordUserTapEvent(this, "Transfer_Record_Page", true, null);
            } else if (this.direction.getValue() == TradeConstant.TransferDirection.BANK_TO_BROKER.getValue()) {
                LogUtil.recordUserTapEvent(this, "TransferIn_Record_Page", true, null);
            } else {
                LogUtil.recordUserTapEvent(this, "TransferOut_Record_Page", true, null);
            }
        }
    }
}
