/*
 * Fragment that hosts the trade transaction screen: a radio group switches between buy, sell,
 * cancel-order and deal-query sub views inside one LinearLayout, and TransactionCheckedListener
 * does the swap. Sub views are built on first use by the show methods and reused afterwards;
 * currentView tracks which one is shown and drives polling, hints, refreshes and progress. Server
 * responses arrive in handleResult and are routed by command id. The requested action is stored by
 * setAction and applied on the first page start, and visibility changes post a
 * TransactionVisibilityTask that refreshes only after the first showing.
 */
package com.baidu.fb.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.trade.callback.ProgressListener;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.fb.trade.view.CallPutOrderView;
import com.baidu.fb.trade.view.CallPutView;
import com.baidu.fb.trade.view.CancelOrderView;
import com.baidu.fb.trade.view.DealPage;

public class TransactionFragment extends BaseFragment implements ProgressListener {

    /**
     * Host activity, set in onCreate only if it implements ProgressListener, and null otherwise.
     */
    private ProgressListener listener;
    private RadioGroup radioGroup;

    /**
     * Each sub view is null until its show method first builds it; after that it is kept and
     * re-added by TransactionCheckedListener.
     */
    CallPutView callView;
    CallPutOrderView putView;
    CancelOrderView cancelView;
    DealPage dealView;

    /**
     * Root view returned from createView; sub views are added to it after its own children.
     */
    LinearLayout contentLayout;
    LayoutInflater inflater;
    /**
     * The sub view now shown; polling, hints, refreshes and progress starts all dispatch on its
     * type.
     */
    ViewGroup currentView;

    /**
     * Requested action, one of the action_trade_* strings or the default; together with
     * tradeStruct it decides which tab is checked and whether a form is prefilled.
     */
    String action = "action_default";
    IntentTradeStruct tradeStruct;

    /**
     * loadPending stays true until the first visibility task run, which skips the refresh;
     * needsInit lets reportPageStart apply the action only once.
     */
    boolean loadPending = true;
    private boolean needsInit = true;
    private Intent resultIntent;

    @Override
    public final View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        contentLayout = (LinearLayout)inflater.inflate(R.layout.trade_transaction_fragment, null);

        radioGroup = (RadioGroup)contentLayout.findViewById(R.id.RadioGroupTransaction);
        radioGroup.setOnCheckedChangeListener(new TransactionCheckedListener(this));

        // Width 0 with weight 1 makes the three buttons share the row equally, and the right
        // margin is 10 dp in pixels, e.g. 20 px at density 2. All three buttons share one params
        // object.
        RadioGroup.LayoutParams radioButtonLayoutParams =
                new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1f);
        radioButtonLayoutParams.setMargins(0, 0, (int)(10 * FbApplication.getDensity()), 0);
        radioGroup.getChildAt(0).setLayoutParams(radioButtonLayoutParams);
        radioGroup.getChildAt(1).setLayoutParams(radioButtonLayoutParams);
        radioGroup.getChildAt(2).setLayoutParams(radioButtonLayoutParams);

        // Only the buy view is built here; the others wait until their tab is chosen.
        showCallView();

        return contentLayout;
    }

    final void showCallView() {
        this.visible = true;
        // Inflated with attachToRoot false and then added, so it is appended after the existing
        // children.
        callView = (CallPutView)inflater.inflate(R.layout.trade_transaction_fragment_call, contentLayout, false);
        contentLayout.addView(callView);
        // The trade struct prefills the form only for a buy action; otherwise null is passed.
        if (TextUtils.equals(action, "action_trade_buy")) {
            callView.bindView(this, inflater, contentLayout, tradeStruct);
        } else {
            callView.bindView(this, inflater, contentLayout, null);
        }
    }

    void showPutView() {
        // Same pattern as showCallView, with the form prefilled only for a sell action.
        this.visible = true;
        putView = (CallPutOrderView)inflater.inflate(R.layout.trade_transaction_fragment_put, contentLayout, false);
        contentLayout.addView(putView);
        if (TextUtils.equals(action, "action_trade_sell")) {
            putView.init(this, inflater, contentLayout, tradeStruct);
        } else {
            putView.init(this, inflater, contentLayout, null);
        }
    }

    void showCancelView() {
        // The cancel and deal views take no struct and leave the visible flag untouched.
        cancelView = (CancelOrderView)inflater.inflate(R.layout.trade_transaction_fragment_cancel, contentLayout, false);
        contentLayout.addView(cancelView);
        cancelView.initView(this, inflater, contentLayout);
    }

    void showDealView() {
        dealView = (DealPage)inflater.inflate(R.layout.trade_transaction_fragment_deal, contentLayout, false);
        contentLayout.addView(dealView);
        dealView.initViews(this, inflater, contentLayout);
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // Responses that arrive after the activity has started finishing are dropped.
        if (null == this || getActivity().isFinishing()) {
            return;
        }

        // route the response to the sub view that handles its command id
        switch (response.getRequestMessage().getCmd()) {
        // This id goes to both the buy and sell views when they exist; most other ids go to one
        // view, chosen by a null check or by currentView's type.
        case 2010101:
            if (callView != null) {
                callView.onPollResult(response);
            }
            if (null != putView) {
                putView.onTaskResult(response);
            }
            break;
        case 2010103:
            if (currentView != null) {
                callView.onPollResult(response);
            }
            break;
        case 2010104:
            if (null != putView) {
                putView.onTaskResult(response);
            }
            break;
        case 2010105:
            if (currentView instanceof CallPutView) {
                callView.onPollResult(response);
            } else if (currentView instanceof CallPutOrderView) {
                putView.onTaskResult(response);
            }
            break;
        case 2010107:
            if (currentView instanceof CallPutView) {
                callView.onPollResult(response);
            }
            break;
        case 2010108:
            if (currentView instanceof CallPutOrderView) {
                putView.onTaskResult(response);
            }
            break;
        case 2010109:
            if (currentView != null) {
                cancelView.onMessage(response);
            }
            break;
        case 2010110:
            if (currentView instanceof CallPutView) {
                callView.onPollResult(response);
            } else if (putView instanceof CallPutOrderView) {
                putView.onTaskResult(response);
            }
            break;
        case 2010112:
            if (currentView instanceof CancelOrderView) {
                cancelView.onMessage(response);
            }
            break;
        case 2010113:
            if (dealView != null) {
                dealView.onTaskResult(response);
            }
            break;
        default:
            return;
        }
    }

    /**
     * The action and struct are stored even before the view exists, and showCallView and
     * showPutView read them later.
     */
    public final void setAction(String action, IntentTradeStruct stuct) {
        this.action = action;
        this.tradeStruct = stuct;
        // Once the radio group exists, a form that is already built gets the struct directly, and
        // checking a button lets TransactionCheckedListener switch views; a button that is already
        // checked fires no change.
        if (radioGroup != null) {
            if (TextUtils.equals(action, "action_trade_buy")) {
                if (callView != null) {
                    callView.applyIntentStruct(stuct);
                }
                ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
            } else if (TextUtils.equals(action, "action_trade_sell")) {
                if (putView != null) {
                    putView.applyIntentStruct(stuct);
                }
                ((RadioButton)radioGroup.getChildAt(1)).setChecked(true);
            } else if (TextUtils.equals(action, "action_trade_cancel")) {
                ((RadioButton)radioGroup.getChildAt(2)).setChecked(true);
            } else if (TextUtils.equals(action, "action_trade_deal_query")) {
                ((RadioButton)radioGroup.getChildAt(3)).setChecked(true);
            } else {
                ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
            }
        }
    }

    @Override
    public final int getPollingInterval() {
        if (currentView instanceof CallPutView) {
            return ((CallPutView)currentView).getPollCmd();
        } else if (currentView instanceof CallPutOrderView) {
            return ((CallPutOrderView)currentView).getPollCmd();
        }
        return -100;
    }

    @Override
    public final void onPollingResult(ResponseMessage<?> response) {
        // Polling results go only to a buy or sell view; any other current view gets nothing.
        if (currentView instanceof CallPutView) {
            ((CallPutView)currentView).onSpecResult(response);
        } else if (currentView instanceof CallPutOrderView) {
            ((CallPutOrderView)currentView).onTransactionSpecResult(response);
        }
    }

    @Override
    public final void onPageEnter() {
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // On the first page start only, the stored action is applied, which selects the tab and
        // prefills the form.
        if (needsInit) {
            needsInit = false;
            setAction(action, tradeStruct);
        }
    }

    @Override
    public final void onPageExit() {
    }

    @Override
    public final void reportPageEnd() {
        // The result intent is dropped when the page ends, so getResultIntent returns null until a
        // new activity result arrives.
        resultIntent = null;
        if (currentView instanceof CallPutView) {
            ((CallPutView)currentView).hideOrderHint();
        } else if (currentView instanceof CallPutOrderView) {
            ((CallPutOrderView)currentView).hideOrderHint();
        } else if (currentView instanceof CancelOrderView) {
            ((CancelOrderView)currentView).hideOrderHint();
        }
        super.reportPageEnd();
    }

    /**
     * @return the resultIntent
     */
    public final Intent getResultIntent() {
        return resultIntent;
    }

    /**
     * trigger the subview to refresh all data
     */
    public final void triggerRefresh() {
        // Refreshes the current view the same way a tab switch does; the visible flag is set only
        // for the buy and sell views.
        if (currentView instanceof CallPutView) {
            this.visible = true;
            ((CallPutView)currentView).onResume();
        } else if (currentView instanceof CallPutOrderView) {
            this.visible = true;
            ((CallPutOrderView)currentView).onResume();
        } else if (currentView instanceof CancelOrderView) {
            ((CancelOrderView)currentView).refreshOnShow();
        } else if (currentView instanceof DealPage) {
            ((DealPage)currentView).loadInitial();
        }
    }

    @Override
    public final void onProgressStart() {
        // Progress starts are passed down to the current view, while stops go up to the host
        // listener.
        if (currentView instanceof ProgressListener) {
            ((ProgressListener)currentView).onProgressStart();
        }
    }

    @Override
    public final void onProgressStop() {
        if (null != listener) {
            listener.onProgressStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // Request 200 always records its result code under QueryResult and refreshes.
        case 200:
            resultIntent = new Intent();
            resultIntent.putExtra("QueryResult", resultCode);
            triggerRefresh();
            break;
        case 202:
            // Request 202 acts only for result code 1 and a valid session snapshot, and then
            // records the code under BaiduResult.
            if (!(resultCode == 1)) {
                break;
            }
            AbstractTradeActivity activity = (AbstractTradeActivity)getActivity();
            if (activity.sessionSnapshot.isValid()) {
                resultIntent = new Intent();
                resultIntent.putExtra("BaiduResult", resultCode);
                triggerRefresh();
            }
            break;
        default:
        }
        // The base handler runs for every request code after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ProgressListener) {
            this.listener = (ProgressListener)getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible posts TransactionVisibilityTask to the main thread; becoming invisible
        // ends the page report only if the task has set hidden, then clears it, so each showing
        // pairs with one end.
        if (this.getUserVisibleHint()) {
            DateUtils.postToMainThread(new TransactionVisibilityTask(this));
        } else {
            if (this.hidden) {
                reportPageEnd();
                this.hidden = !this.hidden;
            }
        }
    }

    /**
     * True from a visibility task run until the next invisible hint; it keeps refreshes and page
     * ends from repeating.
     */
    boolean hidden = false;

}
