/*
 * Click handler for the stock clear-history footer: it disables the footer, then shows a
 * TwoButtonDialog whose cancel button only dismisses, whose clear button goes to
 * StockSearchClickListener, and which has SearchDismissListener attached.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 清除搜索记录按钮
 * 
 */
final class StockClearHistoryClickListener implements View.OnClickListener {
    private StockSearchFragment fragment;

    StockClearHistoryClickListener(final StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Disabled before the dialog opens so further taps cannot stack a second dialog; nothing
        // in this class turns it back on.
        fragment.clearHistoryView.setEnabled(false);
        TwoButtonDialog dialog = new TwoButtonDialog(fragment.getActivity());
        dialog.setTitleText(this.fragment.getString(R.string.clear_history_message))
            .setCancelButton(this.fragment.getString(R.string.btn_cancel), new CancelDialogClickListener(dialog))
            .setOkButton(this.fragment.getString(R.string.clear), new StockSearchClickListener(this.fragment, dialog))
            .setOnDismissListener(new SearchDismissListener(fragment));
        dialog.show();
    }
}
