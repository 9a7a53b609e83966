/*
 * Holds the trade screen's working pages in one linear layout under a tab group. createView
 * inflates the layout, hands tab changes to TransactionTabCheckListener and builds the buy page
 * right away. It then applies whatever action selectAction stored before the view existed. Each
 * add method builds one page and appends it to contentLayout. currentPage decides which page
 * receives onResponse and refreshCurrentPage, each through that page's own method. Becoming
 * visible posts a TransactionToggleRunnable, and becoming hidden resets hiddenPending and drops
 * the stored result intent.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.view.CallPage;
import com.baidu.fb.tradesdk.trade.view.CancelPage;
import com.baidu.fb.tradesdk.trade.view.DealPage;
import com.baidu.fb.tradesdk.trade.view.PutPage;

/**
 * Second page of the trade screen: buy, sell, cancel and deal-query pages below a tab group, one
 * of them shown in contentLayout at a time; responses go to the page that asked for them.
 */
public class TransactionFragment extends BaseFragment {

    LinearLayout contentLayout;
    private LayoutInflater inflater;
    private RadioGroup radioGroup;

    CallPage callPage;
    PutPage putPage;
    CancelPage cancelPage;
    DealPage dealPage;
    /**
     * Compared by identity against the four page fields; a null or unmatched value makes
     * onResponse and refreshCurrentPage do nothing.
     */
    View currentPage;

    /**
     * No branch of selectAction matches this default, so without another action tab 0 is checked.
     */
    private String action = "action_default";
    /**
     * Null until selectAction supplies one; addCallPage and addPutPage pass it on only when the
     * stored action matches their page.
     */
    private IntentTradeStruct tradeStruct;
    /**
     * Built only when request code 200 returns, and set back to null when the fragment is hidden.
     */
    private Intent resultIntent;
    /** Set while the page is shown; the toggle runnable refreshes once and clears it. */
    boolean hiddenPending = false;

    /**
     * Logs one tap event for this page, with no context and the same id in both event fields.
     */
    static void reportToggle() {
        LogUtil.recordUserTapEvent(null, "A_trade_transaction_page", "A_trade_transaction_page");
    }

    @Override
    public View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        // Inflated without a parent; the returned view gets its layout params from whatever
        // attaches it.
        contentLayout = (LinearLayout) inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_fragment"), null);
        radioGroup = (RadioGroup) contentLayout.findViewById(CPResourceUtil.getIdId("RadioGroupTransaction"));
        radioGroup.setOnCheckedChangeListener(new TransactionTabCheckListener(this));
        // Only the buy page is built here. currentPage is pointed at it so onResponse has a target
        // before any tab changes.
        addCallPage();
        currentPage = callPage;
        // Applies an action stored by an earlier selectAction call; with none stored, the default
        // action checks tab 0.
        selectAction(action, tradeStruct);
        return contentLayout;
    }

    final void addCallPage() {
        // Inflating against contentLayout without attaching gives the page that parent's layout
        // params; addView then attaches it.
        callPage = (CallPage) inflater.inflate(CPResourceUtil.getLayoutId("tradesdk_transaction_fragment_call"), contentLayout, false);
        contentLayout.addView(callPage);
        // The page gets the struct only when the stored action is the buy action; e.g. with
        // action_trade_sell it gets null and the sell page gets the struct instead.
        callPage.init(this, inflater, contentLayout,
                TextUtils.equals(action, "action_trade_buy") ? tradeStruct : null);
    }

    final void addPutPage() {
        putPage = (PutPage) inflater.inflate(CPResourceUtil.getLayoutId("tradesdk_transaction_fragment_put"), contentLayout, false);
        contentLayout.addView(putPage);
        // Mirrors addCallPage: only the sell action passes the struct on.
        putPage.bindPage(this, inflater, contentLayout,
                TextUtils.equals(action, "action_trade_sell") ? tradeStruct : null);
    }

    final void addCancelPage() {
        cancelPage = (CancelPage) inflater.inflate(CPResourceUtil.getLayoutId("tradesdk_transaction_fragment_cancel"), contentLayout, false);
        contentLayout.addView(cancelPage);
        cancelPage.init(this, inflater, contentLayout);
    }

    final void addDealPage() {
        dealPage = (DealPage) inflater.inflate(CPResourceUtil.getLayoutId("tradesdk_transaction_fragment_deal"), contentLayout, false);
        contentLayout.addView(dealPage);
        dealPage.initView(this, inflater, contentLayout);
    }

    /**
     * Checks the tab that action names; before the view exists the action is kept for createView.
     */
    public final void selectAction(String action, IntentTradeStruct struct) {
        // Stored before the null check so that createView can apply it later.
        this.action = action;
        this.tradeStruct = struct;
        if (radioGroup == null) {
            return;
        }
        // Tabs are picked by child position, so radioGroup's children at 0 to 3 must be
        // RadioButtons. The buy action and unknown actions stay at 0; when callPage is still null,
        // the buy action matches no branch and also ends at 0.
        int index = 0;
        // A page built earlier takes the struct first: checking its tab again builds nothing new.
        if (TextUtils.equals(action, "action_trade_buy") && callPage != null) {
            callPage.setTradeStruct(struct);
        } else if (TextUtils.equals(action, "action_trade_sell")) {
            index = 1;
            if (putPage != null) {
                putPage.setTradeStruct(struct);
            }
        } else if (TextUtils.equals(action, "action_trade_cancel")) {
            index = 2;
        } else if (TextUtils.equals(action, "action_trade_deal_query")) {
            index = 3;
        }
        ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
    }

    @Override
    public void onResponse(ResponseMessage<?> response) {
        // Responses that arrive while the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Each branch checks both identity and non-null. A null currentPage equals any page not
        // yet built, and without the null check that match would call a method on null.
        if (currentPage == callPage && callPage != null) {
            callPage.handleResponse(response);
        } else if (currentPage == putPage && putPage != null) {
            putPage.onTaskResult(response);
        } else if (currentPage == cancelPage && cancelPage != null) {
            cancelPage.handleResponse(response);
        } else if (currentPage == dealPage && dealPage != null) {
            dealPage.onDataLoaded(response);
        }
    }

    final void refreshCurrentPage() {
        // Same identity and non-null pairing as onResponse; each page type has its own refresh
        // entry point.
        if (currentPage == callPage && callPage != null) {
            callPage.refreshPage();
        } else if (currentPage == putPage && putPage != null) {
            putPage.onResume();
        } else if (currentPage == cancelPage && cancelPage != null) {
            cancelPage.onPageShown();
        } else if (currentPage == dealPage && dealPage != null) {
            dealPage.refreshOnTap();
        }
    }

    /** Drops the order hints of the pages before another page is shown. */
    final void clearAnimations() {
        // Only pages built so far are touched; the deal page is left alone.
        if (callPage != null) {
            callPage.hideOrderHint();
        }
        if (putPage != null) {
            putPage.hideOrderHint();
        }
        if (cancelPage != null) {
            cancelPage.hideOrderHint();
        }
    }

    public final void hideKeyboard() {
        // Skipped when the fragment is detached or before createView has built contentLayout,
        // whose window token is used.
        if (getActivity() != null && contentLayout != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
        }
    }

    public final Intent getResultIntent() {
        return resultIntent;
    }

    /**
     * Starting and submitting an order both only hide the keyboard here.
     */
    public final void onOrderStart() {
        hideKeyboard();
    }

    public final void onOrderSubmit() {
        hideKeyboard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 is handled here: the result code goes into a new intent under
        // "QueryResult", which getResultIntent returns, and the shown page is refreshed.
        if (requestCode == 200) {
            resultIntent = new Intent();
            resultIntent.putExtra("QueryResult", resultCode);
            refreshCurrentPage();
        }
        // The superclass runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The runnable is posted instead of run here, so its work happens after this call returns.
        if (isVisibleToUser) {
            DateUtils.postToMainThread(new TransactionToggleRunnable(this));
        } else {
            // Hiding clears the flag and drops any stored result, so a result from before hiding
            // is not read after the next show.
            hiddenPending = false;
            resultIntent = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
