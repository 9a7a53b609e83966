/*
 * Switches the trading screen's page when a tab is checked. It closes any open order popup and the
 * keyboard, and removes children added after the fixed layout. It then adds the call page or the
 * cancel page, creating and binding each on first use, and records it as the fragment's current
 * page.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.view.CancelPage;
import com.baidu.fb.trade_us_robinhood.view.OrderPopup;

final class TransactionCheckListener implements RadioGroup.OnCheckedChangeListener {
    private TransactionFragment fragment;

    TransactionCheckListener(TransactionFragment transactionFragment) {
        fragment = transactionFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (OrderPopup.getInstance() != null) {
            OrderPopup.getInstance().dismiss();
        }

        fragment.hideKeyboard();

        // Children at index 3 and above count as added page views; the first three are left in
        // place.
        int count = fragment.container.getChildCount();
        if (count > 3) {
            for (int i = 3; i < count; i++) {
                fragment.container.removeViewAt(i);
            }
        }

        // The sell tab shows the call page in sell mode.
        if (checkedId == R.id.ButtonCall) {

            // A reused page is re-added and set to buy mode; a new one comes from showCallPage as
            // bound there.
            if (fragment.callPage == null) {
                fragment.showCallPage();
            } else {
                fragment.container.addView(fragment.callPage);
                fragment.callPage.setBuyMode();
            }
            fragment.currentPage = fragment.callPage;
            fragment.callPage.dismissSuggestions();
        } else if (checkedId == R.id.ButtonPut) {
            // The put tab uses the same CallPage instance and sets it to sell mode, whether it is
            // new or reused.
            if (fragment.callPage == null) {
                fragment.showCallPage();
            } else {
                fragment.container.addView(fragment.callPage);
            }
            fragment.callPage.setSellMode();
            fragment.currentPage = fragment.callPage;
            fragment.callPage.dismissSuggestions();
        } else if (checkedId == R.id.ButtonCancel) {

            if (fragment.cancelPage == null) {
                // Created once and bound to the fragment and container. Later visits re-add the
                // same view, and every visit reloads orders.
                fragment.cancelPage = (CancelPage) fragment.inflater.inflate(R.layout.trade_transaction_fragment_cancel_us, null);
                fragment.container.addView(fragment.cancelPage);
                fragment.cancelPage.bind(fragment, fragment.container);
            } else {
                fragment.container.addView(fragment.cancelPage);
            }
            fragment.currentPage = fragment.cancelPage;
            fragment.cancelPage.loadOrders();
        }
    }
}
