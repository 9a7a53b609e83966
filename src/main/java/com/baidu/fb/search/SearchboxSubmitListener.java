/*
 * Opens the parent search box's photo picker when clicked; it neither reads nor submits the typed
 * text.
 */
package com.baidu.fb.search;

import android.view.View;

/**
 * 输入应答响应函数
 */
final class SearchboxSubmitListener implements View.OnClickListener {

    private SearchboxView view;

    /**
     * @param view 父视图上下文
     */
    SearchboxSubmitListener(SearchboxView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openPhotoPicker();
    }
}
