/*
 * Handles the confirm button of the clear-history dialog: it queues a HistoryTypeRequest for the
 * stock suggestion type through the fragment's addTask, built with the fragment's activity, then
 * dismisses the dialog.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistoryTypeRequest;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * Search Fragment的确认删除的listener
 */
final class StockSearchClickListener implements View.OnClickListener {

    private StockSearchFragment fragment;

    private TwoButtonDialog dialog;

    StockSearchClickListener(StockSearchFragment fragment, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.addTask(new HistoryTypeRequest(this.fragment.getActivity(), SuggestionType.STOCK));
        this.dialog.dismiss();
    }
}
