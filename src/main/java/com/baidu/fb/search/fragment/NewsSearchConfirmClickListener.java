/*
 * Confirm button handler for the news clear-history dialog: it queues a HistoryTypeRequest of type
 * NEWS on the fragment's task queue and then dismisses the dialog, so the request is already
 * queued when any dismiss handling runs.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistoryTypeRequest;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * '确定'点击事件处理
 * 
 */
final class NewsSearchConfirmClickListener implements View.OnClickListener {
    private NewsSearchFragment fragment;
    private TwoButtonDialog dialog;

    NewsSearchConfirmClickListener(final NewsSearchFragment fragment, final TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        fragment.addTask(new HistoryTypeRequest(fragment.getActivity(), SuggestionType.NEWS));
        dialog.dismiss();
    }
}
