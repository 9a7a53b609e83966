/*
 * Keeps the search box's clear and photo buttons in step with the input. It forwards each change,
 * together with the previous text, to the box's input listener.
 */
package com.baidu.fb.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入栏变化监听者
 */
final class SearchboxTextWatcher implements TextWatcher {

    private String lastText;

    private SearchboxView view;

    /**
     * @param view 上层父视图
     */
    SearchboxTextWatcher(SearchboxView view) {
        this.view = view;
        // Because this starts as an empty string, the first change reports "" as the old text.
        lastText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString();

        if (newText.length() > 0) {
            view.clearButton.setVisibility(View.VISIBLE);
            if (view.showPhoto) {
                view.photoButton.setVisibility(View.GONE);
            }
        } else {
            view.clearButton.setVisibility(View.GONE);
            if (view.showPhoto) {
                view.photoButton.setVisibility(View.VISIBLE);
            }
        }

        if (null != view.inputChangedListener) {
            view.inputChangedListener.onInputChanged(lastText, newText);
        }

        // Saved after notifying, so typing "a" then "ab" reports ("", "a") and then ("a", "ab").
        lastText = newText;
    }
}
