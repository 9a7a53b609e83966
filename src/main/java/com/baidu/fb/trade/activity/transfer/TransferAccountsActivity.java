/*
 * Host screen for bank-securities transfers: a ViewPager of transfer fragments with a tab strip,
 * inside a ViewAnimator that switches between child 0 and child 1. Two asynchronous paths must
 * both report before child 1 is shown. onResume asks for trade auth, and its callback sets
 * loginDone, tokenReady and accountToken. initDialogs posts a request whose reply reaches
 * handleResult and sets queryDone and hasBankData. Each path ends in refreshIfEnabled, which fills
 * every fragment only when auth succeeded and exactly one bank came back.
 */
package com.baidu.fb.trade.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.adapter.TransferAccountsAdapter;
import com.baidu.fb.trade.transfer.data.BankResult;
import com.baidu.fb.widget.FbLoadingView;

/**
 * 银证转帐总界面。
 *
 */
public class TransferAccountsActivity extends AbstractTradeActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewAnimator viewAnimator;
    /**
     * Package-visible so TransferAccountsCallback can switch it to the retry state on error.
     */
    FbLoadingView loadingView;

    private TransferAccountsAdapter adapter;

    private BankResult bankResult;

    /**
     * TransferAccountsPageListener gives this field focus when a page scrolls, so focus leaves the
     * fragments' inputs.
     */
    EditText clearFocusInput;

    /**
     * Set by TransferAccountsAuthCallback: loginDone only when auth succeeded, and tokenReady
     * whenever auth answered, whether it succeeded or failed.
     */
    boolean loginDone = false;
    boolean tokenReady = false;

    /**
     * Account id from the auth callback, which refreshIfEnabled hands to every fragment through
     * setAmountText.
     */
    String accountToken;

    /**
     * Set in handleResult: queryDone once any reply with command id 2009401 arrives, and
     * hasBankData only when that reply carried a non-empty bank array.
     */
    private boolean hasBankData = false;
    private boolean queryDone = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishMe decides whether this instance should close itself; setup runs only when it
        // returns false, and otherwise none of the views below are bound.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.acitvity_trade_transfer_accounts);
            ImageView backImage = (ImageView) findViewById(R.id.backImage);
            TextView textView = (TextView) findViewById(R.id.titleText);
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            setTitle(title);
            textView.setText(title);
            backImage.setOnClickListener(new TransferAccountsBackListener(this));
            this.viewAnimator = (ViewAnimator) this.findViewById(R.id.viewAnimator);
            this.loadingView = (FbLoadingView) this.findViewById(R.id.loading);
            this.viewPager = (ViewPager) this.findViewById(R.id.pager);
            this.tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
            this.clearFocusInput = (EditText) this.findViewById(R.id.clearFocus);
            this.adapter = new TransferAccountsAdapter(this, this.getSupportFragmentManager());
            this.viewPager.setAdapter(this.adapter);
            this.tabStrip.setViewPager(this.viewPager);
            this.tabStrip.setIndicatorWithTextWidth(true);
            this.tabStrip.setOnPageChangeListener(new TransferAccountsPageListener(this));
            this.loadingView.setOnClickRetryListener(new TransferAccountsRetryListener(this));
            // The first request is posted only at the end of onCreate, after loadingView and its
            // retry listener exist, because the error path calls loadingView.showRetry.
            initDialogs();
        }
    }

    final void initDialogs() {
        // postRequest receives only the callback; TransferAccountsCallback builds the actual bank
        // request in onAccountError and queues it with addTask.
        this.postRequest(new TransferAccountsCallback(this));
    }


    @Override
    public final void handleResult(final ResponseMessage<?> message) {
        super.handleResult(message);
        if (message != null) {
            switch (message.getRequest().getCommandId()) {
                case 2009401:
                    // queryDone is set and hasBankData is reset before any checks, so a failed
                    // reply still lets refreshIfEnabled proceed and marks data from an earlier
                    // reply as absent.
                    this.queryDone = true;
                    this.hasBankData = false;
                    if (!message.hasError()) {
                        BankResult bankResult = (BankResult) ((ContentRequest) message).getData();
                        // A reply counts as bank data only when neither the message nor the result
                        // has an error and the inner data array has at least one entry; every
                        // other case leaves hasBankData false.
                        if (null != bankResult && !bankResult.hasError()) {
                            // 如果有银行数据。
                            if (null != bankResult.data && null != ((BankResult.InternalData) bankResult.data).data
                                    && ((BankResult.InternalData) bankResult.data).data.length > 0) {
                                this.hasBankData = true;
                                this.bankResult = bankResult;
                            }
                        }
                    }
                    this.refreshIfEnabled();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据登录和银行数据的状态刷新界面。
     */
    final void refreshIfEnabled() {
        // Until both the auth answer and the reply are in, child 0 stays shown and nothing more
        // happens; the two can arrive in either order.
        if (!this.tokenReady || !this.queryDone) {
            this.viewAnimator.setDisplayedChild(0);
            return;
        }
        // Example: auth succeeded and one bank came back, so child 1 is shown and every fragment
        // is filled. With two banks there is only a toast and the current child stays. If auth
        // failed or no bank came back, there is a toast, child 0, and finishSafely.
        if (this.loginDone && this.hasBankData) {
            BankResult.InternalData dt = (BankResult.InternalData) this.bankResult.data;
            if (dt.data.length == 1) {
                this.viewAnimator.setDisplayedChild(1);
                // The loop runs to adapter.getCount(), so every page fragment receives the bank
                // result and account id, not only the visible one.
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    this.adapter.getFragment(i).setBankResult(this.bankResult);
                    this.adapter.getFragment(i).setAmountText(this.accountToken);
                }
            } else {
                ToastUtil.showToast(this, R.string.broker_system_error);
            }
        } else {
            this.viewAnimator.setDisplayedChild(0);
            ToastUtil.showToast(this, R.string.broker_system_error);
            this.finishSafely();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auth is requested on every onResume, so returning to this screen runs the auth callback
        // and refreshIfEnabled again.
        this.tradeRequests.requestTradeAuth(new TransferAccountsAuthCallback(this));
    }
}
