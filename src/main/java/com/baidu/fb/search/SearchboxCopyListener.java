/*
 * Shows the soft keyboard for the parent search box's input field when the view is clicked.
 */
package com.baidu.fb.search;

import android.view.View;

import com.baidu.fb.util.UiUtil;

final class SearchboxCopyListener implements View.OnClickListener {

    private SearchboxView view;

    /**
     * @param view 父视图上下文
     */
    SearchboxCopyListener(SearchboxView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        UiUtil.showKeyboard(view.getContext(), view.searchInput);
    }

}
