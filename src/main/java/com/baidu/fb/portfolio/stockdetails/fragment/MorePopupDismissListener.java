/*
 * Runs when the more-options popup closes and sets the comment bar's button to match whether the
 * stock is in the portfolio: a more button labelled 更多 if it is held, an add-to-watchlist button
 * labelled 加自选 if not.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.widget.PopupWindow;

import com.baidu.fb.portfolio.db.PortfolioStore;

/**
 * pop窗口消失
 */
final class MorePopupDismissListener implements PopupWindow.OnDismissListener {

    private StockDetailsfragmentBase fragment;

    MorePopupDismissListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    /**
     * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
     */
    @Override
    public final void onDismiss() {

        boolean isInPortfolio = StockDetailsfragmentBase.isInPortfolio(fragment.fullCode);

        if (isInPortfolio) {
            fragment.commentEntryView.showMoreButton();
            fragment.commentEntryView.updateMoreText("更多");

            // When exactly one group holds the stock, the fragment's portfolio state is reset;
            // otherwise it is left as is.
            int size = PortfolioStore.getInstance().getGroupsOfStock(fragment.fullCode).size();
            if (size == 1) {
                StockDetailsfragmentBase.resetPortfolioState(fragment);
            }
        } else {
            fragment.commentEntryView.showAddToWatchlist();
            fragment.commentEntryView.updateMoreText("加自选");

        }
    }
}
