/*
 * Empties the search input when the clear button is tapped and adjusts the photo button when the
 * photo option is on.
 */
package com.baidu.fb.search;

import android.view.View;

/**
 * 清除文本框按钮响应动作
 */
final class SearchboxClearListener implements View.OnClickListener {

    private SearchboxView view;

    /**
     * @param view 父视图上下文
     */
    SearchboxClearListener(SearchboxView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clearing the existing Editable keeps the same text object; setText is used only when no
        // Editable is available.
        if (view.searchInput.getEditableText() != null) {
            view.searchInput.getEditableText().clear();
            if (view.showPhoto) {
                view.photoButton.setVisibility(View.VISIBLE);
            }
        } else {
            view.searchInput.setText("");
            if (view.showPhoto) {
                view.photoButton.setVisibility(View.GONE);
            }
        }
    }
}
