/*
 * Chooses the next sort for FundsflowNavView's two sortable columns when one is tapped, then
 * passes it to the nav view's sorting listener. It reads and writes the nav view's sort fields
 * directly.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.R;

final class SortClickListener implements View.OnClickListener {
    private FundsflowNavView navView;

    SortClickListener(FundsflowNavView navView) {
        this.navView = navView;
    }

    @Override
    public final void onClick(View v) {
        // The sort is marked unfinished before the new one is requested.
        navView.setSortFinished(false);
        if (v.getId() == R.id.text2) { // 点击涨跌幅排序
            // Tapping the other column restores that column's stored direction, while tapping the
            // active column toggles between its two states; for example, UD_SCOPE_DEFAULT becomes
            // UD_SCOPE_ORDER.
            if (navView.currSortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT ||
                    navView.currSortType == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
                navView.requestedSortType = navView.udScopeSortType;
            } else if (navView.currSortType == FundsflowNavView.SortType.UD_SCOPE_DEFAULT) {
                navView.requestedSortType = FundsflowNavView.SortType.UD_SCOPE_ORDER;
            } else {
                navView.requestedSortType = FundsflowNavView.SortType.UD_SCOPE_DEFAULT;
            }
        } else if (v.getId() == R.id.text3) { // 点击净额排序
            if (navView.currSortType == FundsflowNavView.SortType.UD_SCOPE_DEFAULT ||
                    navView.currSortType == FundsflowNavView.SortType.UD_SCOPE_ORDER) {
                navView.requestedSortType = navView.netAmountSortType;
            } else if (navView.currSortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT) {
                navView.requestedSortType = FundsflowNavView.SortType.NET_AMOUNT_ORDER;
            } else {
                navView.requestedSortType = FundsflowNavView.SortType.NET_AMOUNT_DEFUALT;
            }
        }

        // currSortType is not changed here. A tap on any other view still notifies the listener
        // with the previous requested sort.
        if (navView.sortingSelectionListener != null) {
            navView.sortingSelectionListener.onSortingSelected(navView.requestedSortType);
        }
    }

}
