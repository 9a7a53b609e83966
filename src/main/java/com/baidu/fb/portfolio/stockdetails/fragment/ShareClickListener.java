/*
 * Builds a title from name and code and a text with price, change and update time from the
 * fragment's fields, hands them to SharePopup with the stock type and full code, then closes the
 * more-options popup.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.widgets.SharePopup;

/**
 * 分享响应事件
 */
final class ShareClickListener implements View.OnClickListener {

    private StockDetailsfragmentBase fragment;

    ShareClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The title is the name followed by the code in parentheses, so name X with code 123 gives
        // X(123).
        String title = fragment.stockName + "(" + fragment.stockCode + ")";
        // The text is price, change ratio and change amount, then the update date and time,
        // with single spaces between.
        String description = fragment.stockName + "(" + fragment.stockCode + ") "
                + "最新价:" + StockFormatter.formatAdaptiveDecimals(fragment.closePrice)
                + " 涨跌幅:" + StockFormatter.formatSignedPercent(fragment.netChangeRatio)
                + " 涨跌额:" + StockFormatter.formatSignedFloat(fragment.netChange) + " "
                + fragment.updateDate + " "
                + fragment.updateTime;
        SharePopup.share(this.fragment.activity, title, description, fragment.stockType, fragment.fullCode);
        fragment.moreMenu.dismiss();
    }
}
