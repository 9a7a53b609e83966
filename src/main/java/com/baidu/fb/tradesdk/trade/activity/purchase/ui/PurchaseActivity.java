/*
 * Hosts the new-stock purchase screens in a single fragment container. It starts with the list
 * fragment and swaps in an apply fragment for a chosen stock, keeping each replaced fragment on
 * its own stack so goBack and the back key can return to it or finish. It also loads purchase
 * amounts: loadStockData registers a trade callback that sends the amount request, and onResponse
 * routes the reply to applyCallback, the apply fragment now shown. The stock list loaded by the
 * list fragment is also kept here.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.purchase.ui.PurchaseActivity.PurchaseResultListener;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class PurchaseActivity extends AbstractTradeActivity {
    /**
     * The apply screen's side of the amount load: the trade screen's listener, plus a call for a
     * failed load.
     */
    public interface PurchaseCallback extends PurchaseResultListener {
        void onLoadFailed();
    }

    /**
     * Holds the last non-empty amount list from a successful reply; failed or empty replies leave
     * it unchanged.
     */
    private List<GetNewStockAmountResult.PurchaseAmountData> amountData;
    /**
     * Stored by the list fragment after a successful load and read back by its initViews, so the
     * list can be redrawn without a new request.
     */
    private List<GetNewStockBuyResult.PurchaseStockData> stockData;
    /**
     * The apply fragment that receives amount results. openApply sets it and goBack clears it;
     * while it is null, amount failures and results are dropped.
     */
    PurchaseCallback applyCallback;
    /**
     * Fragments replaced by openApply, newest on top. It is created lazily, so null means there is
     * nothing to return to.
     */
    private Stack<Fragment> fragmentStack;

    public final void setStockData(List<GetNewStockBuyResult.PurchaseStockData> stockData) {
        this.stockData = stockData;
    }

    public final List<GetNewStockAmountResult.PurchaseAmountData> getAmountData() {
        return amountData;
    }

    public final void loadStockData() {
        // With no network no request is made; only an apply fragment that is currently shown is
        // told the load failed.
        if (!NetUtil.isNetOk()) {
            if (applyCallback != null) {
                getString(CPResourceUtil.getStringId("msg_network_error"));
                applyCallback.onLoadFailed();
            }

        } else {
            // The amount request itself is sent later by PurchaseTradeCallback, once the trade
            // account is available.
            registerCallback(new PurchaseTradeCallback(this));
        }
    }

    public final List<GetNewStockBuyResult.PurchaseStockData> getStockData() {
        return stockData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the login helper finishes this activity from the saved state, no layout or fragment
        // is set up.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }

        setContentView(CPResourceUtil.getLayoutId("activity_only_fragment"));
        PurchaseListFragment fragment = PurchaseListFragment.newInstance();
        showFragment(fragment);
        // Amounts are requested right away while applyCallback is still null, so an early
        // successful reply is only stored in amountData.
        loadStockData();
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(CPResourceUtil.getIdId("container"), fragment);
        // Shown fragments also go on the framework back stack, but the back key is consumed in
        // onKeyUp and routed to goBack and fragmentStack.
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * Pushes the fragment currently in the container before replacing it, so goBack can
     * bring it back.
     */
    public final void openApply(GetNewStockBuyResult.PurchaseStockData data) {
        if (fragmentStack == null) {
            fragmentStack = new Stack<>();
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();


        // If the container is empty nothing is pushed, so the next goBack finishes the activity.
        Fragment current = fragmentManager.findFragmentById(CPResourceUtil.getIdId("container"));
        if (current != null) {
            fragmentStack.add(current);
        }

        PurchaseApplyFragment fragment = PurchaseApplyFragment.newInstance(data);

        // From now on, amount replies and failures are delivered to this fragment.
        applyCallback = fragment;
        showFragment(fragment);

    }

    /**
     * Shows the fragment saved by the latest openApply, or finishes when none is saved. For
     * example, after list then apply, the first goBack shows the list again and a second one
     * finishes.
     */
    public final void goBack() {
        if(fragmentStack == null || fragmentStack.size() <1) {
            finish();
        }else {
            Fragment fragment = fragmentStack.pop();
            showFragment(fragment);
            // Once the apply fragment is left, amount results are no longer delivered to it.
            applyCallback = null;
        }   
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release and consumed, so fragmentStack rather than the
        // default behaviour decides where back goes.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }else{
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        if (response == null) {
            return;
        }
        // Replies are dispatched by command number; only the amount command is handled here, and
        // every other command goes to the base activity.
        int type = response.getRequest().getCmd();
        switch (type) {
            case 2010200:
                ContentRequest<GetNewStockAmountResult> amountRequest = (ContentRequest<GetNewStockAmountResult>) response;
                GetNewStockAmountResult result = amountRequest.getData();
                // A transport error reaches the apply fragment as a failed load.
                if (amountRequest.isError()) {
                    if (applyCallback != null) {
                        applyCallback.onLoadFailed();
                    }

                } else if (result != null && result.errorNo == 0) {

                    // A successful reply with no amounts passes null to the apply fragment and
                    // keeps any earlier amountData.
                    if (result.data != null && result.data.data != null &&
                            result.data.data.length > 0) {
                        amountData = Arrays.asList(result.data.data);
                        if (applyCallback != null) {
                            applyCallback.onAmountLoaded(amountData);
                        }
                    } else {
                        if (applyCallback != null) {
                            applyCallback.onAmountLoaded(null);
                        }
                    }

                } else {
                    // Both a nonzero server error code and a missing result end up as a failed
                    // load.
                    if (result != null && result.errorNo != 0) {
                        if (applyCallback != null) {
                            applyCallback.onLoadFailed();
                        }

                    } else {
                        if (applyCallback != null) {
                            applyCallback.onLoadFailed();
                        }
                    }
                }
                break;
            default:
                super.onResponse(response);
        }
    }

}
