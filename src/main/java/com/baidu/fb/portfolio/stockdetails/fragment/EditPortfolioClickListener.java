/*
 * Opens the portfolio edit screen for one stock, then dismisses the dialog that offered it.
 * Context, code, name and dialog are fixed at construction, so a click acts on the values captured
 * when the listener was built.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.content.Context;
import android.view.View;

import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class EditPortfolioClickListener implements View.OnClickListener {
    private Context context;
    private String stockCode;
    private String stockName;
    private TwoButtonDialog dialog;

    EditPortfolioClickListener(Context context, String stockCode, String stockName, TwoButtonDialog dialog) {
        this.context = context;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PortfolioEditActivity.startEditActivity(context,
                0,
                stockCode,
                stockName);
        dialog.dismiss();
    }
}
