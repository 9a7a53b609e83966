/*
 * Hosts the trading screen: a radio tab group above a container holding a buy/sell CallPage or a
 * CancelPage, which TransactionCheckListener swaps. Creating the view adds the call page at once.
 * On first visibility, the stored action string chooses which tab to check, and checking it swaps
 * the page. Each time the fragment becomes visible, a posted TransactionLoadTask refreshes the
 * current page once. pendingHide pairs that refresh with one onFragmentInvisible call when the
 * fragment is hidden.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.base.TradePage;
import com.baidu.fb.trade_us_robinhood.helper.IntentTradeStruct;
import com.baidu.fb.trade_us_robinhood.view.CallPage;
import com.baidu.fb.trade_us_robinhood.view.CancelPage;

public class TransactionFragment extends BaseFragment implements TradePage {
    /**
     * Package-private, together with currentPage, callPage, cancelPage and inflater, so
     * TransactionCheckListener and TransactionLoadTask can add pages and read or set the current
     * one.
     */
    LinearLayout container;
    ViewGroup currentPage;

    CallPage callPage;
    CancelPage cancelPage;
    LayoutInflater inflater;
    private RadioGroup tabGroup;
    private Intent resultIntent;
    private IntentTradeStruct tradeStruct;
    /**
     * The default value matches no tab case in onFragmentVisible, so it falls back to the first
     * tab.
     */
    private String action = "action_default";
    /**
     * True until the first onFragmentVisible has checked a starting tab.
     */
    private boolean pendingInit = true;
    /**
     * Set by TransactionLoadTask after a refresh and cleared after the hide handling, so each
     * refresh pairs with one hide.
     */
    boolean pendingHide = false;

    /**
     * Inflates a new CallPage, adds it to the container and binds it. The trade struct is passed
     * only for "action_trade_buy"; otherwise bind gets null. The inflater and container must
     * already be set, as onCreateContentView does before calling this.
     */
    final void showCallPage() {
        needRefresh = true;
        callPage = (CallPage) inflater.inflate(R.layout.trade_transaction_fragment_call_us, null);
        container.addView(callPage);
        if (TextUtils.equals(action, "action_trade_buy")) {
            callPage.bind(this, inflater, container, tradeStruct);
        } else {
            callPage.bind(this, inflater, container, null);
        }
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater) {
        this.inflater = inflater;
        container = (LinearLayout) inflater.inflate(R.layout.trade_transaction_fragment_us, null);
        tabGroup = (RadioGroup) container.findViewById(R.id.RadioGroupTransaction);
        tabGroup.setOnCheckedChangeListener(new TransactionCheckListener(this));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
        // The right margin is 10 scaled by LoginHelper's density, truncated to int; at density 2.0
        // that gives 20 px. The same zero-width, weight-1 params are given to the first three
        // tabs, so they share the row equally.
        params.setMargins(0, 0, (int) (LoginHelper.getDensity() * 10), 0);
        tabGroup.getChildAt(0).setLayoutParams(params);
        tabGroup.getChildAt(1).setLayoutParams(params);
        tabGroup.getChildAt(2).setLayoutParams(params);
        // A page is already in the container before onFragmentVisible checks the first tab.
        showCallPage();
        return container;
    }

    @Override
    public final void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // For code 200, resultCode is kept under "QueryResult" and the current page is
            // refreshed.
            case 200:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                refreshCurrentPage();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof TradePage) {
            getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected final void onFragmentVisible() {
        super.onFragmentVisible();
        if (pendingInit) {
            pendingInit = false;
            String action = this.action;
            IntentTradeStruct struct = tradeStruct;
            this.action = action;
            this.tradeStruct = struct;
            if (tabGroup != null) {
                // Maps the action to a tab index: buy is 0, sell 1, cancel 2, deal query 3, and
                // anything else 0. Checking the tab fires TransactionCheckListener, which swaps
                // the page.
                if (TextUtils.equals(action, "action_trade_buy")) {
                    // Only the buy action pushes the stored trade struct into an existing call
                    // page.
                    if (callPage != null) {
                        callPage.setTradeStruct(struct);
                    }
                    RadioButton tab = (RadioButton) tabGroup.getChildAt(0);
                    tab.setChecked(true);
                } else if (TextUtils.equals(action, "action_trade_sell")) {
                    RadioButton tab = (RadioButton) tabGroup.getChildAt(1);
                    tab.setChecked(true);
                } else if (TextUtils.equals(action, "action_trade_cancel")) {
                    RadioButton tab = (RadioButton) tabGroup.getChildAt(2);
                    tab.setChecked(true);
                } else if (TextUtils.equals(action, "action_trade_deal_query")) {
                    RadioButton tab = (RadioButton) tabGroup.getChildAt(3);
                    tab.setChecked(true);
                } else {
                    RadioButton tab = (RadioButton) tabGroup.getChildAt(0);
                    tab.setChecked(true);
                }
            }
        }
    }

    @Override
    public final void onFragmentInvisible() {
        resultIntent = null;
        if (currentPage instanceof CallPage) {
            ((CallPage) currentPage).hideOrderHint();
        }
        super.onFragmentInvisible();
    }

    public final void hideKeyboard() {
        if (getActivity().getWindow().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * A CallPage is refreshed by setting needRefresh and dismissing its suggestions. A CancelPage
     * reloads its orders. With any other current page, including none, nothing happens.
     */
    public final void refreshCurrentPage() {
        if (currentPage instanceof CallPage) {
            needRefresh = true;
            ((CallPage) currentPage).dismissSuggestions();
        } else if (currentPage instanceof CancelPage) {
            ((CancelPage) currentPage).loadOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible, a TransactionLoadTask is posted to the main thread. When hidden,
        // onFragmentInvisible runs only after such a refresh, and pendingHide is cleared for the
        // next visible period.
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new TransactionLoadTask(this));
        } else {
            if (pendingHide) {
                onFragmentInvisible();
                pendingHide = !pendingHide;
            }
        }
    }
}
