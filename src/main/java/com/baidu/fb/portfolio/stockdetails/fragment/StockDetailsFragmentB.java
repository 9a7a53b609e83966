/*
 * Variant of the stock details fragment that shows prices to three decimal places; all other
 * display logic is inherited unchanged.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.stockdetails.StockFormatter;

public class StockDetailsFragmentB extends StockDetailsFragment {

    @Override
    protected final void formatPrices() {
        highText = StockFormatter.formatThreeDecimals(snapShot.high);
        lowText = StockFormatter.formatThreeDecimals(snapShot.low);
        openText = StockFormatter.formatThreeDecimals(snapShot.open);
        preCloseText = StockFormatter.formatThreeDecimals(snapShot.preClose);
        limitUpText = StockFormatter.formatDoubleThree(snapShot.limitUp);
        limitDownText = StockFormatter.formatDoubleThree(snapShot.limitDown);
    }

    @Override
    protected final View getContentView() {
        // The parent inflates the layout and stores it in contentView, which is then returned.
        super.getContentView();
        return contentView;
    }

}
