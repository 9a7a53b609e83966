/*
 * Changes the rise/fall column label of the fragment's nav view when the sort type changes. Only
 * the UD_SCOPE_ORDER type shows the down-scope text.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;

final class FundsflowSortListener implements FundsflowNavView.OnSortTypeChangedListener {

    private StockFundFlowMoreFragment fragment;

    FundsflowSortListener(StockFundFlowMoreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSortTypeChanged(FundsflowNavView.SortType type) {
        // Both net-amount types and UD_SCOPE_DEFAULT set the up-scope text, and UD_SCOPE_ORDER
        // sets the down-scope text. Any other type leaves the label as it was.
        if (type == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT
                || type == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            fragment.navView.setUDScopeText(R.string.up_scope);
        } else if (type == FundsflowNavView.SortType.UD_SCOPE_DEFAULT) {
            fragment.navView.setUDScopeText(R.string.up_scope);
        } else if (type == FundsflowNavView.SortType.UD_SCOPE_ORDER) {
            fragment.navView.setUDScopeText(R.string.down_scope);
        }
    }
}
