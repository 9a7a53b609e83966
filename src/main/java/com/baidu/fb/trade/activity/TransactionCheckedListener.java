/*
 * Radio-group listener that swaps the transaction fragment's visible sub view. On each change it
 * hides the soft keyboard, stops progress and removes children from index 3 upward. It then builds
 * the chosen view on first use or re-adds the existing one, marks it current and refreshes it.
 */
package com.baidu.fb.trade.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.baidu.fb.R;

final class TransactionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private TransactionFragment fragment;

    TransactionCheckedListener(TransactionFragment transactionFragment) {
        this.fragment = transactionFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The keyboard is hidden only when the window has a focused view, because that view's
        // window token is needed.
        if (null != fragment.getActivity().getWindow().getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager)fragment.
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getActivity().getWindow()
                    .getCurrentFocus().getWindowToken(), 0);
        }

        fragment.onProgressStop();
        // The loop starts at index 3, so the first three children of contentLayout stay in place.
        int currentViewCount = fragment.contentLayout.getChildCount();
        if (currentViewCount > 3) {
            for (int i = 3; i < currentViewCount; ++i) {
                fragment.contentLayout.removeViewAt(i);
            }
        }
        // Each branch ends by refreshing its view: onResume for buy and sell, refreshOnShow for
        // cancel and loadInitial for the deal query.
        switch (checkedId) {
            case R.id.ButtonCall:
                // A null field means the view was never built, and showCallView inflates, adds and
                // binds it; a view that already exists is only re-added and reset to buy mode.
                if (null == fragment.callView) {
                    fragment.showCallView();
                } else {
                    fragment.contentLayout.addView(fragment.callView);
                    fragment.callView.setBuyMode();
                }
                fragment.currentView = fragment.callView;
                fragment.callView.onResume();
                break;
            case R.id.ButtonPut:
                if (null == fragment.putView) {
                    fragment.showPutView();
                } else {
                    fragment.contentLayout.addView(fragment.putView);
                    // The reused sell view gets its sell styling applied again.
                    fragment.putView.applySellStyle();
                }
                fragment.currentView = fragment.putView;
                fragment.putView.onResume();
                break;
            case R.id.ButtonCancel:
                if (null == fragment.cancelView) {
                    fragment.showCancelView();
                } else {
                    fragment.contentLayout.addView(fragment.cancelView);
                }
                fragment.currentView = fragment.cancelView;
                fragment.cancelView.refreshOnShow();
                break;
            case R.id.ButtonQuery:
                if (null == fragment.dealView) {
                    fragment.showDealView();
                } else {
                    fragment.contentLayout.addView(fragment.dealView);
                }
                fragment.currentView = fragment.dealView;
                fragment.dealView.loadInitial();
                break;
            default:
                break;
        }
    }
}
