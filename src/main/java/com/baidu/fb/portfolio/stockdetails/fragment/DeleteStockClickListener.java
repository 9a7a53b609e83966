/*
 * Confirm button of the delete-stock dialog: it removes the stock from the local portfolio and
 * from the sync manager, tells the user, and returns the detail fragment to its not-in-watchlist
 * state. Whoever builds the dialog supplies the fragment, the code and the dialog.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 确定删除股票响应事件
 */
final class DeleteStockClickListener implements View.OnClickListener {

    private StockDetailsfragmentBase fragment;

    private String stockCode;

    private boolean fromDetailPage;

    private TwoButtonDialog dialog;

    DeleteStockClickListener(StockDetailsfragmentBase fragment, boolean fromDetailPage,
                                     String code, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.fromDetailPage = fromDetailPage;
        this.stockCode = code;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // fromDetailPage only picks which tap event is recorded; the removal is the same either
        // way.
        if (fromDetailPage) {
            LogUtil.recordUserTapEvent(fragment.activity, "A_stkdet_del", "A_stkdet_del");
        } else {
            LogUtil.recordUserTapEvent(fragment.activity, "A_Stk_D_mBtn_delMystk", "A_Stk_D_mBtn_delMystk");
        }

        String code = stockCode;
        PortfolioStore.getInstance().removeStockByCode(code);
        StockListSyncManager.getInstance().deleteStocks("all", code);
        StockListSyncManager.getInstance().onRetryFinished();
        ToastUtil.showToast(fragment.activity, FbApplication.getInstance()
                .getResources().getString(R.string.stockdetails_delete_sub_confirm));
        // The comment bar switches to its add-to-watchlist button because the stock is no longer
        // held.
        fragment.commentEntryView.showAddToWatchlist();
        dialog.dismiss();
        StockDetailsfragmentBase.updateAfterDelete(fragment);
        // After updateAfterDelete the portfolio is requested again from defaultSource, and the
        // header is refreshed last so that it shows the state after the removal.
        fragment.requestPortfolio(StockDetailsfragmentBase.defaultSource);
        StockDetailsfragmentBase.refreshHeaderState(fragment);
    }
}
